// Stand-in for the old AdMob SDK (com.google.ads, 6.x API), which no package registry serves; it shows no real ads.
package com.google.ads;

/** Banner sizes. */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
