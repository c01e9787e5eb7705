/*
 * Holds the state of one scene node: its transform, motion values, parent and children, model and
 * drawer, and its own behaviours, configurators and listeners. Each step, dt adds to the lifetime
 * and runs the behaviours, draw hands the object to its drawer, and getModelMatrix combines this
 * node's transform with every ancestor's. Copies made from a prototype go through getNewInstance
 * and cloneBasicParams. Array getters return the live arrays, so changing a returned array changes
 * the object.
 */
package com.mivarix.oge.objects;

import android.opengl.Matrix;
import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.Parameters;

import java.util.ArrayList;
import java.util.List;

public class SceneObject{
	
	/*Base params*/
	
	private String id;
	
	private OGEContext scene;
	
	private int zindex = 0;
	
	/**
	 * Milliseconds summed by dt while the object is not INACTIVE.
	 */
	private long lifeTime = 0;
	
	private ESceneObjectState state = ESceneObjectState.VISIBLE;
	/*Additional params*/
	
	private float fParam1;
	
	private float fParam2;
	
	private long lParam1;
	
	private long lParam2;
	
	private float[] fvParam1;
	
	private float[] fvParam2;
	
	private Parameters params;
	
	/*Model related parameters*/
	
	private SceneObject parent = null;
	
	/**
	 * setParent does not touch this list. Callers add the child here themselves, as SceneReader
	 * does, to keep both links in step.
	 */
	private final List<SceneObject> childs = new ArrayList<SceneObject>();
	
	private float[] size = new float[]{1.0f, 1.0f, 1.0f};
	
	private float[] speed = new float[3];
	
	private float airResistance = 0.0f;
	
	private float weight = 1.0f;
	
	/**
	 * Kept equal to the absolute value of weight only through setWeight.
	 */
	private float weightAbs = 1.0f;
	
	private float[] position = new float[3];
	
	private float[] rotation = new float[]{0, 0, 0};
	
	private float[] rotationCenter = new float[]{0, 0, 0};
	
	private float[] scaling = new float[]{1.0f, 1.0f, 1.0f};
	
	private float scaleMultiplier = 1.0f;
	
	private boolean touchable = false;
	
	private boolean clickable = false;

	/*Data*/
	private  ITouchDetector touchDetector;
	
	private Model model;
	
	private IDrawer modelDrawer;
	
	private SceneObjectZIndexChangeListener listener;
	
	/**
	 * Order matters: dt stops at the first behaviour that returns true.
	 */
	private List<ASceneObjectBehaviour> behaviours = new ArrayList<ASceneObjectBehaviour>();
	
	private List<AObjectConfigurator> configurators = new ArrayList<AObjectConfigurator>();
	
	private IOnTouchListener onTouchListener;
	
	private IOnClickListener onClickListener;
	
	/**
	 * Called before the stored index changes, so getZIndex on the object still returns the old
	 * value.
	 */
	public interface SceneObjectZIndexChangeListener{
		void onZIndexChange(SceneObject obj, int oldIndex, int newIndex);
	}
	
	/**
	 * VISIBLE objects are updated and drawn, INVISIBLE objects are updated only, and INACTIVE
	 * objects are neither.
	 */
	public enum ESceneObjectState{
		VISIBLE,
		INVISIBLE,
		INACTIVE
	}
	
	public interface ITouchDetector {
		
		boolean touched(OGEContext scene, SceneObject obj, MotionEvent event, float[] eyePos, float[] clickVec);

	}
	
	public interface IOnTouchListener{
		void onTouch(MotionEvent event, SceneObject obj, OGEContext context, float[] eyePos, float[] clickVec);
	}
	
	public interface IOnClickListener{
		void onClick(MotionEvent event, SceneObject obj, OGEContext context, float[] eyePos, float[] clickVec);
	}

	public SceneObject(String id, OGEContext scene){
		setScene(scene);
		setId(id);
	}
	
	public SceneObject(String id, OGEContext scene, Parameters params){
		setScene(scene);
		setId(id);
		setParams(params);
	}

	public float getWeightAbs() {
		return weightAbs;
	}

	/**
	 * An INACTIVE object does not age either. dtMS is the step in milliseconds that is added to
	 * the lifetime.
	 */
	public void dt(long time, int dtMS, float dtS){
		if (getState() == ESceneObjectState.INACTIVE)
			return;
		lifeTime += dtMS;
		// stops at the first behaviour that reports it handled the step
		for (ASceneObjectBehaviour behaviour : getBehaviours()){
			if (behaviour.dt(this, time, dtMS, dtS))
				break;
		}
	}
	
	
	
	/**
	 * Builds a new matrix on each call. Read right to left, a vertex is first scaled, then rotated
	 * in degrees about X, Y and Z around rotationCenter, then moved to position. For example,
	 * rotation {0, 90, 0} with center {1, 0, 0} sends the origin to (1, 0, 1).
	 */
	public float[] getModelMatrix()
	{
		float[] modelMatrix = new float[16];
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, position[0], position[1], position[2]);
		// Skips all rotation work when the three angles are zero.
		if ((rotation[0] != 0) || (rotation[1] != 0) || (rotation[2] != 0))
		{
			// The move to the center and back is only needed when the center is not the origin.
			boolean translate = ((rotationCenter[0] != 0) || (rotationCenter[1] != 0) || (rotationCenter[2] != 0));
			if (translate)
				Matrix.translateM(modelMatrix, 0, rotationCenter[0], rotationCenter[1], rotationCenter[2]);
			if (rotation[0] != 0)
				Matrix.rotateM(modelMatrix, 0, rotation[0], 1, 0, 0);
			if (rotation[1] != 0)
				Matrix.rotateM(modelMatrix, 0, rotation[1], 0, 1, 0);
			if (rotation[2] != 0)
				Matrix.rotateM(modelMatrix, 0, rotation[2], 0, 0, 1);
			if (translate)
				Matrix.translateM(modelMatrix, 0, -rotationCenter[0], -rotationCenter[1], -rotationCenter[2]);
		}			
		Matrix.scaleM(modelMatrix, 0, scaling[0] * scaleMultiplier, scaling[1] * scaleMultiplier, scaling[2] * scaleMultiplier);
		if (parent != null)		
		{
			float[] childMatrix = modelMatrix;
			modelMatrix = new float[16];
			// Parent times child puts this transform inside the parent's space. The call recurses
			// up to the root, so its cost grows with depth.
			Matrix.multiplyMM(modelMatrix, 0, parent.getModelMatrix(), 0, childMatrix, 0);
		}
		return modelMatrix;
		
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public OGEContext getScene() {
		return scene;
	}

	public void setScene(OGEContext scene) {
		this.scene = scene;
	}

	public Model getModel() {
		return model;
	}

	public void setModel(Model modelData) {
		this.model = modelData;
	}
	
	public ITouchDetector getTouchDetector() {
		return touchDetector;
	}

	public void setTouchDetector(ITouchDetector touchDetector) {
		this.touchDetector = touchDetector;
	}
	
	public IDrawer getModelDrawer() {
		return modelDrawer;
	}

	public void setModelDrawer(IDrawer modelDrawer) {
		this.modelDrawer = modelDrawer;
	}

	/**
	 * Visible objects must have a drawer set.
	 */
	public void draw(){
		if (getState() == ESceneObjectState.VISIBLE)
			modelDrawer.draw(this);
	}

	public float[] getPosition() {
		return position;
	}

	/**
	 * Stores the caller's array itself, so two objects given the same array move together.
	 */
	public void setPosition(float[] position) {
		this.position = position;
	}
	
	/**
	 * Replaces the array, so arrays obtained earlier from getPosition no longer follow the object.
	 */
	public void setPosition(float x, float y, float z){
		setPosition(new float[]{x, y, z});
	}
	
	/**
	 * These move methods change the array in place, so arrays from getPosition see the change.
	 */
	public void movePosition(float[] move){
		position[0] += move[0];
		position[1] += move[1];
		position[2] += move[2];
	}
	
	public void moveX(float x){
		position[0] += x;
	}
	
	public void moveY(float y){
		position[1] += y;
	}
	
	public void moveZ(float z){
		position[2] += z;
	}
	
	public void move(float x, float y, float z){
		position[0] += x;
		position[1] += y;
		position[2] += z;
	}
	
	public void moveXZ(float x, float z){
		position[0] += x;
		position[2] += z;
	}
	
	public void moveXY(float x, float y){
		position[0] += x;
		position[1] += y;
	}
	
	public float[] getSpeed() {
		return speed;
	}

	public void setSpeed(float[] speed) {
		this.speed = speed;
	}
	
	public void addSpeed(float x, float y, float z) {
		this.speed[0] += x;
		this.speed[1] += y;
		this.speed[2] += z;
	}
	
	public void addRotation(float x, float y, float z) {
		this.rotation[0] += x;
		this.rotation[1] += y;
		this.rotation[2] += z;
	}

	public float getAirResistance() {
		return airResistance;
	}

	public void setAirResistance(float airResistance) {
		this.airResistance = airResistance;
	}
	
	public List<ASceneObjectBehaviour> getBehaviours() {
		return behaviours;
	}

	public IOnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(IOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public IOnTouchListener getOnTouchListener() {
		return onTouchListener;
	}

	public void setOnTouchListener(IOnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

	public int getZIndex(){
		return zindex;
	}
	
	/**
	 * The listener is notified even when the value does not change.
	 */
	public void setZIndex(int zindex){
		if (getZIndexListener() != null)
			getZIndexListener().onZIndexChange(this, getZIndex(), zindex);
		this.zindex = zindex;
	}

	public SceneObjectZIndexChangeListener getZIndexListener() {
		return listener;
	}

	public void setZIndexListener(SceneObjectZIndexChangeListener listener) {
		this.listener = listener;
	}
	
	public float getfParam1() {
		return fParam1;
	}

	public void setfParam1(float fParam1) {
		this.fParam1 = fParam1;
	}

	public float getfParam2() {
		return fParam2;
	}

	public void setfParam2(float fParam2) {
		this.fParam2 = fParam2;
	}

	public long getlParam1() {
		return lParam1;
	}

	public void setlParam1(long lParam1) {
		this.lParam1 = lParam1;
	}

	public long getlParam2() {
		return lParam2;
	}

	public void setlParam2(long lParam2) {
		this.lParam2 = lParam2;
	}

	public Parameters getParams() {
		return params;
	}

	public void setParams(Parameters params) {
		this.params = params;
	}

	public float[] getFvParam1() {
		return fvParam1;
	}

	public void setFvParam1(float[] fvParam1) {
		this.fvParam1 = fvParam1;
	}

	public float[] getFvParam2() {
		return fvParam2;
	}

	public void setFvParam2(float[] fvParam2) {
		this.fvParam2 = fvParam2;
	}

	public float[] getSize() {
		return size;
	}

	public void setSize(float[] size) {
		this.size = size;
	}
	
	public SceneObject getParent() {
		return parent;
	}

	public void setParent(SceneObject parent) {
		this.parent = parent;
		
	}

	public List<SceneObject> getChilds() {
		return childs;
	}

	/**
	 * position, speed, size, rotation and scaling are cloned, so the copy moves on its own.
	 * Configurators are copied and behaviours are newly instantiated, and both are appended to the
	 * target's lists. id, state, parent, children, listeners, touch detector, flags, params,
	 * lifetime and rotationCenter are not copied. setZIndex and setWeight run through their
	 * setters, so the target's listener fires and weightAbs stays in step.
	 */
	public void cloneBasicParams(SceneObject obj) {
		obj.setZIndex(getZIndex());
		obj.setAirResistance(getAirResistance());
		obj.setPosition(getPosition().clone());
		obj.setSpeed(getSpeed().clone());
		obj.setSize(getSize().clone());
		obj.rotation = rotation.clone();
		obj.setScaleMultiplier(getScaleMultiplier());
		obj.setScaling(getScaling().clone());
		for (AObjectConfigurator configurator : getConfigurators())
			obj.getConfigurators().add(configurator.copy());
		obj.setWeight(getWeight());
		for (ASceneObjectBehaviour behaviour : getBehaviours())
			obj.getBehaviours().add(behaviour.getNewInstance());
	}

	/**
	 * The model and drawer are shared by reference rather than copied.
	 */
	public SceneObject getNewInstance(String id) {
		SceneObject obj = new SceneObject(id, getScene());
		obj.setModel(getModel());
		obj.setModelDrawer(getModelDrawer());
		cloneBasicParams(obj);
		return obj;
	}

	public ESceneObjectState getState() {
		return state;
	}

	public void setState(ESceneObjectState state) {
		this.state = state;
	}

	public float[] getRotation() {
		return rotation;
	}

	/**
	 * Unlike addRotation(x, y, z), which changes the array in place, this replaces it, so arrays
	 * obtained earlier from getRotation stop following the object.
	 */
	public void addRotation(float[] angles) {
		rotation = new float[]{rotation[0] + angles[0], rotation[1] + angles[1], rotation[2] + angles[2]};
	}

	/**
	 * Stores the caller's array itself, not a copy.
	 */
	public void setRotation(float[] angles) {
		rotation = angles;
	}

	public float[] getScaling() {
		return scaling;
	}

	public void setScaling(float[] scaling) {
		this.scaling = scaling;
	}

	public float getScaleMultiplier() {
		return scaleMultiplier;
	}

	public void setScaleMultiplier(float scaleMultiplier) {
		this.scaleMultiplier = scaleMultiplier;
	}

	public List<AObjectConfigurator> getConfigurators() {
		return configurators;
	}

	public void setConfigurators(List<AObjectConfigurator> configurators) {
		this.configurators = configurators;
	}

	public float[] getRotationCenter() {
		return rotationCenter;
	}

	public void setRotationCenter(float[] rotationCenter) {
		this.rotationCenter = rotationCenter;
	}

	public long getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(long lifeTime) {
		this.lifeTime = lifeTime;
	}

	public float getWeight() {
		return weight;
	}
	
	public void setWeight(float weight){
		this.weight = weight;
		this.weightAbs = Math.abs(weight);
	}

	public boolean isTouchable() {
		return touchable;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
	
}
