/*
 * Tests how the resource and scene readers build the engine from XML, reading from in-memory
 * strings and the app's assets as the program does. Resource XML is read first, so textures,
 * groups, materials, models, drawers, sounds and object prototypes exist. Scene XML then places
 * objects, prototype copies and random groups into the same context by id. The tests check the
 * built objects: OBJ parsing into triangles, texture coordinates and normals; prototype copies
 * that keep their own configurators; children removed with their parent; and
 * IllegalArgumentException for an empty texture folder or an unknown configurator name.
 */
package com.mivarix.oge.configuration;

import static org.junit.Assert.*;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.resources.ResourcesReader;
import com.mivarix.oge.configuration.scene.SceneReader;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.box.Box;
import com.mivarix.oge.objects.drawers.ModelDrawer;
import com.mivarix.oge.objects.sprite.AnimatedSprite;
import com.mivarix.oge.objects.sprite.SpriteDrawer;
import com.mivarix.oge.resources.Resources;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.resources.models.ModelReaderObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 8: engine configuration beyond sprites, read as the program reads it. */
@RunWith(RobolectricTestRunner.class)
public class EngineConfigurationTest {

	/**
	 * A Rotation behaviour with a fixed rate, reused so each object's behaviour count can be
	 * checked as exactly one.
	 */
	private static final String BEH = "<Behaviour name='Rotation'><Params><Param name='Rotation' value='0 10 0'/></Params></Behaviour>";

	/**
	 * Covers a drawer named by a short name and one named by a full class name. Of the three
	 * prototypes, the box carries both a behaviour and a Basic configurator that sets z-index 5,
	 * and one is built from its named class and params.
	 */
	private static final String RESOURCES = "<Resources>"
			+ "<Textures><Texture id='cube' src='textures/cube.png'/></Textures>"
			+ "<TexturesGroups><TexturesGroup id='fly' src='textures/firefly'/></TexturesGroups>"
			+ "<Materials><MaterialMtlFile src='models/moon.mtl' resSrc='textures'/></Materials>"
			+ "<Models><ModelObjFile id='moon' src='models/moon.obj'/></Models>"
			+ "<Drawers><Drawer id='models' name='ModelDrawer'/>"
			+ "<Drawer id='sprites' name='com.mivarix.oge.objects.sprite.SpriteDrawer'/></Drawers>"
			+ "<Sounds><Sound id='ping' src='textures/spark.png'/></Sounds>"
			+ "<ObjectPrototypes>"
			+ "<SceneObjectAnimatedSprite id='fly' texture='fly' width='1' height='1' frameDuration='100' zindex='7'>" + BEH + "</SceneObjectAnimatedSprite>"
			+ "<SceneObjectBox id='box' size='1 2 3' texture='cube'>" + BEH
			+ "<Configurator name='Basic'><Params><Param name='ZIndexFrom' value='5'/></Params></Configurator>"
			+ "</SceneObjectBox>"
			+ "<SceneObject id='custom' name='com.mivarix.oge.objects.SceneObject'><Params><Param name='n' value='3'/></Params></SceneObject>"
			+ "</ObjectPrototypes></Resources>";

	/**
	 * Four objects, with z-index 2, 1 (to be replaced by the box prototype's configurator), 0 and
	 * 3, plus a random group of intensity 2 that spawns the fly prototype.
	 */
	private static final String SCENE = "<Scene><Objects>"
			+ "<SceneObject id='moon' model='moon' drawer='MODEL' zindex='2'/>"
			+ "<SceneObject id='box1' prototypeId='box' zindex='1'/>"
			+ "<SceneObjectSprite id='bg' texture='cube' width='2' height='2' drawer='sprites' zindex='0'/>"
			+ "<SceneObjectBox id='plain' size='1' texture='cube' drawer='models' zindex='3'>" + BEH + "</SceneObjectBox>"
			+ "</Objects><RandomObjectsGroups>"
			+ "<RandomObjectsGroup id='flies' intensity='2'><PrototypeId>fly</PrototypeId></RandomObjectsGroup>"
			+ "</RandomObjectsGroups></Scene>";

	private Context app;
	private OGEContext ctx;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ctx = new OGEContext(app);
	}

	private static InputStream in(String s) {
		return new ByteArrayInputStream(s.getBytes());
	}

	@Test
	public void resourcesAndSceneBuildModelsBoxesGroupsDrawersSoundsAndPrototypes() {
		new ResourcesReader(app, ctx).read(in(RESOURCES));
		new SceneReader(app, ctx).read(in(SCENE));
		Resources res = ctx.getResources();

		// OBJ model with its MTL material and texture, drawn by the default model drawer
		int moonTex = res.getTexture("textures/moon.png");
		assertEquals(moonTex, res.getMaterial("moonMaterial").texture);
		assertEquals(20f, res.getMaterial("moonMaterial").specularCoefficient, 0f);
		Model moon = res.getModel("moon");
		assertEquals(8, moon.getTrianglesCount());
		assertArrayEquals(new int[]{moonTex}, moon.getUsedTextures());
		SceneObject moonObj = ctx.getObjects().get("moon");
		assertSame(moon, moonObj.getModel());
		assertSame(res.getDefaultDrawer(Resources.EDefaultDrawers.MODEL), moonObj.getModelDrawer());
		assertTrue(moonObj.getModelDrawer() instanceof ModelDrawer);

		// drawers named by class: a short name in the drawers package, and a full name
		assertTrue(res.getDrawer("models") instanceof ModelDrawer);
		assertTrue(ctx.getObjects().get("bg").getModelDrawer() instanceof SpriteDrawer);
		assertSame(res.getDrawer("models"), ctx.getObjects().get("plain").getModelDrawer());

		// box prototype with behaviour and configurator; the scene copy gets both
		Box proto = (Box) res.getObjectPrototype("box");
		// A box has six faces of two triangles each, all using the cube texture.
		assertEquals(12, proto.getModel().getTrianglesCount());
		assertArrayEquals(new int[]{res.getTexture("cube")}, proto.getModel().getUsedTextures());
		assertArrayEquals(new float[]{1, 2, 3}, proto.getSize(), 0f);
		SceneObject box1 = ctx.getObjects().get("box1");
		assertTrue(box1 instanceof Box);
		// The scene object must be a new Box copied from the prototype, not the prototype instance
		// itself.
		assertNotSame(proto, box1);
		assertEquals(1, box1.getBehaviours().size());
		assertEquals(5, box1.getZIndex()); // the prototype's Basic configurator ran
		// Copying must not add to the prototype's own configurator list.
		assertEquals(1, proto.getConfigurators().size());
		// a scene object without prototype gets its behaviour once
		assertEquals(1, ctx.getObjects().get("plain").getBehaviours().size());
		// a prototype naming its class is built from its params
		assertEquals(3, res.getObjectPrototype("custom").getParams().getInt("n", 0));

		// texture group behind an animated sprite
		int[] group = res.getTexturesGroup("fly");
		// The textures/firefly folder yields two textures.
		assertEquals(2, group.length);
		AnimatedSprite fly = (AnimatedSprite) res.getObjectPrototype("fly");
		assertSame(group, fly.getTextures());
		// At 150 ms, with a frame duration of 100 ms, the sprite is in its second frame, index 1.
		fly.dt(0, 150, 0.15f);
		assertEquals(group[1], fly.getTexture());
		assertSame(fly, ctx.getRandomObjects().getGroup("flies").getObjectPrototypes().get(0));
		// A copy made by id, as the random group makes it, keeps the prototype's z-index 7 and
		// exactly one behaviour.
		SceneObject flyCopy = fly.getNewInstance("fly.1"); // as the group spawns it
		assertEquals(7, flyCopy.getZIndex());
		assertEquals(1, flyCopy.getBehaviours().size());

		// objects drawn in z-order
		List<String> order = new ArrayList<String>();
		for (List<SceneObject> objs : ctx.getObjects().getObjectsToZIndex().values())
			for (SceneObject o : objs)
				order.add(o.getId());
		// The z-index map iterates in ascending order: bg 0, moon 2, plain 3, and box1 last
		// because its configurator raised 1 to 5.
		assertEquals(List.of("bg", "moon", "plain", "box1"), order);
		ctx.setScreenSize(480, 800);
		// Drawing needs a screen size first; the test only requires a full draw of the built scene
		// not to throw.
		ctx.draw();
	}

	@Test
	public void objFacesWithAndWithoutTextureCoords() {
		String obj = "v 0 0 0\nv 1 0 0\nv 0 1 0\nv 1 1 0\nvt 0 0.25\nvn 0 0 1\n"
				+ "f 1/1/1 2/1/1 3/1/1\n"
				+ "f 1//1 2//1 4//1 3//1\n" // a quad without texture coords: two triangles
				+ "f 1 2 3\n"; // no texture coords and no normal
		Model m = new ModelReaderObj().loadModel(app, ctx.getResources(), in(obj));
		// The triangle, the quad split into two triangles and the plain triangle give 4 triangles
		// (12 vertices).
		assertEquals(4, m.getTrianglesCount());
		float[] uv = new float[18];
		m.getTextureCoordsBuffer().get(uv);
		// The first triangle's texture coordinate (0, 0.25) is stored as (0, 0.75), with v flipped
		// as 1 − 0.25. Vertices without a texture coordinate get (0, 0). Only the first 18 of the
		// 24 values are read.
		assertArrayEquals(new float[]{0, 0.75f, 0, 0.75f, 0, 0.75f, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, uv, 0f);
		float[] normals = new float[36];
		m.getNormalBuffer().get(normals);
		// The first vertex has the OBJ normal (0, 0, 1), while the last vertex, from the face with
		// no normal, has (0, 0, 0).
		assertArrayEquals(new float[]{0, 0, 1, 0, 0, 0}, new float[]{normals[0], normals[1], normals[2], normals[33], normals[34], normals[35]}, 0f);
		assertEquals(0, m.getUsedTextures().length);
	}

	@Test
	public void prototypeCopiesKeepTheirOwnConfiguratorsAndChildrenLeaveWithTheirParent() {
		new ResourcesReader(app, ctx).read(in(RESOURCES));
		new SceneReader(app, ctx).read(in("<Scene><Objects>"
				+ "<SceneObject id='a' prototypeId='box'><Configurator name='Basic'><Params>"
				+ "<Param name='ZIndexFrom' value='9'/><Param name='PositionFrom' value='5 0 0'/></Params></Configurator>"
				+ "<Childs><SceneObject id='child'/></Childs></SceneObject>"
				+ "<SceneObject id='b' prototypeId='box'/></Objects><RandomObjectsGroups/></Scene>"));
		// The configurator on a's scene entry sets z-index 9 and x=5. b uses only the prototype's
		// configurator, which gives 5.
		assertEquals(9, ctx.getObjects().get("a").getZIndex());
		assertEquals(5, ctx.getObjects().get("b").getZIndex()); // a's own configurator is not b's
		assertEquals(1, ctx.getResources().getObjectPrototype("box").getConfigurators().size());

		ctx.getWorld().setBounds(new float[]{-1, -1, -1}, new float[]{1, 1, 1});
		// The bounds are set after the scene is read, so a at x=5 lies outside them on the first
		// step. Its child must be removed along with it.
		ctx.dt(100, 100, 0.1f); // a is outside the world: it leaves with its child
		assertNull(ctx.getObjects().get("a"));
		assertNull(ctx.getObjects().get("child"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void emptyTexturesGroupFolderIsRejected() {
		new ResourcesReader(app, ctx).read(in("<Resources><TexturesGroups>"
				+ "<TexturesGroup id='none' src='textures/none'/></TexturesGroups></Resources>"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownConfiguratorIsRejected() {
		new SceneReader(app, ctx).read(in("<Scene><Objects><SceneObject id='a'>"
				+ "<Configurator name='NoSuch'/></SceneObject></Objects></Scene>"));
	}
}
