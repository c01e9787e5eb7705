package com.melvevel.common.androidmarkets;

import android.content.Context;

import com.melvevel.common.androidmarkets.markets.AMarket;
import com.melvevel.common.androidmarkets.markets.GooglePlayMarket;

/** The store the build targets: Google Play. */
public class AppsMarket {
	/**
	 * Always Google Play. Returns a new object on each call, with the id taken from the package
	 * name.
	 */
	public static AMarket getCurrentMarket(Context context) {
		return new GooglePlayMarket(context);
	}
}
