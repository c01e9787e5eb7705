/*
 * Composite settings node read from XML whose apply, init and display each recurse depth-first
 * into Childs, so a subclass overriding one must call super to reach its children. Values and
 * Params are carried for subclasses; this class itself never reads them.
 */
package com.mivarix.ogewallpaper.settings;

import android.view.ViewGroup;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.utils.Parameters;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("SettingsItem")
public class SettingsItem extends SettingsTreeItem{
    
    public SettingsItem(){
    }
    
    @XStreamAlias("Values")
    protected List<String> values;
    
    @XStreamAlias("Params")
    protected Parameters params;    
    
    @XStreamAlias("Childs")
    private List<SettingsItem> childs;
    
    public void apply(OGEContext context){
        // A null child list means a leaf and is skipped.
        if (getChilds() != null){
            for (SettingsItem child : getChilds()){
                child.apply(context);
            }
        }    
    }

    @Override
    public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
        // super.init runs first so PARENT is already resolved; children then inherit that resolved
        // level, e.g. PARENT children under a PRO item become PRO.
        super.init(manager, parentAvialability);
        
        if (getChilds() != null){
            for (SettingsItem child : getChilds()){
                child.init(manager, this.getAvailability());
            }
        }
    }
    
    public void display(ViewGroup view){
        if (getChilds() != null){
            for (SettingsItem child : getChilds()){
                child.display(view);
            }
        }
    }
    
    public List<SettingsItem> getChilds(){
        return childs;
    }
    
    public void setChilds(List<SettingsItem> childs){
        this.childs = childs;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public Parameters getParams() {
        return params;
    }

    public void setParams(Parameters params) {
        this.params = params;
    }
}
