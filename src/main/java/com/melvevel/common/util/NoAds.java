package com.melvevel.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melvevel.circles.client.R;

/** The purchase check: ads are shown unless the pro version (string resource ProVersionPackage) is installed. */
public class NoAds {
	public static boolean showAds(Context context) {
		try {
			// Any installed package with the pro name turns ads off. Flags 0 asks for no extra
			// package info.
			context.getPackageManager().getPackageInfo(getProVersionPackage(context), 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			// The package is not installed, so ads are shown.
			return true;
		}
	}

	/** The pro version's package name, the app's string resource ProVersionPackage. */
	public static String getProVersionPackage(Context context) {
		return context.getString(R.string.ProVersionPackage);
	}
}
