/*
 * Builds a flat quad Model centred on the origin. Four corners and their texture coordinates are
 * expanded through an index list into six unindexed vertices, written into float buffers.
 */
package com.mivarix.oge.objects.sprite;

import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.GLESUitls;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class SpriteModelFactory {
	
	public static Model createModel(float width, float height, int texture,  float texXFrom, float texYFrom, float texXTo, float texYTo) {
		float w = width / 2f;
		float h = height / 2f;
		// Corners run top-left, top-right, bottom-right, bottom-left at z 0. For example, width 2
		// and height 1 give x ±1 and y ±0.5.
		float vertexes[] = new float[]{
				-w, h, 0, 
				w, h, 0, 
				w, -h, 0, 
				-w, -h, 0};
		
		// The From pair maps to the top-left corner and the To pair to the bottom-right, in the
		// same order as the corners.
		float textureCoords[] = new float[]{
				texXFrom, texYFrom, texXTo, texYFrom, texXTo, texYTo, texXFrom, texYTo};
		
		// Two triangles, 0-1-3 and 3-1-2, share the diagonal between corners 1 and 3.
		short indexes[] = new short[]{0, 1, 3,  3, 1, 2};
		
		Model model = new Model();
		FloatBuffer vertexBuffer = GLESUitls.createFloatBuffer(indexes.length * 3);
		FloatBuffer textureCoordsBuffer = GLESUitls.createFloatBuffer(indexes.length * 2);

		// Each index copies its corner's 3 position floats and 2 texture floats, so the buffers
		// end with 18 and 12 floats.
		for (short i : indexes) {
			vertexBuffer.put(vertexes, i*3, 3);
			textureCoordsBuffer.put(textureCoords, i*2, 2);

		}

		((Buffer) vertexBuffer).position(0);
		((Buffer) textureCoordsBuffer).position(0);

		// Six indexes give 2 triangles.
		model.setTrianglesCount(indexes.length / 3);
		model.setVertexBuffer(vertexBuffer);
		model.setTextureCoordsBuffer(textureCoordsBuffer);
		return model;
	}

}
