// Stand-in for the old AdMob SDK (com.google.ads, 6.x API), which no package registry serves; it shows no real ads.
package com.google.ads;

/** A request for an ad. */
public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	public AdRequest() {
	}
}
