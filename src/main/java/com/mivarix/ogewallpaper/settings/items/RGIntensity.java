/*
 * Slider setting that sets a random-object group's intensity as a fraction of that group's
 * standard intensity.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.randomobjects.RandomObjectsGroup;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGIntensity")
public class RGIntensity extends SeekbarItem {
    public RGIntensity(){
        super();
        setTitle("@lwps_RGIntensity");
    }

    @Override
    public void updateSeekbarDescription(int value) {
        // A value of 10 shows "100%".
        seekbarDescription.setText(value * 10 + "%");
    }

    @Override
    public void apply(OGEContext context) {
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        // Scales the standard intensity rather than the current one, so repeated applies do not
        // compound; value 5 with a standard of 8 gives 4.
        rog.setIntensity(rog.getIntensityStd() * value / 10f);
    }
}
