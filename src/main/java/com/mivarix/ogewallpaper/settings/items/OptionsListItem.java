/*
 * Shows a stored list of options as a settings row. Tapping the row opens a dialog of radio
 * buttons for single choice or checkboxes for multiple choice. init restores which options are
 * checked from the manager's provider. The dialog's row listeners flip the options' checked flags,
 * and save writes the checked ids back and asks the manager for an update. Subclasses read the
 * current choice through getSelectedKeys in their apply. onDialogOkClick is an empty hook that
 * runs after the dialog's button closes it.
 */
package com.mivarix.ogewallpaper.settings.items;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.mivarix.ogewallpaper.R;
import com.mivarix.ogewallpaper.settings.ESettingAvailability;
import com.mivarix.ogewallpaper.settings.SettingsItem;
import com.mivarix.ogewallpaper.settings.SettingsListOption;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("List")
public class OptionsListItem extends SettingsItem implements View.OnClickListener {

   /**
    * SINGLE clears every option before checking the tapped one; MULTI toggles only the tapped
    * option.
    */
   public  enum EListType{
        SINGLE,
        MULTI
    }
    /**
     * Read from the XML attribute "type"; stays SINGLE when the attribute is absent.
     */
    @XStreamAlias("type") @XStreamAsAttribute protected EListType type = EListType.SINGLE;

    /**
     * A non-static inner class, so it reaches this item's options, manager and save; a new dialog
     * is built on each tap of the row.
     */
    private class OptionsListDialog extends Dialog implements View.OnClickListener {

        public OptionsListDialog(Context context) {
            super(context);
            init(context);
        }

        /**
         * Builds one row per option inside the list layout, hides the control that does not match
         * the list type, and shows the option's checked flag on the other control.
         */
        protected void init(Context context){
            setContentView(R.layout.lwp_settings_list_dlg);
            setTitle(getCurrentTitle());
            findViewById(android.R.id.button1).setOnClickListener(this);

            ViewGroup optslayout = (ViewGroup)findViewById(R.id.lwpSettings_listLayout);
            if(getOptions()!=null){
                for(SettingsListOption option : getOptions()){
                    // Each option is initialised with this item's manager and availability before
                    // its view is made, so its locked state is known when deciding whether to
                    // attach a listener.
                    option.init(getManager(), getAvailability());
                    View view = option.getViewWithAppliedDefaults(optslayout, R.layout.lwp_settings_option);

                    // The tag carries the option to the shared click listeners, which cast it
                    // back.
                    view.setTag(option);
                    items.add(view);
                    if(getType() == EListType.SINGLE){
                        // Locked options get no listener, so tapping them changes nothing.
                        if(!option.isLocked())view.setOnClickListener(onSCItemClickListener);
                        view.findViewById(R.id.lwpSettings_checkbox).setVisibility(View.GONE);
                        ((RadioButton)view.findViewById(R.id.lwpSettings_radio)).setChecked(option.isChecked());
                    }else{
                        if(!option.isLocked())view.setOnClickListener(onMCItemClickListener);
                        view.findViewById(R.id.lwpSettings_radio).setVisibility(View.GONE);
                        ((CheckBox)view.findViewById(R.id.lwpSettings_checkbox)).setChecked(option.isChecked());
                    }

                    optslayout.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the standard positive button is handled; the dialog is dismissed before the
            // hook runs.
            if(v.getId()==android.R.id.button1){
                dismiss();
                onDialogOkClick();
            }
        }
        /**
         * Row views in creation order; the single-choice listener walks them to clear every radio
         * button.
         */
        protected List<View> items = new ArrayList<View>();

        /**
         * Clears every option's flag and every radio first, then checks the tapped one. Example:
         * with options a, b, c and b checked, tapping c leaves only c checked and saves ["c"].
         */
        private View.OnClickListener onSCItemClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SettingsListOption option = (SettingsListOption)v.getTag();
                for(SettingsListOption opt:getOptions()){
                    opt.setChecked(false);
                }
                for (View o : items){
                    ((RadioButton)o.findViewById(R.id.lwpSettings_radio)).setChecked(false);
                }
                option.setChecked(true);
                ((RadioButton)v.findViewById(R.id.lwpSettings_radio)).setChecked(true);
                save();
            }
        };

        /**
         * Flips the option's flag, mirrors it on the checkbox and saves at once; the dialog offers
         * no cancel.
         */
        private View.OnClickListener onMCItemClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SettingsListOption option = (SettingsListOption)v.getTag();
                option.setChecked(!option.isChecked());
                ((CheckBox)v.findViewById(R.id.lwpSettings_checkbox)).setChecked(option.isChecked());
                save();
            }
        };
    }

    /**
     * The row is the default item view plus a "more" indicator; a locked row sends taps to the
     * manager's locked-feature listener instead of opening the dialog.
     */
    @Override
    public void display(ViewGroup view) {
        View innerView = getDefaultItemView(view.getContext());
        ((ImageView)innerView.findViewById(android.R.id.icon2)).setImageResource(android.R.drawable.ic_menu_more);
        ((ImageView)innerView.findViewById(android.R.id.icon2)).setVisibility(View.VISIBLE);
        if(!isLocked()){
            innerView.setOnClickListener(this);
        }else{
            innerView.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
        }
        view.addView(innerView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        new OptionsListDialog(v.getContext()).show();
    }

    /**
     * Implicit collection: option elements sit directly inside the List element in the XML.
     */
    @XStreamImplicit
    protected List<SettingsListOption> options;

    @Override
    public void init(SettingsManager manager, ESettingAvailability availability) {
        super.init(manager, availability);

        // A null result, meaning nothing is stored yet, keeps each option's checked flag as loaded
        // from XML; otherwise an option is checked exactly when its id is in the stored array.
        String[] checkedItems = manager.getProvider().getStrings(getKey(), null);
        if(checkedItems!=null){
            for (SettingsListOption o : getOptions()){
                o.setChecked(isStrInArr(checkedItems,o.getId()));
            }
        }
    }

    /**
     * Returns ids in list order, not in click order, and an empty list when nothing is checked.
     */
    public List<String> getSelectedKeys(){
        List<String> list = new ArrayList<String>();
        for (SettingsListOption o : getOptions()){
            if(o.isChecked())list.add(o.getId());
        }
        return list;
    }

    /**
     * Linear scan comparing with equals, so ids match by content.
     */
    private boolean isStrInArr(String[] arr,String str){
        boolean found = false;
        for (String s : arr){
            if(s.equals(str)){
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Stores the checked ids as a string array under the item's key, then asks the manager for an
     * update.
     */
    protected void save(){
        List<String> checkedItems = getSelectedKeys();
        // toArray fills and returns this presized array because it fits.
        String[] ids = new String[checkedItems.size()];
        ids = checkedItems.toArray(ids);
        getManager().getProvider().put(getKey(), ids);
        getManager().requestUpdate();
    }

    public EListType getType() {
        return type;
    }

    public void setType(EListType type) {
        this.type = type;
    }

    public List<SettingsListOption> getOptions() {
        return options;
    }

    public void setOptions(List<SettingsListOption> options) {
        this.options = options;
    }

    /**
     * Empty by default; a subclass can override it to react after the dialog is closed with its
     * button.
     */
    protected void onDialogOkClick(){
    }
}
