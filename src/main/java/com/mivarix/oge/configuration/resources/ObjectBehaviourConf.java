/*
 * Configuration of one object behaviour, read from an ObjectBehaviour element, that builds the
 * behaviour by reflection from its class name and its Params.
 */
package com.mivarix.oge.configuration.resources;

import java.lang.reflect.Constructor;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ObjectBehaviour")
public class ObjectBehaviourConf {

	public final static String objectBehavioursClassPath = "com.mivarix.oge.objects.behaviours.";

	@XStreamAsAttribute
	public String name;
	@XStreamAlias("Params")
	public Parameters params;
	
	/**
	 * Needs a public constructor taking (Parameters, OGEContext); params stays null when the
	 * element has no Params child.
	 */
	public ASceneObjectBehaviour getInstance(OGEContext ogeContext){
		
		// names without a package are resolved against the default behaviours package
		String classPath = (name.contains(".")? "" : objectBehavioursClassPath) + name;
		try {
			Class<?> behaviourClass = Class.forName(classPath);
			Constructor<?> constructor = behaviourClass.getConstructor(new Class[] {Parameters.class, OGEContext.class});
			return (ASceneObjectBehaviour) constructor.newInstance(new Object[] {params, ogeContext});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only after a reflection failure, so a missing class, a missing constructor or a
		// failing constructor all end here with the resolved class path.
		throw new IllegalArgumentException("Unknown SceneObjectBehaviour Behaviour: "+classPath);
	}

}
