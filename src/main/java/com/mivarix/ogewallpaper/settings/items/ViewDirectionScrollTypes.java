/*
 * Single-choice list that picks how the eye's view direction scrolls: not at all, following offset
 * changes, or by touch drags. apply compares the selected key with the one kept in the context's
 * params under "ViewDirectionScrollTypes", and rewires behaviours only when they differ. Both
 * behaviour objects are created once from the angle attributes and reused. Each later change
 * unregisters both before registering the chosen one, then recentres the eye.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnOffsetChangedBehaviour;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.eyescrolling.EyeViewDirectionScroller;
import com.mivarix.oge.context.onoffsetchangedbehaviours.MoveViewDirection;
import com.mivarix.oge.context.ontouchbehaviours.EyeScroller;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ViewDirectionScrollTypes")
public class ViewDirectionScrollTypes extends OptionsListItem {
    public static final String KEY_NONE="none";
    public static final String KEY_OFFSET="offset";
    public static final String KEY_TOUCH="touch";
    /**
     * All four angles go to the touch scroller; the offset behaviour gets only angleXP and
     * angleXL.
     */
    @XStreamAsAttribute
    private float angleXP;
    @XStreamAsAttribute
    private float angleYP;
    @XStreamAsAttribute
    private float angleXL;
    @XStreamAsAttribute
    private float angleYL;
    /**
     * Converted to pixels and used as the full drag span for touch sensitivity.
     */
    @XStreamAsAttribute
    private String scrollLength = "100mm";
    private AOnTouchBehaviour touchScroller;
    private AOnOffsetChangedBehaviour offsetScroller;

    public ViewDirectionScrollTypes(){
        super();
        setType(EListType.SINGLE);
    }
    @Override
    public void apply(OGEContext context) {
        // Assumes at least one option is checked and takes the first checked id.
        String key = getSelectedKeys().get(0);

        if(key!=context.getParams().getString("ViewDirectionScrollTypes")){
            context.getParams().putString("ViewDirectionScrollTypes",key);

            // Built on the first change only; later changes reuse the same objects.
            if(touchScroller == null){
                touchScroller = new EyeScroller(new EyeViewDirectionScroller(angleXP,angleYP,angleXL,angleYL));
                ((EyeScroller)touchScroller).setSensitivityByFullSize(context.getSizeConverter().toPX(scrollLength));
                offsetScroller = new MoveViewDirection(angleXP,angleXL);
            }else{
                // Both are removed, whichever was active, so at most one is registered after the
                // add below.
                context.getOnTouchBehaviours().remove(touchScroller);
                context.getOnOffsetChangedBehaviours().remove(offsetScroller);
            }

            if(key.equals(KEY_OFFSET)) context.getOnOffsetChangedBehaviours().add(offsetScroller);
            if(key.equals(KEY_TOUCH)) context.getOnTouchBehaviours().add(touchScroller);
            // Recentres the eye after every switch.
            context.getEye().center();
        }
    }
}
