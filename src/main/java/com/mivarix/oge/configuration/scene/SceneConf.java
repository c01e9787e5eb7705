/*
 * XStream binding of a scene element: its listed objects and its random object groups, each read
 * under its XML alias.
 */
package com.mivarix.oge.configuration.scene;

import com.mivarix.oge.configuration.resources.SceneObjectConf;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("Scene")
public class SceneConf {

	@XStreamAlias("Objects")
	public List<SceneObjectConf> objects;

	@XStreamAlias("RandomObjectsGroups")
	public List<RandomObjectsGroupConf> roGroups;

}
