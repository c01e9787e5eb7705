/*
 * Tests for the wallpaper layer of the butterflies app, each run under Robolectric so Android
 * services, activities and shared preferences work in a JVM. String arrays must round-trip through
 * the preference-backed settings provider. The first seek bar of the settings screen must map its
 * ends to the item's limits. A touch-gravity setting must yield a capped pull. A global update
 * request must reach every live renderer once. Touches and offsets that arrive before any scene
 * exists must be ignored. A small wallpaper subclass whose renderer only counts update calls lets
 * the renderer tests observe the update protocol without drawing anything.
 */
package com.mivarix.neonbutterflieslivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.GravityPoint;
import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;
import com.mivarix.ogewallpaper.settings.SPSettingsProvider;
import com.mivarix.ogewallpaper.settings.SettingsConf;
import com.mivarix.ogewallpaper.settings.SettingsReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

/** Rules the jobs rest on: stored string lists, seek bar ranges, update requests, early touches and offsets. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRulesTest {

	/**
	 * Wallpaper whose renderer does nothing on initialize and only increments the shared static
	 * counter on each update, so a test can count update calls across several renderers.
	 */
	public static class CountingWallpaper extends OGEWallpaper {
		@Override
		public WallpaperRenderer getNewRenderer(OGEWallpaper wallpaper) {
			return new WallpaperRenderer(wallpaper, wallpaper) {
				@Override
				public void initialize(OGEContext context) {
				}

				@Override
				public void update() {
					updates++;
				}
			};
		}
	}

	/**
	 * Shared by every renderer CountingWallpaper makes; a test must reset it to zero before it
	 * counts.
	 */
	static int updates;

	/**
	 * Builds and creates a fresh wallpaper service and engine on each call, and runs the engine's
	 * onCreate with its own surface holder so its renderer exists.
	 */
	private static OGEWallpaper.OGEEngine engine() {
		CountingWallpaper wallpaper = Robolectric.buildService(CountingWallpaper.class).create().get();
		OGEWallpaper.OGEEngine engine = (OGEWallpaper.OGEEngine) wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	@Test
	public void stringListsSurviveAnyContent() {
		Application app = RuntimeEnvironment.getApplication();
		// The values hold commas, an empty string, a quote, a backslash, brackets and a semicolon,
		// so any separator or escape scheme in the stored format is exercised.
		String[] values = { "a,b", "", "x\"y\\z", "[1]", " ; " };
		new SPSettingsProvider(app, "rules").put("k", values);
		// A second provider on the same name reads from storage rather than from the object that
		// wrote the values.
		SPSettingsProvider again = new SPSettingsProvider(app, "rules");
		assertArrayEquals(values, again.getStrings("k", null));
		again.put("empty", new String[0]);
		// An empty array must come back as an empty array, not as the null default.
		assertEquals(0, again.getStrings("empty", null).length);
		assertNull(again.getStrings("absent", null));
	}

	/**
	 * Depth-first, in child order: returns the view itself if it is a SeekBar, else the first
	 * SeekBar found in its subtree, else null.
	 */
	private static SeekBar firstSeekBar(View view) {
		if (view instanceof SeekBar)
			return (SeekBar) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SeekBar bar = firstSeekBar(((ViewGroup) view).getChildAt(i));
				if (bar != null)
					return bar;
			}
		return null;
	}

	@Test
	public void seekBarEndsAtTheItemsMaxAndMin() throws Exception {
		// Sets the static API.settings field to null by reflection before the activity starts, so
		// the test does not depend on a value another test left there.
		java.lang.reflect.Field shared = API.class.getDeclaredField("settings");
		shared.setAccessible(true);
		shared.set(null, null);
		// the first seek bar of settings.xml: butterflies' intensity, min 1, max 30
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		SeekBar bar = firstSeekBar(settings.getWindow().getDecorView());
		SPSettingsProvider stored = new SPSettingsProvider(settings, "NeonButterfliesSettings");
		// Progress runs from 0 to the bar's max, but the stored value must run from the item's min
		// to its max: the max gives 30 and 0 gives 1.
		bar.setProgress(bar.getMax());
		assertEquals(30, stored.getInt("butterfliesIntensity", -1));
		bar.setProgress(0);
		assertEquals(1, stored.getInt("butterfliesIntensity", -1));
	}

	@Test
	public void touchGravityIsCappedAtItsMaxForce() {
		SettingsConf conf = new SettingsReader().read(new ByteArrayInputStream(("<SettingsConf><Settings>"
				+ "<GravityTouch id='g' force='4' maxForce='10' distanceM='5' z='0'><Option id='gravity' checked='true'/></GravityTouch>"
				+ "</Settings></SettingsConf>").getBytes()));
		OGEContext ctx = new OGEContext(RuntimeEnvironment.getApplication());
		ctx.getEye().setPosition(new float[]{0, 0, 5});
		ctx.getEye().setViewDirection(new float[]{0, 0, 0});
		ctx.setProjection(90, 0.1f, 100);
		ctx.setScreenSize(100, 200);
		conf.settingsItems.get(0).apply(ctx);
		// On a 100×200 screen, the point (50, 100) is the centre, so the ray from the eye at z=5
		// hits z=0 at the origin. At x=0.1, a force of 4 over 0.1² would be 400, so the expected
		// 10 is the maxForce cap, pointing back toward the touched point.
		ctx.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0)); // the ray meets z=0 at the origin
		GravityPoint gp = ctx.getWorld().getGravityPoints().get(0);
		assertArrayEquals(new float[]{-10, 0, 0}, gp.getForceVector(new float[]{0.1f, 0, 0}), 1e-3f);
	}

	@Test
	public void requestUpdateRunsUpdateOnceOnEveryLiveRendererBeforeItsNextFrame() {
		WallpaperRenderer first = engine().getRenderer();
		WallpaperRenderer second = engine().getRenderer();
		first.onSurfaceCreated(null, null);
		second.onSurfaceCreated(null, null);
		// The counter is reset after both surfaces are created, so only updates made during the
		// frames below are counted.
		updates = 0;
		first.onDrawFrame(null);
		first.onDrawFrame(null);
		assertEquals("once after initialize", 1, updates);
		// Second renderer's first frame after initialize: the count becomes 2.
		second.onDrawFrame(null);
		OGEWallpaper.requestUpdate();
		first.onDrawFrame(null);
		second.onDrawFrame(null);
		second.onDrawFrame(null);
		// The trace is 1 from first's frames and 1 from second's first frame. requestUpdate then
		// adds one on first's next frame and one on second's next frame, and second's last frame
		// adds none: 4.
		assertEquals(4, updates);
	}

	@Test
	public void touchesAndOffsetsBeforeTheSceneExistAreIgnored() {
		OGEWallpaper.OGEEngine engine = engine();
		long t = SystemClock.uptimeMillis();
		// The engine has created its renderer but no surface, so no scene exists yet; the touch
		// and the offset change must not throw, and the context must still be null.
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
		assertNull(engine.getRenderer().getOgeContext());
	}
}
