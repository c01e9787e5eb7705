/*
 * Shows a settings screen: it inflates the layout, and the subclass's settings manager fills the
 * container view.
 */
package com.mivarix.ogewallpaper.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mivarix.ogewallpaper.R;

/**
 * Settings screen showing the manager's settings tree.
 */
public abstract class SettingsActivity extends Activity {

	public abstract SettingsManager getSettingsManager();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lwp_settings);
		// setContentView must run first, or findViewById has no layout to search for the
		// container.
		getSettingsManager().display((ViewGroup) findViewById(R.id.lwpSettings_layout));
	}
}
