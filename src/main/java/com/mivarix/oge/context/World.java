package com.mivarix.oge.context;

import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.SceneObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The physics environment: gravity, wind, air density, gravity points and the bounds of the
 * scene. The standard gravity and wind are the configured ones; settings scale the current ones.
 */
public class World {

	private float[] gravity = new float[3];
	private float[] gravityStd = new float[3];
	private float[] wind = new float[3];
	private float[] windStd = new float[3];
	private float density = 1.0f;
	private final List<GravityPoint> gravityPoints = new ArrayList<GravityPoint>();
	private float[] boundsMin;
	private float[] boundsMax;

	/**
	 * Moves every object without a parent that is not INACTIVE: gravity and the gravity points
	 * act by the object's weight, the air drags its speed toward the wind, then the speed moves
	 * it. An object that is outside the bounds afterwards is put on the remove stack.
	 */
	public void dt(SceneObjects objects, float dtS) {
		for (SceneObject obj : objects.getObjects().values()) {
			// Objects with a parent get no physics of their own here.
			if (obj.getState() == SceneObject.ESceneObjectState.INACTIVE || obj.getParent() != null)
				continue;
			float[] speed = obj.getSpeed();
			float[] position = obj.getPosition();
			float weight = obj.getWeight();
			for (int i = 0; i < 3; i++)
				speed[i] += gravity[i] * weight * dtS;
			for (GravityPoint gp : gravityPoints) {
				float[] force = gp.getForceVector(position);
				for (int i = 0; i < 3; i++)
					speed[i] += force[i] * obj.getWeightAbs() * dtS;
			}
			// The drag is capped at 1 so that a long step sets the speed to the wind and does not
			// overshoot it. For example, resistance 2, density 1 and dtS 0.1 give 0.2, so the
			// speed moves 20% toward the wind.
			float drag = Math.min(1.0f, obj.getAirResistance() * density * dtS);
			for (int i = 0; i < 3; i++) {
				speed[i] += (wind[i] - speed[i]) * drag;
				// The position uses the speed already updated in this step.
				position[i] += speed[i] * dtS;
			}
			// A leaving object goes on the remove stack and is not removed here, because the loop
			// is still walking the objects.
			if (isOutOfBounds(position))
				objects.addToRemoveStack(obj);
		}
	}

	private boolean isOutOfBounds(float[] position) {
		if (boundsMin == null || boundsMax == null)
			return false;
		for (int i = 0; i < 3; i++)
			if (position[i] < boundsMin[i] || position[i] > boundsMax[i])
				return true;
		return false;
	}

	public void setGravity(float[] gravity) {
		this.gravity = gravity;
	}

	public float[] getGravityStd() {
		return gravityStd;
	}

	public void setGravityStd(float[] gravityStd) {
		this.gravityStd = gravityStd;
	}

	public void setWind(float[] wind) {
		this.wind = wind;
	}

	public float[] getWindStd() {
		return windStd;
	}

	public void setWindStd(float[] windStd) {
		this.windStd = windStd;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public List<GravityPoint> getGravityPoints() {
		return gravityPoints;
	}

	/** Objects outside minXYZ..maxXYZ leave the scene; without bounds nothing leaves. */
	public void setBounds(float[] minXYZ, float[] maxXYZ) {
		this.boundsMin = minXYZ;
		this.boundsMax = maxXYZ;
	}

}
