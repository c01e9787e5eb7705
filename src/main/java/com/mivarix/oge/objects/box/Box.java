package com.mivarix.oge.objects.box;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.resources.Resources;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.GLESUitls;

import java.nio.FloatBuffer;

/**
 * Textured cuboid centred on the origin, sizeX by sizeY by sizeZ, drawn by the default model
 * drawer. Every face shows the whole texture.
 */
public class Box extends SceneObject {

	/**
	 * Corners of the six faces, four per face, counter-clockwise seen from outside, with the
	 * face normal.
	 */
	private static final float[][] FACES = new float[][]{
		// x y z of 4 corners, then the normal
		{ 1,-1, 1,  1,-1,-1,  1, 1,-1,  1, 1, 1,   1, 0, 0},
		{-1,-1,-1, -1,-1, 1, -1, 1, 1, -1, 1,-1,  -1, 0, 0},
		{-1, 1, 1,  1, 1, 1,  1, 1,-1, -1, 1,-1,   0, 1, 0},
		{-1,-1,-1,  1,-1,-1,  1,-1, 1, -1,-1, 1,   0,-1, 0},
		{-1,-1, 1,  1,-1, 1,  1, 1, 1, -1, 1, 1,   0, 0, 1},
		{ 1,-1,-1, -1,-1,-1, -1, 1,-1,  1, 1,-1,   0, 0,-1},
	};
	/**
	 * Texture coordinates of the four corners, in FACES order. The first two corners get v = 1.
	 */
	private static final float[] CORNER_TEX = new float[]{0, 1,  1, 1,  1, 0,  0, 0};
	/**
	 * Each face is split into the triangles 0,1,2 and 0,2,3, which keeps the counter-clockwise
	 * order.
	 */
	private static final int[] CORNERS = new int[]{0, 1, 2,  0, 2, 3};

	private final float sizeX, sizeY, sizeZ;
	private final int texture, bumpTexture;

	public Box(String id, float sizeX, float sizeY, float sizeZ, int texture, int bumpTexture, OGEContext context) {
		super(id, context);
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		this.texture = texture;
		this.bumpTexture = bumpTexture;
		setModel(createModel(sizeX, sizeY, sizeZ, texture, bumpTexture));
		setModelDrawer(context.getResources().getDefaultDrawer(Resources.EDefaultDrawers.MODEL));
		// The size holds the full extents, while the model's vertices are at half of them.
		setSize(new float[]{sizeX, sizeY, sizeZ});
	}

	/**
	 * 36 vertices (6 faces of 2 triangles). usedTextures holds the texture, then the bump texture
	 * if any; the per-vertex texture buffers hold indexes into it (-1 = none).
	 */
	private static Model createModel(float sizeX, float sizeY, float sizeZ, int texture, int bumpTexture) {
		// FACES coordinates are ±1, so they are scaled by half the size. For example, sizeX 4
		// gives x at ±2.
		float[] half = new float[]{sizeX / 2f, sizeY / 2f, sizeZ / 2f};
		// 6 faces times 6 corners gives 36 vertices.
		int vertexCount = FACES.length * CORNERS.length;
		FloatBuffer vertexBuffer = GLESUitls.createFloatBuffer(vertexCount * 3);
		FloatBuffer normalBuffer = GLESUitls.createFloatBuffer(vertexCount * 3);
		FloatBuffer texCoordsBuffer = GLESUitls.createFloatBuffer(vertexCount * 2);
		FloatBuffer textureBuffer = GLESUitls.createFloatBuffer(vertexCount);
		FloatBuffer bumpTextureBuffer = GLESUitls.createFloatBuffer(vertexCount);
		int[] usedTextures;
		// For example, texture -1 and bump 7 give {7}, and both set give {texture, bump}.
		if (texture == -1)
			usedTextures = bumpTexture == -1 ? new int[0] : new int[]{bumpTexture};
		else
			usedTextures = bumpTexture == -1 ? new int[]{texture} : new int[]{texture, bumpTexture};
		float textureIndex = texture == -1 ? -1 : 0;
		// The bump is always the last used texture: index 0 alone or 1 after the texture.
		float bumpIndex = bumpTexture == -1 ? -1 : usedTextures.length - 1;

		for (float[] face : FACES) {
			for (int c : CORNERS) {
				for (int k = 0; k < 3; k++)
					vertexBuffer.put(face[c * 3 + k] * half[k]);
				// The normal sits at offset 12 of the face row and is the same for all six
				// vertices of the face.
				normalBuffer.put(face, 12, 3);
				texCoordsBuffer.put(CORNER_TEX, c * 2, 2);
				textureBuffer.put(textureIndex);
				bumpTextureBuffer.put(bumpIndex);
			}
		}
		// The buffers are rewound to 0 so that GL reads them from the start.
		vertexBuffer.position(0);
		normalBuffer.position(0);
		texCoordsBuffer.position(0);
		textureBuffer.position(0);
		bumpTextureBuffer.position(0);

		Model model = new Model();
		// 36 vertices make 12 triangles.
		model.setTrianglesCount(vertexCount / 3);
		model.setVertexBuffer(vertexBuffer);
		model.setNormalBuffer(normalBuffer);
		model.setTextureCoordsBuffer(texCoordsBuffer);
		model.setTextureBuffer(textureBuffer);
		model.setBumpTextureBuffer(bumpTextureBuffer);
		model.setUsedTextures(usedTextures);
		return model;
	}

	@Override
	public SceneObject getNewInstance(String id) {
		// The model is rebuilt for the copy. The drawer is copied afterwards, since it may no
		// longer be the default.
		Box box = new Box(id, sizeX, sizeY, sizeZ, texture, bumpTexture, getScene());
		box.setModelDrawer(getModelDrawer());
		cloneBasicParams(box);
		return box;
	}
}
