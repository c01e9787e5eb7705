/*
 * Spawns random objects into the scene on each tick from groups registered by id. For each enabled
 * group, dt adds intensity times dtF times a random factor in [0,1) to the group's accumulator and
 * takes out the whole-number part. For each unit it copies a random prototype, runs the group's
 * configurators, attaches fresh behaviour copies and adds the object to the scene.
 */
package com.mivarix.oge.randomobjects;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.AObjectConfigurator;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;

import java.util.HashMap;

public class RandomObjectsManager {
	private OGEContext scene;
	/**
	 * Keyed by group id, so adding a group whose id already exists replaces the earlier one.
	 */
	private HashMap<String,RandomObjectsGroup> randomObjectsGroups = new HashMap<String, RandomObjectsGroup>();

	
	public RandomObjectsManager(OGEContext scene) {
		setScene(scene);
	}

	public OGEContext getScene() {
		return scene;
	}

	public void setScene(OGEContext scene) {
		this.scene = scene;
	}

	public HashMap<String,RandomObjectsGroup> getRandomObjectsGroups() {
		return randomObjectsGroups;
	}

	public void setRandomObjectsGroups(HashMap<String,RandomObjectsGroup> randomObjectsGroups) {
		this.randomObjectsGroups = randomObjectsGroups;
	}
	
	
	public void addGroup(RandomObjectsGroup group) {
		getRandomObjectsGroups().put(group.getId(), group);
	}
	
	public RandomObjectsGroup getGroup(String id) {
		return getRandomObjectsGroups().get(id);
	}
	
	/**
	 * One counter for all groups, so spawned ids such as "rocks.17" stay unique within this
	 * manager.
	 */
	private int counter = 0;
	public int getNextId() {
		return counter++;
	}
	
	public void dt(int dt, float dtF) {
		for(RandomObjectsGroup group : getRandomObjectsGroups().values()) {
			if(group.isEnabled()) {
				// Example: intensity 2, dtF 0.5 and random 0.6 add 0.6; a spawn happens once the
				// sum reaches 1. On average each tick adds half of intensity times dtF.
				group.addRandValue(group.getIntensity() * dtF * Math.random());
				
				int count = group.getIntRandPart();
				for (int i = 0; i < count; i++) {
					SceneObject obj = group.getRandomObjectPrototype();
					obj = obj.getNewInstance(group.getId() + "." + getNextId());
					
					// Configurators run before behaviours are attached and before the object
					// enters the scene.
					for (AObjectConfigurator conf : group.getConfigurators())
						conf.configurate(obj, getScene());
					
					for (ASceneObjectBehaviour beh : group.getStandartBehaviours()) 
						obj.getBehaviours().add(beh.getNewInstance());

					
					getScene().getObjects().addObject(obj);
				}
			}
		}
	}

	
}
