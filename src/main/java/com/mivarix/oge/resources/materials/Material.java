package com.mivarix.oge.resources.materials;

/**
 * A material of an .mtl file. Texture ids are GL texture names, -1 when absent.
 */
public class Material {

	/**
	 * A material without map_Kd keeps -1 and has no texture.
	 */
	public int texture = -1;

	public int bumpTexture = -1;

	public float[] ambientColor = new float[]{1f, 1f, 1f};

	public float[] diffuseColor = new float[]{1f, 1f, 1f};

	public float[] specularColor = new float[]{0f, 0f, 0f};

	public float specularCoefficient = 0f;

	/**
	 * 1 is opaque.
	 */
	public float transparency = 1f;

}
