/*
 * Typed get and put contract for named setting values, each getter taking a fallback default;
 * SettingsReader backs it with an SPSettingsProvider built from the configuration's SPName.
 */
package com.mivarix.ogewallpaper.settings;

public interface ISettingsProvider {
    public String get(String name, String defValue);
    public int getInt(String name, int defValue);
    public float getFloat(String name, float defValue);
    public boolean getBoolean(String name, boolean defValue);
    public String[] getStrings(String name, String[] defValue);
    public void put(String name, String value);
    public void put(String name, int value);
    public void put(String name, float value);
    public void put(String name, boolean value);
    public void put(String name, String[] value);
}
