/*
 * Base for settings nodes: XML attributes supply id, key, availability, icon and per-language
 * titles and descriptions, and init attaches the node to its SettingsManager. The manager drives
 * three things here: its language picks the title and description text, its work type together
 * with availability decides locking, and its context resolves "@name" string resources. The view
 * helpers inflate a layout and fill the standard text, lock-icon and icon slots from these values.
 */
package com.mivarix.ogewallpaper.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivarix.ogewallpaper.EWorkType;
import com.mivarix.ogewallpaper.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class SettingsTreeItem {
    
    public SettingsTreeItem(){}
    
    /**
     * Null until init; title, description, lock and resource lookups all dereference it.
     */
    private SettingsManager manager;
    
    @XStreamAsAttribute 
    private String id;
    
    @XStreamAsAttribute 
    private String key;
    
    @XStreamAlias("availability")
    @XStreamAsAttribute 
    private ESettingAvailability availability = ESettingAvailability.PARENT;

    @XStreamAsAttribute
    private String title;
    
    @XStreamAsAttribute
    private String titleRU;
    
    @XStreamAsAttribute
    private String titlePL;
    
    @XStreamAsAttribute
    private String titleDE;
    
    @XStreamAsAttribute
    private String icon;

    @XStreamAsAttribute
    private String description;

    @XStreamAsAttribute
    private String descriptionRU;
    
    @XStreamAsAttribute
    private String descriptionPL;
    
    @XStreamAsAttribute
    private String descriptionDE;
    
    /**
     * Resolution happens once: after PARENT is replaced, later init calls with another parent no
     * longer change it.
     */
    public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
        setManager(manager);
        if (getAvailability() == ESettingAvailability.PARENT){
            setAvailability(parentAvialability);
        }
    }
    
    public View getView(View view, int layoutId){
        // The passed view only supplies a context; the layout is inflated with no parent, so the
        // root's XML layout params are not applied.
        LayoutInflater inflater = (LayoutInflater)view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(layoutId, null);
        return view;
    }
    
    public View getViewWithAppliedDefaults(View view, int layoutId){
        view = getView(view, layoutId);
        applyDefaultViewParams(view);
        return view;
    }
    
    /**
     * The layout must provide text1, text2, lwpSettings_lockIcon and icon views.
     */
    protected void applyDefaultViewParams(View view){
        ((TextView)view.findViewById(android.R.id.text1)).setText(getCurrentTitle());
        ((TextView)view.findViewById(android.R.id.text2)).setText(getCurrentDescription());
        
        // An unlocked row hides the lock icon; a locked row routes clicks on the whole row to the
        // manager's listener, and a listener set afterwards replaces it.
        if (!isLocked()){
            view.findViewById(R.id.lwpSettings_lockIcon).setVisibility(View.GONE);
        }else{
            view.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
        }
        
        ImageView icon_view = (ImageView)view.findViewById(android.R.id.icon);
        
        if (getIcon() == null){
            icon_view.setVisibility(View.GONE);
        }else{
            // The icon attribute is an asset path, and a failed load sets a null bitmap.
            icon_view.setImageBitmap(SettingsTools.getIcon(view.getContext(), getIcon()));
        }
    }
    
    protected ViewGroup getDefaultItemView(Context context){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The lwp_settings_item layout root must be a LinearLayout or the cast fails.
        LinearLayout view = (LinearLayout)inflater.inflate(R.layout.lwp_settings_item, null);
        applyDefaultViewParams(view);
        return view;
    }
    
    public SettingsManager getManager(){
        return manager;
    }
    
    public void setManager(SettingsManager manager){
        this.manager = manager;
    }

    public boolean isLocked(){
        // Only a PRO item under a FREE work type is locked; ALL items and the PRO work type never
        // lock.
        return (getAvailability() == ESettingAvailability.PRO) &&
                (getManager().getWorkType() == EWorkType.FREE);
    }
    
    public ESettingAvailability getAvailability() {
        return availability;
    }

    public void setAvailability(ESettingAvailability availability) {
        this.availability = availability;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleRU() {
        return titleRU;
    }

    public void setTitleRU(String title_ru) {
        this.titleRU = title_ru;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionRU() {
        return descriptionRU;
    }

    public void setDescriptionRU(String description_ru) {
        this.descriptionRU = description_ru;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


	public String getTitlePL() {
		return titlePL;
	}


	public void setTitlePL(String titlePL) {
		this.titlePL = titlePL;
	}


	public String getTitleDE() {
		return titleDE;
	}


	public void setTitleDE(String titleDE) {
		this.titleDE = titleDE;
	}


	public String getDescriptionPL() {
		return descriptionPL;
	}


	public void setDescriptionPL(String descriptionPL) {
		this.descriptionPL = descriptionPL;
	}


	public String getDescriptionDE() {
		return descriptionDE;
	}


	public void setDescriptionDE(String descriptionDE) {
		this.descriptionDE = descriptionDE;
	}
	
	// resName is "@name"; falls back to resName itself when no such string resource exists
	protected String getResourcesString(String resName){
	    Context context = getManager().getContext();
        // The leading "@" is stripped, so "@app_name" looks up "app_name" in this package;
        // identifier 0 means not found.
        int resourceId=context.getResources().getIdentifier(resName.substring(1), "string", context.getPackageName()); 
        if (resourceId > 0){
            return context.getString(resourceId);
        }
        return resName;
	}
	
	public String getCurrentTitle(){
	    // A localized attribute, when present, wins over the resolved default; e.g. language PL
	    // with titlePL set returns titlePL even if title is "@name". Localized values are used as
	    // written, without "@" resolution.
	    String title = getTitle();
	    if ((title != null) && (title.startsWith("@"))){
	        title = getResourcesString(title);
	    }
	            
        switch (getManager().getLanguage()){
            case RU:
                if (getTitleRU() != null){
                    title = getTitleRU();
                }
                break;
            case PL:
            	if (getTitlePL() != null){
                    title = getTitlePL();
                }
            	break;
            case DE:
            	if (getTitleDE() != null){
            		title = getTitleDE();
            	}
            	break;
            case DEF:
                break;
        }
        return title;
    }
	
    public String getCurrentDescription(){
        // Same precedence as titles: a non-null localized description replaces the resolved
        // default, and DEF keeps the default.
        String desc = getDescription();
        if ((desc != null) && (desc.startsWith("@"))){
            desc = getResourcesString(desc);
        }

        switch (getManager().getLanguage()){
            case RU:
                if (getDescriptionRU() != null){
                    desc = getDescriptionRU();
                }
                break;
            case PL:
            	if (getDescriptionPL() != null){
                	desc = getDescriptionPL();
                }
            	break;
            case DE:
            	if (getDescriptionDE() != null){
            		desc = getDescriptionDE();
                }
            	break;
            case DEF:
                break;
        }
        return desc;
    }
}
