/*
 * Configurator that initialises a scene object's speed, air resistance, weight, position,
 * rotation, scaling and z-index from parameter ranges. The constructor reads each From/To pair
 * once. configurate then sets each property whose From value is present, picking a uniform random
 * value between From and To when To is present and the From value otherwise. The
 * apply*Configuration methods rescale the From and To bounds from the base values kept in the *Std
 * fields, so later configurate calls use the scaled ranges. copy builds a fresh instance from the
 * same parameters, so it starts from the unscaled values.
 */
package com.mivarix.oge.objects.configurators;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.objects.AObjectConfigurator;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.utils.Parameters;

import java.util.Random;

public class Basic extends AObjectConfigurator{
    
    public static final String ATTR_SPEED_FROM = "SpeedFrom";
    public static final String ATTR_SPEED_TO = "SpeedTo";
    public static final String ATTR_AIR_RESISTANCE_FROM = "AirResistanceFrom";
    public static final String ATTR_AIR_RESISTANCE_TO = "AirResistanceTo";
    public static final String ATTR_WEIGHT_FROM = "WeightFrom";
    public static final String ATTR_WEIGHT_TO = "WeightTo";
    public static final String ATTR_POSITION_FROM = "PositionFrom";
    public static final String ATTR_POSITION_TO = "PositionTo";
    public static final String ATTR_ROTATION_FROM = "RotationFrom";
    public static final String ATTR_ROTATION_TO = "RotationTo";
    public static final String ATTR_SCALING_FROM = "ScalingFrom";
    public static final String ATTR_SCALING_TO = "ScalingTo";
    public static final String ATTR_ZINDEX_FROM = "ZIndexFrom";
    public static final String ATTR_ZINDEX_TO = "ZIndexTo";
    
    /**
     * Per-axis speed bounds; a null From means configurate leaves the object's speed untouched.
     */
    protected float[] speedFrom;
    protected float[] speedTo;    
    
    /**
     * -1 marks an unset air resistance bound; the *Std copies keep the values read from the
     * parameters as the base for scaling.
     */
    protected float airResistanceFrom;
    protected float airResistanceFromStd;
    protected float airResistanceTo;
    protected float airResistanceToStd;
    
    /**
     * Weight defaults to 0, and configurate treats a base weight of 0 as unset, so a weight of
     * exactly 0 from the parameters is never applied.
     */
    protected float weightFrom;
    protected float weightFromStd;
    protected float weightTo;
    protected float weightToStd;    
    
    /**
     * Position and rotation have no base copies, so no apply method rescales them.
     */
    protected float[] positionFrom;
    protected float[] positionTo;
    protected float[] rotationFrom;
    protected float[] rotationTo;
    
    /**
     * Base arrays multiplied by applySpeedConfiguration and applyScallingConfiguration; the
     * scaling bases are cloned so writing scaled values into scalingFrom and scalingTo leaves them
     * intact.
     */
    protected float[] speedFromStd;
    protected float[] speedToStd;
    protected float[] scalingFrom;
    protected float[] scalingFromStd;
    protected float[] scalingTo;
    protected float[] scalingToStd;
    
    /**
     * -1 marks an unset z-index bound, so -1 itself cannot be configured as a z-index.
     */
    protected int zindexFrom;
    protected int zindexTo;

    public Basic(Parameters params, OGEContext context) {
        super(params, context);
        speedFrom = params.getFloatArray(ATTR_SPEED_FROM, null);
        speedFromStd = params.getFloatArray(ATTR_SPEED_FROM, null);
        speedTo = params.getFloatArray(ATTR_SPEED_TO, null);
        speedToStd = params.getFloatArray(ATTR_SPEED_TO, null);
        
        airResistanceFrom = params.getFloat(ATTR_AIR_RESISTANCE_FROM, -1f);
        airResistanceFromStd = airResistanceFrom;
        airResistanceTo = params.getFloat(ATTR_AIR_RESISTANCE_TO, -1f);
        airResistanceToStd = airResistanceTo;
        
        weightFrom = params.getFloat(ATTR_WEIGHT_FROM, 0f);
        weightFromStd = weightFrom;
        weightTo = params.getFloat(ATTR_WEIGHT_TO, 0f);
        weightToStd = weightTo;
        
        positionFrom = params.getFloatArray(ATTR_POSITION_FROM, null);
        positionTo = params.getFloatArray(ATTR_POSITION_TO, null);        
        
        rotationFrom = params.getFloatArray(ATTR_ROTATION_FROM, null);
        rotationTo = params.getFloatArray(ATTR_ROTATION_TO, null);
        
        scalingFrom = params.getFloatArray(ATTR_SCALING_FROM, null);
        scalingFromStd = cloneFloatArray(scalingFrom);
        scalingTo = params.getFloatArray(ATTR_SCALING_TO, null);
        scalingToStd = cloneFloatArray(scalingTo);
        
        zindexFrom = params.getInt(ATTR_ZINDEX_FROM, -1);
        zindexTo = params.getInt(ATTR_ZINDEX_TO, -1);        
    }
    
    /**
     * Null passes through, as scaling bounds are optional.
     */
    protected float[] cloneFloatArray(float[] src){
        return src != null ? src.clone() : null;
    }
           
    @Override
    public void configurate(SceneObject object, OGEContext context) {
        // All draws in this call come from the Random the context supplies.
        Random rand = context.getRandom();
        if(speedFrom!=null){
            if(speedTo!=null){
                object.setSpeed(getRandFloatArray(speedFrom, speedTo, rand));
            }else{
                // The fixed case hands over a clone so the object never holds this configurator's
                // own array.
                object.setSpeed(speedFrom.clone());
            }
        }
        if(airResistanceFrom != -1){
            if(airResistanceTo != -1){               
                // Example: bounds 0.1 and 0.3 with nextFloat 0.5 give 0.2.
                object.setAirResistance(airResistanceFrom + (airResistanceTo - airResistanceFrom) * rand.nextFloat());
            }else{
                object.setAirResistance(airResistanceFrom);
            }
        }
        
        // Gated on the base weights, not the current ones, so weightFrom is applied only when a
        // non-zero base weight was configured. A base To of 0 gives a fixed weight instead of a
        // range.
        if(weightFromStd != 0){
            if(weightToStd != 0){               
                object.setWeight(weightFrom + (weightTo - weightFrom) * rand.nextFloat());
            }else{
                object.setWeight(weightFrom);
            }
        }
        
        if(positionFrom!=null){
            if(positionTo!=null){
                object.setPosition(getRandFloatArray(positionFrom, positionTo, rand));
            }else{
                object.setPosition(positionFrom.clone());
            }
        }
        
        if(rotationFrom!=null){
            if(rotationTo!=null){
                object.setRotation(getRandFloatArray(rotationFrom, rotationTo, rand));
            }else{
                object.setRotation(rotationFrom.clone());
            }
        }
        
        // A one-element scaling array is a uniform scale multiplier, and longer arrays set
        // per-axis scaling; with both bounds present, only scalingFrom's length picks the branch.
        if(scalingFrom!=null){
            if(scalingTo!=null){
                if(scalingFrom.length>1){
                    object.setScaling(getRandFloatArray(scalingFrom, scalingTo, rand));
                }else{
                    object.setScaleMultiplier(scalingFrom[0] + (scalingTo[0] - scalingFrom[0]) * rand.nextFloat());
                }
            }else{
                if(scalingFrom.length == 1){
                    object.setScaleMultiplier(scalingFrom[0]);
                }else{
                    object.setScaling(scalingFrom);
                }
            }
        }
        if(zindexFrom != -1){
            if(zindexTo != -1){
                // nextFloat is below 1 and the cast truncates, so bounds 2 and 5 give 2 + 3*r,
                // that is 2, 3 or 4; 5 is never chosen.
                object.setZIndex((int)(zindexFrom + (zindexTo - zindexFrom) * rand.nextFloat()));
            }else{
                object.setZIndex(zindexFrom);
            }
        }        
    }
    
    /**
     * Requires speedFrom, speedTo and both base arrays to be non-null and at least as long as
     * speedFrom. Example: bases {1,2} and {3,4} with multipliers 0.5 and 2 give From {0.5,1} and
     * To {6,8}.
     */
    public void applySpeedConfiguration(float speedMinMult, float speedMaxMult){
        for(int i=0;i<speedFrom.length;i++){
            speedFrom[i] = speedFromStd[i] * speedMinMult;
            speedTo[i] = speedToStd[i] * speedMaxMult;
        }
    }
    
    public void applySpeedConfiguration(float speedMult){
        applySpeedConfiguration(speedMult, speedMult);
    }
    
    /**
     * Each side is scaled only if set: From checks its base value, To checks the current
     * airResistanceTo. Example: a base of 0.2 with minMult 1.5 gives 0.3.
     */
    public void applyAirResistanceConfiguration(float minMult, float maxMult){
        if(airResistanceFromStd != -1){
            airResistanceFrom = airResistanceFromStd * minMult;
        }
        if(airResistanceTo != -1){
            airResistanceTo = airResistanceToStd * maxMult;
        }
    }
    
    public void applyAirResistanceConfiguration(float mult){
        applyAirResistanceConfiguration(mult, mult);
    }
    
    /**
     * A side whose base weight is -1 keeps its current value; every other side becomes base times
     * multiplier.
     */
    public void applyWeightConfiguration(float minMult, float maxMult){
        if(weightFromStd != -1){
            weightFrom = weightFromStd * minMult;
        }
        if(weightToStd != -1){
            weightTo = weightToStd * maxMult;
        }
    }
    
    public void applyWeightConfiguration(float mult){
        applyWeightConfiguration(mult, mult);
    }
    
    /**
     * Both scaling arrays must be non-null. Scaled values are written into scalingFrom and
     * scalingTo in place, computed from the cloned bases, so repeated calls do not compound.
     * Example: base {2} with minMult 0.5 gives {1}.
     */
    public void applyScallingConfiguration(float minMult, float maxMult){
        for(int i=0;i<scalingFromStd.length;i++){
            scalingFrom[i] = scalingFromStd[i] * minMult;
        }
        for(int i=0;i<scalingToStd.length;i++){
            scalingTo[i] = scalingToStd[i] * maxMult;
        }
    }
    
    public void applyScallingConfiguration(float mult){
        applyScallingConfiguration(mult, mult);
    }
    
    /**
     * Interpolates each axis with its own random fraction, and the output length follows min, so
     * max must be at least as long. Example: min {0,10} and max {4,20} with fractions 0.25 and 0.5
     * give {1,15}.
     */
    protected float[] getRandFloatArray(float[] min, float[] max, Random r){
        float[] result = new float[min.length];
        for(int i=0;i<result.length;i++){
            result[i] = min[i] + (max[i] - min[i]) * r.nextFloat();
        }
        return result;
    }

    @Override
    public AObjectConfigurator copy() {
        // Re-reads everything from the parameters, so bounds changed by setters or the apply
        // methods are not carried into the copy.
        return new Basic(getParams(), getContext());
    }
    
    /**
     * @return the speedFrom
     */
    public float[] getSpeedFrom() {
        return speedFrom;
    }

    /**
     * @param speedFrom the speedFrom to set
     */
    public void setSpeedFrom(float[] speedFrom) {
        // Replaces only the working bound; applySpeedConfiguration later overwrites its elements
        // from speedFromStd.
        this.speedFrom = speedFrom;
    }

    /**
     * @return the speedTo
     */
    public float[] getSpeedTo() {
        return speedTo;
    }

    /**
     * @param speedTo the speedTo to set
     */
    public void setSpeedTo(float[] speedTo) {
        this.speedTo = speedTo;
    }

    /**
     * @return the airResistanceFrom
     */
    public float getAirResistanceFrom() {
        return airResistanceFrom;
    }

    /**
     * @param airResistanceFrom the airResistanceFrom to set
     */
    public void setAirResistanceFrom(float airResistanceFrom) {
        // -1 turns off air resistance configuration, and applyAirResistanceConfiguration
        // recomputes this value from its base.
        this.airResistanceFrom = airResistanceFrom;
    }

    /**
     * @return the airResistanceTo
     */
    public float getAirResistanceTo() {
        return airResistanceTo;
    }

    /**
     * @param airResistanceTo the airResistanceTo to set
     */
    public void setAirResistanceTo(float airResistanceTo) {
        this.airResistanceTo = airResistanceTo;
    }

    /**
     * @return the positionFrom
     */
    public float[] getPositionFrom() {
        return positionFrom;
    }

    /**
     * @param positionFrom the positionFrom to set
     */
    public void setPositionFrom(float[] positionFrom) {
        this.positionFrom = positionFrom;
    }

    /**
     * @return the positionTo
     */
    public float[] getPositionTo() {
        return positionTo;
    }

    /**
     * @param positionTo the positionTo to set
     */
    public void setPositionTo(float[] positionTo) {
        this.positionTo = positionTo;
    }

    /**
     * @return the rotationFrom
     */
    public float[] getRotationFrom() {
        return rotationFrom;
    }

    /**
     * @param rotationFrom the rotationFrom to set
     */
    public void setRotationFrom(float[] rotationFrom) {
        this.rotationFrom = rotationFrom;
    }

    /**
     * @return the rotationTo
     */
    public float[] getRotationTo() {
        return rotationTo;
    }

    /**
     * @param rotationTo the rotationTo to set
     */
    public void setRotationTo(float[] rotationTo) {
        this.rotationTo = rotationTo;
    }

    /**
     * @return the speedFromStd
     */
    public float[] getSpeedFromStd() {
        return speedFromStd;
    }

    /**
     * @param speedFromStd the speedFromStd to set
     */
    public void setSpeedFromStd(float[] speedFromStd) {
        // Changing a base affects only later apply calls, not the current bounds.
        this.speedFromStd = speedFromStd;
    }

    /**
     * @return the speedToStd
     */
    public float[] getSpeedToStd() {
        return speedToStd;
    }

    /**
     * @param speedToStd the speedToStd to set
     */
    public void setSpeedToStd(float[] speedToStd) {
        this.speedToStd = speedToStd;
    }

    /**
     * @return the airResistanceFromStd
     */
    public float getAirResistanceFromStd() {
        return airResistanceFromStd;
    }

    /**
     * @param airResistanceFromStd the airResistanceFromStd to set
     */
    public void setAirResistanceFromStd(float airResistanceFromStd) {
        this.airResistanceFromStd = airResistanceFromStd;
    }

    /**
     * @return the airResistanceToStd
     */
    public float getAirResistanceToStd() {
        return airResistanceToStd;
    }

    /**
     * @param airResistanceToStd the airResistanceToStd to set
     */
    public void setAirResistanceToStd(float airResistanceToStd) {
        this.airResistanceToStd = airResistanceToStd;
    }

    /**
     * @return the scalingFromStd
     */
    public float[] getScalingFromStd() {
        return scalingFromStd;
    }

    /**
     * @param scalingFromStd the scalingFromStd to set
     */
    public void setScalingFromStd(float[] scalingFromStd) {
        // Changing a scaling base affects only later applyScallingConfiguration calls, not the
        // current bounds.
        this.scalingFromStd = scalingFromStd;
    }

    /**
     * @return the scalingToStd
     */
    public float[] getScalingToStd() {
        return scalingToStd;
    }

    /**
     * @param scalingToStd the scalingToStd to set
     */
    public void setScalingToStd(float[] scalingToStd) {
        this.scalingToStd = scalingToStd;
    }

    /**
     * @return the scalingFrom
     */
    public float[] getScalingFrom() {
        return scalingFrom;
    }

    /**
     * @param scalingFrom the scalingFrom to set
     */
    public void setScalingFrom(float[] scalingFrom) {
        this.scalingFrom = scalingFrom;
    }

    /**
     * @return the scalingTo
     */
    public float[] getScalingTo() {
        return scalingTo;
    }

    /**
     * @param scalingTo the scalingTo to set
     */
    public void setScalingTo(float[] scalingTo) {
        this.scalingTo = scalingTo;
    }

    /**
     * @return the zindexFrom
     */
    public int getZindexFrom() {
        return zindexFrom;
    }

    /**
     * @param zindexFrom the zindexFrom to set
     */
    public void setZindexFrom(int zindexFrom) {
        // -1 turns off z-index configuration.
        this.zindexFrom = zindexFrom;
    }

    /**
     * @return the zindexTo
     */
    public int getZindexTo() {
        return zindexTo;
    }

    /**
     * @param zindexTo the zindexTo to set
     */
    public void setZindexTo(int zindexTo) {
        this.zindexTo = zindexTo;
    }

    /**
     * @return the weightFromStd
     */
    public float getWeightFromStd() {
        return weightFromStd;
    }

    /**
     * @param weightFromStd the weightFromStd to set
     */
    public void setWeightFromStd(float weightFromStd) {
        // Setting 0 here makes configurate skip weight entirely, whatever weightFrom holds.
        this.weightFromStd = weightFromStd;
    }

    /**
     * @return the weightToStd
     */
    public float getWeightToStd() {
        return weightToStd;
    }

    /**
     * @param weightToStd the weightToStd to set
     */
    public void setWeightToStd(float weightToStd) {
        // With a To base of 0, configurate uses weightFrom as a fixed weight.
        this.weightToStd = weightToStd;
    }
    
    /**
     * @return the weightFrom
     */
    public float getWeightFrom() {
        return weightFrom;
    }

    /**
     * @param weightFrom the weightFrom to set
     */
    public void setWeightFrom(float weightFrom) {
        this.weightFrom = weightFrom;
    }

    /**
     * @return the weightTo
     */
    public float getWeightTo() {
        return weightTo;
    }

    /**
     * @param weightTo the weightTo to set
     */
    public void setWeightTo(float weightTo) {
        this.weightTo = weightTo;
    }
    
}
