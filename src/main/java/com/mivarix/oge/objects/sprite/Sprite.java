/*
 * Represents a textured rectangle scene object. The constructor stores the size and texture
 * bounds, attaches the scene's default sprite drawer and builds a quad model through
 * SpriteModelFactory. The size and texture-bound setters only change fields, and the model keeps
 * its old geometry until updateModel rebuilds it from them. getNewInstance copies these values,
 * the drawer and a cloned rotation.
 */
package com.mivarix.oge.objects.sprite;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.resources.Resources;

public class Sprite extends SceneObject  {
	 protected int texture;
	 protected float width, height;
	 /**
	  * Corners of the region of the texture to show, in texture coordinate space, where 0 to 1
	  * spans the whole image.
	  */
	 protected float texXFrom, texXTo, texYFrom, texYTo;
	 
	 public Sprite(String id, OGEContext scene, float width, float height, int texture, float texXFrom, float texYFrom, float texXTo, float texYTo) {
		 super(id, scene);
		 this.width = width;
		 this.height = height;
		 this.texXFrom = texXFrom;
		 this.texXTo = texXTo;
		 this.texYFrom = texYFrom;
		 this.texYTo = texYTo;
		 setModelDrawer(scene.getResources().getDefaultDrawer(Resources.EDefaultDrawers.SPRITE));
		 // The model is built once here from the constructor values; later field changes need
		 // updateModel.
		 setModel(SpriteModelFactory.createModel(width, height, texture, texXFrom, texYFrom, texXTo, texYTo));
		 this.setTexture(texture);
		 // Depth is 0 because the quad is flat.
		 setSize(new float[]{width, height, 0});
	 }

	public int getTexture() {
		return texture;
	}

	public void setTexture(int texture) {
		this.texture = texture;
	}

	 
	 @Override
	 public SceneObject getNewInstance(String id) {
		 // Passes the current texture, so a copy shows whatever texture this sprite had at copy
		 // time.
		 Sprite sprite = new Sprite(id, getScene(), width, height, getTexture(), texXFrom, texYFrom, texXTo, texYTo);
		 sprite.setModelDrawer(getModelDrawer());
		 sprite.setRotation(getRotation().clone());
		 cloneBasicParams(sprite);
		 return sprite;
	 }
	 
	 /**
	  * Call after changing size or texture bounds; without it, drawing still uses the previous
	  * buffers.
	  */
	 public void updateModel() {
		 setModel(SpriteModelFactory.createModel(width, height, texture, texXFrom, texYFrom, texXTo, texYTo));
	 }
	 
	 /**
	  * Converts pixel positions to texture coordinates by dividing both axes by the same texSize.
	  * Example: texSize 256, from 64 to 128 gives 0.25 to 0.5.
	  */
	 public void setTexPos(int texSize, float texXFrom, float texYFrom, float texXTo, float texYTo) {
		 setTexPos(texXFrom / texSize, texYFrom / texSize, texXTo / texSize, texYTo / texSize);
	 }
	 
	 /**
	  * Only stores the bounds; the model picks them up on the next updateModel.
	  */
	 public void setTexPos(float texXFrom, float texYFrom, float texXTo, float texYTo) {
		setTexXFrom(texXFrom);
		setTexXTo(texXTo);
		setTexYFrom(texYFrom);
		setTexYTo(texYTo);
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getTexXFrom() {
		return texXFrom;
	}

	public void setTexXFrom(float texXFrom) {
		this.texXFrom = texXFrom;
	}

	public float getTexYFrom() {
		return texYFrom;
	}

	public void setTexYFrom(float texYFrom) {
		this.texYFrom = texYFrom;
	}

	public float getTexXTo() {
		return texXTo;
	}

	public void setTexXTo(float texXTo) {
		this.texXTo = texXTo;
	}

	public float getTexYTo() {
		return texYTo;
	}

	public void setTexYTo(float texYTo) {
		this.texYTo = texYTo;
	}

	 
	 
}
