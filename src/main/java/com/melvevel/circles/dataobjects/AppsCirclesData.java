/*
 * Receives the circles answer decoded by XStream: three app groups (new, recommended and custom),
 * each a list of Link with its own link string, plus top and bottom link lists and a title for the
 * custom group.
 */
package com.melvevel.circles.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

/** The service's answer for the app circles: new, recommended and custom apps, top and bottom buttons. */
@XStreamAlias("AppsCirclesData")
public class AppsCirclesData {
	/**
	 * A list stays null rather than empty when its element is absent from the XML.
	 */
	@XStreamAlias("NewApps")
	private List<Link> newApps;
	@XStreamAlias("NewAppsLink")
	private String newAppsLink;
	@XStreamAlias("RecommendedApps")
	private List<Link> recommendedApps;
	@XStreamAlias("RecommendedAppsLink")
	private String recommendedAppsLink;
	@XStreamAlias("CustomApps")
	private List<Link> customApps;
	@XStreamAlias("CustomAppsLink")
	private String customAppsLink;
	/**
	 * Only the custom group carries a title field.
	 */
	@XStreamAlias("CustomAppsTitle")
	private String customAppsTitle;
	@XStreamAlias("TopLinks")
	private List<Link> topLinks;
	@XStreamAlias("BottomLinks")
	private List<Link> bottomLinks;

	public List<Link> getNewApps() {
		return newApps;
	}

	public String getNewAppsLink() {
		return newAppsLink;
	}

	public List<Link> getRecommendedApps() {
		return recommendedApps;
	}

	public String getRecommendedAppsLink() {
		return recommendedAppsLink;
	}

	public List<Link> getCustomApps() {
		return customApps;
	}

	public String getCustomAppsLink() {
		return customAppsLink;
	}

	public String getCustomAppsTitle() {
		return customAppsTitle;
	}

	public List<Link> getTopLinks() {
		return topLinks;
	}

	public List<Link> getBottomLinks() {
		return bottomLinks;
	}
}
