package com.mivarix.ogewallpaper;

/**
 * Edition of the app; PRO-only settings are locked in FREE.
 */
public enum EWorkType {
	PRO,
	FREE
}
