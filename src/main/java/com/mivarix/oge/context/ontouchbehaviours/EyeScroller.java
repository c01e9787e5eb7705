/*
 * Turns scroll gestures into two offsets kept within 0 to 1, both starting at 0.5. Each change is
 * passed, with the scene context, to an IEyeScrollerAction. The GestureDetector is created on the
 * first touch. The context from the latest touch is stored so that onScroll, which gets no context
 * of its own, can forward it. Sensitivity converts pixels to offset units and starts at 0, so
 * scrolling changes nothing until it is set.
 */
package com.mivarix.oge.context.ontouchbehaviours;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.eyescrolling.IEyeScrollerAction;
import com.mivarix.oge.utils.Parameters;

public class EyeScroller extends AOnTouchBehaviour implements GestureDetector.OnGestureListener {

	private GestureDetector gestureDetector;

	private float sensitivity;

	private float offsetX = 0.5f;

	private float offsetY = 0.5f;
	
	private IEyeScrollerAction action;
	
	private OGEContext context;

	/**
	 * Leaves action null, so scrolls update the offsets but notify no one until setAction is
	 * called.
	 */
	public EyeScroller(Parameters params) {
		super(params);
	}

	public EyeScroller(IEyeScrollerAction action) {
		super(null);
		setAction(action);
	}

	@Override
	public void onTouch(MotionEvent event, OGEContext context, float[] eyePos,
			float[] clickVec) {
		if (gestureDetector == null)
			gestureDetector = new GestureDetector(this);
		// Stored before the event is fed in, because onScroll runs inside onTouchEvent and reads
		// this field.
		this.context = context;
		gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceX is the previous x minus the current x, so dragging left raises offsetX. For
		// example, with sensitivity 0.001, a 250-pixel drag moves the offset by 0.25.
		offsetX += sensitivity *distanceX;
		offsetY += sensitivity *distanceY;
		// The offsets are clamped after every step, so scrolling past an edge holds at 0 or 1
		// instead of building up.
		if (offsetX < 0)
			offsetX = 0;
		if (offsetX > 1.0f)
			offsetX = 1.0f;
		if (offsetY < 0)
			offsetY = 0;
		if (offsetY > 1.0f)
			offsetY = 1.0f;
		
		if (this.action != null)
			action.onScroll(this.context, offsetX, offsetY);
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public IEyeScrollerAction getAction() {
		return action;
	}

	public void setAction(IEyeScrollerAction action) {
		this.action = action;
	}

	
	public float getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(float sensitivity) {
		this.sensitivity = sensitivity;
	}
	
	/**
	 * size is the pixel distance that should cover the full 0 to 1 range. For example, 1000 gives
	 * 0.001 per pixel.
	 */
	public void setSensitivityByFullSize(float size) {
		this.setSensitivity(1.0f/size);
	}

	public float getOffsetX() {
		return offsetX;
	}

	/**
	 * This value is not clamped here. It is clamped at the next scroll.
	 */
	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public OGEContext getContext() {
		return context;
	}

	public void setContext(OGEContext context) {
		this.context = context;
	}

}
