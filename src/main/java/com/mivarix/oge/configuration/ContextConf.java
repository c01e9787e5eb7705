package com.mivarix.oge.configuration;

import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * Root of the context file: eye, projection, world, depth test, background and the touch and
 * offset behaviours. Every part is optional; an absent part leaves the context as it is.
 */
@XStreamAlias("Context")
public class ContextConf {

	@XStreamAlias("Eye")
	public EyeConf eye;

	@XStreamAlias("Projection")
	public ProjectionConf projection;

	@XStreamAlias("World")
	public WorldConf world;

	/**
	 * Boolean rather than boolean, so an absent element leaves the context's setting unchanged.
	 */
	@XStreamAlias("DepthTest")
	public Boolean depthTest;

	/**
	 * "r g b a", 0..1.
	 */
	@XStreamAlias("Background")
	public String background;

	@XStreamAlias("OnTouchBehaviours")
	public List<BehaviourConf> onTouchBehaviours;

	@XStreamAlias("OnOffsetChangedBehaviours")
	public List<BehaviourConf> onOffsetChangedBehaviours;

	@XStreamAlias("Eye")
	public static class EyeConf {
		/**
		 * A list of numbers, read by Parameters.parseFloatArray.
		 */
		@XStreamAsAttribute
		public String position;
		/**
		 * The point looked at.
		 */
		@XStreamAsAttribute
		public String viewDirection;
	}

	@XStreamAlias("Projection")
	public static class ProjectionConf {
		/**
		 * These defaults hold for attributes missing from a present Projection element, because
		 * PureJavaReflectionProvider runs the constructor.
		 */
		@XStreamAsAttribute
		public float fovy = 45f;
		@XStreamAsAttribute
		public float near = 0.1f;
		@XStreamAsAttribute
		public float far = 100f;
	}

	@XStreamAlias("World")
	public static class WorldConf {
		@XStreamAsAttribute
		public String gravity;
		@XStreamAsAttribute
		public String wind;
		/**
		 * A single number, trimmed before parsing.
		 */
		@XStreamAsAttribute
		public String density;
		/**
		 * Applied only when boundsTo is also given.
		 */
		@XStreamAsAttribute
		public String boundsFrom;
		@XStreamAsAttribute
		public String boundsTo;
	}

	/**
	 * A behaviour named by class; a name without a package is in the package of its kind.
	 */
	@XStreamAlias("Behaviour")
	public static class BehaviourConf {
		/**
		 * Required. A missing name fails when the behaviour is built.
		 */
		@XStreamAsAttribute
		public String name;
		@XStreamAlias("Params")
		public Parameters params;
	}
}
