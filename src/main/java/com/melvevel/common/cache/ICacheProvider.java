package com.melvevel.common.cache;

/** A string cache whose entries expire. */
public interface ICacheProvider {
	/** Drops the expired entries. */
	void clear();

	/** The value stored under key, or def when there is none or it has expired. */
	String get(String key, String def);

	/** Stores value under key until the time expiresAtMillis (System.currentTimeMillis() scale). */
	void set(String key, String value, long expiresAtMillis);
}
