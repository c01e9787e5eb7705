/*
 * Identifies the app on Google Play by its package name, read once from the Context when the
 * market is constructed.
 */
package com.melvevel.common.androidmarkets.markets;

import android.content.Context;

import com.melvevel.common.androidmarkets.EAppsMarket;

/** Google Play: the app id is the package name. */
public class GooglePlayMarket extends AMarket {
	private final String appId;

	public GooglePlayMarket(Context context) {
		this.appId = context.getPackageName();
	}

	@Override
	public EAppsMarket getMarketType() {
		return EAppsMarket.GooglePlay;
	}

	@Override
	public String getAppId() {
		return appId;
	}
}
