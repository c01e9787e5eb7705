/*
 * Holds two floats, fixed at construction and read by index 0 or 1.
 */
package com.mivarix.oge.utils;

public class Vec2 {

	private final float[] data;

	public Vec2(float x, float y) {
		data = new float[]{x, y};
	}

	public float getValue(int index) {
		return data[index];
	}

}
