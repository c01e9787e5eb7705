package com.mivarix.neonbutterflieslivewallpaper;

import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;

/**
 * Wallpaper class itself. It provide renderer for wallpaper.
 */
public class Wallpaper extends OGEWallpaper {
	@Override
	public WallpaperRenderer getNewRenderer(OGEWallpaper wallpaper) {
		// The wallpaper is passed both as the Context and as the owning wallpaper.
		return new Renderer(wallpaper, wallpaper);
	}
}
