/*
 * Shows a sprite that steps through a list of texture ids over time. Each tick adds the elapsed
 * time to a running counter and picks the frame by dividing that counter by the frame length,
 * wrapping around the list. Copies start again from the start offset.
 */
package com.mivarix.oge.objects.sprite;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.SceneObject;

public class AnimatedSprite extends Sprite {
	private int[] textures;
	private int frameDuration;
	private long lifeTime = 0;
	/**
	 * Offset added to the counter at construction, so the animation can begin partway through the
	 * cycle.
	 */
	private int startTime;
	
	public AnimatedSprite(String id, OGEContext scene, float width, float height, int[] textures, int frameDuration, int startTime) {
		super(id, scene, width, height, 0, 0, 0, 1, 1);
		this.textures = textures;
		this.frameDuration = frameDuration;
		this.startTime = startTime;
		// Example: startTime 250 with frameDuration 100 makes the first tick show frame 2.
		this.lifeTime += startTime;
	}
	
	@Override
	public void dt(long scenetime, int dt, float dtF) {
		super.dt(scenetime, dt, dtF);
		lifeTime += dt;
		// Example: lifeTime 730, frameDuration 100 and 3 textures give 7 % 3, which is frame 1. A
		// frameDuration of zero throws ArithmeticException from the long division.
		int index = (int) ((lifeTime / frameDuration) %  textures.length);
		// A negative lifeTime, from setLifeTime or a negative start, gives a negative remainder,
		// so it is clamped to the first frame instead of indexing out of bounds.
		if (index < 0) index = 0;
		setTexture(textures[index]);
	}
	
	@Override
	public SceneObject getNewInstance(String id) {
		// The copy's counter restarts from startTime rather than carrying over this sprite's
		// current lifeTime.
		SceneObject obj =  new AnimatedSprite(id, getScene(), width, height, textures, frameDuration, startTime);
		obj.setRotation(getRotation().clone());
		obj.setModelDrawer(getModelDrawer());
		cloneBasicParams(obj);
		return obj;
	}

	public int[] getTextures() {
		return textures;
	}

	public void setTextures(int[] textures) {
		this.textures = textures;
	}

	public int getFrameDuration() {
		return frameDuration;
	}

	public void setFrameDuration(int frameDuration) {
		this.frameDuration = frameDuration;
	}
	
	
	
	@Override
	public long getLifeTime() {
		return lifeTime;
	}

	@Override
	public void setLifeTime(long lifeTime) {
		this.lifeTime = lifeTime;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	
	

}
