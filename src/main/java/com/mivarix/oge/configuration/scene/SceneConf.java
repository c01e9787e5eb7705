package com.mivarix.oge.configuration.scene;

import com.mivarix.oge.configuration.resources.SceneObjectConf;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("Scene")
public class SceneConf {

	/**
	 * Empty when the file has no such element.
	 */
	@XStreamAlias("Objects")
	public List<SceneObjectConf> objects = new ArrayList<SceneObjectConf>();

	@XStreamAlias("RandomObjectsGroups")
	public List<RandomObjectsGroupConf> roGroups = new ArrayList<RandomObjectsGroupConf>();

}
