package com.mivarix.oge.context.eyescrolling;

import com.mivarix.oge.OGEContext;

/**
 * What a scroll does to the eye; the offsets are 0..1 and 0.5 is the centre.
 */
public interface IEyeScrollerAction {

	/**
	 * The eye is set from the offsets alone, so repeated calls do not add up.
	 */
	void onScroll(OGEContext context, float offsetX, float offsetY);
}
