/*
 * Settings row with a slider for an integer between min and max, stored under the item's key. init
 * loads the stored value, display builds the row and places the slider, and each slider move
 * writes the new value back and asks the manager for an update. Subclasses override
 * updateSeekbarDescription to format the label and read value in their apply.
 */
package com.mivarix.ogewallpaper.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivarix.ogewallpaper.R;
import com.mivarix.ogewallpaper.settings.ESettingAvailability;
import com.mivarix.ogewallpaper.settings.SettingsItem;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.mivarix.ogewallpaper.settings.SettingsTools;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class SeekbarItem extends SettingsItem implements SeekBar.OnSeekBarChangeListener {
    /**
     * Label beside the slider. It is set in display, so updateSeekbarDescription works only after
     * display has run.
     */
    protected TextView seekbarDescription;
    protected SeekBar seekbar;
    @XStreamAsAttribute
    @XStreamAlias("defaultValue")
    protected int value;
    @XStreamAsAttribute
    protected int min = 1;
    @XStreamAsAttribute
    protected int max = 50;

    public SeekbarItem(){
        super();
    }

    @Override
    public void display(ViewGroup view) {

        View layout = getView(view,R.layout.lwp_settings_seekbar);

        TextView title = (TextView)layout.findViewById(android.R.id.text1);
        title.setText(getCurrentTitle());
        TextView descr = (TextView)layout.findViewById(android.R.id.text2);
        // A null description hides the text view instead of leaving it blank.
        if(getCurrentDescription()!=null)descr.setText(getCurrentDescription());
        else descr.setVisibility(View.GONE);

        ImageView icon = (ImageView)layout.findViewById(android.R.id.icon);
        if(getIcon()==null){
            icon.setVisibility(View.GONE);
        }else{
            icon.setImageBitmap(SettingsTools.getIcon(view.getContext(),getIcon()));
        }

        // Unlocked rows hide the lock icon. Locked rows keep it and send taps to the manager's
        // locked-feature listener, and the slider is disabled below.
        if(!isLocked()) layout.findViewById(R.id.lwpSettings_lockIcon).setVisibility(View.GONE);
        else layout.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());

        seekbarDescription = (TextView)layout.findViewById(android.R.id.hint);

        seekbar = (SeekBar)layout.findViewById(R.id.lwpSettings_seekbar);
        // Progress is offset by min: with min 1, max 50 and value 10, the slider spans 0..49 and
        // sits at 9.
        seekbar.setMax(max - min);
        seekbar.setProgress(value - min);

        // Has to follow the seekbarDescription lookup above.
        updateSeekbarDescription(value);

        seekbar.setEnabled(!isLocked());
        // The listener is attached after setProgress, so placing the slider does not write back to
        // the provider.
        seekbar.setOnSeekBarChangeListener(this);

        view.addView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void updateSeekbarDescription(int value) {
        // The default label is the plain number.
        seekbarDescription.setText(value+"");
    }

    @Override
    public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
        super.init(manager, parentAvialability);

        // The current value, the XML default, is the fallback when nothing is stored.
        this.value = manager.getProvider().getInt(getKey(),value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reverses the offset from display: progress 9 with min 1 gives value 10.
        value = min+progress;
        updateSeekbarDescription(value);
        // Each change, including every step of a drag, is saved and triggers an update request;
        // fromUser is not checked.
        getManager().getProvider().put(getKey(),value);
        getManager().requestUpdate();
    }

    public SeekBar getSeekbar() {
        return seekbar;
    }

    public void setSeekbar(SeekBar seekbar) {
        this.seekbar = seekbar;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
