/*
 * Swings the eye around its view vector, treated here as a point, within the horizontal plane as
 * the x offset changes. The height stays the same, and the total swing is the Angle parameter in
 * degrees (default 30).
 */
package com.mivarix.oge.context.onoffsetchangedbehaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnOffsetChangedBehaviour;
import com.mivarix.oge.context.Eye;
import com.mivarix.oge.utils.Parameters;
import com.mivarix.oge.utils.Vectors;

public class MoveEyePosition extends AOnOffsetChangedBehaviour{

	public final static String ATTR_ANGLE = "Angle";
	
	protected float angle = 30;
		
	public MoveEyePosition(Parameters params) {
		super(params);
		// degrees to radians
		angle = params.getFloat(ATTR_ANGLE, 30) * 0.017453292f;
	}

	@Override
	public void onOffsetsChanged(OGEContext context, float xOffset,
			float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		Eye eye = context.getEye();
		float[] pos = eye.getPosition();
		float[] view = eye.getViewDirection();
		float[] eyeVec = new float[pos.length];
		// the orbit is horizontal: its radius is the eye's distance to the view point in x and z
		for (int i = 0; i < pos.length; i++)
			eyeVec[i] = i == 1 ? 0 : pos[i] - view[i];
		// The radius is recomputed from the current position on each call, so the horizontal
		// distance is kept.
		float R = Vectors.getLength(eyeVec);
		// An xOffset of 0.5 gives 0. With the default 30 degrees, 0 gives +15 degrees and 1 gives
		// -15 degrees.
		float angle = (0.5f - xOffset) * this.angle;		
		// At angle 0 the eye sits at view z plus R, directly along +z.
		eye.setPositionCurrent(new float[]{(float)(view[0] + R * Math.sin(angle)), pos[1], (float)(view[2] + R * Math.cos(angle))});
	}

}
