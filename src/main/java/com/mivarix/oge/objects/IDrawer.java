package com.mivarix.oge.objects;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * Draws scene objects with GL. Implementations need a public no-argument constructor.
 */
public interface IDrawer {

	void draw(SceneObject obj);

	/**
	 * Runs before draw, on the GL thread. Default drawers get null params.
	 */
	void init(Context context, OGEContext scene, Parameters params);
}
