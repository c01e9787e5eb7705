/*
 * Root of a resources XML document: one list per resource kind, with materials, models and object
 * prototypes held as Object so that each entry's element alias picks its conf class.
 */
package com.mivarix.oge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("Resources")
public class ResourcesConf {

	@XStreamAlias("Textures")
	public List<TextureConf> textures;

	@XStreamAlias("TexturesGroups")
	public List<TexturesGroupConf> texturesGroups;
	
	@XStreamAlias("Materials")
	public List<Object> materials;
	
	@XStreamAlias("Models")
	public List<Object> models;

	@XStreamAlias("Drawers")
	public List<DrawerConf> drawers;
	
	@XStreamAlias("Sounds")
	public List<SoundConf> sounds;
	
	@XStreamAlias("ObjectPrototypes")
	public List<Object> objects;

}
