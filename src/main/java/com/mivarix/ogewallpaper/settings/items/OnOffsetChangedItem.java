/*
 * Base checkbox setting that manages one offset-changed behaviour in the context. apply first
 * removes every behaviour of behaviourClass, then adds the held behaviour instance when checked.
 * Subclasses set both the instance and its class in their init before apply runs.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnOffsetChangedBehaviour;

import java.util.ArrayList;
import java.util.List;

public class OnOffsetChangedItem extends CheckBoxItem
{
	protected AOnOffsetChangedBehaviour behaviour;
	/**
	 * Removal matches this exact class, so behaviours of that type added elsewhere are removed as
	 * well.
	 */
	protected Class<?> behaviourClass;
	
	
	public AOnOffsetChangedBehaviour getBehaviour()
	{
		return behaviour;
	}

	public void setBehaviour(AOnOffsetChangedBehaviour behaviour)
	{
		this.behaviour = behaviour;
	}


	public Class<?> getBehaviourClass()
	{
		return behaviourClass;
	}


	public void setBehaviourClass(Class<?> behaviourClass)
	{
		this.behaviourClass = behaviourClass;
	}


	@Override
	public void apply(OGEContext context)
	{
		// Removing before adding keeps repeated applies from stacking copies of the behaviour.
		removeBehavioursFromList(context.getOnOffsetChangedBehaviours());
		if(getState())
			context.getOnOffsetChangedBehaviours().add(getBehaviour());
	}
	
	protected void removeBehavioursFromList(List<AOnOffsetChangedBehaviour> list)
	{
		List<AOnOffsetChangedBehaviour> removeList = new ArrayList<AOnOffsetChangedBehaviour>();
		for(AOnOffsetChangedBehaviour behaviour : list)
		{
			// Class equality means exact type; subclasses of behaviourClass are not removed.
			if(behaviour.getClass().equals(getBehaviourClass()))
			{
				removeList.add(behaviour);
			}
		}
		// Matches are collected first and removed afterwards, so the list is not changed during
		// iteration.
		if(removeList.size()>0)
			for(AOnOffsetChangedBehaviour behaviour : removeList)
			{
				list.remove(behaviour);
			}
	}

}
