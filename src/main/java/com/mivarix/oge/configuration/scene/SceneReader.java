/*
 * Parses a scene XML with XStream and builds live objects from it in the shared OGEContext. read
 * first creates the scene objects and then the random-object groups. Each object is built from a
 * prototype or from its own configuration, runs its configurators, is linked to its parent and
 * then reads its children. Prototype ids are looked up in the context's resources, so those
 * resources must be loaded before a scene is read. The only state is the XStream set up in the
 * constructor, so one reader can read several streams.
 */
package com.mivarix.oge.configuration.scene;

import android.content.Context;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.resources.ObjectAnimatedSpriteConf;
import com.mivarix.oge.configuration.resources.ObjectBehaviourConf;
import com.mivarix.oge.configuration.resources.ObjectBoxConf;
import com.mivarix.oge.configuration.resources.ObjectConfiguratorConf;
import com.mivarix.oge.configuration.resources.ObjectSpriteConf;
import com.mivarix.oge.configuration.resources.ResourcesReader;
import com.mivarix.oge.configuration.resources.SceneObjectConf;
import com.mivarix.oge.objects.AObjectConfigurator;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.randomobjects.RandomObjectsGroup;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SceneReader {

	private final Context context;
	
	private final OGEContext ogeContext;
	
	private final XStream xstream;

	
	public SceneReader(Context context, OGEContext ogeContext){
		this.context = context;
		this.ogeContext = ogeContext;
		xstream = new XStream(new PureJavaReflectionProvider());
		// Lets XStream create classes under the com.mivarix packages. The annotated classes
		// registered next take their element and attribute names from their annotations.
		xstream.allowTypesByWildcard(new String[] { "com.mivarix.**" });
		xstream.processAnnotations(new Class[]{SceneConf.class, RandomObjectsGroupConf.class, ObjectBehaviourConf.class, ObjectConfiguratorConf.class, 
				ObjectSpriteConf.class, SceneObjectConf.class, ObjectBoxConf.class, ObjectAnimatedSpriteConf.class});
	}
	
	public void readFromAssets(String assetsFile){
		try(InputStream is = context.getAssets().open(assetsFile)){
			read(is);
		} catch(IOException e){
			// Any IOException is reported as a missing asset, including one raised while reading
			// after the file opened. The cause is not chained.
			throw new IllegalArgumentException("Assets file: " + assetsFile + " don't exist");
		}
	}
	
	public void read(InputStream is){
		SceneConf conf = (SceneConf) xstream.fromXML(is);
		
		// Top-level objects have no parent. They are read before the groups.
		readSceneObjects(conf.objects, null);
		
		readRandomObjectsGroups(conf.roGroups);
	}
	
	/**
	 * roGroups must not be null. An empty list adds no groups.
	 */
	protected void readRandomObjectsGroups(List<RandomObjectsGroupConf> roGroups) {
		for (RandomObjectsGroupConf conf : roGroups)
			readRandomObjectsGroup(conf);
		
	}

	protected void readRandomObjectsGroup(RandomObjectsGroupConf conf) {
		RandomObjectsGroup rog = new RandomObjectsGroup(ogeContext);
		
		rog.setId(conf.id);
		rog.setIntensity(conf.intensity);
		// The standard intensity starts equal to the configured intensity.
		rog.setIntensityStd(conf.intensity);
		rog.setEnabled(conf.enabled);
		if (conf.prototypesIDs != null)
			for (String prototypeId : conf.prototypesIDs){
				// Each id adds one prototype entry, so a repeated id adds the same prototype
				// twice.
				rog.getObjectPrototypes().add(ogeContext.getResources().getObjectPrototype(prototypeId));
			}
		
		if (conf.behaviours != null)
			for (ObjectBehaviourConf behConf : conf.behaviours)
				rog.getStandartBehaviours().add(behConf.getInstance(ogeContext));
			
		if (conf.configurators != null)
			for (ObjectConfiguratorConf configuratorConf : conf.configurators)
				rog.getConfigurators().add(configuratorConf.getInstance(ogeContext));
		
		// The group is registered only after its prototypes, behaviours and configurators are
		// filled in.
		ogeContext.getRandomObjects().addGroup(rog);
	}

	protected void readSceneObjects(List<SceneObjectConf> objects, SceneObject parent) {
		for (SceneObjectConf conf : objects){
			readSceneObject(conf, parent);
		}
	}
	
	protected void readSceneObject(SceneObjectConf oconf, SceneObject parent){
		
		SceneObject obj;
		
		if (oconf.prototypeId != null)
			obj = ogeContext.getResources().getObjectPrototype(oconf.prototypeId).getNewInstance(oconf.id);
		else
			obj = ResourcesReader.getObjectFromConf(oconf, ogeContext);
		
		// When built from a prototype, the object takes the prototype's values first, and the
		// scene entry then overrides them.
		if (oconf.prototypeId != null) // getObjectFromConf has already applied it
			ResourcesReader.applyObjectConfiguration(obj, oconf, ogeContext);
		
		// Runs in list order, after configuration is applied, so configurators see the final
		// values. This includes configurators copied from a prototype.
		for (AObjectConfigurator configurator : obj.getConfigurators())
			configurator.configurate(obj, ogeContext);
		
		obj.setParent(parent);
		if (parent != null)
			parent.getChilds().add(obj);
		
		// Children are read after the parent link is set. Because a child registers itself within
		// this call, children are added to the context's objects before their parent.
		if (oconf.childs != null)
			readSceneObjects(oconf.childs, obj);
		
		ogeContext.getObjects().addObject(obj);
	}
	
}
