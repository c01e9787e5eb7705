/*
 * Maps a ModelObjFile element to an .obj model's asset path and its id attribute.
 */
package com.mivarix.oge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ModelObjFile")
public class ModelObjFileConf {

	@XStreamAsAttribute
	public String id;

	/**
	 * Asset path of the .obj file.
	 */
	@XStreamAsAttribute
	public String src;

}
