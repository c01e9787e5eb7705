/*
 * Behaviour that spins a scene object at a constant rate: each dt call adds the stored per-second
 * rotation, scaled by the frame's seconds, to the object. The rate is either fixed or, when a
 * RotationTo bound is given, drawn once per instance between the two bounds. getNewInstance
 * repeats that draw, so each copy gets its own rate.
 */
package com.mivarix.oge.objects.behaviours;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.ASceneObjectBehaviour;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

import java.util.Random;

public class Rotation extends ASceneObjectBehaviour{
    
    public static final String ATTR_ROTATION = "Rotation";
    public static final String ATTR_ROTATION_TO = "RotationTo";
    
    private float[] rotation;
    private float[] rotationFrom;
    private float[] rotationTo;
    
    /**
     * No parameters and no upper bound, so this rate is always the given array itself.
     */
    public Rotation(float[] rotation, OGEContext context){
        super(null, context);
        this.rotationFrom = rotation;
        setRotation(rotation);
    }
    
    public Rotation(Parameters params, OGEContext context){
        super(params,context);
        this.rotationFrom = params.getFloatArray(ATTR_ROTATION,new float[]{0f,0f,0f});
        this.rotationTo = params.getFloatArray(ATTR_ROTATION_TO,null);
        init(rotationFrom, rotationTo);
    }
    
    public Rotation(Parameters params, OGEContext context, float[] rotationFrom, float[] rotationTo){
        super(params,context);
        this.rotationFrom = rotationFrom;
        this.rotationTo = rotationTo;
        init(rotationFrom, rotationTo);
    }
    
    /**
     * Each axis gets its own random fraction, e.g. from {0,0,0} to {10,20,30} with fractions 0.5,
     * 0.1 and 0.9 gives {5,2,27}. Without a RotationTo the from array itself becomes the rate.
     */
    protected void init(float[] rotationFrom, float[] rotationTo){
        if(rotationTo!=null){
            Random rand = new Random();
            setRotation(
                new float[]{
                    rotationFrom[0] + (rotationTo[0] - rotationFrom[0])*rand.nextFloat(),
                    rotationFrom[1] + (rotationTo[1] - rotationFrom[1])*rand.nextFloat(),
                    rotationFrom[2] + (rotationTo[2] - rotationFrom[2])*rand.nextFloat()
                });
        }else{
            setRotation(rotationFrom);
        }        
    }
    
    @Override
    public boolean dt(SceneObject obj, long time, int dtMS, float dtS){
        // Example: a rate of {90,0,0} with dtS 0.02 adds 1.8 to the first axis.
        obj.addRotation(rotation[0]*dtS,rotation[1]*dtS,rotation[2]*dtS);
        return false;
    }

    /**
     * @param rotation the rotation to set
     */
    public void setRotation(float[] rotation) {
        this.rotation = rotation;
    }
    
    @Override
    public ASceneObjectBehaviour getNewInstance(){
        return new Rotation(params,context,rotationFrom,rotationTo);
    }
    
}
