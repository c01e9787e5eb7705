/*
 * Loads engine configuration from asset XML. The context file is parsed here with XStream into
 * ContextConf and applied to the OGEContext, while resource and scene files are handed to
 * ResourcesReader and SceneReader. Behaviours named in the context file are created by reflection
 * from their class names and appended to the context's lists.
 */
package com.mivarix.oge.configuration;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.resources.ResourcesReader;
import com.mivarix.oge.configuration.scene.SceneReader;
import com.mivarix.oge.context.AOnOffsetChangedBehaviour;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.World;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads the context, resources and scene configuration files from assets into an OGEContext.
 * A pair "p" is "p.resources.xml" and "p.scene.xml"; a folder "d" holds "resources.xml" and
 * "scene.xml".
 */
public class ConfigurationReader {

	/**
	 * A touch behaviour name without a dot gets this prefix; a name with a dot is used as a full
	 * class name.
	 */
	public final static String onTouchBehavioursClassPath = "com.mivarix.oge.context.ontouchbehaviours.";
	public final static String onOffsetChangedBehavioursClassPath = "com.mivarix.oge.context.onoffsetchangedbehaviours.";

	private final OGEContext ogeContext;
	private final Context context;

	public ConfigurationReader(OGEContext ogeContext) {
		this.ogeContext = ogeContext;
		this.context = ogeContext.getContext();
	}

	public void readContextConfigurationFromAssets(String assetsFile) {
		try {
			readContextConfiguration(context.getAssets().open(assetsFile));
		} catch (IOException e) {
			// Any IOException from open is reported as this IllegalArgumentException.
			throw new IllegalArgumentException("Assets file: " + assetsFile + " don't exist");
		}
	}

	private void readContextConfiguration(InputStream is) {
		XStream xstream = new XStream(new PureJavaReflectionProvider());
		// Only classes under com.mivarix may be created from this XML; XStream rejects other
		// types.
		xstream.allowTypesByWildcard(new String[] { "com.mivarix.**" });
		// Registers the aliases so that element names such as Context and Eye map to the conf
		// classes; this must happen before fromXML.
		xstream.processAnnotations(new Class<?>[]{ContextConf.class, ContextConf.EyeConf.class, ContextConf.ProjectionConf.class,
				ContextConf.WorldConf.class, ContextConf.BehaviourConf.class, Parameters.class});
		// The cast expects a Context root element; any other root gives a ClassCastException.
		applyContextConfiguration((ContextConf) xstream.fromXML(is));
	}

	private void applyContextConfiguration(ContextConf conf) {
		if (conf.eye != null) {
			if (conf.eye.position != null)
				ogeContext.getEye().setPosition(Parameters.parseFloatArray(conf.eye.position));
			if (conf.eye.viewDirection != null)
				ogeContext.getEye().setViewDirection(Parameters.parseFloatArray(conf.eye.viewDirection));
		}
		if (conf.projection != null)
			ogeContext.setProjection(conf.projection.fovy, conf.projection.near, conf.projection.far);
		if (conf.world != null) {
			World world = ogeContext.getWorld();
			if (conf.world.gravity != null) {
				// The standard and the current values get the same vector, parsed twice so that
				// each holds its own array.
				world.setGravityStd(Parameters.parseFloatArray(conf.world.gravity));
				world.setGravity(Parameters.parseFloatArray(conf.world.gravity));
			}
			if (conf.world.wind != null) {
				world.setWindStd(Parameters.parseFloatArray(conf.world.wind));
				world.setWind(Parameters.parseFloatArray(conf.world.wind));
			}
			// The value is trimmed first, so surrounding spaces are allowed; a non-number throws
			// NumberFormatException.
			if (conf.world.density != null)
				world.setDensity(Float.parseFloat(conf.world.density.trim()));
			// Bounds apply only when both corners are given; a single corner is ignored.
			if (conf.world.boundsFrom != null && conf.world.boundsTo != null)
				world.setBounds(Parameters.parseFloatArray(conf.world.boundsFrom), Parameters.parseFloatArray(conf.world.boundsTo));
		}
		if (conf.depthTest != null)
			ogeContext.setUseDepthTest(conf.depthTest);
		if (conf.background != null)
			ogeContext.setBackgroundColor(Parameters.parseFloatArray(conf.background));
		// Behaviours are appended, so a second context file adds to those already registered.
		if (conf.onTouchBehaviours != null)
			for (ContextConf.BehaviourConf behConf : conf.onTouchBehaviours)
				ogeContext.getOnTouchBehaviours().add((AOnTouchBehaviour) newBehaviour(onTouchBehavioursClassPath, behConf));
		if (conf.onOffsetChangedBehaviours != null)
			for (ContextConf.BehaviourConf behConf : conf.onOffsetChangedBehaviours)
				ogeContext.getOnOffsetChangedBehaviours().add((AOnOffsetChangedBehaviour) newBehaviour(onOffsetChangedBehavioursClassPath, behConf));
	}

	/**
	 * The behaviour class needs a public (Parameters) constructor.
	 */
	private static Object newBehaviour(String defaultClassPath, ContextConf.BehaviourConf conf) {
		// For example, the name Spin becomes defaultClassPath + "Spin", while a.b.Spin stays as it
		// is.
		String classPath = (conf.name.contains(".") ? "" : defaultClassPath) + conf.name;
		try {
			// Any reflection failure, including a constructor that throws, surfaces as
			// IllegalArgumentException after the stack trace is printed.
			return Class.forName(classPath).getConstructor(Parameters.class).newInstance(conf.params);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Unknown behaviour: " + classPath);
		}
	}

	public void readResourcesConfigurationFromAssets(String assetsFile) {
		new ResourcesReader(context, ogeContext).readFromAssets(assetsFile);
	}

	public void readSceneConfigurationFromAssets(String assetsFile) {
		new SceneReader(context, ogeContext).readFromAssets(assetsFile);
	}

	public void readResourcesScenePair(String path) {
		readResourcesConfigurationFromAssets(path + ".resources.xml");
		readSceneConfigurationFromAssets(path + ".scene.xml");
	}

	public void readResourcesSceneDir(String dir) {
		readResourcesConfigurationFromAssets(dir + "/resources.xml");
		readSceneConfigurationFromAssets(dir + "/scene.xml");
	}
}
