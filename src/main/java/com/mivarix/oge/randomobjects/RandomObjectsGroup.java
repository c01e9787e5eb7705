/*
 * Groups the prototypes, configurators and behaviours used to spawn random objects, plus an
 * accumulator of fractional spawn amounts. A caller adds a fractional value each tick with
 * addRandValue. getIntRandPart then removes the whole part and leaves the remainder, so fractions
 * carry over between ticks. getRandomObjectPrototype picks one prototype at random from the
 * scene's generator.
 */
package com.mivarix.oge.randomobjects;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.AObjectConfigurator;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;

import java.util.ArrayList;
import java.util.List;

public class RandomObjectsGroup {
	private boolean enabled;
	private String id;
	private float intensity, intensityStd;
	private List<SceneObject> objectPrototypes = new ArrayList<SceneObject>();
	private List<ASceneObjectBehaviour> standartBehaviours = new ArrayList<ASceneObjectBehaviour>();
	/**
	 * Spawn amount accumulated but not yet taken out as whole objects.
	 */
	private double randSum = 0;
	private final OGEContext scene;
	private List<AObjectConfigurator> configurators = new ArrayList<AObjectConfigurator>();
	
	public RandomObjectsGroup(OGEContext scene) {
		this.scene = scene;
	}
	
	

	
	/**
	 * Returns the live list, so callers register configurators by adding to it directly.
	 */
	public List<AObjectConfigurator> getConfigurators() {
		return configurators;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public float getIntensity() {
		return intensity;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	public List<SceneObject> getObjectPrototypes() {
		return objectPrototypes;
	}

	public void setObjectPrototypes(List<SceneObject> objectPrototypes) {
		this.objectPrototypes = objectPrototypes;
	}

	public List<ASceneObjectBehaviour> getStandartBehaviours() {
		return standartBehaviours;
	}

	public void setStandartBehaviours(List<ASceneObjectBehaviour> standartBehaviours) {
		this.standartBehaviours = standartBehaviours;
	}

	public SceneObject getRandomObjectPrototype() {
		// nextInt gives 0 to 999998 and the modulo maps that to a list index. An empty prototype
		// list makes the modulo throw ArithmeticException.
		return getObjectPrototypes().get(scene.getRandom().nextInt(999999) % getObjectPrototypes().size());
	}



	public double getRandSum() {
		return randSum;
	}



	public void setRandSum(double randSum) {
		this.randSum = randSum;
	}
	
	/**
	 * Negative values are allowed; getIntRandPart uses this to subtract what it takes out.
	 */
	public void addRandValue(double value) {
		setRandSum(getRandSum() + value);
	}
	
	public int getIntRandPart() {
		// Example: randSum 2.7 returns 2 and leaves 0.7. A randSum of -0.3 floors to -1 and leaves
		// 0.7; a negative count makes the spawn loop in the manager do nothing.
		int part = (int) Math.floor(getRandSum());
		addRandValue(-part);
		return part;
	}





	public float getIntensityStd() {
		return intensityStd;
	}





	public void setIntensityStd(float intensityStd) {
		this.intensityStd = intensityStd;
	}
	
	
	
}
