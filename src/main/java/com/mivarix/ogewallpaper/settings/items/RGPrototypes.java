/*
 * List setting whose checked ids choose which object prototypes a random-object group uses; the id
 * of the list is the group id.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.randomobjects.RandomObjectsGroup;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("RGPrototypes")
public class RGPrototypes extends OptionsListItem {
    public RGPrototypes(){
        super();
         setTitle("@lwps_RGPrototypes");
    }

    @Override
    public void apply(OGEContext context) {
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());

        List<String> ids = getSelectedKeys();
        // The prototype list is rebuilt from scratch on each apply, so unchecked ids drop out.
        rog.getObjectPrototypes().clear();
        // With nothing checked, the group is disabled and left with no prototypes.
        if(ids.size() == 0) rog.setEnabled(false);
        else{
            for (String id : ids){
                // Each checked id is looked up in the context's resources.
                rog.getObjectPrototypes().add(context.getResources().getObjectPrototype(id));
            }
        }
    }
}
