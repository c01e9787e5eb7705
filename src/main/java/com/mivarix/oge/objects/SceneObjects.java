/*
 * Keeps the scene's objects indexed three ways: by id in a hash map for lookup, in z-index buckets
 * of a sorted map for drawing order, and in a list of the objects that are touchable. addObject
 * and removeObject keep all three in step. The class registers itself as each added object's
 * z-index listener, so a changed z-index moves the object to its new bucket. Each tick, dt updates
 * every object and only then removes the objects queued with addToRemoveStack.
 */
package com.mivarix.oge.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;

public class SceneObjects implements SceneObject.SceneObjectZIndexChangeListener {
    private final HashMap<String, SceneObject> objects = new HashMap<String,SceneObject>();
    private final SortedMap<Integer, List<SceneObject>> objectsToZIndex = new TreeMap<Integer, List<SceneObject>>();
    private final Stack<SceneObject> removeObjects = new Stack<SceneObject>();
    private final List<SceneObject> touchableObjects = new ArrayList<SceneObject>();
    
    public HashMap<String,SceneObject> getObjects(){
        return objects;
    }               
    
    public SceneObject get(String id){
        return getObjects().get(id);
    }       
    
    /**
     * The queue is drained only after the loop because removing from the HashMap while iterating
     * its values would throw ConcurrentModificationException.
     */
    public void dt(long time, int dtMS, float dtS){
        for(SceneObject obj : objects.values()){
            obj.dt(time, dtMS, dtS);
        }
        while (!getRemoveObjects().empty()){
            removeObject(getRemoveObjects().pop().getId());
        }
    }
    
    /**
     * Buckets come out in ascending z-index order, so lower indices are drawn first and higher
     * ones over them; within a bucket, objects draw in the order they were added.
     */
    public void draw(){
        for(List<SceneObject> objs : objectsToZIndex.values()){
            for(SceneObject obj : objs){
                obj.draw();
            }
        }
    }

    /**
     * @return the removeObjects
     */
    public Stack<SceneObject> getRemoveObjects() {
        return removeObjects;
    }
    
    public void addToRemoveStack(SceneObject obj){
        getRemoveObjects().add(obj);
    }
    
    /**
     * Adding an object whose id is already present removes the old instance first.
     */
    public void addObject(SceneObject obj){
        // An existing object with the same id is removed first, together with its children, so no
        // stale entry stays in the bucket or touchable lists.
        removeObject(obj.getId());
        getObjects().put(obj.getId(),obj);
        addObjectToZIndexCollection(obj);
        obj.setZIndexListener(this);
        if(obj.isTouchable()){
            getTouchableObjects().add(obj);
        }
    }
    
    protected void addObjectToZIndexCollection(SceneObject obj){
        if(!objectsToZIndex.containsKey(obj.getZIndex())){
            objectsToZIndex.put(obj.getZIndex(),new ArrayList<SceneObject>());
        }
        objectsToZIndex.get(obj.getZIndex()).add(obj);
    }
    
    public void removeObject(String id){
        SceneObject obj = get(id);
        if(obj!=null){
            removeObject(obj, true);
        }
    }
    
    /**
     * Only the top-level call detaches the object from its parent; recursive calls pass false so a
     * child is not removed from the very list being iterated below. Children stay in their
     * parent's list and only leave the indexes. The z-index bucket is expected to exist, and an
     * emptied bucket stays in the map.
     */
    protected void removeObject(SceneObject obj, boolean first){
        if(first && obj.getParent() != null){
            obj.getParent().getChilds().remove(obj);
        }
        getObjects().remove(obj.getId());
        objectsToZIndex.get(obj.getZIndex()).remove(obj);
        if(obj.isTouchable()){
            getTouchableObjects().remove(obj);
        }
        for(SceneObject child : obj.getChilds()){
            removeObject(child, false);
        }
    }

    /**
     * Relies on obj.getZIndex() already returning newZIndex, because the re-add files the object
     * under getZIndex().
     */
    public void onZIndexChange(SceneObject obj, int oldZIndex, int newZIndex){
        if(oldZIndex != newZIndex){
            objectsToZIndex.get(oldZIndex).remove(obj);
            addObjectToZIndexCollection(obj);
        }
    }

    /**
     * @return the objectsToZIndex
     */
    public SortedMap<Integer, List<SceneObject>> getObjectsToZIndex() {
        return objectsToZIndex;
    }

    /**
     * @return the touchableObjects
     */
    public List<SceneObject> getTouchableObjects() {
        return touchableObjects;
    }
}
