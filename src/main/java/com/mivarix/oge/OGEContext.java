/*
 * Holds the scene state the engine shares and drives each frame. dt advances random spawning,
 * world physics and object updates in that order. draw clears the buffers, sets alpha blending,
 * refreshes the view matrix from the eye and draws the objects. A touch becomes a ray from the eye
 * through the touched pixel and goes to the registered touch behaviours. Offset changes go to the
 * offset behaviours. The projection matrix stays identity until a positive screen size is set.
 */
package com.mivarix.oge;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.mivarix.oge.context.AOnOffsetChangedBehaviour;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.Eye;
import com.mivarix.oge.context.World;
import com.mivarix.oge.objects.SceneObjects;
import com.mivarix.oge.randomobjects.RandomObjectsManager;
import com.mivarix.oge.resources.Resources;
import com.mivarix.oge.utils.Parameters;
import com.mivarix.oge.utils.SizeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The scene context: resources, objects, random groups, eye, world, matrices, touch and offset
 * behaviours and runtime params. dt and draw run on the GL thread.
 */
public class OGEContext {

	private final Context context;
	private final Resources resources;
	private final SceneObjects objects = new SceneObjects();
	private final RandomObjectsManager randomObjects;
	private final Eye eye = new Eye();
	private final World world = new World();
	private final Parameters params = new Parameters();
	private final SizeConverter sizeConverter;
	private final Random random = new Random();
	private final List<AOnTouchBehaviour> onTouchBehaviours = new ArrayList<AOnTouchBehaviour>();
	private final List<AOnOffsetChangedBehaviour> onOffsetChangedBehaviours = new ArrayList<AOnOffsetChangedBehaviour>();

	private boolean useDepthTest = false;
	private float[] backgroundColor = new float[]{0, 0, 0, 1};
	private float fovy = 45;
	private float near = 0.1f;
	private float far = 100;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Identity until setScreenSize gives a positive size, then a perspective built from fovy,
	 * aspect, near and far.
	 */
	private float[] projectionMatrix = new float[16];
	/**
	 * Taken from the eye at construction and at every draw, so it can lag behind eye changes made
	 * between draws.
	 */
	private float[] viewMatrix;

	public OGEContext(Context context) {
		this.context = context;
		this.sizeConverter = new SizeConverter(context);
		// Both constructors receive a partly built context: sizeConverter and the field
		// initializers are in place, but resources is still null when RandomObjectsManager is
		// made.
		this.randomObjects = new RandomObjectsManager(this);
		Matrix.setIdentityM(projectionMatrix, 0);
		this.viewMatrix = eye.getViewMatrix();
		this.resources = new Resources(this);
	}

	/** GL viewport and a perspective projection with the aspect width / height. */
	public void setScreenSize(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
		GLES20.glViewport(0, 0, width, height);
		updateProjectionMatrix();
	}

	private void updateProjectionMatrix() {
		// A zero size before the first setScreenSize would give an infinite or NaN aspect, so the
		// matrix is left as it is. For example, 1080x1920 gives an aspect of 0.5625.
		if (screenWidth > 0 && screenHeight > 0)
			Matrix.perspectiveM(projectionMatrix, 0, fovy, (float) screenWidth / (float) screenHeight, near, far);
	}

	/** Random groups spawn, the world moves the objects, then their behaviours run and removals happen. */
	public void dt(long timeMS, int dtMS, float dtS) {
		randomObjects.dt(dtMS, dtS);
		world.dt(objects, dtS);
		objects.dt(timeMS, dtMS, dtS);
	}

	public void draw() {
		GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
		// With depth testing on, both the color and depth buffers are cleared; with it off, only
		// the color buffer is cleared.
		if (useDepthTest) {
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		} else {
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		}
		GLES20.glEnable(GLES20.GL_BLEND);
		// The result is src * srcAlpha + dst * (1 - srcAlpha), so the draw order matters for
		// translucent objects.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Refreshed before drawing so the objects and getViewMatrix see the eye's state for this
		// frame.
		viewMatrix = eye.getViewMatrix();
		objects.draw();
	}

	/**
	 * Hands the touch to every touch behaviour with the eye position and the direction of the ray
	 * through the touched point: the points eyePos + t * clickVec.
	 */
	public void onTouch(MotionEvent event) {
		// A copy, so any change a behaviour makes to eyePos does not reach the array the eye
		// returned.
		float[] eyePos = eye.getPosition().clone();
		float[] clickVec = getClickVector(event.getX(), event.getY());
		// Iterates over a copy so a behaviour can add or remove behaviours during the call without
		// a ConcurrentModificationException.
		for (AOnTouchBehaviour behaviour : new ArrayList<AOnTouchBehaviour>(onTouchBehaviours))
			behaviour.onTouch(event, this, eyePos, clickVec);
	}

	/** The unit direction from the eye through the screen point (x, y) in pixels. */
	private float[] getClickVector(float x, float y) {
		// Maps pixels to normalized device coordinates: x from 0..width to -1..1, and y flipped
		// because screen y grows downward. On 1080x1920, the centre (540, 960) gives (0, 0) and
		// the top-left (0, 0) gives (-1, 1).
		float nx = 2.0f * x / screenWidth - 1.0f;
		float ny = 1.0f - 2.0f * y / screenHeight;
		float[] pv = new float[16];
		float[] inverse = new float[16];
		Matrix.multiplyMM(pv, 0, projectionMatrix, 0, eye.getViewMatrix(), 0);
		// The inverse of projection times view maps clip space back to world space.
		Matrix.invertM(inverse, 0, pv, 0);
		float[] nearPoint = new float[4];
		float[] farPoint = new float[4];
		// z = -1 and z = 1 are the near and far planes in NDC; unprojecting both gives two world
		// points on the touch ray.
		Matrix.multiplyMV(nearPoint, 0, inverse, 0, new float[]{nx, ny, -1, 1}, 0);
		Matrix.multiplyMV(farPoint, 0, inverse, 0, new float[]{nx, ny, 1, 1}, 0);
		float[] vec = new float[3];
		for (int i = 0; i < 3; i++)
			vec[i] = farPoint[i] / farPoint[3] - nearPoint[i] / nearPoint[3];
		float length = Matrix.length(vec[0], vec[1], vec[2]);
		for (int i = 0; i < 3; i++)
			vec[i] /= length;
		return vec;
	}

	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Copied for the same reason as the touch list.
		for (AOnOffsetChangedBehaviour behaviour : new ArrayList<AOnOffsetChangedBehaviour>(onOffsetChangedBehaviours))
			behaviour.onOffsetsChanged(this, xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
	}

	public Context getContext() {
		return context;
	}

	public Resources getResources() {
		return resources;
	}

	public SceneObjects getObjects() {
		return objects;
	}

	public RandomObjectsManager getRandomObjects() {
		return randomObjects;
	}

	public Eye getEye() {
		return eye;
	}

	public World getWorld() {
		return world;
	}

	public Parameters getParams() {
		return params;
	}

	public SizeConverter getSizeConverter() {
		return sizeConverter;
	}

	public Random getRandom() {
		return random;
	}

	public List<AOnTouchBehaviour> getOnTouchBehaviours() {
		// Returns the live list, so additions, such as those made by the configuration reader,
		// take effect for the next touch.
		return onTouchBehaviours;
	}

	public List<AOnOffsetChangedBehaviour> getOnOffsetChangedBehaviours() {
		return onOffsetChangedBehaviours;
	}

	public boolean useDepthTest() {
		return useDepthTest;
	}

	public void setUseDepthTest(boolean useDepthTest) {
		this.useDepthTest = useDepthTest;
	}

	public void setBackgroundColor(float[] rgba) {
		// Keeps the passed array, not a copy, so later changes to it show on the next draw; it
		// needs at least four entries.
		this.backgroundColor = rgba;
	}

	/** The projection matrix is built from it and the screen size. */
	public void setProjection(float fovyDegrees, float near, float far) {
		this.fovy = fovyDegrees;
		this.near = near;
		this.far = far;
		// Takes effect at once if a screen size is known, otherwise at the next setScreenSize.
		updateProjectionMatrix();
	}

	public float[] getViewMatrix() {
		return viewMatrix;
	}

	public float[] getProjectionMatrix() {
		return projectionMatrix;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}
}
