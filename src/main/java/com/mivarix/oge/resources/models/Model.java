/*
 * Holds one mesh as float buffers: vertex positions, normals, three material colours, texture
 * coordinates, texture and bump-texture slots, specular coefficients and transparency. It also
 * keeps a triangle count and an array of texture ids. Each value is stored and read through a
 * plain accessor. dublicate gives a second model that shares the buffer contents but has its own
 * buffer cursors.
 */
package com.mivarix.oge.resources.models;

import java.nio.FloatBuffer;

public class Model {

	/**
	 * As filled by ModelReaderObj, each buffer has one entry per triangle vertex. Positions,
	 * normals and the three colours use three floats per entry. Texture coordinates use two. The
	 * texture slot, bump slot, specular coefficient and transparency use one each.
	 */
	private FloatBuffer vertexBuffer, ambientColorBuffer, textureBuffer, textureCoordsBuffer, diffuseColorBuffer,
	                             specularColorBuffer, specularCoefficientBuffer, bumpTextureBuffer, normalBuffer, transparencyBuffer;

	/**
	 * There are three vertices per triangle, so a count of 2 means 6 vertices and 18 position
	 * floats.
	 */
	private int trianglesCount;

	/**
	 * Texture ids indexed by slot; the texture and bump-texture buffers store positions in this
	 * array, not the ids.
	 */
	private int[] usedTextures;

	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	public void setVertexBuffer(FloatBuffer vertexBuffer) {
		this.vertexBuffer = vertexBuffer;
	}

	public FloatBuffer getNormalBuffer() {
		return normalBuffer;
	}

	public void setNormalBuffer(FloatBuffer normalBuffer) {
		this.normalBuffer = normalBuffer;
	}

	public int getTrianglesCount() {
		return trianglesCount;
	}

	public void setTrianglesCount(int trianglesCount) {
		this.trianglesCount = trianglesCount;
	}

	public FloatBuffer getAmbientColorBuffer() {
		return ambientColorBuffer;
	}

	public void setAmbientColorBuffer(FloatBuffer ambientColorBuffer) {
		this.ambientColorBuffer = ambientColorBuffer;
	}

	public FloatBuffer getTextureBuffer() {
		return textureBuffer;
	}

	public void setTextureBuffer(FloatBuffer textureBuffer) {
		this.textureBuffer = textureBuffer;
	}

	public FloatBuffer getTextureCoordsBuffer() {
		return textureCoordsBuffer;
	}

	public void setTextureCoordsBuffer(FloatBuffer textureCoordsBuffer) {
		this.textureCoordsBuffer = textureCoordsBuffer;
	}

	public int[] getUsedTextures() {
		return usedTextures;
	}

	public void setUsedTextures(int[] usedTextures) {
		this.usedTextures = usedTextures;
	}

	public FloatBuffer getDiffuseColorBuffer() {
		return diffuseColorBuffer;
	}

	public void setDiffuseColorBuffer(FloatBuffer diffuseColorBuffer) {
		this.diffuseColorBuffer = diffuseColorBuffer;
	}

	public FloatBuffer getSpecularColorBuffer() {
		return specularColorBuffer;
	}

	public void setSpecularColorBuffer(FloatBuffer specularColorBuffer) {
		this.specularColorBuffer = specularColorBuffer;
	}

	public FloatBuffer getSpecularCoefficientBuffer() {
		return specularCoefficientBuffer;
	}

	public void setSpecularCoefficientBuffer(FloatBuffer specularCoefficientBuffer) {
		this.specularCoefficientBuffer = specularCoefficientBuffer;
	}

	public FloatBuffer getBumpTextureBuffer() {
		return bumpTextureBuffer;
	}

	public void setBumpTextureBuffer(FloatBuffer bumpTextureBuffer) {
		this.bumpTextureBuffer = bumpTextureBuffer;
	}

	public FloatBuffer getTransparencyBuffer() {
		return transparencyBuffer;
	}

	public void setTransparencyBuffer(FloatBuffer transparencyBuffer) {
		this.transparencyBuffer = transparencyBuffer;
	}
	
	/**
	 * The copy's buffers are NIO duplicates. They share float contents with this model but have
	 * their own position, limit and mark, so reading one model does not move the other's cursor.
	 * Null buffers stay null. The used-texture array is handed over by reference, so both models
	 * hold the same array.
	 */
	public Model dublicate() {
		Model copy = new Model();
		copy.setAmbientColorBuffer(getAmbientColorBuffer() != null? getAmbientColorBuffer().duplicate() : null);
		copy.setBumpTextureBuffer(getBumpTextureBuffer() != null? getBumpTextureBuffer().duplicate() : null);
		copy.setDiffuseColorBuffer(getDiffuseColorBuffer() != null? getDiffuseColorBuffer().duplicate() : null);
		copy.setNormalBuffer(getNormalBuffer() != null? getNormalBuffer().duplicate() : null);
		copy.setSpecularCoefficientBuffer(getSpecularCoefficientBuffer() != null? getSpecularCoefficientBuffer().duplicate() : null);
		copy.setSpecularColorBuffer(getSpecularColorBuffer() != null? getSpecularColorBuffer().duplicate() : null);
		copy.setTextureBuffer(getTextureBuffer() != null? getTextureBuffer().duplicate() : null);
		copy.setTextureCoordsBuffer(getTextureCoordsBuffer() != null? getTextureCoordsBuffer().duplicate() : null);
		copy.setTransparencyBuffer(getTransparencyBuffer() != null? getTransparencyBuffer().duplicate() : null);
		copy.setTrianglesCount(getTrianglesCount());
		copy.setUsedTextures(getUsedTextures());
		copy.setVertexBuffer(getVertexBuffer() != null? getVertexBuffer().duplicate() : null);
		return copy;
	}


}
