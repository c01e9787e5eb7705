package com.mivarix.oge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Extends SceneObjectConf, so its attributes also apply to a SceneObjectBox element.
 */
@XStreamAlias("SceneObjectBox")
public class ObjectBoxConf extends SceneObjectConf {

	/**
	 * "x y z", or one value for a cube.
	 */
	@XStreamAsAttribute
	public String size;

	/**
	 * Texture id.
	 */
	@XStreamAsAttribute
	public String texture;

	/**
	 * Texture id, optional.
	 */
	@XStreamAsAttribute
	public String bumpTexture;

}
