/*
 * Loads a resources XML document into the engine's Resources registry. XStream maps the document
 * onto ResourcesConf and its conf classes; read then registers textures, texture groups,
 * materials, models, drawers, object prototypes and sounds in that order, each keyed by an id that
 * later entries can refer to. getObjectFromConf and applyObjectConfiguration are static so scene
 * objects can be built from a conf with only an OGEContext. Most failures end the load with an
 * IllegalArgumentException, and entries registered before the failure stay in Resources.
 */
package com.mivarix.oge.configuration.resources;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.IDrawer;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.box.Box;
import com.mivarix.oge.objects.sprite.AnimatedSprite;
import com.mivarix.oge.objects.sprite.Sprite;
import com.mivarix.oge.resources.Resources;
import com.mivarix.oge.resources.Resources.EDefaultDrawers;
import com.mivarix.oge.resources.materials.MtlFilelReader;
import com.mivarix.oge.resources.models.ModelReaderObj;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.List;

public class ResourcesReader {
	
	private final Context context;
	private final Resources resources;
	private final OGEContext ogeContext;
	private final XStream xstream;
	
	public ResourcesReader(Context context, OGEContext ogeContext) {
		super();
		this.context = context;
		this.resources = ogeContext.getResources();
		this.ogeContext = ogeContext;
		// PureJavaReflectionProvider creates confs through their default constructors, so field
		// initializers such as zindex = -1, weight = 1 or texXTo = 1f hold for attributes the XML
		// leaves out.
		this.xstream = new XStream(new PureJavaReflectionProvider());
		// XStream refuses to deserialize types it has not been permitted; this permits every type
		// under the engine's package tree.
		xstream.allowTypesByWildcard(new String[] { "com.mivarix.**" });
		// Registering the annotations lets element names such as Resources or SceneObjectSprite
		// map to these classes.
		xstream.processAnnotations(new Class<?>[]{
										TextureConf.class,
										TexturesGroupConf.class,
										ResourcesConf.class,
										MaterialMtlFileConf.class,
										ModelObjFileConf.class,
										ObjectBehaviourConf.class,
										SceneObjectConf.class,
										ObjectSpriteConf.class,
										ObjectBoxConf.class,
										ObjectAnimatedSpriteConf.class,
										DrawerConf.class,
										SoundConf.class,
									});
	}
	
	public void readFromAssets(String resourcesFile){
		// Any IOException from opening or closing the asset is reported as a missing file.
		try (InputStream is = context.getAssets().open(resourcesFile)) {
			read(is);
		} catch (IOException e) {
			throw new IllegalArgumentException("Assets file: "+resourcesFile+" don't exist");
		}
	}
	
	public void read(InputStream is){
		// Malformed XML or an unknown element makes XStream throw here, before anything is
		// registered.
		ResourcesConf resConf = (ResourcesConf) xstream.fromXML(is);
		
		// Order matters: textures, texture groups, models and drawers must be registered before
		// readObjects, because object construction looks them up by id.
		readTextures(resConf.textures);
		readTexturesGroups(resConf.texturesGroups);
		
		readMaterials(resConf.materials);
		
		readModels(resConf.models);
		
		readDrawers(resConf.drawers);
		
		readObjects(resConf.objects);
		
		readSounds(resConf.sounds);
	}
	
	/**
	 * An entry without id is registered under its src path; one missing texture stops the load,
	 * keeping the textures loaded before it.
	 */
	protected void readTextures(List<TextureConf> texturesConf){
		if(texturesConf != null){
			for (TextureConf texConf : texturesConf) {
				try {
					resources.loadTexture(texConf.id!=null? texConf.id : texConf.src, texConf.src);
				} catch (IOException e) {
					e.printStackTrace();
					throw new IllegalArgumentException("Texture: "+ texConf.src +" not exist");
				}
			}
		}
	}
	
	protected void readTexturesGroups(List<TexturesGroupConf> texturesGroupsConf){
		if(texturesGroupsConf != null){
			for (TexturesGroupConf texGroupsConf : texturesGroupsConf) {
				try {
					// A positive size selects the sized overload; an absent size, read as 0, uses
					// the overload without it.
					if(texGroupsConf.size >0)
						resources.loadTexturesGroupFromAssets(texGroupsConf.id!=null?texGroupsConf.id : texGroupsConf.src, texGroupsConf.src, texGroupsConf.size);
					else
						resources.loadTexturesGroupFromAssets(texGroupsConf.id!=null?texGroupsConf.id : texGroupsConf.src, texGroupsConf.src);
				} catch (IOException e) {
					e.printStackTrace();
					throw new IllegalArgumentException("Textures Groups: "+ texGroupsConf.src+" not exist");
				}
			}
		}
	}
	
	/**
	 * Only MaterialMtlFileConf entries are supported; any other conf class in the list aborts the
	 * read.
	 */
	protected void readMaterials(List<Object> materialConfs){
		if(materialConfs != null){
			for (Object matConf : materialConfs) {
				if(matConf instanceof MaterialMtlFileConf){
					readMaterialFromMtlFileConf((MaterialMtlFileConf) matConf);
				}else{
					throw new IllegalArgumentException("Unknown materials class");
				}
			}
		}
	}
	
	protected void readMaterialFromMtlFileConf(MaterialMtlFileConf conf){
		try {
			// resSrc is handed to the MTL reader together with the registry; an IOException while
			// opening or reading the file is reported as a badly formatted material.
			MtlFilelReader.readMtl(resources, conf.resSrc, context.getAssets().open(conf.src));
		} catch (IOException e) {
			throw new IllegalArgumentException("Bad formated material: " + conf.src);
		}
	}
	
	protected void readModels(List<Object> modelConfs){
		if(modelConfs != null){
			for (Object conf : modelConfs) {
				if(conf instanceof ModelObjFileConf){
					readModelFromObjFile((ModelObjFileConf) conf);
				}else{
					throw new IllegalArgumentException("Unknown model class");
				}
			}
		}
	}
	
	protected void readModelFromObjFile(ModelObjFileConf conf){
		ModelReaderObj modelReaderObjFile = new ModelReaderObj();
		// The parsed model is stored under conf.id, the key that SceneObjectConf.model refers to
		// in applyObjectConfiguration.
		resources.putModel(conf.id, modelReaderObjFile.readFromAssetsFile(context, resources, conf.src));
	}
	
	protected void readObjects(List<Object> objectConfs){
		if(objectConfs != null){
			for (Object conf : objectConfs) {
				readObject(conf);
			}
		}
	}
	
	protected void readObject(Object conf){
		// The prototype is stored under its conf id; an entry that is not a SceneObjectConf fails
		// the cast with a ClassCastException.
		resources.putObjectPrototype(((SceneObjectConf)conf).id, getObjectFromConf(conf, ogeContext));
	}
	
	/**
	 * Builds a scene object from any conf class, then applies the shared settings; it takes the
	 * registry from ogeContext, so the textures and groups it names must already be loaded.
	 */
	public static SceneObject getObjectFromConf(Object conf, OGEContext ogeContext){
		SceneObject obj = null;
		Resources resources = ogeContext.getResources();
		SceneObjectConf oconf = (SceneObjectConf) conf;
		// Exact class comparison, not instanceof, because the conf classes inherit from each
		// other; an animated sprite conf would otherwise match the sprite branch. A plain conf that
		// names a class is built by reflection below.
		if(conf.getClass().equals(SceneObjectConf.class) && oconf.name == null){
			obj = new SceneObject(oconf.id, ogeContext);
		}else{
			if(conf.getClass().equals(ObjectSpriteConf.class)){
				ObjectSpriteConf spriteConf = (ObjectSpriteConf)conf;
				// Must run before the texture coordinates and size are read below, since it
				// overwrites them on the conf when texPos is set.
				spriteConf.processTexParams();
				// A sprite without a texture attribute gets texture id -1.
				obj = new Sprite(
								spriteConf.id,
								ogeContext,
								spriteConf.width,
								spriteConf.height,
								spriteConf.texture!=null? resources.getTexture(spriteConf.texture) : -1,
								spriteConf.texXFrom,
								spriteConf.texYFrom,
								spriteConf.texXTo,
								spriteConf.texYTo
							);
			}else
			if(conf.getClass().equals(ObjectAnimatedSpriteConf.class)){
				ObjectAnimatedSpriteConf asConf = (ObjectAnimatedSpriteConf)conf;
				
				// For animated sprites the texture attribute names a textures group, not a single
				// texture, and texPos is never processed, so width and height must be given
				// directly.
				obj = new AnimatedSprite(
								asConf.id,
								ogeContext,
								asConf.width,
								asConf.height,
								resources.getTexturesGroup(asConf.texture),
								asConf.frameDuration,
								asConf.startTime);
				
			}else
			if(conf.getClass().equals(ObjectBoxConf.class)){
				ObjectBoxConf boxConf = (ObjectBoxConf) conf;
				// Size "2" becomes a 2x2x2 cube; otherwise at least three values are needed and
				// the first three are used.
				float[] size = Parameters.parseFloatArray(boxConf.size);
				// a single value means a cube
				if(size.length == 1){
					size = new float[]{size[0],size[0],size[0]};
				}
				// bumpTexture is optional and passes -1 when absent, while texture is always
				// looked up.
				obj = new Box(
								oconf.id, 
								size[0], 
								size[1], 
								size[2], 
								resources.getTexture(boxConf.texture),
								boxConf.bumpTexture != null ? resources.getTexture(boxConf.bumpTexture) : -1,
								ogeContext);
			}
			else
			{
				try {
					// Also reached by a plain SceneObjectConf that names a class; the class needs
					// a public (String, OGEContext, Parameters) constructor, and any failure,
					// including a null name, becomes an IllegalArgumentException.
					Class<?> objectClass = Class.forName(oconf.name);
					Constructor<?> constructor = objectClass.getConstructor(new Class[] {String.class, OGEContext.class, Parameters.class});
					obj = (SceneObject) constructor.newInstance(new Object[]{oconf.id, ogeContext, oconf.params});
				} catch (Exception e) {
					e.printStackTrace();
					throw new IllegalArgumentException();
				}
			}
		}

		// Runs for every branch, so shared settings are applied the same way whatever constructor
		// built the object.
		applyObjectConfiguration(obj, oconf, ogeContext);
		
		return obj;
	}
	
	/**
	 * Overwrites state, weight and air resistance unconditionally, using the conf defaults
	 * (VISIBLE, 1, 0) when the XML omits them; the other settings change only when their attribute
	 * is present.
	 */
	public static void applyObjectConfiguration(SceneObject obj, SceneObjectConf oconf, OGEContext ogeContext){
		Resources resources = ogeContext.getResources();
		
		if(oconf.model != null){
			obj.setModel(resources.getModel(oconf.model));
		}
		if(oconf.drawer != null){
			// a drawer name is either a default drawer or the id of a loaded one
			EDefaultDrawers edrawer = null;
			try{
				// valueOf throws for names that are not EDefaultDrawers constants; the exception
				// is swallowed so the name is then looked up as a drawer id registered by
				// readDrawers.
				edrawer = EDefaultDrawers.valueOf(oconf.drawer);
			}catch (Exception e) {
			}
			obj.setModelDrawer(edrawer != null ? resources.getDefaultDrawer(edrawer) : resources.getDrawer(oconf.drawer));
		}
		// -1 is the unset marker, which keeps the object's own z-index.
		if(oconf.zindex != -1){
			obj.setZIndex(oconf.zindex);
		}
		
		obj.setState(oconf.state);
		
		if(oconf.position != null){
			obj.setPosition(Parameters.parseFloatArray(oconf.position));
		}
		if(oconf.rotation != null){
			obj.setRotation(Parameters.parseFloatArray(oconf.rotation));
		}
		if(oconf.rotationCenter != null){
			obj.setRotationCenter(Parameters.parseFloatArray(oconf.rotationCenter));
		}
		if(oconf.scaling != null){
			float[] scaling = Parameters.parseFloatArray(oconf.scaling);
			// "2" calls setScaleMultiplier(2), while "1 2 1" sets per-axis scaling.
			if(scaling.length == 1){
				obj.setScaleMultiplier(scaling[0]);
			}else{
				obj.setScaling(scaling);
			}
		}
		obj.setWeight(oconf.weight);
		obj.setAirResistance(oconf.airResistance);
		if(oconf.behaviours!=null){
			for(ObjectBehaviourConf behConf : oconf.behaviours){
				// Behaviours, then configurators, are appended in document order.
				obj.getBehaviours().add(behConf.getInstance(ogeContext));
			}
		}
		if(oconf.configurators!=null){
			for(ObjectConfiguratorConf configuratorConf : oconf.configurators){
				obj.getConfigurators().add(configuratorConf.getInstance(ogeContext));
			}
		}
	}
	
	private void readDrawers(List<DrawerConf> drawers){
		if(drawers!=null){
			for(DrawerConf conf : drawers){
				readDrawer(conf);
			}
		}
	}
	
	private void readDrawer(DrawerConf conf){
		try {
			// A name without a dot resolves in the default drawers package; the class needs a
			// public no-argument constructor.
			Class<?> drawerClass = Class.forName((conf.name.contains(".")? "" : "com.mivarix.oge.objects.drawers.") + conf.name);
			Constructor<?> constructor = drawerClass.getConstructor();
			IDrawer drawer = (IDrawer) constructor.newInstance();
			// Initialized before registration, so only a drawer whose init returned normally is
			// stored under conf.id.
			drawer.init(ogeContext.getContext(), ogeContext, conf.params);
			resources.putDrawer(conf.id, drawer);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException();
		}
	}
	
	private void readSounds(List<SoundConf> soundsConf){
		if(soundsConf != null){
			for (SoundConf soundConf : soundsConf) {
				readSoundConf(soundConf);
			}
		}
	}
	
	private void readSoundConf(SoundConf soundConf){
		// Arguments go as (src, id), the reverse of loadTexture's (id, src).
		resources.loadSound(soundConf.src, soundConf.id);
	}
}
