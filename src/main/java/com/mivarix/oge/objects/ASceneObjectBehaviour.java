package com.mivarix.oge.objects;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * A per-frame behaviour of a SceneObject. Subclasses built from configuration need a public
 * (Parameters, OGEContext) constructor.
 */
public abstract class ASceneObjectBehaviour {

	protected Parameters params;

	protected OGEContext context;

	public ASceneObjectBehaviour(Parameters params, OGEContext context) {
		this.params = params;
		this.context = context;
	}

	/**
	 * @return true to stop the object's remaining behaviours for this step
	 */
	public abstract boolean dt(SceneObject obj, long time, int dtMS, float dtS);

	/**
	 * Returns a new behaviour made the same way, so that another object can use it.
	 */
	public abstract ASceneObjectBehaviour getNewInstance();
}
