/*
 * Seekbar setting that scales the world's standard gravity vector by the slider value, which is
 * shown as a percentage in steps of ten (value 7 shows 70%).
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.ogewallpaper.settings.ESettingAvailability;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GravityForce")
public class GravityForce extends SeekbarItem
{
	public GravityForce()
	{
		setTitle("@lwps_WorldGravityForce");
	}
	
	@Override
	public void updateSeekbarDescription(int value)
	{
		seekbarDescription.setText(value*10+"%");
	}
	
	@Override
	public void init(SettingsManager manager,ESettingAvailability parentAvialability)
	{
		super.init(manager,parentAvialability);
	}
	
	@Override
	public void apply(OGEContext context)
	{
		float[] gravityStd = context.getWorld().getGravityStd();
		// Each step is ten percent: value 10 gives mult 1.0 and the standard gravity, value 5
		// halves every component, value 0 zeroes gravity.
		float mult = getValue()/10.0f;
		context.getWorld().setGravity(new float[]{gravityStd[0]*mult,gravityStd[1]*mult,gravityStd[2]*mult});
	}
}
