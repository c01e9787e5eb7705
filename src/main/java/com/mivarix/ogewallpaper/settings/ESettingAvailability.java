/*
 * Availability levels for settings; PARENT inherits the enclosing item's level.
 */
package com.mivarix.ogewallpaper.settings;

public enum ESettingAvailability{
    PARENT,    
    ALL,
    PRO
}
