/*
 * Starts an activity, named by its class, when the user double-taps. The detector and the Android
 * context are created together on the first touch, so a non-null context marks that setup is done.
 * The inner listener reads className and may rewrite it.
 */
package com.mivarix.oge.context.ontouchbehaviours;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.utils.Parameters;

public class OpenActivityOnDoubleTap extends AOnTouchBehaviour {

	public final static String ATTR_ACTIVITY_CLASS = "ActivityClass";
	

	protected GestureDetector gestureDetector;
	protected Context context;
	protected String className;
	
	public OpenActivityOnDoubleTap(Parameters params) {
		super(params);
		this.className = params.get(ATTR_ACTIVITY_CLASS);		
	}
	
	
	
	/**
	 * Takes the fully qualified name, so the package prefix is never added later.
	 */
	public OpenActivityOnDoubleTap(Class<?> activity) {
		super(null);
		this.className = activity.getName();
	}
	
	public OpenActivityOnDoubleTap(String activity) {
		super(null);
		this.className = activity;
	}

	@Override
	public void onTouch(MotionEvent event, OGEContext context, float[] eyePos,
			float[] clickVec) {
		if (this.context == null){
			gestureDetector = new GestureDetector(new GestureListener());
			this.context = context.getContext();
		}
		gestureDetector.onTouchEvent(event);
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
        	// a name without a package is resolved against the application package
        	if (!className.contains("."))
        		className = context.getPackageName() + "." + className;
        	try {
				Intent i = new Intent(context, Class.forName(className));
				// Starting an activity from a context that is not an Activity requires a new task.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (ClassNotFoundException e1) {
				// A class that cannot be found is only logged, and the double tap is still
				// reported as handled.
				e1.printStackTrace();
			}
            return true;
        }
    }

}
