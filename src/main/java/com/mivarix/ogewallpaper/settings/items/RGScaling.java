/*
 * Slider setting that sets a random-object group's scaling through the group's first configurator,
 * cast to Basic.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.configurators.Basic;
import com.mivarix.oge.randomobjects.RandomObjectsGroup;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGScaling")
public class RGScaling extends SeekbarItem {
    public RGScaling(){
        super();
        setTitle("@lwps_RGSize");
    }

    @Override
    public void updateSeekbarDescription(int value) {
        // A value of 10 shows "100%".
        seekbarDescription.setText(value * 10 + "%");
    }

    @Override
    public void apply(OGEContext context) {
        // Passes value / 10, so 10 gives 1.0 and 15 gives 1.5.
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        ((Basic)rog.getConfigurators().get(0)).applyScallingConfiguration(value / 10f);
    }
}
