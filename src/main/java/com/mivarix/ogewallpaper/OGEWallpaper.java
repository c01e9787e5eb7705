package com.mivarix.ogewallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Live wallpaper service drawing with an OGE renderer on a GLSurfaceView (OpenGL ES 2).
 */
public abstract class OGEWallpaper extends WallpaperService {

	/**
	 * Weak keys let renderers that nothing references drop out; iterating a synchronized set still
	 * needs its lock, which requestUpdate takes.
	 */
	private static final Set<WallpaperRenderer> renderers =
			Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<WallpaperRenderer, Boolean>()));

	public abstract WallpaperRenderer getNewRenderer(OGEWallpaper wallpaper);

	/**
	 * Every live renderer runs update() before its next frame.
	 */
	public static void requestUpdate() {
		// The set's own lock must be held while iterating it.
		synchronized (renderers) {
			for (WallpaperRenderer renderer : renderers) {
				renderer.requestUpdate();
			}
		}
	}

	@Override
	public Engine onCreateEngine() {
		return new OGEEngine();
	}

	public class OGEEngine extends Engine {

		private WallpaperGLSurfaceView glSurfaceView;
		private WallpaperRenderer renderer;

		/**
		 * A GLSurfaceView drawing into the engine's surface.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView() {
				super(OGEWallpaper.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView renders into the holder returned here, so it draws on the
				// wallpaper surface rather than a window.
				return getSurfaceHolder();
			}

			public void onDestroy() {
				// There is no window to detach from, so this call is made directly to end the GL
				// thread.
				super.onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			glSurfaceView = new WallpaperGLSurfaceView();
			// Must be set before setRenderer.
			glSurfaceView.setEGLContextClientVersion(2);
			// Asks GLSurfaceView to keep GL objects across the pause that hiding causes.
			glSurfaceView.setPreserveEGLContextOnPause(true);
			renderer = getNewRenderer(OGEWallpaper.this);
			renderers.add(renderer);
			glSurfaceView.setRenderer(renderer);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Unregistered so requestUpdate no longer reaches this renderer.
			renderers.remove(renderer);
			if (glSurfaceView != null) {
				glSurfaceView.onDestroy();
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (glSurfaceView == null) {
				return;
			}
			if (visible) {
				// A hidden wallpaper pauses the GL thread's drawing, and showing it again resumes
				// it.
				glSurfaceView.onResume();
			} else {
				glSurfaceView.onPause();
			}
		}

		/**
		 * Touches are handed over on the thread that delivers them (the main thread): touch
		 * behaviours such as OpenActivityOnDoubleTap build a GestureDetector, which needs a Looper.
		 * Touches arriving before the renderer's OGEContext exists are ignored.
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			if (renderer != null) {
				renderer.onTouch(event);
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			if (renderer != null) {
				renderer.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			}
		}

		public WallpaperRenderer getRenderer() {
			return renderer;
		}
	}
}
