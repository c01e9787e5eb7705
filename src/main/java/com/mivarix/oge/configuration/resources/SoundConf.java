/*
 * Maps a Sound element to an id and a source path, both read from its attributes.
 */
package com.mivarix.oge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Sound")
public class SoundConf {

	@XStreamAsAttribute
	public String id;

	@XStreamAsAttribute
	public String src;

}
