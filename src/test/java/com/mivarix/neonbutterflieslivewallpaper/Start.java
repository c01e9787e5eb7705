/*
 * Starts the app inside Robolectric and prints what it shows. The Launcher and Settings screens
 * are printed as text. Then the wallpaper engine is run through its lifecycle, with the renderer
 * called directly in place of the GL thread. CirclesStubServer runs for the whole start and is
 * stopped in finally.
 */
package com.mivarix.neonbutterflieslivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevel.circles.stub.CirclesStubServer;
import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start in its host: Launcher, Settings and the wallpaper with its renderer driven as the
 * GL thread would. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		CirclesStubServer circles = CirclesStubServer.start();
		try {
			show("Launcher", Robolectric.buildActivity(Launcher.class).setup().get());
			show("Settings", Robolectric.buildActivity(Settings.class).setup().get());
			runWallpaper();
		} finally {
			circles.stop();
		}
	}

	private void runWallpaper() {

		Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		// onCreate builds the GL surface view and the renderer. The surface callbacks then follow
		// in the order the system would send them.
		OGEWallpaper.OGEEngine engine = (OGEWallpaper.OGEEngine) wallpaper.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);

		// EGL does not run here, so the GL thread's calls are made directly.
		WallpaperRenderer renderer = engine.getRenderer();
		// onSurfaceCreated initializes the OGEContext, and onSurfaceChanged gives it the 1080x1920
		// size. Both must come before onDrawFrame, which draws nothing while the context is null.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1080, 1920);
		for (int frame = 1; frame <= 100; frame++) {
			renderer.onDrawFrame(null);
			// idleFor advances Robolectric's clock by 16 ms. The first frame runs with dt 0, and
			// each later frame advances the scene by 16 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// Prints the scene-object count at frames 20, 40, 60, 80 and 100.
			if (frame % 20 == 0) {
				System.out.println("Wallpaper frame " + frame + ": "
						+ renderer.getOgeContext().getObjects().getObjects().size() + " scene objects");
			}
		}
		engine.onDestroy();
	}

	private static void show(String name, Activity activity) {
		// the Circles views load in background tasks: give them time, then run what they post
		for (int i = 0; i < 20; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early and skips printing.
				return;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println(name + " shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An invisible view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons extend TextView, so their labels print too. Empty text is left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
