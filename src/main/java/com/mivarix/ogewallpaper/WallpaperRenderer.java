package com.mivarix.ogewallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL renderer base: owns the OGEContext, initializes it once the surface exists and advances and
 * draws it every frame.
 */
public abstract class WallpaperRenderer implements GLSurfaceView.Renderer {

	/** Longest step a single frame advances the scene by. */
	private static final int MAX_DT_MS = 100;

	private final Context context;
	/**
	 * Written on the GL thread and read on the main thread by touch and offset calls.
	 */
	private volatile OGEContext ogeContext;
	/**
	 * Starts true so the first frame runs update().
	 */
	private volatile boolean updateRequested = true;
	private long lastFrameTime = -1;

	public WallpaperRenderer(Context context, OGEWallpaper wallpaper) {
		this.context = context;
	}

	/**
	 * Loads the configuration into a new context.
	 */
	public abstract void initialize(OGEContext context);

	/**
	 * Runs on the GL thread before a frame after requestUpdate().
	 */
	public void update() {
	}

	public void requestUpdate() {
		updateRequested = true;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		OGEContext newContext = new OGEContext(context);
		initialize(newContext);
		// Published only after initialize returns, so frames and touches never see a half-built
		// context.
		ogeContext = newContext;
		// A new surface restarts timing, so its first frame advances 0 ms.
		lastFrameTime = -1;
		requestUpdate();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (ogeContext != null) {
			ogeContext.setScreenSize(width, height);
		}
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		if (ogeContext == null) {
			return;
		}
		if (updateRequested) {
			// Cleared before update() so a request made during update() runs on the next frame.
			updateRequested = false;
			update();
		}
		long now = SystemClock.uptimeMillis();
		// A 5000 ms gap, e.g. after hiding, advances the scene by only 100 ms (0.1 s).
		int dtMS = (lastFrameTime < 0) ? 0 : (int) Math.min(now - lastFrameTime, MAX_DT_MS);
		lastFrameTime = now;
		ogeContext.dt(now, dtMS, dtMS / 1000f);
		ogeContext.draw();
	}

	public synchronized void onTouch(MotionEvent event) {
		if (ogeContext != null) {
			ogeContext.onTouch(event);
		}
	}

	public synchronized void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		if (ogeContext != null) {
			ogeContext.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}
	}

	public Context getContext() {
		return context;
	}

	public OGEContext getOgeContext() {
		return ogeContext;
	}
}
