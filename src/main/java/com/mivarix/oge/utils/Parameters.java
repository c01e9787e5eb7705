/*
 * Holds a list of name and string-value pairs read by XStream, with typed getters that parse the
 * stored text on each call. Lookups and writes scan the list in order, and only the first entry
 * with a given name counts.
 */
package com.mivarix.oge.utils;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Named parameters, read from XML as
 * {@code <Params><Param name="speed" value="1 2 3"/></Params>}.
 * The typed getters return the given default when the name is absent.
 */
@XStreamAlias("Params")
public class Parameters {

	@XStreamAlias("Param")
	public static class Param {
		@XStreamAsAttribute
		public String name;
		@XStreamAsAttribute
		public String value;

		public Param() {
		}

		public Param(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	/**
	 * XStreamImplicit puts each Param element directly under Params, with no wrapping list
	 * element.
	 */
	@XStreamImplicit
	private List<Param> params = new ArrayList<Param>();

	/**
	 * XStream can build objects without running field initializers, so params may be null after
	 * reading. This creates the list on first use.
	 */
	private List<Param> getParamsList() {
		if (params == null)
			params = new ArrayList<Param>();
		return params;
	}

	/**
	 * Scans linearly and returns null when no entry matches. name must not be null.
	 */
	public String get(String name) {
		for (Param param : getParamsList())
			if (name.equals(param.name))
				return param.value;
		return null;
	}

	public String getString(String name) {
		return get(name);
	}

	/** Keeps the given String itself, so getString returns the same reference. */
	public void putString(String name, String value) {
		for (Param param : getParamsList())
			if (name.equals(param.name)) {
				param.value = value;
				return;
			}
		// An unknown name is appended, so the entry count grows by one.
		getParamsList().add(new Param(name, value));
	}

	public float getFloat(String name, float def) {
		String value = get(name);
		// Text that isn't a number throws NumberFormatException rather than giving def.
		return value != null ? Float.parseFloat(value.trim()) : def;
	}

	public int getInt(String name, int def) {
		String value = get(name);
		return value != null ? Integer.parseInt(value.trim()) : def;
	}

	public float[] getFloatArray(String name, float[] def) {
		String value = get(name);
		return value != null ? parseFloatArray(value) : def;
	}

	/** Numbers separated by whitespace, e.g. "1 2.5 -3". */
	public static float[] parseFloatArray(String value) {
		// Blank text gives an empty array. "1 2.5 -3" splits on the whitespace runs into three
		// parts and gives {1, 2.5, -3}.
		if (value == null)
			return null;
		String trimmed = value.trim();
		if (trimmed.length() == 0)
			return new float[0];
		String[] parts = trimmed.split("\\s+");
		float[] result = new float[parts.length];
		for (int i = 0; i < parts.length; i++)
			result[i] = Float.parseFloat(parts[i]);
		return result;
	}
}
