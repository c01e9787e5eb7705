/*
 * Launcher screen that names Settings as its settings activity. When NoAds.showAds allows, it adds
 * a smart banner to the top layout and preloads an interstitial. The first Back press after the
 * interstitial has loaded shows the ad instead of leaving, and dismissing the ad finishes the
 * activity. Later Back presses use the default behaviour.
 */
package com.mivarix.neonbutterflieslivewallpaper;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivarix.ogewallpaper.LauncherActivity;
import com.melvevel.common.util.NoAds;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class Launcher extends LauncherActivity implements AdListener {
	
	protected InterstitialAd interstitialAd;
	protected boolean interstitialAdLoaded = false;
	protected boolean interstitialAdShown  = false;
	
	@Override
	public Class<?> getSettingsActivityClass() {
		return Settings.class;
	}
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When ads are off, interstitialAd stays null. interstitialAdLoaded can then never become
		// true, so onBackPressed never touches the ad.
		if (NoAds.showAds(this)) {
		
			AdView adView = new AdView(this, AdSize.SMART_BANNER, getString(R.string.AdMobBannerAdId));
			
			LinearLayout layout = (LinearLayout)findViewById(R.id.lwpLauncher_topLayout);
			layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		    
			adView.loadAd(new AdRequest());
		    
		    interstitialAd = new InterstitialAd(this, getString(R.string.AdMobInterstitialAdId));
		    interstitialAd.loadAd(new AdRequest());
		    interstitialAd.setAdListener(this);
		}
	}
	
	@Override
    public void onBackPressed() {
		if (interstitialAdLoaded && !interstitialAdShown) {
			interstitialAd.show();
			interstitialAdShown = true;
		} else
			super.onBackPressed();
    }
	
	@Override
	public void onDismissScreen(Ad ad) {
		finish();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode ec) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// This is set only through the interstitial's listener, because the banner has no listener
		// attached.
		interstitialAdLoaded = true;
	}
}
