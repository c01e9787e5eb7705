/*
 * Single-choice list setting that lets touches push or pull through one gravity point. On first
 * apply, or when the point is missing from the world's list, the point is created or reused and
 * registered disabled. A touch behaviour is added that moves it to where the touch ray meets the
 * plane at z while the finger is down. Each apply then reads the selected key to set the enabled
 * flag and the sign of force and maxForce.
 */
package com.mivarix.ogewallpaper.settings.items;

import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.GravityPoint;
import com.mivarix.oge.utils.CollisionDetector;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("GravityTouch")
public class GravityTouch extends OptionsListItem
{
	public static final String KEY_NONE = "none";
	public static final String KEY_GRAVITY = "gravity";
	public static final String KEY_AGRAVITY = "agravity";
	
	@XStreamAsAttribute
	private float maxForce;
	@XStreamAsAttribute
	private float distanceM;
	@XStreamAsAttribute
	private float force;
	@XStreamAsAttribute
	private float z;
	/**
	 * Shared with the anonymous touch behaviour, which reads these on every event, so changes made
	 * in apply take effect without registering it again.
	 */
	private boolean enabled=false;
	private int mult=1;
	private GravityPoint gp;

	public GravityTouch()
	{
		setType(EListType.SINGLE);
	}
	
	@Override
	public void apply(OGEContext context)
	{
		// Registration happens only when gp is new or absent from the world's points, so repeated
		// applies do not stack points or touch handlers.
		if(gp==null||!context.getWorld().getGravityPoints().contains(gp))
		{
			if(gp==null)
				gp = GravityPoint.createSquareGravityPoint(new float[]{0,0,0}, force, maxForce, distanceM);
			gp.setEnabled(false);
			context.getWorld().getGravityPoints().add(gp);
			context.getOnTouchBehaviours().add(new AOnTouchBehaviour(null)
			{
				@Override
				public void onTouch(MotionEvent event,OGEContext context,float[] eyePos,float[] clickVec)
				{
					if(enabled)
					{
						// the gravity point follows the finger until it is lifted
						if(event.getAction()!=MotionEvent.ACTION_UP)
						{
							gp.setEnabled(true);
							gp.setPoint(CollisionDetector.getCollisionPointWithZPlane(eyePos, clickVec, z));
							gp.setForce(force*mult);
							gp.setMaxForce(maxForce*mult);
						}
						else
						{
							gp.setEnabled(false);
						}
					}
				}
			});
		}
		// Only the first selected key counts; any key other than the two gravity keys switches the
		// touch effect off.
		String key = getSelectedKeys().get(0);
		if(key.equals(KEY_GRAVITY))
		{
			// KEY_GRAVITY negates force and maxForce (mult -1); KEY_AGRAVITY keeps them as
			// configured (mult 1).
			mult = -1;
			enabled = true;
		}
		else if(key.equals(KEY_AGRAVITY))
		{
			mult = 1;
			enabled = true;
		}
		else
		{
			enabled = false;
		}
	}

}
