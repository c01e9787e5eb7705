/*
 * Holds the top-level settings items and the shared state they read: context, value provider, work
 * type, UI language and the locked-feature click listener. Items are filled by setSettings or
 * SettingsReader, then init attaches each to this manager and resolves availability, after which
 * display builds views and apply pushes values to the engine context. SettingsTreeItem
 * dereferences getManager() for titles, locking and resources, so init must run before display.
 */
package com.mivarix.ogewallpaper.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivarix.oge.OGEContext;
import com.mivarix.ogewallpaper.EWorkType;
import com.mivarix.ogewallpaper.OGEWallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsManager {
    /**
     * Languages with their own title and description attributes; DEF uses the plain ones.
     */
    public static enum ELanguage{
        DEF,
        RU,
        PL,
        DE
    }
    
    private List<SettingsItem> settings = new ArrayList<SettingsItem>();
    /**
     * Defaults to PRO, so no item counts as locked until the work type is set to FREE.
     */
    private EWorkType workType = EWorkType.PRO;
    private Context context;
    private ISettingsProvider provider;
    private ELanguage language = ELanguage.DEF;
    private View.OnClickListener defaultOnLockedFeatureClickListener = new LockedFeatureOnClickListener();

    /**
     * Language comes from the default locale's language code, case-insensitively: "de" gives DE,
     * and anything other than ru, pl or de leaves DEF.
     */
    public SettingsManager (Context context){
        this.context = context;
        
        String lang = Locale.getDefault().getLanguage();
        if (lang.equalsIgnoreCase("ru")){
            language = ELanguage.RU;
        }
        if (lang.equalsIgnoreCase("pl")){
            language = ELanguage.PL;
        }
        if (lang.equalsIgnoreCase("de")){
            language = ELanguage.DE;
        }
    }
    
    public Context getContext(){
        return context;
    }
    
    public void setContext(Context value){
        this.context = value;
    }
    
    public List<SettingsItem> getSettings(){
        return settings;
    }
    
    public void setSettings(List<SettingsItem> settings){
        this.settings = settings;
    }
    
    public ISettingsProvider getProvider(){
        return provider;
    }
    
    public void setProvider(ISettingsProvider provider){
        this.provider = provider;
    }
    
    public void display(ViewGroup view){
        if (getSettings() != null){
            for (SettingsItem settingsItem : getSettings()){
                settingsItem.display(view);
            }
        }
    }
    
    public void init(){
        if (getSettings() != null){
            for (SettingsItem child : getSettings()){
                // Root items get ALL as parent level, so a PARENT item at the top resolves to ALL.
                child.init(this, ESettingAvailability.ALL);
            }
        }
    }

	public void setWorkType(EWorkType workType) {
		this.workType = workType;
	}
	
	public EWorkType getWorkType(){
		return workType;
	}
	
	public void requestUpdate(){
	    // Delegates to the static wallpaper call; nothing in this manager changes.
	    OGEWallpaper.requestUpdate();
	}

	public void apply(OGEContext context) {
        if (getSettings() != null){
            for (SettingsItem child : getSettings()){
                child.apply(context);
            }
        }
    }

	
    public ELanguage getLanguage() {
        return language;
    }

    public void setLanguage(ELanguage language) {
        this.language = language;
    }

    public View.OnClickListener getDefaultOnLockedFeatureClickListener() {
        return defaultOnLockedFeatureClickListener;
    }

    /**
     * Items read this listener only while building their views, so rows already built keep the
     * previous one.
     */
    public void setDefaultOnLockedFeatureClickListener(View.OnClickListener defaultOnLockedFeatureListener) {
        this.defaultOnLockedFeatureClickListener = defaultOnLockedFeatureListener;
    }
}
