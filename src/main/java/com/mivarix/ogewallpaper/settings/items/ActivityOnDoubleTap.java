/*
 * Settings checkbox for the double-tap activity launcher: apply removes the first
 * OpenActivityOnDoubleTap found in the context's touch behaviours and, when checked, adds a new
 * one built from the activityClass attribute.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.ontouchbehaviours.OpenActivityOnDoubleTap;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ActivityOnDoubleTap")
public class ActivityOnDoubleTap extends CheckBoxItem{
	
	@XStreamAsAttribute
	protected String activityClass;
	
	@Override
	public void apply(OGEContext context)
	{

		AOnTouchBehaviour beh = null;
		for(AOnTouchBehaviour behaviour : context.getOnTouchBehaviours())
		{
			if(behaviour instanceof OpenActivityOnDoubleTap)
			{
				beh = behaviour;
				break;
			}
		}
		// Removal happens after the loop, so the list is not changed while it is being iterated.
		if(beh != null)
			context.getOnTouchBehaviours().remove(beh);
		if(getState())
			context.getOnTouchBehaviours().add(new OpenActivityOnDoubleTap(activityClass));
		
	}
	

}
