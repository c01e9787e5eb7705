/*
 * Attributes shared by every scene object conf: identity, optional class name, model, drawer,
 * placement and physics, plus behaviours, configurators and child confs. Vector attributes stay
 * strings until applyObjectConfiguration parses them with Parameters.parseFloatArray.
 */
package com.mivarix.oge.configuration.resources;

import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("SceneObject")
public class SceneObjectConf{
	
	@XStreamAsAttribute
	public String id;
	
	@XStreamAsAttribute
	public String name; /*object class name*/
	
	@XStreamAsAttribute
	public String model;

	@XStreamAsAttribute
	public int zindex = -1; 
	
	@XStreamAsAttribute
	public String prototypeId;
	
	@XStreamAsAttribute
	public String position; 
	
	@XStreamAsAttribute
	public String drawer;

	@XStreamAsAttribute
	public String rotation;
	
	@XStreamAsAttribute
	public String rotationCenter;
	
	@XStreamAsAttribute
	public String scaling;
	
	@XStreamAsAttribute
	public float airResistance = 0;
	
	@XStreamAsAttribute
	public float weight = 1;
	
	@XStreamAsAttribute
	public SceneObject.ESceneObjectState state = SceneObject.ESceneObjectState.VISIBLE; 
	
	@XStreamAlias("Params")
	public Parameters params;
	
	/**
	 * Implicit lists: repeated Behaviour or Configurator elements sit directly inside the object
	 * element, with no wrapping element.
	 */
	@XStreamAlias("Behaviour")
	@XStreamImplicit
	public List<ObjectBehaviourConf> behaviours;

	@XStreamAlias("Configurator")
	@XStreamImplicit
	public List<ObjectConfiguratorConf> configurators;
	
	/**
	 * Unlike behaviours, children sit inside a Childs wrapper element.
	 */
	@XStreamAlias("Childs")
	public List<SceneObjectConf> childs;
	
	
}
