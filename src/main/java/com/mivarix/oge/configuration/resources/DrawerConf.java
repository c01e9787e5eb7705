package com.mivarix.oge.configuration.resources;

import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Drawer")
public class DrawerConf {

	@XStreamAsAttribute
	public String id;

	/**
	 * Drawer class; a name without a package is in com.mivarix.oge.objects.drawers.
	 */
	@XStreamAsAttribute
	public String name;

	/**
	 * Passed to the drawer as is. It is null when there is no Params element.
	 */
	@XStreamAlias("Params")
	public Parameters params;

}
