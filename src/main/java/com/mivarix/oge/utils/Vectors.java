/*
 * Computes the Euclidean length of a vector of any size. (3, 4) gives 5, and an empty array gives
 * 0.
 */
package com.mivarix.oge.utils;

public class Vectors {

	public static float getLength(float[] v) {
		float sum = 0;
		for (float c : v)
			sum += c * c;
		return (float) Math.sqrt(sum);
	}
}
