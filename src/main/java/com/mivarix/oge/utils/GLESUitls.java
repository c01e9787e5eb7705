/*
 * Wraps the OpenGL ES 2.0 calls the engine repeats: compiling and linking shader programs from
 * strings or raw resources, checking the GL error flag, allocating native-order float buffers and
 * uploading asset images as 2D textures. The resource form of makeProgram reads both files as
 * UTF-8 text and then takes the same compile-and-link path as the string form. Compile and link
 * failures are logged, not thrown, so a handle comes back either way. Every GL call here acts on
 * the context that is current on the calling thread.
 */
package com.mivarix.oge.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLESUitls {

	private static final String TAG = "GLESUitls";

	/**
	 * Creates and compiles one shader of the given type. On a failed compile the info log is
	 * written to the log, and the handle is still returned.
	 */
	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0)
			Log.e(TAG, "Shader compile: " + GLES20.glGetShaderInfoLog(shader));
		return shader;
	}

	/** Attributes are bound to the indices 0..n-1 in the given order before linking. */
	public static int makeProgram(String vertexSrc, String fragmentSrc, String[] attribs) {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSrc);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSrc);
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		// Bindings take effect only at link time, so they must come before glLinkProgram. With
		// attribs null, the linker chooses the locations.
		if (attribs != null)
			for (int i = 0; i < attribs.length; i++)
				GLES20.glBindAttribLocation(program, i, attribs[i]);
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0)
			Log.e(TAG, "Program link: " + GLES20.glGetProgramInfoLog(program));
		return program;
	}

	public static int makeProgram(Context context, int rawVertexRes, int rawFragmentRes, String[] attribs) {
		return makeProgram(readRawText(context, rawVertexRes), readRawText(context, rawFragmentRes), attribs);
	}

	private static String readRawText(Context context, int rawRes) {
		try {
			InputStream is = context.getResources().openRawResource(rawRes);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				// Copies in 4096-byte chunks until read reports the end of the stream.
				while ((n = is.read(buf)) > 0)
					out.write(buf, 0, n);
				return out.toString("UTF-8");
			} finally {
				is.close();
			}
		} catch (IOException e) {
			// An unreadable resource surfaces as an unchecked exception that carries the resource
			// id and the cause.
			throw new IllegalArgumentException("Raw resource " + rawRes + " can't be read", e);
		}
	}

	public static void checkGlError(String op) {
		int error;
		// Logs and throws on the first pending error. When glGetError reports GL_NO_ERROR at once,
		// nothing happens.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e(TAG, op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}

	public static FloatBuffer createFloatBuffer(int floatCount) {
		// Uses four bytes per float in a direct buffer with the device's byte order, as GL reads
		// it. For example, 12 floats take 48 bytes.
		return ByteBuffer.allocateDirect(floatCount * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public static int loadTextureFromAssets(Context context, String assetPath) throws IOException {
		InputStream is = context.getAssets().open(assetPath);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
		// decodeStream gives null for data it can't decode, and that becomes an IOException here.
		if (bitmap == null)
			throw new IOException("Can't decode image: " + assetPath);
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		// No mipmaps are generated, so the texture is complete only with a minification filter
		// that doesn't use them.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// Uploads mip level 0. The bitmap can then be recycled because GL holds its own copy. The
		// texture stays bound to GL_TEXTURE_2D on return.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return textures[0];
	}

	public static void deleteTexture(int textureId) {
		GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
	}
}
