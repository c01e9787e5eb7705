/*
 * Scrolls the eye sideways with the home screen, using one travel length for portrait screens and
 * another for landscape screens.
 */
package com.mivarix.oge.context.onoffsetchangedbehaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnOffsetChangedBehaviour;

/**
 * Moves the eye from its standard position along x by (xOffset - 0.5) * length.
 */
public class MoveEyeHorizontal extends AOnOffsetChangedBehaviour{

	protected float lengthPortrait;

	protected float lengthLandscape;

	public MoveEyeHorizontal(float lengthPortrait, float lengthLandscape) {
		// Passes null params, which the base constructor ignores.
		super(null);
		this.lengthPortrait = lengthPortrait;
		this.lengthLandscape = lengthLandscape;
	}

	@Override
	public void onOffsetsChanged(OGEContext context, float xOffset,
			float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		// Portrait means width strictly less than height, so a square screen uses the landscape
		// length.
		float length = context.getScreenWidth() < context.getScreenHeight() ? lengthPortrait : lengthLandscape;
		// xOffset 0.75 with length 4 moves the eye +1 on x and 0 on y; moveCurrent keeps the last
		// turn.
		context.getEye().moveCurrent((xOffset - 0.5f) * length, 0);
	}

}
