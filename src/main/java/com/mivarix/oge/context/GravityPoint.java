package com.mivarix.oge.context;

/**
 * A point that pulls (force < 0) or pushes (force > 0) objects, as GravityTouch sets it. The force grows with the inverse
 * square of the distance to the point, is capped at |maxForce| and is zero beyond distance.
 */
public class GravityPoint {

	/**
	 * The point is stored without copying, so changing the caller's array moves the point.
	 */
	private float[] point;
	private float force;
	private float maxForce;
	private float distance;
	private boolean enabled = true;

	private GravityPoint(float[] point, float force, float maxForce, float distance) {
		this.point = point;
		this.force = force;
		this.maxForce = maxForce;
		this.distance = distance;
	}

	public static GravityPoint createSquareGravityPoint(float[] point, float force, float maxForce, float distance) {
		return new GravityPoint(point, force, maxForce, distance);
	}

	/** The force vector on an object at the given position. */
	public float[] getForceVector(float[] position) {
		float[] result = new float[3];
		if (!enabled)
			return result;
		float dx = point[0] - position[0];
		float dy = point[1] - position[1];
		float dz = point[2] - position[2];
		float r = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		// r == 0 avoids dividing by zero, so an object exactly at the point gets no force.
		if (r == 0 || r > distance)
			return result;
		// For example, with force -4 and maxForce 2, r = 1 gives min(4, 2) = 2, and r = 2 gives 1.
		float magnitude = Math.min(Math.abs(force) / (r * r), Math.abs(maxForce));
		// A positive force pushes. The negated magnitude turns the vector away from the point.
		if (force > 0)
			magnitude = -magnitude;
		// (dx, dy, dz) / r is the unit vector toward the point.
		result[0] = dx / r * magnitude;
		result[1] = dy / r * magnitude;
		result[2] = dz / r * magnitude;
		return result;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPoint(float[] point) {
		this.point = point;
	}

	public void setForce(float force) {
		this.force = force;
	}

	public void setMaxForce(float maxForce) {
		this.maxForce = maxForce;
	}

}
