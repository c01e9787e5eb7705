/*
 * A seekbar setting that scales the world's standard wind vector by the slider value, where each
 * step is 10%.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.ogewallpaper.settings.ESettingAvailability;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "WindForce")
public class WindForce extends SeekbarItem {
	public WindForce() {
		setTitle("@lwps_WorldWind");
	}

	@Override
	public void updateSeekbarDescription(int value) {
		// Each step shows as tens of percent: a value of 5 reads "50%".
		seekbarDescription.setText(value * 10 + "%");
	}

	@Override
	public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
		super.init(manager, parentAvialability);
		
	}

	@Override
	public void apply(OGEContext ctx) {
		float[] wind = ctx.getWorld().getWindStd();

		// A value of 5 gives 0.5, so each component of the standard wind is halved; 10 keeps it
		// unchanged. Scaling always starts from getWindStd, so the result never builds on an
		// earlier setting.
		float proc = getValue() / 10f;
		ctx.getWorld().setWind(new float[] { wind[0] * proc, wind[1] * proc, wind[2] * proc });
	}

}
