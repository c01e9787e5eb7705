/*
 * Abstract hook for reacting to wallpaper offset changes; it keeps no state of its own.
 */
package com.mivarix.oge.context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * Reacts to the home screen's offset changes (WallpaperService.Engine.onOffsetsChanged).
 */
public abstract class AOnOffsetChangedBehaviour {

	/**
	 * Params are not stored, so subclasses that pass null lose nothing.
	 */
	public AOnOffsetChangedBehaviour(Parameters params) {
	}

	public abstract void onOffsetsChanged(OGEContext context, float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);
}
