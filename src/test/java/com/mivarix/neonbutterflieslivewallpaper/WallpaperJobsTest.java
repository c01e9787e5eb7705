/*
 * Robolectric tests that drive the wallpaper as a user would: the running scene, touches,
 * home-screen offsets, the Settings screen, the Launcher and the locked-item dialog.
 * startWallpaper creates the service's engine and calls the renderer's surface and frame methods
 * directly. frames advances the main looper and the clock by 50 ms per frame. Some tests write
 * settings through SPSettingsProvider before startWallpaper, so the renderer's initialize reads
 * them. Others change them on the Settings screen, and one frame then lets the renderer's update
 * apply them.
 */
package com.mivarix.neonbutterflieslivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melvevel.circles.stub.CirclesStubServer;
import com.melvevel.common.views.BuyProVersionDialog;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.Eye;
import com.mivarix.oge.context.ontouchbehaviours.EyeScroller;
import com.mivarix.oge.context.ontouchbehaviours.OpenActivityOnDoubleTap;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.SceneObjects;
import com.mivarix.ogewallpaper.EWorkType;
import com.mivarix.ogewallpaper.OGEWallpaper;
import com.mivarix.ogewallpaper.WallpaperRenderer;
import com.mivarix.ogewallpaper.settings.SPSettingsProvider;
import com.mivarix.ogewallpaper.settings.SettingsItem;
import com.mivarix.ogewallpaper.settings.items.ActivityOnDoubleTap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The wallpaper's jobs as a user reaches them, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

	private Application app;
	private OGEWallpaper.OGEEngine engine;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// API caches the settings in a static field. Nulling it makes the next API.getSettings
		// call load them from storage again.
		Field settings = API.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, null);
	}

	private WallpaperRenderer startWallpaper() {
		Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		engine = (OGEWallpaper.OGEEngine) wallpaper.onCreateEngine();
		// onCreate creates the renderer. The two surface callbacks and one frame then give a scene
		// that is initialized and sized.
		engine.onCreate(engine.getSurfaceHolder());
		WallpaperRenderer renderer = engine.getRenderer();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1080, 1920);
		// The first frame runs with dt 0 and also runs the update requested by onSurfaceCreated.
		frames(renderer, 1);
		return renderer;
	}

	private static void frames(WallpaperRenderer renderer, int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(null);
			// Besides running posted work, idleFor moves Robolectric's clock by 50 ms. The
			// renderer reads that as the frame's dt, which stays below its 100 ms cap.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private void touch(int action, long downTime, long time, float x, float y) {
		// The event reaches the engine as the system would deliver it and is recycled after
		// onTouchEvent returns.
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
		engine.onTouchEvent(event);
		event.recycle();
	}

	private static List<View> views(View view, List<View> into) {
		// Collects the views depth-first, each parent before its children.
		into.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}

	/** The settings row or option (the clickable ancestor) showing the given title. */
	private static View row(Window window, String title) {
		for (View v : views(window.getDecorView(), new ArrayList<View>())) {
			// contentEquals compares the title with whatever CharSequence the TextView holds.
			if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
				// Climbs to the nearest ancestor that has a click listener, which is the row or
				// option to click.
				while (!v.hasOnClickListeners()) {
					v = (View) v.getParent();
				}
				return v;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static int count(List<AOnTouchBehaviour> behaviours, Class<?> type) {
		int n = 0;
		for (AOnTouchBehaviour b : behaviours) {
			if (type.isInstance(b)) {
				n++;
			}
		}
		return n;
	}

	// Job 1: the scene is read, random groups spawn objects that move and are removed once they leave.
	@Test
	public void wallpaperShowsAndRunsTheScene() {
		WallpaperRenderer renderer = startWallpaper();
		SceneObjects objects = renderer.getOgeContext().getObjects();
		// Objects with these four ids must exist after start. Every other object is treated as
		// spawned.
		List<String> fixed = Arrays.asList("background", "landscape", "moon", "cube");
		for (String id : fixed) {
			assertNotNull(id, objects.get(id));
		}
		// Runs 100 frames of 50 ms, five seconds of scene time, so groups have time to spawn.
		frames(renderer, 100);
		Map<SceneObject, float[]> spawned = new HashMap<SceneObject, float[]>();
		for (SceneObject o : objects.getObjects().values()) {
			if (!fixed.contains(o.getId())) {
				// A copy of each position is kept so later moves can't change the snapshot.
				spawned.put(o, o.getPosition().clone());
			}
		}
		assertFalse("nothing spawned", spawned.isEmpty());
		frames(renderer, 5);
		int moved = 0;
		for (Map.Entry<SceneObject, float[]> e : spawned.entrySet()) {
			// Counts the objects whose position changed over five more frames.
			moved += Arrays.equals(e.getValue(), e.getKey().getPosition()) ? 0 : 1;
		}
		assertTrue(moved > 0);
		// 1200 frames × 50 ms = 60 000 ms. By then, at least one spawned object must be gone.
		frames(renderer, 1200); // one minute
		assertTrue("no spawned object left", !objects.getObjects().values().containsAll(spawned.keySet()));
	}

	// Job 2: a double tap on the wallpaper opens Settings.
	@Test
	public void doubleTapOpensSettings() {
		startWallpaper();
		long t = SystemClock.uptimeMillis();
		// Two taps of 50 ms each, starting 150 ms apart, are delivered on the main thread, where
		// the GestureDetector has a Looper.
		touch(MotionEvent.ACTION_DOWN, t, t, 500, 900);
		touch(MotionEvent.ACTION_UP, t, t + 50, 500, 900);
		touch(MotionEvent.ACTION_DOWN, t + 150, t + 150, 500, 900);
		touch(MotionEvent.ACTION_UP, t + 150, t + 200, 500, 900);
		// The double tap must have started the Settings activity.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.class.getName(), started.getComponent().getClassName());
	}

	// Job 2: with touch gravity chosen, a held touch pulls an object toward the touched point.
	@Test
	public void touchGravityPullsObjectsTowardTheTouch() {
		// Stored before start so that initialize picks gravity as the touch behaviour.
		new SPSettingsProvider(app, "NeonButterfliesSettings").put("gravityTouch", new String[] { "gravity" });
		WallpaperRenderer renderer = startWallpaper();
		SceneObject cube = renderer.getOgeContext().getObjects().get("cube");
		float[] start = { 200f, 0f, -400f };
		cube.setPosition(start.clone());
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, t, t, 540, 960); // screen centre: the ray meets z=-400 at (0,0,-400)
		// The cube gets weight 1 before the frames run. Within ten 50 ms frames, its x must fall
		// from 200 toward the touched point's 0.
		cube.setWeight(1f);
		frames(renderer, 10);
		assertTrue("cube not pulled toward the touch: " + cube.getPosition()[0], cube.getPosition()[0] < start[0]);
	}

	// Job 2: with touch scrolling chosen, dragging a finger moves the eye; the first touch is its start.
	@Test
	public void touchScrollingMovesTheEye() {
		// Chooses touch scrolling before start.
		new SPSettingsProvider(app, "NeonButterfliesSettings").put("scrollTypes", new String[] { "touch" });
		WallpaperRenderer renderer = startWallpaper();
		float[] centre = renderer.getOgeContext().getEye().getPosition().clone();
		long t = SystemClock.uptimeMillis();
		// The finger moves left 400 px in two 200 px steps. The eye's x must rise by more than 1,
		// and its y must stay within 1e-4.
		touch(MotionEvent.ACTION_DOWN, t, t, 540, 960);
		touch(MotionEvent.ACTION_MOVE, t, t + 50, 340, 960);
		touch(MotionEvent.ACTION_MOVE, t, t + 100, 140, 960);
		touch(MotionEvent.ACTION_UP, t, t + 150, 140, 960);
		float[] moved = renderer.getOgeContext().getEye().getPosition();
		assertTrue("eye did not move: " + moved[0], moved[0] > centre[0] + 1f);
		assertEquals(centre[1], moved[1], 1e-4f);
	}

	// Job 3: a home-screen swipe moves the eye around the scene.
	@Test
	public void offsetChangeMovesTheEye() {
		startWallpaper();
		WallpaperRenderer renderer = engine.getRenderer();
		float[] centre = renderer.getOgeContext().getEye().getPosition().clone();
		// Offsets from 0 to 1 in steps of 0.25 mean five home screens, with 0 the leftmost and 0.5
		// the middle. The eye must shift in x while its view direction stays at the origin.
		engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
		Eye eye = renderer.getOgeContext().getEye();
		float[] left = eye.getPosition();
		assertTrue(Math.abs(left[0] - centre[0]) > 1f);
		assertArrayEquals("still looks at the scene centre", new float[] { 0, 0, 0 }, eye.getViewDirection(), 1e-4f);
		// Going back to 0.5 must restore the starting position, so the wallpaper starts at the
		// middle screen.
		engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
		assertArrayEquals(centre, renderer.getOgeContext().getEye().getPosition(), 1e-4f);
	}

	// Job 4: a change on the Settings screen is stored, survives a new manager and reaches the running wallpaper.
	@Test
	public void settingsChangeIsStoredAndApplied() throws Exception {
		WallpaperRenderer renderer = startWallpaper();
		// This is the context's live list, so counting it after a frame shows the applied change.
		List<AOnTouchBehaviour> touchBehaviours = renderer.getOgeContext().getOnTouchBehaviours();
		assertEquals(1, count(touchBehaviours, OpenActivityOnDoubleTap.class));
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Clicking the row toggles the double-tap item. One frame later, the renderer must have
		// dropped OpenActivityOnDoubleTap.
		row(settings.getWindow(), settings.getString(R.string.lwps_OpenSettingsOnDoubleTap)).performClick();
		frames(renderer, 1);
		assertEquals(0, count(touchBehaviours, OpenActivityOnDoubleTap.class));

		// Clears the cached settings so API.getSettings reloads them from storage. That shows the
		// change was saved, not just held in memory.
		setUp();
		ActivityOnDoubleTap item = null;
		List<SettingsItem> items = new ArrayList<SettingsItem>(API.getSettings(app).getSettings());
		// Walks the tree breadth-first. Children are appended during an index loop that re-reads
		// size on each pass, so the whole tree is visited. The last ActivityOnDoubleTap found is
		// the one checked.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof ActivityOnDoubleTap) {
				item = (ActivityOnDoubleTap) items.get(i);
			} else if (items.get(i).getChilds() != null) {
				items.addAll(items.get(i).getChilds());
			}
		}
		assertFalse(item.getState());
	}

	// Job 4: butterflies' weight at 0% gives new butterflies weight 0.
	@Test
	public void butterfliesWeightAtZeroGivesWeightZero() {
		// 0 is stored as an int before start. After 100 frames, every object whose id starts with
		// "butterflies." must have weight exactly 0, and at least one such object must exist.
		new SPSettingsProvider(app, "NeonButterfliesSettings").put("butterfliesWeight", 0);
		WallpaperRenderer renderer = startWallpaper();
		frames(renderer, 100);
		int butterflies = 0;
		for (SceneObject o : renderer.getOgeContext().getObjects().getObjects().values()) {
			if (o.getId().startsWith("butterflies.")) {
				assertEquals(0f, o.getWeight(), 0f);
				butterflies++;
			}
		}
		assertTrue(butterflies > 0);
	}

	private static void choose(Settings settings, String list, String option) {
		// Clicking the list row opens a dialog. The option is clicked inside the newest dialog,
		// which is then dismissed.
		row(settings.getWindow(), list).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		row(dialog.getWindow(), option).performClick();
		dialog.dismiss();
	}

	// Job 4: each scroll list turns its own touch scroller on and off.
	@Test
	public void eachScrollListTurnsItsOwnTouchScrollerOnAndOff() {
		WallpaperRenderer renderer = startWallpaper();
		List<AOnTouchBehaviour> touchBehaviours = renderer.getOgeContext().getOnTouchBehaviours();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// With both lists set to "On touch" there must be two EyeScroller behaviours, and each
		// "None" removes only its own.
		choose(settings, "Move view", "On touch");
		choose(settings, "Turn view", "On touch");
		frames(renderer, 1);
		assertEquals(2, count(touchBehaviours, EyeScroller.class));
		choose(settings, "Move view", "None");
		frames(renderer, 1);
		assertEquals(1, count(touchBehaviours, EyeScroller.class));
		choose(settings, "Turn view", "None");
		frames(renderer, 1);
		assertEquals(0, count(touchBehaviours, EyeScroller.class));
	}

	// Job 4: with both home-screen check boxes on, a swipe both moves the eye and turns the view.
	@Test
	public void homeScreenMoveAndTurnBothShow() {
		WallpaperRenderer renderer = startWallpaper();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Both check boxes are clicked, and one frame applies them before the swipe to offset 0.
		row(settings.getWindow(), "Move view on home screen change").performClick();
		row(settings.getWindow(), "Turn view on home screen change").performClick();
		frames(renderer, 1);
		engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
		Eye eye = renderer.getOgeContext().getEye();
		// The eye must move to the left of x = -1. Its view direction's x must also differ from
		// its position's x by more than 1, showing that the view turned as well.
		assertTrue("eye not moved: " + eye.getPosition()[0], eye.getPosition()[0] < -1f);
		assertTrue("view not turned", Math.abs(eye.getViewDirection()[0] - eye.getPosition()[0]) > 1f);
	}

	// Job 5: Launcher's buttons open the picker for this wallpaper and Settings; Back shows a loaded interstitial once.
	@Test
	public void launcherButtonsAndBack() throws Exception {
		CirclesStubServer circles = CirclesStubServer.start(); // the screen's Circles views ask it
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		launcher.findViewById(R.id.launcher_setWallpaper).performClick();
		Intent picker = shadowOf(app).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		// The picker must preselect this app's Wallpaper service, found by the Launcher's package
		// query.
		assertEquals(new ComponentName(launcher, Wallpaper.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		launcher.findViewById(R.id.launcher_settings).performClick();
		assertEquals(Settings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Runs posted work so the interstitial is loaded before Back is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		// Back must show the dialog and keep the activity open. The Launcher finishes only after
		// the dialog is dismissed.
		launcher.onBackPressed();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertFalse(launcher.isFinishing());
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.isFinishing());
		circles.stop();
	}

	// Job 6: in FREE a locked item opens the buy-pro dialog, whose button opens the pro version's store page.
	@Test
	public void lockedItemOpensBuyProDialog() {
		// Switching to FREE locks PRO-only items such as gravity touch.
		API.getSettings(app).setWorkType(EWorkType.FREE);
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		row(settings.getWindow(), settings.getString(R.string.lwps_GravityTouch)).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BuyProVersionDialog);
		// button1 is the dialog's positive button. It must start the store page of the package
		// named by R.string.ProVersionPackage.
		dialog.findViewById(android.R.id.button1).performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=" + settings.getString(R.string.ProVersionPackage), store.getDataString());
	}
}
