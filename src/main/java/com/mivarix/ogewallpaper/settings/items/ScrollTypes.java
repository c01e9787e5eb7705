/*
 * Single-choice list that picks how the eye scrolls: not at all, following offset changes, or by
 * touch drags. On each apply it compares the selected key with the one kept in the context's
 * params under "ScrollTypes", and swaps the registered behaviours only when they differ. Both
 * behaviour objects are built once, on the first change, and then reused. Each later change
 * unregisters both before registering the chosen one.
 */
package com.mivarix.ogewallpaper.settings.items;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.AOnOffsetChangedBehaviour;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.eyescrolling.EyePositionScroller;
import com.mivarix.oge.context.onoffsetchangedbehaviours.MoveEyeHorizontal;
import com.mivarix.oge.context.ontouchbehaviours.EyeScroller;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ScrollTypes")
public class ScrollTypes extends OptionsListItem {
    /**
     * Option ids the list is expected to carry; "none" registers neither behaviour.
     */
    public static final String KEY_NONE="none";
    public static final String KEY_OFFSET="offset";
    public static final String KEY_TOUCH="touch";
    @XStreamAsAttribute
    private float lengthXP;
    @XStreamAsAttribute
    private float lengthYP;
    @XStreamAsAttribute
    private float lengthXL;
    @XStreamAsAttribute
    private float lengthYL;
    /**
     * Converted to pixels by the context's size converter and used as the full drag span for touch
     * sensitivity.
     */
    @XStreamAsAttribute
    private String scrollLength = "100mm";
    private AOnTouchBehaviour touchScroller;
    private AOnOffsetChangedBehaviour offsetScroller;

    public ScrollTypes(){
        super();
        setType(EListType.SINGLE);
    }
    @Override
    public void apply(OGEContext context) {
        // Assumes at least one option is checked and takes the first checked id.
        String key = getSelectedKeys().get(0);
        // The ratio is folded to at most 1, so portrait and landscape give the same result.
        // Example: 1080x1920 and 1920x1080 both give 0.5625, and lenPX = 1290 − 0.5625 × 1546.6667
        // = 420.
        float ratio = (float)context.getScreenWidth() / (float)context.getScreenHeight();
        if(ratio > 1) ratio = 1/ratio;
        float lenPX = 1290 + ratio * (-1546.6667f);
        // The key kept in params lets unchanged selections skip the rewiring below.
        if(key!=context.getParams().getString("ScrollTypes")){
            context.getParams().putString("ScrollTypes",key);

            // Built on the first change with the screen size at that moment; later changes reuse
            // the same objects.
            if(touchScroller == null){
                touchScroller = new EyeScroller(new EyePositionScroller(lenPX,lengthYP, lengthXL, lengthYL));
                ((EyeScroller)touchScroller).setSensitivityByFullSize(context.getSizeConverter().toPX(scrollLength));
                offsetScroller = new MoveEyeHorizontal(lenPX,lengthXL);
            }else{
            // Both are removed, whichever was active, so at most one is registered after the add
            // below.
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
