/*
 * Parses an .mtl stream line by line into Material objects. Each material is put into Resources as
 * soon as its newmtl line is read, and the following lines fill it in. The reader is closed even
 * when parsing fails.
 */
package com.mivarix.oge.resources.materials;

import com.mivarix.oge.resources.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the materials of an .mtl stream into Resources, each under its newmtl name. Texture
 * files are assets under resSrc.
 */
public class MtlFilelReader {

	public static void readMtl(Resources resources, String resSrc, InputStream mtlStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(mtlStream));
		Material material = null;
		try {
			for (String line; (line = reader.readLine()) != null;) {
				String[] t = line.trim().split("\\s+");
				// Blank and comment lines are skipped; splitting a trimmed empty line gives one
				// empty token.
				if (t[0].length() == 0 || t[0].startsWith("#"))
					continue;
				if (t[0].equals("newmtl")) {
					material = new Material();
					// The name is the rest of the line after newmtl, so a name containing spaces
					// is kept whole.
					resources.putMaterial(line.trim().substring(6).trim(), material);
				} else if (material == null) {
					// Property lines before any newmtl are ignored.
					continue;
				} else if (t[0].equals("Ka")) {
					material.ambientColor = parseColor(t);
				} else if (t[0].equals("Kd")) {
					material.diffuseColor = parseColor(t);
				} else if (t[0].equals("Ks")) {
					material.specularColor = parseColor(t);
				} else if (t[0].equals("Ns")) {
					material.specularCoefficient = Float.parseFloat(t[1]);
				} else if (t[0].equals("d")) {
					material.transparency = Float.parseFloat(t[1]);
				} else if (t[0].equals("Tr")) {
					// Tr is the inverse of d: Tr 0.25 gives transparency 0.75.
					material.transparency = 1f - Float.parseFloat(t[1]);
				} else if (t[0].equals("map_Kd")) {
					// The last token is taken as the file, so any options before it are skipped.
					material.texture = loadTexture(resources, resSrc, t[t.length - 1]);
				} else if (t[0].equals("map_Bump") || t[0].equals("bump")) {
					material.bumpTexture = loadTexture(resources, resSrc, t[t.length - 1]);
				}
			}
		} finally {
			reader.close();
		}
	}

	private static int loadTexture(Resources resources, String resSrc, String file) throws IOException {
		String src = resSrc != null ? resSrc + "/" + file : file;
		// The asset path serves as the texture id, so a file named by two materials is loaded
		// again under the same id.
		resources.loadTexture(src, src);
		return resources.getTexture(src);
	}

	private static float[] parseColor(String[] t) {
		// g and b may be left out: then they equal r
		float r = Float.parseFloat(t[1]);
		return t.length < 4 ? new float[]{r, r, r} : new float[]{r, Float.parseFloat(t[2]), Float.parseFloat(t[3])};
	}
}
