/*
 * Checkbox setting that shows or hides the scene object with this item's id according to its
 * checked state.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.SceneObject;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ObjectVisibility")
public class ObjectVisibility extends CheckBoxItem
{
	public ObjectVisibility()
	{
		setTitle("@lwps_ObjectVisibility");
	}
	
	@Override
	public void apply(OGEContext context)
	{
		context.getObjects().get(getId()).setState(state?SceneObject.ESceneObjectState.VISIBLE:SceneObject.ESceneObjectState.INVISIBLE);
	}
}
