/*
 * Checkbox setting that turns on or off the random-object group whose id equals this item's id.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.randomobjects.RandomObjectsGroup;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGEnabled")
public class RGEnabled extends CheckBoxItem {
    public RGEnabled(){
        super();setTitle("@lwps_RGEnabled");
    }

    @Override
    public void apply(OGEContext context) {
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        // state is the inherited checkbox value, applied again on each apply.
        rog.setEnabled(state);
    }
}
