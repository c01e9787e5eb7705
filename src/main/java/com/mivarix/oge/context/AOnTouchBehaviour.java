package com.mivarix.oge.context;

import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * Touch handler of the context: gets each touch with the eye position and the ray through the
 * touched point (eyePos + t * clickVec).
 */
public abstract class AOnTouchBehaviour {

	/**
	 * The parameters are not kept here; subclasses read what they need in their own constructors.
	 */
	public AOnTouchBehaviour(Parameters params) {
	}

	public abstract void onTouch(MotionEvent event, OGEContext context, float[] eyePos, float[] clickVec);
}
