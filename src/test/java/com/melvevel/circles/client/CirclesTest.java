/*
 * Robolectric tests for the Circles client views, cache and web service, with CirclesStubServer
 * answering the calls. One test shows CirclesView and SocialNetworksBarView, checks their content
 * and follows two links. It then shows the views again with the server stopped, so the second
 * display must come from the cache. Other tests check cache expiry, that a refused call raises
 * ResponseException, and that ads are hidden once a package named after the app plus "pro" is
 * installed.
 */
package com.melvevel.circles.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.melvevel.androidwebservice.dataobjects.ResponseException;
import com.melvevel.circles.client.views.CirclesView;
import com.melvevel.circles.client.views.SocialNetworksBarView;
import com.melvevel.circles.stub.CirclesStubServer;
import com.melvevel.common.cache.SQLiteCacheProvider;
import com.melvevel.common.util.NoAds;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
	private static final String APP = "com.mivarix.neonbutterflieslivewallpaper";
	private CirclesStubServer server;

	@Before
	public void setUp() throws Exception {
		// API keeps these objects in static fields. Each is set to null, and an open
		// SQLiteCacheProvider is closed first, so no test sees another's cache or service.
		for(String f : new String[] { "cacheProvider", "adsWebService", "xstream" }) {
			Field field = API.class.getDeclaredField(f);
			field.setAccessible(true);
			if(field.get(null) instanceof SQLiteCacheProvider)
				((SQLiteCacheProvider)field.get(null)).close();
			field.set(null, null);
		}
		// The server starts after the reset. tearDown stops it and clears the system property
		// named by CirclesStubServer.URL_PROPERTY.
		server = CirclesStubServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(CirclesStubServer.URL_PROPERTY);
	}

	private static boolean waitFor(View v, int id) throws InterruptedException {
		// The views load in background tasks, so this runs posted main-looper work and polls up to
		// 200 times with 50 ms sleeps, about 10 seconds in all.
		for(int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if(v.findViewById(id) != null)
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	private static View[] show() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CirclesView circles = new CirclesView(activity);
		circles.setKey("neonbutterflies");
		SocialNetworksBarView bar = new SocialNetworksBarView(activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(circles);
		root.addView(bar);
		activity.setContentView(root);
		// Each view counts as ready once its loaded child view exists.
		assertTrue(waitFor(circles, R.id.circles_newApps));
		assertTrue(waitFor(bar, R.id.snBar_facebook));
		return new View[] { circles, bar };
	}

	private static String text(View v, int id) {
		return ((TextView)v.findViewById(id)).getText().toString();
	}

	private static void checkShown(View circles, View bar) {
		LinearLayout newApps = circles.findViewById(R.id.circles_newApps);
		// Two new-app rows are expected. checkShown runs again after the server stops, so the
		// cached data must match the server's answer.
		assertEquals(2, newApps.getChildCount());
		assertEquals("Glowworms Live Wallpaper", text(newApps.getChildAt(0), R.id.viewLink_title));
		assertEquals("Sparks rising from a fire", text(newApps.getChildAt(1), R.id.viewLink_description));
		assertEquals("Go PRO", text(circles, R.id.circles_customAppsTitle));
		assertEquals(View.GONE, circles.findViewById(R.id.circles_bottomButtonsLayout).getVisibility());
		assertEquals(View.GONE, circles.findViewById(R.id.circles_recommendedAppsMore).getVisibility());
		assertEquals(View.VISIBLE, bar.findViewById(R.id.snBar_facebook).getVisibility());
		assertEquals(View.GONE, bar.findViewById(R.id.snBar_vkontakte).getVisibility());
		assertEquals("https://twitter.com/mivarix", bar.findViewById(R.id.snBar_twitter).getTag());
		assertEquals("https://play.google.com/store/apps/details?id=" + APP, bar.findViewById(R.id.snBar_market).getTag());
	}

	@Test
	public void viewsShowTheServiceAnswerThenTheCacheAndOpenLinks() throws Exception {
		View[] v = show();
		checkShown(v[0], v[1]);
		LinearLayout newApps = v[0].findViewById(R.id.circles_newApps);
		ImageView icon = newApps.getChildAt(0).findViewById(R.id.viewLink_icon);
		// The icon can arrive after the text, so this polls up to 100 times, about 5 seconds,
		// before asserting.
		for(int i = 0; i < 100 && icon.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("icon loaded from the server", icon.getDrawable());

		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		((ViewGroup)newApps.getChildAt(0)).getChildAt(0).performClick();
		Intent i = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.mivarix.glowwormslivewallpaper", i.getDataString());
		v[1].findViewById(R.id.snBar_web).performClick();
		assertEquals("https://mivarix.example/neonbutterflies", app.getNextStartedActivity().getDataString());

		// With the server stopped, the second show must pass checkShown from cached data alone.
		server.stop();
		v = show();
		checkShown(v[0], v[1]);
	}

	@Test
	public void cacheEntriesExpire() {
		SQLiteCacheProvider cache = new SQLiteCacheProvider(RuntimeEnvironment.getApplication(), "test.cache");
		long now = System.currentTimeMillis();
		// The second set of "a" must be the value read back. An entry whose expiry time has
		// already passed must read as the default.
		cache.set("a", "1", now + 60000);
		cache.set("a", "2", now + 60000);
		cache.set("old", "x", now - 1);
		assertEquals("2", cache.get("a", null));
		assertEquals("def", cache.get("old", "def"));
		assertEquals("def", cache.get("none", "def"));
		cache.clear();
		// After clear, the test expects exactly one row left in the "cache" table.
		assertEquals(1, DatabaseUtils.queryNumEntries(cache.getReadableDatabase(), "cache"));
		cache.close();
	}

	@Test(expected = ResponseException.class)
	public void aRefusedCallIsAResponseException() throws Exception {
		// The test expects the call with the key "wrong" to be refused and to surface as
		// ResponseException.
		new CirclesWebService(RuntimeEnvironment.getApplication(), null).getAppsCirclesData("wrong");
	}

	@Test
	public void adsShowUnlessTheProPackageIsInstalled() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(NoAds.showAds(context));
		PackageInfo pro = new PackageInfo();
		// The pro package name is this app's package with "pro" appended. Once it is installed,
		// showAds must return false.
		pro.packageName = APP + "pro";
		shadowOf(context.getPackageManager()).installPackage(pro);
		assertFalse(NoAds.showAds(context));
	}
}
