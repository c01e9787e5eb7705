/*
 * Slider setting that sets the air resistance of the random-object group whose id equals this
 * item's id, through that group's first configurator cast to Basic.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.configurators.Basic;
import com.mivarix.oge.randomobjects.RandomObjectsGroup;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGAirResistance")
public class RGAirResistance extends SeekbarItem {
    public RGAirResistance(){
        super();setTitle("@lwps_RGAirResistance");
    }

    @Override
    public void updateSeekbarDescription(int value) {
        // A value of 10 shows "100%"; a value of 5 shows "50%".
        seekbarDescription.setText(value * 10 + "%");
    }

    @Override
    public void apply(OGEContext context) {
        // The slider value divided by 10 is the factor passed on, so 10 gives 1.0 and 25 gives
        // 2.5.
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        ((Basic)rog.getConfigurators().get(0)).applyAirResistanceConfiguration(getValue() / 10f);
    }
}
