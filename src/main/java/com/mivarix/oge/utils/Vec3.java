/*
 * Holds three floats. getData hands out the backing array itself, so writes to it change the
 * vector.
 */
package com.mivarix.oge.utils;

public class Vec3 {

	private final float[] data;

	public Vec3(float x, float y, float z) {
		data = new float[]{x, y, z};
	}

	public float[] getData() {
		return data;
	}
}
