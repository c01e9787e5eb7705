/*
 * List setting that replaces the first texture of the model with this item's id by the asset named
 * by the selected key, recording the last applied key in the context params under
 * ModelTexture.<id>.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.GLESUitls;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;

@XStreamAlias("ModelTexture")
public class ModelTexture extends OptionsListItem
{

	@Override
	public void apply(OGEContext context)
	{
		String key = getSelectedKeys().get(0);
		if(key != context.getParams().getString("ModelTexture."+getId()))
		{
			context.getParams().putString("ModelTexture."+getId(),key);
			Model model = context.getResources().getModel(getId());
			int oldTexture = model.getUsedTextures()[0];
			try
			{
				model.getUsedTextures()[0] = GLESUitls.loadTextureFromAssets(context.getContext(), key);
				// The old texture is deleted only after the new one has loaded and only when its
				// id is positive; if loading throws, the old id stays in the model.
				if(oldTexture>0)
					GLESUitls.deleteTexture(oldTexture);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

}
