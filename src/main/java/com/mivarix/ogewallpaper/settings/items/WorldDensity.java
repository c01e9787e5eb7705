/*
 * A seekbar setting that sets the world's air density to the slider value divided by ten.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.ogewallpaper.settings.ESettingAvailability;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "WorldDensity")
public class WorldDensity extends SeekbarItem {

	public WorldDensity() {
		setTitle("@lwps_WorldAirDensity");
	}

	@Override
	public void updateSeekbarDescription(int value) {
		// Each step shows as tens of percent: a value of 3 reads "30%".
		seekbarDescription.setText(value * 10 + "%");
	}

	@Override
	public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
		super.init(manager, parentAvialability);
	}

	@Override
	public void apply(OGEContext ctx) {
		// A value of 10 gives a density of 1.0, and 3 gives 0.3.
		ctx.getWorld().setDensity(getValue() / 10f);
	}

}
