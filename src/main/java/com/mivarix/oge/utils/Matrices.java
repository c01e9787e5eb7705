/*
 * Multiplies model, view and projection matrices, each in Android's column-major float[16] layout,
 * into one MVP matrix.
 */
package com.mivarix.oge.utils;

import android.opengl.Matrix;

public class Matrices {

	/** P * V * M */
	public static float[] getModelViewProjectionMatrix(float[] model, float[] view, float[] projection) {
		float[] modelView = new float[16];
		float[] mvp = new float[16];
		// Computes view × model first, so a vertex is transformed by the model matrix before the
		// view.
		Matrix.multiplyMM(modelView, 0, view, 0, model, 0);
		Matrix.multiplyMM(mvp, 0, projection, 0, modelView, 0);
		return mvp;
	}
}
