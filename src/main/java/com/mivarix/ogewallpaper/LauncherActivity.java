/*
 * Sets up a launcher screen whose two buttons start other activities. One opens the system
 * live-wallpaper picker, preset to this package's wallpaper service. The other opens the settings
 * activity that a subclass names.
 */
package com.mivarix.ogewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.util.List;

/**
 * Launcher screen: one button opens the live-wallpaper picker for this app's wallpaper, the other
 * opens the settings screen.
 */
public abstract class LauncherActivity extends Activity {

	/**
	 * Subclasses return the settings activity class that the second button starts.
	 */
	public abstract Class<?> getSettingsActivityClass();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lwp_launcher);

		findViewById(R.id.launcher_setWallpaper).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(getSetWallpaperIntent());
			}
		});

		findViewById(R.id.launcher_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LauncherActivity.this, getSettingsActivityClass()));
			}
		});
	}

	/**
	 * The live-wallpaper picker preset to this package's wallpaper service.
	 */
	private Intent getSetWallpaperIntent() {
		// Restricting the query to this package finds the wallpaper service the app declares
		// itself, not any installed wallpaper.
		Intent query = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(getPackageName());
		List<ResolveInfo> services = getPackageManager().queryIntentServices(query, 0);
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// The first matching service is preselected in the picker. The package must declare at
		// least one such service, or get(0) throws.
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(getPackageName(), services.get(0).serviceInfo.name));
		return intent;
	}
}
