/*
 * Configures OnOffsetChangedItem with the engine's MoveEyeHorizontal behaviour built from the
 * lengthPortrait and lengthLandscape attributes; the inherited apply adds or removes it by
 * checkbox state.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.ogewallpaper.settings.ESettingAvailability;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("MoveEyeHorizontal")
public class MoveEyeHorizontal extends OnOffsetChangedItem{
	
	@XStreamAsAttribute
	protected int lengthPortrait = 0;
	@XStreamAsAttribute
	protected int lengthLandscape = 0;
	
	@Override
	public void init(SettingsManager manager,ESettingAvailability parentAvialability)
	{
		super.init(manager,parentAvialability);
		// Built in init, after the attributes are deserialized; the class is set too, because
		// removal matches by exact class rather than by this instance.
		setBehaviour(new com.mivarix.oge.context.onoffsetchangedbehaviours.MoveEyeHorizontal(lengthPortrait,lengthLandscape));
		setBehaviourClass(com.mivarix.oge.context.onoffsetchangedbehaviours.MoveEyeHorizontal.class);
	}
	
}
