package com.mivarix.oge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Both attributes are read from the MaterialMtlFile element, and neither has a default.
 */
@XStreamAlias("MaterialMtlFile")
public class MaterialMtlFileConf {

	/**
	 * Asset path of the .mtl file.
	 */
	@XStreamAsAttribute
	public String src;

	/**
	 * Assets folder of the textures the .mtl file names.
	 */
	@XStreamAsAttribute
	public String resSrc;

}
