/*
 * Checkbox setting that attaches a configured set of behaviours to the scene object with this
 * item's id. On first apply the Behaviour confs are turned into instances once and kept. Every
 * apply removes those same instances from the object and re-adds them only when checked, so
 * toggling does not duplicate them and leaves the object's other behaviours in place.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.configuration.resources.ObjectBehaviourConf;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.ogewallpaper.settings.ESettingAvailability;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("ObjectBehaviours")
public class ObjectBehaviours extends CheckBoxItem
{
	/**
	 * Kept across applies so removal can match the object's behaviours to them by identity.
	 */
	protected List<ASceneObjectBehaviour> behaviours;
	@XStreamAlias("Behaviour")
	@XStreamImplicit
	protected List<ObjectBehaviourConf> behavioursConfs;
	
	@Override
	public void init(SettingsManager manager,ESettingAvailability availability)
	{
		super.init(manager,availability);
	}
	
	@Override	
	public void apply(OGEContext context)
	{
		// Built lazily on first apply because getInstance needs the OGEContext.
		if(behaviours==null)
		{
			behaviours = new ArrayList<ASceneObjectBehaviour>();
			for(ObjectBehaviourConf conf : behavioursConfs)
				behaviours.add(conf.getInstance(context));
		}
		SceneObject obj = context.getObjects().get(getId());
		removeOwnBehaviours(obj.getBehaviours());
		if(getState())
		{
			for(ASceneObjectBehaviour behaviour : behaviours)
			{
				obj.getBehaviours().add(behaviour);
			}
		}
		else
			return;
	}
	
	protected void removeOwnBehaviours(List<ASceneObjectBehaviour> behaviours)
	{
		// Collected first and removed afterwards, so the object's list is not changed while it is
		// being iterated.
		List<ASceneObjectBehaviour> removeList = new ArrayList<ASceneObjectBehaviour>();
		for(ASceneObjectBehaviour behaviour : behaviours)
		{
			for(ASceneObjectBehaviour ownBehaviour : this.behaviours)
			{
				// Identity comparison: only instances this item created are removed, even if
				// another behaviour compares equal.
				if(behaviour==ownBehaviour)
					removeList.add(behaviour);
			}
		}
		for(ASceneObjectBehaviour removeBehaviour : removeList)
			behaviours.remove(removeBehaviour);
	}
}
