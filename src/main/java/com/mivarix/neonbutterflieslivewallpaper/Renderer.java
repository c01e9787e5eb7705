/*
 * Sets up the wallpaper's engine context and keeps it in step with the user settings. initialize()
 * reads the context, resources and scene configuration from XML assets, then adds the glowworm and
 * firefly resource/scene pairs and the sparks directory. update() applies the shared settings from
 * API to the engine context.
 */
package com.mivarix.neonbutterflieslivewallpaper;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.ConfigurationReader;
import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;

/**
 * Wallpaper renderer. Load scene and resources configuration here.
 * 
 */
public class Renderer extends WallpaperRenderer {
	
	public Renderer(Context context, OGEWallpaper wallpaper) {
		super(context, wallpaper);
	}

	@Override
	public void initialize(OGEContext context) {
		ConfigurationReader configReader = new ConfigurationReader(context);
	    configReader.readContextConfigurationFromAssets("context.xml");
	    configReader.readResourcesConfigurationFromAssets("resources.xml");
	    configReader.readSceneConfigurationFromAssets("scene.xml");
        
        configReader.readResourcesScenePair("glowworms/glowworms");
        configReader.readResourcesScenePair("glowworms/fireflies");
        configReader.readResourcesSceneDir("sparks");
        
	}

	/**
	 * Each call goes through API.getSettings, which returns its cached instance after the first
	 * call.
	 */
	@Override
	public void update() {
		API.getSettings(getContext()).apply(getOgeContext());
	}
}
