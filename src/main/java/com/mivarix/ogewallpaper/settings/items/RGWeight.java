/*
 * Slider setting that sets a random-object group's weight through the group's first configurator,
 * cast to Basic.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.configurators.Basic;
import com.mivarix.oge.randomobjects.RandomObjectsGroup;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGWeight")
public class RGWeight extends SeekbarItem {
    /**
     * Sets no title here, unlike the sibling group settings.
     */
    public RGWeight(){
        super();
    }

    @Override
    public void updateSeekbarDescription(int value) {
        seekbarDescription.setText(value * 10 + "%");
    }

    @Override
    public void apply(OGEContext context) {
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        ((Basic)rog.getConfigurators().get(0)).applyWeightConfiguration(getValue() / 10f);
    }
}
