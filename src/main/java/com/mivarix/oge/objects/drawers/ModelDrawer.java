/*
 * Draws a Model with GLES2 using a single program. init compiles the shaders and looks up the
 * uniforms, and it must run on a GL context before draw. draw binds the position,
 * texture-coordinate, colour and alpha attributes and sets the MVP matrix. It then issues one
 * glDrawArrays per run of equal texture index and disables the attribute arrays at the end.
 */
package com.mivarix.oge.objects.drawers;

import android.content.Context;
import android.opengl.GLES20;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.GLESUitls;
import com.mivarix.oge.utils.Matrices;
import com.mivarix.oge.utils.Parameters;

import java.nio.FloatBuffer;

/**
 * Default drawer of models (OBJ models, boxes): the triangles in their materials' diffuse colour
 * and transparency (white and opaque when the model has none), each face textured with the used
 * texture that the model's texture index names (untextured for -1).
 */
public class ModelDrawer implements IDrawer {
	/**
	 * Attribute indices follow the order of the names passed to makeProgram.
	 */
	private final int mAPosition = 0;
	private final int mATextureCoords = 1;
	private final int mADiffuse = 2;
	private final int mAAlpha = 3;

	/**
	 * Passes the per-vertex diffuse colour and alpha on as one colour; texture coordinates go to
	 * the fragment stage unchanged.
	 */
	private final String vertexShaderCode =
			"precision mediump float;" +
			"attribute vec4 a_position;" +
			"attribute vec2 a_textureCoord;" +
			"attribute vec3 a_diffuse;" +
			"attribute float a_alpha;" +
			"uniform mat4 u_MVP_Matrix;" +
			"varying vec2 v_textureCoord;" +
			"varying vec4 v_color;" +
			"void main() {" +
			"  v_textureCoord=a_textureCoord;" +
			"  v_color = vec4(a_diffuse, a_alpha);" +
			"  gl_Position = u_MVP_Matrix * a_position;" +
			"}";

	/**
	 * With u_useTexture 0 the mix yields white, so the fragment is just the vertex colour; with 1
	 * it is that colour times the texel.
	 */
	private final String fragmentShaderCode =
			"precision mediump float;" +
			"uniform sampler2D texture;" +
			"uniform float u_useTexture;" +
			"varying vec2 v_textureCoord;" +
			"varying vec4 v_color;" +
			"void main() {" +
			"  gl_FragColor = v_color * mix(vec4(1.0), texture2D(texture, v_textureCoord), u_useTexture);" +
			"}";

	private int mProgram;
	private int mMVPMatrixHandle, mTextureHandle, mUseTextureHandle;

	@Override
	public void init(Context context, OGEContext scene, Parameters params) {
		mProgram = GLESUitls.makeProgram(vertexShaderCode, fragmentShaderCode, new String[]{"a_position", "a_textureCoord", "a_diffuse", "a_alpha"});
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
		mTextureHandle = GLES20.glGetUniformLocation(mProgram, "texture");
		mUseTextureHandle = GLES20.glGetUniformLocation(mProgram, "u_useTexture");
	}

	@Override
	public void draw(SceneObject sceneObject) {
		Model model = sceneObject.getModel();

		GLES20.glUseProgram(mProgram);
		GLES20.glEnableVertexAttribArray(mAPosition);
		// Strides are in bytes: 12 is three floats per vertex.
		GLES20.glVertexAttribPointer(mAPosition, 3, GLES20.GL_FLOAT, false, 12, model.getVertexBuffer());
		GLES20.glEnableVertexAttribArray(mATextureCoords);
		GLES20.glVertexAttribPointer(mATextureCoords, 2, GLES20.GL_FLOAT, false, 8, model.getTextureCoordsBuffer());
		if (model.getDiffuseColorBuffer() != null) {
			GLES20.glEnableVertexAttribArray(mADiffuse);
			GLES20.glVertexAttribPointer(mADiffuse, 3, GLES20.GL_FLOAT, false, 12, model.getDiffuseColorBuffer());
		} else {
			// With the array disabled, GL uses this constant for every vertex. This works because
			// draw disables the array again at its end.
			GLES20.glVertexAttrib3f(mADiffuse, 1f, 1f, 1f);
		}
		if (model.getTransparencyBuffer() != null) {
			GLES20.glEnableVertexAttribArray(mAAlpha);
			GLES20.glVertexAttribPointer(mAAlpha, 1, GLES20.GL_FLOAT, false, 4, model.getTransparencyBuffer());
		} else {
			GLES20.glVertexAttrib1f(mAAlpha, 1f);
		}

		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, Matrices.getModelViewProjectionMatrix(sceneObject.getModelMatrix(), sceneObject.getScene().getViewMatrix(), sceneObject.getScene().getProjectionMatrix()), 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The sampler reads texture unit 0, where each run binds its texture.
		GLES20.glUniform1i(mTextureHandle, 0);
		int[] textures = model.getUsedTextures();
		FloatBuffer textureIndexes = model.getTextureBuffer();
		int vertices = model.getTrianglesCount() * 3;
		// Each run of triangles with the same texture index is drawn in one call.
		for (int first = 0, end; first < vertices; first = end) {
			// Runs advance one triangle at a time, and the index is read from each triangle's
			// first vertex. For example, with per-triangle indexes 0,0,-1 over 9 vertices,
			// vertices 0-5 draw with textures[0] and vertices 6-8 draw untextured.
			int index = (int) textureIndexes.get(first);
			for (end = first + 3; end < vertices && (int) textureIndexes.get(end) == index; end += 3);
			// For -1 nothing is bound and an earlier texture may still be bound, but the 0 flag
			// keeps it from showing.
			if (index >= 0)
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
			GLES20.glUniform1f(mUseTextureHandle, index >= 0 ? 1f : 0f);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, first, end - first);
		}

		// Disabling all four arrays leaves none enabled for the next object, so its missing colour
		// or alpha buffers fall back to constants.
		GLES20.glDisableVertexAttribArray(mAPosition);
		GLES20.glDisableVertexAttribArray(mATextureCoords);
		GLES20.glDisableVertexAttribArray(mADiffuse);
		GLES20.glDisableVertexAttribArray(mAAlpha);
	}

}
