/*
 * Stores the parameters and context a concrete configurator is built with; subclasses apply them
 * in configurate and produce duplicates through copy.
 */
package com.mivarix.oge.objects;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;

/**
 * Sets the initial properties of a new object.
 */
public abstract class AObjectConfigurator {

	private final Parameters params;

	private final OGEContext context;

	public AObjectConfigurator(Parameters params, OGEContext context) {
		this.params = params;
		this.context = context;
	}

	/**
	 * A context is passed on each call in addition to the one kept by the constructor.
	 */
	public abstract void configurate(SceneObject obj, OGEContext context);

	public abstract AObjectConfigurator copy();

	public Parameters getParams() {
		return params;
	}

	public OGEContext getContext() {
		return context;
	}
}
