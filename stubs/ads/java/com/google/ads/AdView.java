// Stand-in for the old AdMob SDK (com.google.ads, 6.x API), which no package registry serves; it shows no real ads.
package com.google.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a plain view showing the word "Ad". */
public class AdView extends TextView implements Ad {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
	}

	/** Nothing to load: the banner shows its word at once. */
	public void loadAd(AdRequest request) {
	}
}
