/*
 * Seekbar setting that scales the scene object with this item's id relative to a base multiplier,
 * where ten seekbar steps equal 100%.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ObjectScaling")
public class ObjectScaling extends SeekbarItem
{	
	@XStreamAsAttribute
	private float base = 0;
	
	public ObjectScaling()
	{
		setTitle("@lwps_ObjectScaling");
	}
	
	@Override
	public void updateSeekbarDescription(int value)
	{
		seekbarDescription.setText(value*10+"%");
	}
	
	@Override
	public void apply(OGEContext context)
	{
		// A base of 0 means unset: the object's current multiplier is captured on first apply, so
		// later applies scale from it instead of compounding.
		if(base==0)
			base = context.getObjects().get(getId()).getScaleMultiplier();
		// For example, base 2.0 and value 5 give 2.0*5/10 = 1.0.
		context.getObjects().get(getId()).setScaleMultiplier(base*value/10.0f);
	}
	
	
	public float getBase()
	{
		return base;
	}

	public void setBase(float base)
	{
		this.base = base;
	}
}
