/*
 * Single-choice list whose selected id is an asset path for the texture of the sprite whose id
 * equals this item's id. The last applied key is kept in the context's params under
 * "SpriteTexture." plus the id, so the texture is reloaded only when the selection changes.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.sprite.Sprite;
import com.mivarix.oge.utils.GLESUitls;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;

@XStreamAlias("SpriteTexture")
public class SpriteTexture extends OptionsListItem {
    public SpriteTexture(){
        super();setTitle("@lwps_Texture");
    }

    @Override
    public void apply(OGEContext context) {
        // Assumes at least one option is checked.
        String key = getSelectedKeys().get(0);
        if(key!=context.getParams().getString("SpriteTexture."+getId())){
            Sprite sprite = (Sprite)context.getObjects().get(getId());
            try {
                // The new texture loads before the old one is deleted, so a failed load leaves the
                // sprite's current texture in place.
                int texture = GLESUitls.loadTextureFromAssets(context.getContext(),key);
                // Only a positive texture handle is deleted, once the new one has loaded.
                if(sprite.getTexture() > 0){
                    GLESUitls.deleteTexture(sprite.getTexture());
                }
                sprite.setTexture(texture);
                // Recorded only after a successful load; after an IOException nothing is stored,
                // so the next apply tries again.
                context.getParams().putString("SpriteTexture."+getId(),key);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
