/*
 * XStream mapping for one random-objects group, read by SceneReader. Repeated PrototypeId,
 * Behaviour and Configurator elements are collected into lists, while id, intensity and enabled
 * are read as attributes.
 */
package com.mivarix.oge.configuration.scene;

import com.mivarix.oge.configuration.resources.ObjectBehaviourConf;
import com.mivarix.oge.configuration.resources.ObjectConfiguratorConf;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("RandomObjectsGroup")
public class RandomObjectsGroupConf {
	
	/**
	 * SceneReader checks each of these three lists for null before use, so a group may omit any of
	 * them.
	 */
	@XStreamAlias("PrototypeId")
	@XStreamImplicit
	public List<String> prototypesIDs;
	
	@XStreamAlias("Behaviour")
	@XStreamImplicit
	public List<ObjectBehaviourConf> behaviours;
	
	@XStreamAlias("Configurator")
	@XStreamImplicit
	public List<ObjectConfiguratorConf> configurators;
	
	@XStreamAsAttribute
	public String id;
	
	@XStreamAsAttribute
	public float intensity;
	
	@XStreamAsAttribute
	public boolean enabled = true;
		
}
