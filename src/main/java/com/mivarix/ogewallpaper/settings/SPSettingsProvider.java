/*
 * Implements the settings provider on one SharedPreferences file opened in private mode. Scalars
 * map to the matching SharedPreferences types. String arrays are stored as JSON array text under a
 * string key. Each put commits its own edit with apply.
 */
package com.mivarix.ogewallpaper.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Settings stored in a private SharedPreferences file; string arrays are kept as JSON arrays.
 */
public class SPSettingsProvider implements ISettingsProvider {

	private final SharedPreferences prefs;

	public SPSettingsProvider(Context context, String spName) {
		prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	@Override
	public String get(String name, String defValue) {
		// SharedPreferences throws ClassCastException when the value stored under name has another
		// type.
		return prefs.getString(name, defValue);
	}

	@Override
	public int getInt(String name, int defValue) {
		return prefs.getInt(name, defValue);
	}

	@Override
	public float getFloat(String name, float defValue) {
		return prefs.getFloat(name, defValue);
	}

	@Override
	public boolean getBoolean(String name, boolean defValue) {
		return prefs.getBoolean(name, defValue);
	}

	/**
	 * Gives defValue when nothing, or something unreadable, is stored under name.
	 */
	@Override
	public String[] getStrings(String name, String[] defValue) {
		// Arrays are kept as a JSON string, so a missing key shows up here as null.
		String json = prefs.getString(name, null);
		if (json == null) {
			return defValue;
		}
		try {
			JSONArray array = new JSONArray(json);
			String[] values = new String[array.length()];
			for (int i = 0; i < values.length; i++) {
				// getString converts non-string elements to text, so a stored [1] reads back as
				// "1".
				values[i] = array.getString(i);
			}
			return values;
		} catch (JSONException e) {
			return defValue;
		}
	}

	@Override
	public void put(String name, String value) {
		// apply updates the in-memory values at once and writes to disk in the background.
		prefs.edit().putString(name, value).apply();
	}

	@Override
	public void put(String name, int value) {
		prefs.edit().putInt(name, value).apply();
	}

	@Override
	public void put(String name, float value) {
		prefs.edit().putFloat(name, value).apply();
	}

	@Override
	public void put(String name, boolean value) {
		prefs.edit().putBoolean(name, value).apply();
	}

	@Override
	public void put(String name, String[] value) {
		// For example, {"touch"} is stored as the text ["touch"].
		JSONArray array = new JSONArray();
		for (String s : value) {
			array.put(s);
		}
		prefs.edit().putString(name, array.toString()).apply();
	}
}
