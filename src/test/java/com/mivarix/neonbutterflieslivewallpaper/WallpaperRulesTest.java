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
import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;
import com.mivarix.ogewallpaper.settings.SPSettingsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the jobs rest on: stored string lists, seek bar ranges, update requests, early touches and offsets. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRulesTest {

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

	static int updates;

	private static OGEWallpaper.OGEEngine engine() {
		CountingWallpaper wallpaper = Robolectric.buildService(CountingWallpaper.class).create().get();
		OGEWallpaper.OGEEngine engine = (OGEWallpaper.OGEEngine) wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	@Test
	public void stringListsSurviveAnyContent() {
		Application app = RuntimeEnvironment.getApplication();
		String[] values = { "a,b", "", "x\"y\\z", "[1]", " ; " };
		new SPSettingsProvider(app, "rules").put("k", values);
		SPSettingsProvider again = new SPSettingsProvider(app, "rules");
		assertArrayEquals(values, again.getStrings("k", null));
		again.put("empty", new String[0]);
		assertEquals(0, again.getStrings("empty", null).length);
		assertNull(again.getStrings("absent", null));
	}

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
		java.lang.reflect.Field shared = API.class.getDeclaredField("settings");
		shared.setAccessible(true);
		shared.set(null, null);
		// the first seek bar of settings.xml: butterflies' intensity, min 1, max 30
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		SeekBar bar = firstSeekBar(settings.getWindow().getDecorView());
		SPSettingsProvider stored = new SPSettingsProvider(settings, "NeonButterfliesSettings");
		bar.setProgress(bar.getMax());
		assertEquals(30, stored.getInt("butterfliesIntensity", -1));
		bar.setProgress(0);
		assertEquals(1, stored.getInt("butterfliesIntensity", -1));
	}

	@Test
	public void requestUpdateRunsUpdateOnceOnEveryLiveRendererBeforeItsNextFrame() {
		WallpaperRenderer first = engine().getRenderer();
		WallpaperRenderer second = engine().getRenderer();
		first.onSurfaceCreated(null, null);
		second.onSurfaceCreated(null, null);
		updates = 0;
		first.onDrawFrame(null);
		first.onDrawFrame(null);
		assertEquals("once after initialize", 1, updates);
		second.onDrawFrame(null);
		OGEWallpaper.requestUpdate();
		first.onDrawFrame(null);
		second.onDrawFrame(null);
		second.onDrawFrame(null);
		assertEquals(4, updates);
	}

	@Test
	public void touchesAndOffsetsBeforeTheSceneExistAreIgnored() {
		OGEWallpaper.OGEEngine engine = engine();
		long t = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
		assertNull(engine.getRenderer().getOgeContext());
	}
}
