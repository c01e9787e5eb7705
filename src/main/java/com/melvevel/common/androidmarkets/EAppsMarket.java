package com.melvevel.common.androidmarkets;

/** The app stores the libraries know. */
public enum EAppsMarket {
	/**
	 * The only store listed. GooglePlayMarket reports this value.
	 */
	GooglePlay
}
