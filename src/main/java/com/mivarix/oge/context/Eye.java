package com.mivarix.oge.context;

import android.opengl.Matrix;

/**
 * The camera. The view direction is the point the eye looks at. Standard values are set by
 * configuration; the current ones are what behaviours move, and center() resets them to the
 * standard ones.
 */
public class Eye {

	private float[] position = new float[]{0, 0, 0};
	private float[] positionCurrent = new float[]{0, 0, 0};
	private float[] viewDirection = new float[]{0, 0, -1};
	private float[] viewDirectionCurrent = new float[]{0, 0, -1};
	/**
	 * up is never changed, so the eye never rolls.
	 */
	private final float[] up = new float[]{0, 1, 0};
	/** The last move and the last turn, both shown by the current eye. */
	private float moveX, moveY, turnX, turnY;

	/** Sets the standard position and the current one. */
	public void setPosition(float[] position) {
		// Two copies, so moving the current eye never changes the standard one or the caller's
		// array.
		this.position = position.clone();
		this.positionCurrent = position.clone();
	}

	/** @return the current position */
	public float[] getPosition() {
		// The array itself is returned, so writing to its elements moves the current eye.
		return positionCurrent;
	}

	public void setPositionCurrent(float[] position) {
		this.positionCurrent = position.clone();
	}

	/** Sets the standard view direction and the current one. */
	public void setViewDirection(float[] viewDirection) {
		this.viewDirection = viewDirection.clone();
		this.viewDirectionCurrent = viewDirection.clone();
	}

	/** @return the current view direction */
	public float[] getViewDirection() {
		return viewDirectionCurrent;
	}

	/** Current position and view direction := the standard ones; the move and the turn are cleared. */
	public void center() {
		// The move and the turn are cleared so that a later moveCurrent or turnCurrent does not
		// bring back the other old value.
		moveX = moveY = turnX = turnY = 0;
		positionCurrent = position.clone();
		viewDirectionCurrent = viewDirection.clone();
	}

	public float[] getViewMatrix() {
		float[] m = new float[16];
		float[] p = positionCurrent;
		float[] v = viewDirectionCurrent;
		// setLookAtM takes the point looked at, so the view direction is a point, not a vector.
		Matrix.setLookAtM(m, 0, p[0], p[1], p[2], v[0], v[1], v[2], up[0], up[1], up[2]);
		return m;
	}

	/** The standard eye moved by (dx, dy), keeping the last turn. */
	public void moveCurrent(float dx, float dy) {
		moveX = dx;
		moveY = dy;
		updateCurrent();
	}

	/** The standard eye turned by angleX degrees around the x axis, then by angleY around the y axis, keeping the last move. */
	public void turnCurrent(float angleX, float angleY) {
		turnX = angleX;
		turnY = angleY;
		updateCurrent();
	}

	private void updateCurrent() {
		// The offset from the standard position to the point looked at is turned, then placed at
		// the moved position. For example, position (0,0,3), view (0,0,0) and turnY 90 turn d from
		// (0,0,-3) to (-3,0,0), so the eye looks along -x.
		float[] d = rotate(new float[]{viewDirection[0] - position[0], viewDirection[1] - position[1], viewDirection[2] - position[2]}, turnX, turnY);
		// The move never changes z.
		positionCurrent = new float[]{position[0] + moveX, position[1] + moveY, position[2]};
		viewDirectionCurrent = new float[]{positionCurrent[0] + d[0], positionCurrent[1] + d[1], positionCurrent[2] + d[2]};
	}

	/** The vector v turned by angleX degrees around the x axis, then by angleY around the y axis. */
	private static float[] rotate(float[] v, float angleX, float angleY) {
		float[] rx = new float[16];
		float[] ry = new float[16];
		float[] m = new float[16];
		Matrix.setRotateM(rx, 0, angleX, 1, 0, 0);
		Matrix.setRotateM(ry, 0, angleY, 0, 1, 0);
		// ry times rx applies the x-axis turn first.
		Matrix.multiplyMM(m, 0, ry, 0, rx, 0);
		float[] in = new float[]{v[0], v[1], v[2], 0};
		float[] out = new float[4];
		Matrix.multiplyMV(out, 0, m, 0, in, 0);
		return new float[]{out[0], out[1], out[2]};
	}
}
