/*
 * Slider setting that sets a random-object group's speed through the group's first configurator,
 * cast to Basic.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.configurators.Basic;
import com.mivarix.oge.randomobjects.RandomObjectsGroup;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGSpeed")
public class RGSpeed extends SeekbarItem {
    public RGSpeed(){
        super();setTitle("@lwps_RGSpeed");
    }

    @Override
    public void updateSeekbarDescription(int value) {
        // A value of 10 shows "100%".
        seekbarDescription.setText(value * 10 + "%");
    }

    @Override
    public void apply(OGEContext context) {
        // Passes value / 10, so 3 gives 0.3 and 20 gives 2.0.
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        ((Basic)rog.getConfigurators().get(0)).applySpeedConfiguration(value / 10f);
    }
}
