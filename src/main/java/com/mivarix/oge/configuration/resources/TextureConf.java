/*
 * A texture entry; when id is missing the texture is registered under its src path.
 */
package com.mivarix.oge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Texture")
public class TextureConf {

	@XStreamAsAttribute
	public String id;
	
	@XStreamAsAttribute
	public String src;
	
}
