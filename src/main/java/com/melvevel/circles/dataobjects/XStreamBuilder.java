package com.melvevel.circles.dataobjects;

/** The data-object classes that carry XStream annotations. */
public class XStreamBuilder {
	/**
	 * Returns a new array on each call. The aliases take effect only once XStream processes these
	 * classes.
	 */
	public static Class<?>[] getClassesWithAnnotations() {
		return new Class<?>[] { AppsCirclesData.class, AppSNData.class, Link.class };
	}
}
