/*
 * Parses Wavefront OBJ text into a Model of non-indexed triangles. loadModel reads lines to
 * collect positions, normals and texture coordinates. It also switches the current material on
 * usemtl lines and turns each face line into triangles through parseFaces and addFace. Each
 * distinct texture or bump-texture id gets a slot number in first-use order. A second pass then
 * expands every triangle into per-vertex entries across ten float buffers, which are rewound and
 * set on the model along with the slot-ordered texture id array.
 */
package com.mivarix.oge.resources.models;

import android.content.Context;

import com.mivarix.oge.resources.Resources;
import com.mivarix.oge.resources.materials.Material;
import com.mivarix.oge.utils.GLESUitls;
import com.mivarix.oge.utils.Vec2;
import com.mivarix.oge.utils.Vec3;
import com.melvevel.common.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ModelReaderObj extends ModelReader {

	private static final String FCP_VERTEX = "v";
	private static final String FCP_VERTEX_NORMAL = "vn";
	private static final String FCP_VERTEX_TEXTURE_COORD = "vt";
	private static final String FCP_USE_MATERIAL = "usemtl";
	private static final String FCP_FACE = "f";

	/**
	 * These lists are instance fields and are never cleared, so they accumulate across loadModel
	 * calls on the same reader.
	 */
	private List<Vec3> vertexes = new ArrayList<Vec3>();
	private List<Vec3> normals = new ArrayList<Vec3>();
	private List<Vec2> textureCoords = new ArrayList<Vec2>();
	/**
	 * Faces read before any usemtl line get this default Material.
	 */
	private Material currentMaterial = new Material();
	private List<Face> faces = new ArrayList<Face>();
	// insertion order keeps key positions in step with the assigned indexes
	private HashMap<Integer, Integer> usedTextures = new LinkedHashMap<Integer, Integer>();

	@Override
	public Model loadModel(Context context, Resources library, InputStream is) {
		float[] tmp;
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		try {
			for (String line;((line = reader.readLine()) != null);) {

				line = line.trim();

				// The two-letter prefixes must be tested before the bare "v", because "vn" and
				// "vt" lines also start with "v".
				if (line.startsWith(FCP_VERTEX_NORMAL)) {
					tmp = parseFloats(line);
					normals.add(new Vec3(tmp[0], tmp[1], tmp[2]));
				} else if (line.startsWith(FCP_VERTEX_TEXTURE_COORD)) {
					tmp = parseFloats(line);
					textureCoords.add(new Vec2(tmp[0], tmp[1]));
				} else if (line.startsWith(FCP_VERTEX)) {
					tmp = parseFloats(line);
					vertexes.add(new Vec3(tmp[0], tmp[1], tmp[2]));
				} else if (line.startsWith(FCP_USE_MATERIAL)) {
					// An id of -1 means no texture; any other id gets the next slot the first time
					// it appears. Example: texture 7 with bump 9 maps 7 to slot 0 and 9 to slot 1,
					// and a later material using 9 adds nothing.
					currentMaterial = library.getMaterial(getStringAttribute(line));
					if (currentMaterial.texture != -1 && !usedTextures.containsKey(currentMaterial.texture)) {
						usedTextures.put(currentMaterial.texture, usedTextures.size());
					}
					if (currentMaterial.bumpTexture != -1 && !usedTextures.containsKey(currentMaterial.bumpTexture)) {
						usedTextures.put(currentMaterial.bumpTexture, usedTextures.size());
					}
				} else if (line.startsWith(FCP_FACE)) {
					parseFaces(line);
				}
			}
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
			// A read failure prints the stack trace and is rethrown as an IllegalArgumentException
			// with no message; the reader is closed only on success.
			throw new IllegalArgumentException();
		}

		Model mdl = new Model();
		mdl.setTrianglesCount(faces.size());

		// Sizes allow three vertices per triangle. For 2 triangles that is 18 floats for
		// positions, colours and normals, 12 for texture coordinates, and 6 for each one-float
		// buffer.
		FloatBuffer vertexBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 3 * 3);
		FloatBuffer ambientColorBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 3 * 3);
		FloatBuffer diffuseColorBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 3 * 3);
		FloatBuffer specularColorBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 3 * 3);
		FloatBuffer specularCoefficientBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 3);
		FloatBuffer textureCoordsBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 2 * 3);
		FloatBuffer textureBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 3);
		FloatBuffer transparencyBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 3);
		FloatBuffer bumpTextureBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 3);
		FloatBuffer normalsBuffer = GLESUitls.createFloatBuffer(mdl.getTrianglesCount() * 3 * 3);

		for (Face face : faces) {
			
			int texture, bumpTexture;
			
			// Texture ids are replaced by the slot numbers collected while parsing; -1 passes
			// through to mean none.
			if (face.material.texture != -1) {
				texture = usedTextures.get(face.material.texture);
			} else {
				texture = -1;
			}
			if (face.material.bumpTexture != -1) {
				bumpTexture = usedTextures.get(face.material.bumpTexture);
			} else {
				bumpTexture = -1;
			}
			
			for (int i = 0;i < 3;i++) {

				int textcoordIndex = face.texCoords[i];
				// A vertex without a texture coordinate gets (0, 0); otherwise V is flipped, so an
				// OBJ v of 0.25 is stored as 0.75.
				if (textcoordIndex == -1) {
					textureCoordsBuffer.put(new float[] {0, 0});
				} else {
					Vec2 data = textureCoords.get(textcoordIndex);
					textureCoordsBuffer.put(new float[] {data.getValue(0), 1 - data.getValue(1)});
				}

				vertexBuffer.put(vertexes.get(face.points[i]).getData());
				ambientColorBuffer.put(face.material.ambientColor);
				diffuseColorBuffer.put(face.material.diffuseColor);
				specularColorBuffer.put(face.material.specularColor);
				specularCoefficientBuffer.put(face.material.specularCoefficient);
				// The int slots are widened into float buffers, so slot 1 becomes 1.0 and no
				// texture becomes -1.0.
				textureBuffer.put(texture);
				bumpTextureBuffer.put(bumpTexture);
				// All three vertices take the normal of the face's first point; without one, (0, 0, 0).
				normalsBuffer.put(face.normal == -1 ? new float[] {0, 0, 0} : normals.get(face.normal).getData());
				transparencyBuffer.put(face.material.transparency);
			}
		}

		// Keys come back in insertion order, so index i holds the id that was given slot i.
		int[] usedTexturesIds = new int[usedTextures.size()];
		{
			int i = 0;
			for (Integer textureId : usedTextures.keySet()) {
				Log.i("Model used texture", i+" => "+textureId);
				usedTexturesIds[i++] = textureId;
			}
		}

		mdl.setUsedTextures(usedTexturesIds);
		// Each buffer is rewound to position 0 after filling so readers start at the first vertex.
		vertexBuffer.position(0);
		mdl.setVertexBuffer(vertexBuffer);
		ambientColorBuffer.position(0);
		mdl.setAmbientColorBuffer(ambientColorBuffer);
		diffuseColorBuffer.position(0);
		mdl.setDiffuseColorBuffer(diffuseColorBuffer);
		specularColorBuffer.position(0);
		mdl.setSpecularColorBuffer(specularColorBuffer);
		specularCoefficientBuffer.position(0);
		mdl.setSpecularCoefficientBuffer(specularCoefficientBuffer);
		textureCoordsBuffer.position(0);
		mdl.setTextureCoordsBuffer(textureCoordsBuffer);
		textureBuffer.position(0);
		mdl.setTextureBuffer(textureBuffer);
		bumpTextureBuffer.position(0);
		mdl.setBumpTextureBuffer(bumpTextureBuffer);
		normalsBuffer.position(0);
		mdl.setNormalBuffer(normalsBuffer);
		transparencyBuffer.position(0);
		mdl.setTransparencyBuffer(transparencyBuffer);
		
		return mdl;
	}

	private void parseFaces(String line) {

		// Tokens are v, v/t, v//n or v/t/n with 1-based indexes, made 0-based here. Example:
		// "3/1/2" gives point 2, texCoord 0 and normal 1, while "3//2" leaves texCoord at -1.
		String[] str = line.substring(FCP_FACE.length()).trim().split(" ");
		FacePoint[] fpoints = new FacePoint[str.length];

		for (int i = 0;i < str.length;i++) {
			FacePoint p = new FacePoint();
			String[] arr = str[i].split("/");
			p.point = Integer.parseInt(arr[0]) - 1;
			if (arr.length > 1) {
				if (arr[1].length() > 0) {
					p.texCoord = Integer.parseInt(arr[1]) - 1;
				}
				if (arr.length > 2) {
					p.normal = Integer.parseInt(arr[2]) - 1;
				}
			}

			fpoints[i] = p;
		}

		// A four-point face becomes triangles (0,1,2) and (0,2,3), which share the first point.
		addFace(fpoints[0], fpoints[1], fpoints[2]);
		if (fpoints.length == 4) {
			addFace(fpoints[0], fpoints[2], fpoints[3]);
		}

	}

	private void addFace(FacePoint p1, FacePoint p2, FacePoint p3) {
		Face face = new Face();
		face.points = new int[] {p1.point, p2.point, p3.point};
		face.material = currentMaterial;
		face.normal = p1.normal;
		face.texCoords = new int[] {p1.texCoord, p2.texCoord, p3.texCoord};
		faces.add(face);
	}

	/**
	 * Returns the text after the first space, trimmed: "usemtl Wood" gives "Wood".
	 */
	private static String getStringAttribute(String line) {
		return line.split(" ", 2)[1].trim();
	}

	/**
	 * Splits on runs of whitespace and drops the keyword, so "v 1 2.5 -3" gives {1, 2.5, -3}. The
	 * caller trims first, so no empty leading token shifts the values.
	 */
	private static float[] parseFloats(String str) {
		String[] arr = str.split("[\\s]+");
		float[] data = new float[arr.length - 1];

		for (int i = 1;i < arr.length;i++) {
			data[i-1] = Float.parseFloat(arr[i]);
		}
		return data;
	}

	/**
	 * -1 marks an absent texture coordinate or normal.
	 */
	private class FacePoint {
		public int point;
		public int texCoord = -1;
		public int normal = -1;

	}

	/**
	 * Indexes into the parsed lists; a single normal index serves the whole triangle.
	 */
	private class Face {
		public int[] points = new int[3];
		public Material material;
		public int normal;
		public int[] texCoords = new int[3];
	}


}
