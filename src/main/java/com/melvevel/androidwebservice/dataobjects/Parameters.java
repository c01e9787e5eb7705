/*
 * Holds a call's named string parameters in insertion order; the web-service request posts each
 * entry as a form field.
 */
package com.melvevel.androidwebservice.dataobjects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named string parameters of a web-service call. */
public class Parameters {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public Parameters() {
	}

	public void put(String name, String value) {
		// A repeated name replaces the value but keeps its first position.
		values.put(name, value);
	}

	public Set<Map.Entry<String, String>> entrySet() {
		return values.entrySet();
	}
}
