/*
 * List whose options each name a texture asset in value and random-object group ids in values.
 * apply enables the groups of checked options, disables those of unchecked ones, and loads the
 * checked option's texture onto the sprite whose id equals this item's id. No selection is
 * remembered, so every apply reloads the texture.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.sprite.Sprite;
import com.mivarix.oge.randomobjects.RandomObjectsGroup;
import com.mivarix.oge.utils.GLESUitls;
import com.mivarix.ogewallpaper.settings.SettingsListOption;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;

@XStreamAlias("SpriteTextureWithEffects")
public class SpriteTextureWithEffects extends OptionsListItem {
    public SpriteTextureWithEffects(){
        super();
    }

    @Override
    public void apply(OGEContext context) {
        for (SettingsListOption option : getOptions()){
            if(option.getValues() != null){
                // Group ids not found in the context are skipped. An id listed by two options ends
                // up with the later option's state, because options are handled in list order.
                for(String rgid : option.getValues()){
                    RandomObjectsGroup rog = context.getRandomObjects().getGroup(rgid);

                    if(rog != null){
                        rog.setEnabled(option.isChecked());
                    }
                }
            }

            // If several options are checked, each loads in turn and the last one's texture stays
            // on the sprite.
            if(option.isChecked()){
                Sprite sprite = (Sprite)context.getObjects().get(getId());

                try {
                    int texture = GLESUitls.loadTextureFromAssets(context.getContext(),option.getValue());
                    // The old texture is freed only after the new one has loaded, and only when
                    // its handle is positive.
                    if(sprite.getTexture() > 0){
                        GLESUitls.deleteTexture(sprite.getTexture());
                    }
                    sprite.setTexture(texture);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }
}
