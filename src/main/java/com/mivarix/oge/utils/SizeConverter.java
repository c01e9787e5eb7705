/*
 * Parses a length with a unit suffix and converts it to pixels, using the display metrics taken
 * once at construction. Case and surrounding spaces are ignored, and a suffix outside the known
 * set throws IllegalArgumentException.
 */
package com.mivarix.oge.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts lengths such as "100mm", "1in", "10pt", "20dp", "30px" (a bare number is px) to pixels.
 */
public class SizeConverter {

	private final DisplayMetrics metrics;

	public SizeConverter(Context context) {
		this.metrics = context.getResources().getDisplayMetrics();
	}

	public float toPX(String size) {
		String s = size.trim().toLowerCase();
		int end = s.length();
		// Walks back over trailing letters. For "10pt", end stops at 2, giving suffix "pt" and
		// number "10".
		while (end > 0 && Character.isLetter(s.charAt(end - 1)))
			end--;
		String suffix = s.substring(end);
		// A string with no number, such as "mm", leaves an empty part, and Float.parseFloat
		// throws.
		float value = Float.parseFloat(s.substring(0, end).trim());
		int unit;
		if (suffix.equals("mm"))
			unit = TypedValue.COMPLEX_UNIT_MM;
		else if (suffix.equals("in"))
			unit = TypedValue.COMPLEX_UNIT_IN;
		else if (suffix.equals("pt"))
			unit = TypedValue.COMPLEX_UNIT_PT;
		else if (suffix.equals("dp") || suffix.equals("dip"))
			unit = TypedValue.COMPLEX_UNIT_DIP;
		else if (suffix.equals("px") || suffix.length() == 0)
			unit = TypedValue.COMPLEX_UNIT_PX;
		else
			throw new IllegalArgumentException("Unknown size unit: " + size);
		// dp is scaled by the display density, so 20dp gives 40px at density 2. px passes through
		// unchanged.
		return TypedValue.applyDimension(unit, value, metrics);
	}
}
