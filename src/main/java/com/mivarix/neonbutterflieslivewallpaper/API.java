/*
 * Lazily builds one process-wide SettingsManager from the settings.xml asset, sets it to the PRO
 * work type and initialises it, then returns that same instance to every later caller.
 */
package com.mivarix.neonbutterflieslivewallpaper;

import android.content.Context;

import com.mivarix.ogewallpaper.EWorkType;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.mivarix.ogewallpaper.settings.SettingsReader;

import java.io.IOException;

public class API {

	private static SettingsManager settings;
	
	public static SettingsManager getSettings(Context context) {
		if (settings == null) {
			try {
				SettingsReader sReader = new SettingsReader();
				// An empty array registers no extra annotated classes with the reader.
				sReader.setAdditionalClassesWithAnnonations(new Class<?>[] {  });
				settings = sReader.getConfiguredSM(context, "settings.xml");
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			settings.setWorkType(EWorkType.PRO);
			settings.init();
			
		}
		return settings;
	}
}
