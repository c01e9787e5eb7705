/*
 * Renders Sprite objects with one textured shader program. The constructor compiles the program
 * and looks up its uniform locations, so it issues GL calls and needs a current GL context. init
 * reads the scene's depth test setting. draw binds the object's model buffers, MVP matrix and
 * texture, then draws the quad's six vertices. When the scene uses depth testing, draw turns it
 * off for the sprite and back on afterwards.
 */
package com.mivarix.oge.objects.sprite;

import android.content.Context;
import android.opengl.GLES20;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.GLESUitls;
import com.mivarix.oge.utils.Matrices;
import com.mivarix.oge.utils.Parameters;

public class SpriteDrawer implements IDrawer {
	/**
	 * Fixed attribute locations that draw uses directly instead of querying the program.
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
			
			"varying vec2 v_textureCoord;" +
			
			"void main() {"+
			"  gl_FragColor = texture2D(texture, v_textureCoord);" +
			"}";
	
	
	private int mProgram;
	private int mMVPMatrixHandle, mTextureHandle;
	/**
	 * Stays false until init runs, in which case draw leaves the depth test state untouched.
	 */
	private boolean useDepthTest;
	
	public SpriteDrawer() {
		this.mProgram = GLESUitls.makeProgram(vertexShaderCode, fragmentShaderCode, new String[]{"a_position", "a_textureCoord"});
		this.mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
		this.mTextureHandle = GLES20.glGetUniformLocation(mProgram, "texture");
	}

	@Override
	public void draw(SceneObject sceneObject) {
		if (useDepthTest) GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		Model model = sceneObject.getModel();
		
		GLES20.glUseProgram(mProgram);
		GLES20.glEnableVertexAttribArray(mAPosition);
		// Stride 12 is three 4-byte floats per vertex.
		GLES20.glVertexAttribPointer(mAPosition, 3, GLES20.GL_FLOAT, false, 12, model.getVertexBuffer());

		GLES20.glEnableVertexAttribArray(mATextureCoords);
		// Stride 8 is two floats per texture coordinate.
		GLES20.glVertexAttribPointer(mATextureCoords, 2, GLES20.GL_FLOAT, false, 8, model.getTextureCoordsBuffer());
		
		// The MVP is recomputed on every draw from the object's model matrix and the scene's
		// current view and projection.
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, Matrices.getModelViewProjectionMatrix(sceneObject.getModelMatrix(), sceneObject.getScene().getViewMatrix(), sceneObject.getScene().getProjectionMatrix()), 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The cast requires every object given to this drawer to be a Sprite, or a
		// ClassCastException is thrown.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((Sprite)sceneObject).getTexture());
		// The sampler reads unit 0, the unit activated just above.
		GLES20.glUniform1i(mTextureHandle, 0);
		// Six vertices make two triangles, matching the unindexed buffers SpriteModelFactory
		// fills.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

		// Leaves both attribute arrays disabled for whichever drawer runs next.
		GLES20.glDisableVertexAttribArray(mAPosition);
		GLES20.glDisableVertexAttribArray(mATextureCoords);
		if (useDepthTest) GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	}

	@Override
	public void init(Context context, OGEContext scene, Parameters params) {
		this.useDepthTest = scene.useDepthTest();
	}

}
