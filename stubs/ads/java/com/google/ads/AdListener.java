// Stand-in for the old AdMob SDK (com.google.ads, 6.x API), which no package registry serves; it shows no real ads.
package com.google.ads;

/** Callbacks of an ad's life. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
