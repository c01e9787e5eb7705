package com.mivarix.oge.resources;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.drawers.ModelDrawer;
import com.mivarix.oge.objects.sprite.SpriteDrawer;
import com.mivarix.oge.resources.materials.Material;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.GLESUitls;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

/**
 * Resource library of one OGEContext: textures, texture groups, materials, models, drawers,
 * object prototypes and sounds, each looked up by id.
 */
public class Resources {

	public enum EDefaultDrawers {
		SPRITE,
		MODEL
	}

	private final OGEContext context;

	/**
	 * Every map is keyed by id, and putting an existing id replaces the entry.
	 */
	private final HashMap<String, Integer> textures = new HashMap<String, Integer>();
	private final HashMap<String, int[]> texturesGroups = new HashMap<String, int[]>();
	private final HashMap<String, Material> materials = new HashMap<String, Material>();
	private final HashMap<String, Model> models = new HashMap<String, Model>();
	private final HashMap<String, IDrawer> drawers = new HashMap<String, IDrawer>();
	private final EnumMap<EDefaultDrawers, IDrawer> defaultDrawers = new EnumMap<EDefaultDrawers, IDrawer>(EDefaultDrawers.class);
	private final HashMap<String, SceneObject> objectPrototypes = new HashMap<String, SceneObject>();
	private final HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	private SoundPool soundPool;

	public Resources(OGEContext context) {
		this.context = context;
	}

	/* Textures */

	/**
	 * Loads the asset image as a GL texture under the id.
	 */
	public void loadTexture(String id, String src) throws IOException {
		textures.put(id, GLESUitls.loadTextureFromAssets(context.getContext(), src));
	}

	public int getTexture(String id) {
		Integer texture = textures.get(id);
		if (texture == null)
			throw new IllegalArgumentException("Unknown texture: " + id);
		return texture;
	}

	/**
	 * The group is made of the image files of the assets folder src, sorted by name; only the
	 * first size of them are taken (all when size is 0 or less).
	 */
	public void loadTexturesGroupFromAssets(String id, String src, int size) throws IOException {
		String[] files = context.getContext().getAssets().list(src);
		if (files.length == 0)
			throw new IOException("No textures in " + src);
		// Files are sorted by String order, so "10.png" comes before "2.png".
		Arrays.sort(files);
		// For example, with 5 files, size 3 takes 3, while size 8 or size 0 takes all 5.
		int count = size > 0 && size < files.length ? size : files.length;
		int[] group = new int[count];
		for (int i = 0; i < count; i++)
			group[i] = GLESUitls.loadTextureFromAssets(context.getContext(), src + "/" + files[i]);
		texturesGroups.put(id, group);
	}

	public void loadTexturesGroupFromAssets(String id, String src) throws IOException {
		loadTexturesGroupFromAssets(id, src, 0);
	}

	public int[] getTexturesGroup(String id) {
		int[] group = texturesGroups.get(id);
		if (group == null)
			throw new IllegalArgumentException("Unknown textures group: " + id);
		return group;
	}

	/* Materials */

	public void putMaterial(String name, Material material) {
		materials.put(name, material);
	}

	public Material getMaterial(String name) {
		Material material = materials.get(name);
		if (material == null)
			throw new IllegalArgumentException("Unknown material: " + name);
		return material;
	}

	/* Models */

	public void putModel(String id, Model model) {
		models.put(id, model);
	}

	public Model getModel(String id) {
		// Unlike the other getters, an unknown id gives null here.
		return models.get(id);
	}

	/* Drawers */

	public void putDrawer(String id, IDrawer drawer) {
		drawers.put(id, drawer);
	}

	public IDrawer getDrawer(String id) {
		IDrawer drawer = drawers.get(id);
		if (drawer == null)
			throw new IllegalArgumentException("Unknown drawer: " + id);
		return drawer;
	}

	/**
	 * Default drawers are made and initialised on first use, so the first call must run on the GL
	 * thread.
	 */
	public IDrawer getDefaultDrawer(EDefaultDrawers type) {
		// Each default drawer is cached by type, so it is made once and shared by every object.
		IDrawer drawer = defaultDrawers.get(type);
		if (drawer == null) {
			switch (type) {
				case MODEL:
					drawer = new ModelDrawer();
					break;
				// Any type other than MODEL gets the sprite drawer.
				default:
					drawer = new SpriteDrawer();
			}
			// Default drawers always get null params.
			drawer.init(context.getContext(), context, null);
			defaultDrawers.put(type, drawer);
		}
		return drawer;
	}

	/* Object prototypes */

	public void putObjectPrototype(String id, SceneObject prototype) {
		objectPrototypes.put(id, prototype);
	}

	public SceneObject getObjectPrototype(String id) {
		SceneObject prototype = objectPrototypes.get(id);
		if (prototype == null)
			throw new IllegalArgumentException("Unknown object prototype: " + id);
		return prototype;
	}

	/* Sounds */

	/**
	 * Loads the asset sound into the sound pool under the id (src when id is null).
	 */
	public void loadSound(String src, String id) {
		try {
			AssetFileDescriptor afd = context.getContext().getAssets().openFd(src);
			// SoundPool.load returns at once and decodes in the background, so a sound played
			// right away may not be ready. The id defaults to src.
			sounds.put(id != null ? id : src, getSoundPool().load(afd, 1));
			afd.close();
		} catch (IOException e) {
			// The checked IOException becomes an unchecked exception, so callers need no throws
			// clause.
			throw new IllegalArgumentException("Sound: " + src + " not exist");
		}
	}

	private SoundPool getSoundPool() {
		if (soundPool == null)
			soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		return soundPool;
	}

}
