package com.mivarix.oge.context.eyescrolling;

import com.mivarix.oge.OGEContext;

/**
 * Moves the eye from its standard position by (offset - 0.5) * length on x and y; the view
 * direction is kept. The lengths for portrait or landscape are chosen by the screen's shape.
 */
public class EyePositionScroller implements IEyeScrollerAction {

	private final float lengthXPortrait;
	private final float lengthYPortrait;
	private final float lengthXLandscape;
	private final float lengthYLandscape;

	public EyePositionScroller(float lengthXPortrait, float lengthYPortrait, float lengthXLandscape, float lengthYLandscape) {
		this.lengthXPortrait = lengthXPortrait;
		this.lengthYPortrait = lengthYPortrait;
		this.lengthXLandscape = lengthXLandscape;
		this.lengthYLandscape = lengthYLandscape;
	}

	@Override
	public void onScroll(OGEContext context, float offsetX, float offsetY) {
		// A square screen counts as landscape.
		boolean portrait = context.getScreenWidth() < context.getScreenHeight();
		float lengthX = portrait ? lengthXPortrait : lengthXLandscape;
		float lengthY = portrait ? lengthYPortrait : lengthYLandscape;
		// y is inverted: offsetY 0 moves the eye up by lengthY / 2. For example, offsetX 1 with
		// lengthX 4 moves the eye +2 on x.
		context.getEye().moveCurrent((offsetX - 0.5f) * lengthX, (0.5f - offsetY) * lengthY);
	}
}
