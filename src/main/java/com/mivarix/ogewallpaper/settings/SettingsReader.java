/*
 * Loads settings XML from app assets with XStream and turns it into SettingsManager content. One
 * XStream instance is built lazily and cached per reader: it registers annotation aliases for the
 * built-in item classes plus any additional classes, and allows deserializing only types under
 * com.mivarix. getConfiguredSM creates a new manager with a provider and the parsed item list,
 * while readSettingsFromAssets appends parsed items to an existing manager. Neither method calls
 * init on the manager, so callers do that before display or apply.
 */
package com.mivarix.ogewallpaper.settings;

import android.content.Context;

import com.mivarix.oge.configuration.resources.ObjectBehaviourConf;
import com.mivarix.oge.utils.Parameters;
import com.mivarix.ogewallpaper.settings.items.ActivityOnDoubleTap;
import com.mivarix.ogewallpaper.settings.items.CheckBoxItem;
import com.mivarix.ogewallpaper.settings.items.EditTextItem;
import com.mivarix.ogewallpaper.settings.items.GravityForce;
import com.mivarix.ogewallpaper.settings.items.GravityTouch;
import com.mivarix.ogewallpaper.settings.items.ModelTexture;
import com.mivarix.ogewallpaper.settings.items.MoveEyeHorizontal;
import com.mivarix.ogewallpaper.settings.items.MoveViewDirection;
import com.mivarix.ogewallpaper.settings.items.ObjectBehaviours;
import com.mivarix.ogewallpaper.settings.items.ObjectScaling;
import com.mivarix.ogewallpaper.settings.items.ObjectVisibility;
import com.mivarix.ogewallpaper.settings.items.OnOffsetChangedItem;
import com.mivarix.ogewallpaper.settings.items.OptionsListItem;
import com.mivarix.ogewallpaper.settings.items.RGAirResistance;
import com.mivarix.ogewallpaper.settings.items.RGEnabled;
import com.mivarix.ogewallpaper.settings.items.RGIntensity;
import com.mivarix.ogewallpaper.settings.items.RGPrototypes;
import com.mivarix.ogewallpaper.settings.items.RGScaling;
import com.mivarix.ogewallpaper.settings.items.RGSpeed;
import com.mivarix.ogewallpaper.settings.items.RGWeight;
import com.mivarix.ogewallpaper.settings.items.ScrollTypes;
import com.mivarix.ogewallpaper.settings.items.SeekbarItem;
import com.mivarix.ogewallpaper.settings.items.SettingsCategory;
import com.mivarix.ogewallpaper.settings.items.SpriteTexture;
import com.mivarix.ogewallpaper.settings.items.SpriteTextureWithEffects;
import com.mivarix.ogewallpaper.settings.items.ViewDirectionScrollTypes;
import com.mivarix.ogewallpaper.settings.items.WindForce;
import com.mivarix.ogewallpaper.settings.items.WorldDensity;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;

public class SettingsReader {

    /**
     * A class used in settings XML must appear here or in the additional classes, otherwise
     * XStream does not know its alias.
     */
    private static final Class<?>[] classesWithAnnotations =
        {
                com.mivarix.ogewallpaper.settings.SettingsItem.class,
                CheckBoxItem.class,
                RGEnabled.class,
                SettingsCategory.class,
                SettingsConf.class,
                ObjectVisibility.class,
                SeekbarItem.class,
                RGIntensity.class,
                RGSpeed.class,
                EditTextItem.class,
                SettingsTreeItem.class,
                OptionsListItem.class,
                SettingsListOption.class,
                RGPrototypes.class,
                SpriteTexture.class,
                ActivityOnDoubleTap.class,
                OnOffsetChangedItem.class,
                MoveEyeHorizontal.class,
                MoveViewDirection.class,
                Parameters.class,
                ObjectBehaviourConf.class,
                ObjectBehaviours.class,
                SpriteTextureWithEffects.class,
                ScrollTypes.class,
                GravityTouch.class,
                RGScaling.class,
                RGWeight.class,
                RGAirResistance.class,
                WindForce.class,
                GravityForce.class,
                WorldDensity.class,
                ViewDirectionScrollTypes.class,
                ModelTexture.class,
                ObjectScaling.class
        };
    
    /**
     * Takes effect only if set before the first getConfiguredXStream call, because the configured
     * instance is cached after that.
     */
    private Class<?>[] additionalClassesWithAnnonations;
    
    private XStream xstream;

    protected XStream getConfiguredXStream(){
        if (xstream == null){
            // This provider creates objects through their no-argument constructors, so field
            // initializers such as availability = PARENT apply when an attribute is omitted.
            xstream = new XStream(new PureJavaReflectionProvider());
            // "**" matches any package depth under com.mivarix; XStream rejects item classes
            // outside it.
            xstream.allowTypesByWildcard(new String[] { "com.mivarix.**" });
            xstream.processAnnotations(classesWithAnnotations);
            
            if (additionalClassesWithAnnonations != null){
                xstream.processAnnotations(additionalClassesWithAnnonations);
            }
        }
        return xstream;
    }

    public SettingsConf read(InputStream is) {
        XStream xstream = getConfiguredXStream();
        // The stream is left open here; a root element that is not SettingsConf makes the cast
        // throw ClassCastException.
        return (SettingsConf)xstream.fromXML(is);
    }
    
    public SettingsConf readFromAssetsFile(Context context, String filePath) throws IOException {
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream is = context.getAssets().open(filePath)) {
            return read(is);
        }
    }

    public SettingsManager getConfiguredSM(Context context, String filePath) throws IOException {
        SettingsConf conf = readFromAssetsFile(context, filePath);
        SettingsManager sm = new SettingsManager(context);
        sm.setProvider(new SPSettingsProvider(context, conf.spName));
        // The parsed list itself becomes the manager's list; init, display and apply skip a null
        // list.
        sm.setSettings(conf.settingsItems);
        return sm;
    }
    
    public void readSettingsFromAssets(Context context, SettingsManager manager, String filePath) throws IOException{
        SettingsConf conf = readFromAssetsFile(context, filePath);
        
        // Items are appended after the manager's existing ones in file order, so reading two files
        // concatenates them; the manager's list must be non-null and mutable.
        for (SettingsItem conf_item : conf.settingsItems){
            manager.getSettings().add(conf_item);
        }
    }

    public Class<?>[] getAdditionalClassesWithAnnonations() {
        return additionalClassesWithAnnonations;
    }

    public void setAdditionalClassesWithAnnonations(
            Class<?>[] additionalClassesWithAnnonations) {
        this.additionalClassesWithAnnonations = additionalClassesWithAnnonations;
    }
}
