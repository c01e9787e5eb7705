/*
 * Describes an object configurator by class name and parameters, and builds it by reflection
 * through a (Parameters, OGEContext) constructor.
 */
package com.mivarix.oge.configuration.resources;

import java.lang.reflect.Constructor;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.AObjectConfigurator;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Configurator")
public class ObjectConfiguratorConf {

	public final static String objectConfiguratorsClassPath = "com.mivarix.oge.objects.configurators.";

	@XStreamAsAttribute
	public String name;
	@XStreamAlias("Params")
	public Parameters params;

	public AObjectConfigurator getInstance(OGEContext ogeContext){
		// names without a package are resolved against the default configurators package
		String classPath = (name.contains(".")? "" : objectConfiguratorsClassPath) + name;
		try {
			Class<?> configuratorClass = Class.forName(classPath);
			// The class needs a public constructor taking exactly (Parameters, OGEContext),
			// because getConstructor finds only public ones.
			Constructor<?> constructor = configuratorClass.getConstructor(new Class[] {Parameters.class, OGEContext.class});
			return (AObjectConfigurator) constructor.newInstance(new Object[] {params, ogeContext});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only when the lookup or construction failed, after the stack trace has been
		// printed.
		throw new IllegalArgumentException("Unknown object configurator: "+classPath);
	}

}
