package com.melvevel.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The purchase check: ads are shown unless the pro version (string resource ProVersionPackage) is installed. */
public class NoAds {
	public static boolean showAds(Context context) {
		String proPackage = getProVersionPackage(context);
		if(proPackage == null || proPackage.length() == 0)
			return true;
		try {
			context.getPackageManager().getPackageInfo(proPackage, 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	/** The pro version's package name from the app's string resource ProVersionPackage, or null. */
	public static String getProVersionPackage(Context context) {
		int id = context.getResources().getIdentifier("ProVersionPackage", "string", context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}
}
