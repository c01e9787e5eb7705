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

/**
 * Default drawer of models (OBJ models, boxes): the triangles textured with the model's first used
 * texture, or white when the model has none.
 */
public class ModelDrawer implements IDrawer {
	/**
	 * Attribute indices follow the order of the names passed to makeProgram.
	 */
	private final int mAPosition = 0;
	private final int mATextureCoords = 1;

	private final String vertexShaderCode =
			"precision mediump float;" +
			"attribute vec4 a_position;" +
			"attribute vec2 a_textureCoord;" +
			"uniform mat4 u_MVP_Matrix;" +
			"varying vec2 v_textureCoord;" +
			"void main() {" +
			"  v_textureCoord=a_textureCoord;" +
			"  gl_Position = u_MVP_Matrix * a_position;" +
			"}";

	private final String fragmentShaderCode =
			"precision mediump float;" +
			"uniform sampler2D texture;" +
			"uniform float u_useTexture;" +
			"varying vec2 v_textureCoord;" +
			"void main() {" +
			"  gl_FragColor = mix(vec4(1.0), texture2D(texture, v_textureCoord), u_useTexture);" +
			"}";

	private int mProgram;
	private int mMVPMatrixHandle, mTextureHandle, mUseTextureHandle;

	public ModelDrawer() {
	}

	@Override
	public void init(Context context, OGEContext scene, Parameters params) {
		mProgram = GLESUitls.makeProgram(vertexShaderCode, fragmentShaderCode, new String[]{"a_position", "a_textureCoord"});
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
		mTextureHandle = GLES20.glGetUniformLocation(mProgram, "texture");
		mUseTextureHandle = GLES20.glGetUniformLocation(mProgram, "u_useTexture");
	}

	@Override
	public void draw(SceneObject sceneObject) {
		Model model = sceneObject.getModel();

		GLES20.glUseProgram(mProgram);
		GLES20.glEnableVertexAttribArray(mAPosition);
		GLES20.glVertexAttribPointer(mAPosition, 3, GLES20.GL_FLOAT, false, 12, model.getVertexBuffer());
		GLES20.glEnableVertexAttribArray(mATextureCoords);
		GLES20.glVertexAttribPointer(mATextureCoords, 2, GLES20.GL_FLOAT, false, 8, model.getTextureCoordsBuffer());

		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, Matrices.getModelViewProjectionMatrix(sceneObject.getModelMatrix(), sceneObject.getScene().getViewMatrix(), sceneObject.getScene().getProjectionMatrix()), 0);

		int[] textures = model.getUsedTextures();
		boolean textured = textures != null && textures.length > 0;
		if (textured) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
			GLES20.glUniform1i(mTextureHandle, 0);
		}
		GLES20.glUniform1f(mUseTextureHandle, textured ? 1f : 0f);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, model.getTrianglesCount() * 3);

		GLES20.glDisableVertexAttribArray(mAPosition);
		GLES20.glDisableVertexAttribArray(mATextureCoords);
	}

}
