package com.melvevel.circles.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/** One promoted app or link: title, description, icon URL and the link it opens. */
@XStreamAlias("Link")
public class Link {
	/**
	 * All four are attributes of the Link element, not child elements. Moving one to an element
	 * changes the XML format that is read.
	 */
	@XStreamAsAttribute
	private String title;
	@XStreamAsAttribute
	private String link;
	@XStreamAsAttribute
	private String icon;
	@XStreamAsAttribute
	private String description;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}
}
