package com.mivarix.oge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * The TexturesGroup element of the XML configuration. Its id, src and size are read as attributes.
 */
@XStreamAlias("TexturesGroup")
public class TexturesGroupConf {

	/**
	 * When id is missing, src is used as the id.
	 */
	@XStreamAsAttribute
	public String id;

	/**
	 * An assets folder; its image files sorted by name form the group.
	 */
	@XStreamAsAttribute
	public String src;

	/**
	 * How many of the images to take; 0 takes all.
	 */
	@XStreamAsAttribute
	public int size;

}
