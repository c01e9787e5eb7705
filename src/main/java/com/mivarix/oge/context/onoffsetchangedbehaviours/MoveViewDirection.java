/*
 * Turns the view with the home screen's horizontal offset, using one angle for portrait screens
 * and another for landscape screens.
 */
package com.mivarix.oge.context.onoffsetchangedbehaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnOffsetChangedBehaviour;

/**
 * Turns the standard view direction around the y axis by (xOffset - 0.5) * angle degrees.
 */
public class MoveViewDirection extends AOnOffsetChangedBehaviour{

	protected float anglePortrait;

	protected float angleLandscape;

	public MoveViewDirection(float anglePortrait, float angleLandscape) {
		super(null);
		this.anglePortrait = anglePortrait;
		this.angleLandscape = angleLandscape;
	}

	@Override
	public void onOffsetsChanged(OGEContext context, float xOffset,
			float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		// Portrait means width strictly less than height, so a square screen uses the landscape
		// angle.
		float angle = context.getScreenWidth() < context.getScreenHeight() ? anglePortrait : angleLandscape;
		// The sign is reversed: xOffset 0.75 with angle 40 turns by -10 degrees around y. The x
		// turn is reset to 0 and the last move is kept.
		context.getEye().turnCurrent(0, (0.5f - xOffset) * angle);
	}

}
