package com.melvevel.common.androidmarkets.markets;

import com.melvevel.common.androidmarkets.EAppsMarket;

/** An app store and the app's id in it. */
public abstract class AMarket {
	public abstract EAppsMarket getMarketType();

	/**
	 * The app's id in this store, for example the package name on Google Play.
	 */
	public abstract String getAppId();
}
