/*
 * Holds the app's social-network and store links as XStream fills them from XML, each field read
 * from the element named in its alias. The class exposes only getters, so the values come from
 * deserialization.
 */
package com.melvevel.circles.dataobjects;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** The app's social-network links (a link, or a channel used when there is no link). */
@XStreamAlias("AppSNData")
public class AppSNData {
	/**
	 * The element names keep the spelling Chanel; changing an alias would stop the field from
	 * being filled from the existing XML.
	 */
	@XStreamAlias("FacebookLink")
	private String facebookLink;
	@XStreamAlias("FacebookChanel")
	private String facebookChanel;
	@XStreamAlias("VkLink")
	private String vkLink;
	@XStreamAlias("VkChanel")
	private String vkChanel;
	@XStreamAlias("TwitterLink")
	private String twitterLink;
	@XStreamAlias("TwitterChanel")
	private String twitterChanel;
	@XStreamAlias("YoutubeLink")
	private String youtubeLink;
	@XStreamAlias("YoutubeChanel")
	private String youtubeChanel;
	/**
	 * Market has only a link, while web has both a link and a channel.
	 */
	@XStreamAlias("MarketLink")
	private String marketLink;
	/**
	 * An element missing from the XML leaves its field null, so any getter here may return null.
	 */
	@XStreamAlias("GoogleplusLink")
	private String googleplusLink;
	@XStreamAlias("GoogleplusChanel")
	private String googleplusChanel;
	@XStreamAlias("WebLink")
	private String webLink;
	@XStreamAlias("WebChanel")
	private String webChanel;

	public String getFacebookLink() {
		return facebookLink;
	}

	public String getFacebookChanel() {
		return facebookChanel;
	}

	public String getVkLink() {
		return vkLink;
	}

	public String getVkChanel() {
		return vkChanel;
	}

	public String getTwitterLink() {
		return twitterLink;
	}

	public String getTwitterChanel() {
		return twitterChanel;
	}

	public String getYoutubeLink() {
		return youtubeLink;
	}

	public String getYoutubeChanel() {
		return youtubeChanel;
	}

	public String getMarketLink() {
		return marketLink;
	}

	public String getGoogleplusLink() {
		return googleplusLink;
	}

	public String getGoogleplusChanel() {
		return googleplusChanel;
	}

	public String getWebLink() {
		return webLink;
	}

	public String getWebChanel() {
		return webChanel;
	}
}
