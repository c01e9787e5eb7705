package com.mivarix.oge.context.eyescrolling;

import com.mivarix.oge.OGEContext;

/**
 * Turns the standard view direction by (offsetX - 0.5) * angleX degrees around the y axis and by
 * (offsetY - 0.5) * angleY degrees around the x axis. The angles for portrait or landscape are
 * chosen by the screen's shape.
 */
public class EyeViewDirectionScroller implements IEyeScrollerAction {

	private final float angleXPortrait;
	private final float angleYPortrait;
	private final float angleXLandscape;
	private final float angleYLandscape;

	public EyeViewDirectionScroller(float angleXP, float angleYP, float angleXL, float angleYL) {
		this.angleXPortrait = angleXP;
		this.angleYPortrait = angleYP;
		this.angleXLandscape = angleXL;
		this.angleYLandscape = angleYL;
	}

	@Override
	public void onScroll(OGEContext context, float offsetX, float offsetY) {
		// A square screen counts as landscape.
		boolean portrait = context.getScreenWidth() < context.getScreenHeight();
		float angleX = portrait ? angleXPortrait : angleXLandscape;
		float angleY = portrait ? angleYPortrait : angleYLandscape;
		// turnCurrent takes the x-axis angle first, so offsetY drives the turn around x and
		// offsetX the turn around y.
		context.getEye().turnCurrent((0.5f - offsetY) * angleY, (0.5f - offsetX) * angleX);
	}
}
