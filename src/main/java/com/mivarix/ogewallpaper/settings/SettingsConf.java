/*
 * Root object XStream maps settings XML onto: SPName goes to the provider, Settings holds the
 * top-level items.
 */
package com.mivarix.ogewallpaper.settings;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("SettingsConf")
public class SettingsConf {
    @XStreamAlias("SPName")
    public String spName;
    @XStreamAlias("Settings")
    public List<SettingsItem> settingsItems;
}
