/*
 * Renders a textured sprite with a custom shader pair that also receives the object's elapsed time
 * and size. init() must run before draw(), because it links the shaders and caches the uniform
 * locations. Each draw() builds the MVP matrix, feeds the model's position and texture-coordinate
 * buffers, binds the sprite texture on unit 0 and draws with depth testing off.
 */
package com.mivarix.neonbutterflieslivewallpaper;

import android.content.Context;
import android.opengl.GLES20;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.sprite.Sprite;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.GLESUitls;
import com.mivarix.oge.utils.Matrices;
import com.mivarix.oge.utils.Parameters;

public class ColorsWavesSpriteDrawer implements IDrawer {

	/**
	 * Fixed attribute slots, in the same order as the attribute names passed to makeProgram in
	 * init().
	 */
	private final int mAPosition = 0;
	private final int mATextureCoords = 1;
	
	private int mProgram;
	private int mMVPMatrixHandle;
	private int mTextureHandle;
	private int mLifeTime;
	private int mResolution;
		
	@Override
	public void draw(SceneObject obj) {
		// Depth testing is turned off only when the scene uses it, and is turned back on at the
		// end under the same test. The sprite therefore draws over whatever is already in the
		// frame.
		if (obj.getScene().useDepthTest())
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
		Model model = obj.getModel();
	
    	float[] M_matrix = obj.getModelMatrix();
    	float[] P_matrix = obj.getScene().getProjectionMatrix(); 
    	float[] V_matrix = obj.getScene().getViewMatrix();
    	float[] MVP_matrix = Matrices.getModelViewProjectionMatrix(M_matrix, V_matrix, P_matrix);
		
    	GLES20.glUseProgram(mProgram);
    	
    	// Enable vertex
    	GLES20.glEnableVertexAttribArray(mAPosition);
    	// The stride is Float.SIZE/8 * 3 = 4 * 3 = 12 bytes, three packed floats per vertex. The
    	// texture coordinates below use two floats, which is 8 bytes.
    	GLES20.glVertexAttribPointer(mAPosition, 3, GLES20.GL_FLOAT, false, Float.SIZE/8 * 3, model.getVertexBuffer());
    	
    	// Enable texture coords
    	GLES20.glEnableVertexAttribArray(mATextureCoords);
    	GLES20.glVertexAttribPointer(mATextureCoords, 2, GLES20.GL_FLOAT, false, Float.SIZE/8 * 2, model.getTextureCoordsBuffer());
    	
    	GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, MVP_matrix, 0);
    	GLESUitls.checkGlError("glUniformMatrix4fv");
    	
    	GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((Sprite)obj).getTexture());
		GLES20.glUniform1i(mTextureHandle, 0);
		
		// The lifetime is scaled by 1/1000, so a value of 2500 reaches the shader as 2.5.
		GLES20.glUniform1f(mLifeTime, obj.getLifeTime()/1000f);
		GLES20.glUniform2f(mResolution, obj.getSize()[0], obj.getSize()[1]);
		
		// The vertex count is the triangle count times three, so two triangles draw 6 vertices.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, model.getTrianglesCount() * 3);
    	
		GLES20.glDisableVertexAttribArray(mAPosition);
		GLES20.glDisableVertexAttribArray(mATextureCoords);
		
		if (obj.getScene().useDepthTest())
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	}

	
	@Override
	public void init(Context context, OGEContext scene, Parameters p) {
		mProgram = GLESUitls.makeProgram(
				context, 
				R.raw.color_waves_sprite_shader_vertex, 
				R.raw.color_waves_sprite_shader_fragment, 
				new String[] { "a_position", "a_textureCoord" });
		
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVP_Matrix");
		mTextureHandle = GLES20.glGetUniformLocation(mProgram, "texture");
		mLifeTime = GLES20.glGetUniformLocation(mProgram, "lifeTime");
		mResolution = GLES20.glGetUniformLocation(mProgram, "iResolution");
	}


}
