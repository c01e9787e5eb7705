package com.melvevel.common.util;

/** Logging of the libraries (android.util.Log). */
public class Log {
	/**
	 * Info level only. Tag and message go to android.util.Log unchanged.
	 */
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
