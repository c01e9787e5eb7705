package com.mivarix.oge.utils;

public class CollisionDetector {

	/** The point of the ray eyePos + t * clickVec whose z equals the given z. */
	public static float[] getCollisionPointWithZPlane(float[] eyePos, float[] clickVec, float z) {
		// Eye z 10, clickVec z -2 and target z 0 give t = 5.
		float t = (z - eyePos[2]) / clickVec[2];
		return new float[]{eyePos[0] + t * clickVec[0], eyePos[1] + t * clickVec[1], z};
	}
}
