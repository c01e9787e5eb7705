/*
 * Tests core engine rules against a fresh OGEContext for each test: parameter parsing from XML and
 * its defaults, gravity point force laws, and one physics step with gravity, air drag and world
 * bounds. Also covered are random ranges drawn by the Basic configurator and the Rotation
 * behaviour, the touch ray built from eye, projection and screen size, and eye movement on
 * home-screen offsets. Expected values are worked from the inputs, so each assertion pins a
 * formula: for example, gravity −10 over 0.1 s gives speed −1 and position −0.1.
 */
package com.mivarix.oge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.GravityPoint;
import com.mivarix.oge.context.onoffsetchangedbehaviours.MoveEyeHorizontal;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.behaviours.Rotation;
import com.mivarix.oge.objects.configurators.Basic;
import com.mivarix.oge.utils.CollisionDetector;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EngineCoreTest {

	private OGEContext ctx;

	@Before
	public void setUp() {
		// A new context per test keeps the world, objects and behaviours of one test out of the
		// next.
		ctx = new OGEContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void parametersReadFromXmlWithDefaultsForAbsentNames() {
		XStream xstream = new XStream(new PureJavaReflectionProvider());
		xstream.allowTypesByWildcard(new String[] { "com.mivarix.**" });
		xstream.processAnnotations(Parameters.class);
		// XStream may only build types under the com.mivarix packages, and Parameters' annotations
		// supply the Params and Param element names.
		Parameters p = (Parameters) xstream.fromXML(
				"<Params><Param name=\"speed\" value=\" 1 -2.5\t3 \"/><Param name=\"n\" value=\"7\"/></Params>");
		// Leading, trailing, repeated and tab whitespace in a value must all act as separators
		// between the floats.
		assertArrayEquals(new float[]{1, -2.5f, 3}, p.getFloatArray("speed", null), 0);
		assertEquals(7, p.getInt("n", 0));
		assertEquals(30f, p.getFloat("absent", 30), 0);
		assertNull(p.getFloatArray("absent", null));
		assertNull(p.get("absent"));
		// A new String object, distinct from the interned literal, lets assertSame check that the
		// stored object itself is returned.
		String key = new String("touch");
		p.putString("ScrollTypes", key);
		assertSame(key, p.getString("ScrollTypes"));
	}

	@Test
	public void gravityPointPullsHarderNearerCappedAndOnlyWithinDistance() {
		// Square law with cap and range: at distance 2, −4/2² = −1; at 1, −4; at 0.1, −4/0.01 =
		// −400 is capped at −10; at 6, beyond distance 5, the force is zero. A negative force
		// points back toward the centre.
		GravityPoint gp = GravityPoint.createSquareGravityPoint(new float[]{0, 0, 0}, -4, -10, 5);
		assertArrayEquals(new float[]{-1, 0, 0}, gp.getForceVector(new float[]{2, 0, 0}), 1e-5f);
		assertArrayEquals(new float[]{-4, 0, 0}, gp.getForceVector(new float[]{1, 0, 0}), 1e-5f);
		assertArrayEquals(new float[]{0, -10, 0}, gp.getForceVector(new float[]{0, 0.1f, 0}), 1e-5f);
		assertArrayEquals(new float[]{0, 0, 0}, gp.getForceVector(new float[]{6, 0, 0}), 0);
		gp.setForce(4);
		gp.setMaxForce(4);
		// With force and cap both 4, the force at distance 1 is 4 and points away from the centre.
		assertArrayEquals(new float[]{4, 0, 0}, gp.getForceVector(new float[]{1, 0, 0}), 1e-5f);
		gp.setEnabled(false);
		assertArrayEquals(new float[]{0, 0, 0}, gp.getForceVector(new float[]{1, 0, 0}), 0);
	}

	@Test
	public void dtMovesObjectsByGravityAndDropsThoseOutsideTheBounds() {
		ctx.getWorld().setGravity(new float[]{0, -10, 0});
		ctx.getWorld().setBounds(new float[]{-1, -1, -1}, new float[]{1, 1, 1});
		SceneObject inside = new SceneObject("inside", ctx);
		SceneObject leaving = new SceneObject("leaving", ctx);
		leaving.setPosition(0, -0.95f, 0);
		SceneObject inactive = new SceneObject("inactive", ctx);
		inactive.setState(SceneObject.ESceneObjectState.INACTIVE);
		ctx.getObjects().addObject(inside);
		ctx.getObjects().addObject(leaving);
		ctx.getObjects().addObject(inactive);

		// One 0.1 s step under gravity −10: speed becomes −1 before position moves, so position is
		// −0.1. The object at −0.95 ends at −1.05, below the lower bound of −1, and is removed.
		// The inactive object is not moved.
		ctx.dt(100, 100, 0.1f);

		assertArrayEquals(new float[]{0, -1, 0}, inside.getSpeed(), 1e-5f);
		assertArrayEquals(new float[]{0, -0.1f, 0}, inside.getPosition(), 1e-5f);
		assertArrayEquals(new float[]{0, 0, 0}, inactive.getPosition(), 0);
		assertSame(inside, ctx.getObjects().get("inside"));
		assertNull(ctx.getObjects().get("leaving"));
	}

	@Test
	public void basicDrawsEachValueInItsRangeAndKeepsAFromWithoutTo() {
		Parameters p = new Parameters();
		p.putString("PositionFrom", "-1 0 -5");
		p.putString("PositionTo", "1 2 -3");
		p.putString("SpeedFrom", "0 3 0");
		p.putString("WeightFrom", "0.5");
		p.putString("ZIndexFrom", "2");
		p.putString("ZIndexTo", "5");
		Basic basic = new Basic(p, ctx);
		// Twenty draws test the ranges. Position is checked inclusively at both ends, while
		// z-index must stay below ZIndexTo. SpeedFrom and WeightFrom have no To, so their From
		// values are kept exactly.
		for (int i = 0; i < 20; i++) {
			SceneObject obj = new SceneObject("o" + i, ctx);
			basic.configurate(obj, ctx);
			float[] pos = obj.getPosition();
			assertTrue(pos[0] >= -1 && pos[0] <= 1 && pos[1] >= 0 && pos[1] <= 2 && pos[2] >= -5 && pos[2] <= -3);
			assertArrayEquals(new float[]{0, 3, 0}, obj.getSpeed(), 0);
			assertEquals(0.5f, obj.getWeight(), 0);
			assertTrue(obj.getZIndex() >= 2 && obj.getZIndex() < 5);
		}
	}

	@Test
	public void rotationCopiesDrawTheirOwnRateOrKeepTheFixedOne() {
		Parameters p = new Parameters();
		p.putString("Rotation", "0 0 0");
		p.putString("RotationTo", "360 360 360");
		Rotation range = new Rotation(p, ctx);
		SceneObject a = new SceneObject("a", ctx);
		SceneObject b = new SceneObject("b", ctx);
		range.getNewInstance().dt(a, 0, 1000, 1f);
		// Both copies draw from the 0..360 range in the same millisecond, yet their rotations must
		// differ after one second.
		range.getNewInstance().dt(b, 0, 1000, 1f); // made in the same millisecond
		assertFalse(Arrays.equals(a.getRotation(), b.getRotation()));
		SceneObject fixed = new SceneObject("fixed", ctx);
		// A fixed rate of 90 per second applied over 0.5 s (500 ms) turns the object by 45 about
		// y.
		new Rotation(new float[]{0, 90, 0}, ctx).getNewInstance().dt(fixed, 0, 500, 0.5f);
		assertArrayEquals(new float[]{0, 45, 0}, fixed.getRotation(), 0);
	}

	@Test
	public void airDragsSpeedTowardTheWind() {
		ctx.getWorld().setWind(new float[]{2, 0, 0});
		ctx.getWorld().setDensity(1);
		SceneObject obj = new SceneObject("obj", ctx);
		obj.setAirResistance(5);
		ctx.getObjects().addObject(obj);
		// With wind 2 and starting speed 0, one step with resistance 5, density 1 and dt 0.1
		// (product 0.5) must bring the x speed to 1, half the gap to the wind.
		ctx.dt(100, 100, 0.1f);
		assertEquals(1f, obj.getSpeed()[0], 1e-5f);
	}

	@Test
	public void touchGivesBehavioursARayThroughTheTouchedPoint() {
		ctx.getEye().setPosition(new float[]{0, 0, 5});
		ctx.getEye().setViewDirection(new float[]{0, 0, 0});
		ctx.setProjection(90, 0.1f, 100);
		ctx.setScreenSize(100, 200);
		final float[][] ray = new float[2][];
		ctx.getOnTouchBehaviours().add(new AOnTouchBehaviour(null) {
			@Override
			public void onTouch(MotionEvent event, OGEContext context, float[] eyePos, float[] clickVec) {
				ray[0] = eyePos;
				ray[1] = clickVec;
			}
		});
		// The touch is at (75, 50) on a 100×200 screen. As fractions of the view, x is 0.75 (0.5
		// right of centre) and y is 0.25 from the top (0.5 above centre). Scaled by the half-sizes
		// 2.5 and 5, that gives the hit point (1.25, 2.5).
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 75, 50, 0);
		ctx.onTouch(event);
		// fovy 90 at distance 5: the z=0 plane shows y in -5..5 and, at aspect 0.5, x in -2.5..2.5
		float[] hit = CollisionDetector.getCollisionPointWithZPlane(ray[0], ray[1], 0);
		assertArrayEquals(new float[]{1.25f, 2.5f, 0}, hit, 1e-3f);
	}

	@Test
	public void homeScreenOffsetMovesTheEyeHorizontally() {
		ctx.getEye().setPosition(new float[]{1, 2, 5});
		ctx.setScreenSize(100, 200);
		ctx.getOnOffsetChangedBehaviours().add(new MoveEyeHorizontal(4, 8));
		// An offset event with xOffset 1, xStep 0.25 and xPixels −400 must move the eye from x=1
		// to x=3, leaving y and z alone. center() then returns x to its starting 1.
		ctx.onOffsetsChanged(1f, 0, 0.25f, 0, -400, 0);
		assertArrayEquals(new float[]{3, 2, 5}, ctx.getEye().getPosition(), 1e-5f);
		ctx.getEye().center();
		assertEquals(1f, ctx.getEye().getPosition()[0], 0);
	}
}
