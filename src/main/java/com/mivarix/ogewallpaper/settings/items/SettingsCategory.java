/*
 * Settings row that draws a titled header, then lets the base item display into the header's
 * content container instead of the outer list.
 */
package com.mivarix.ogewallpaper.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivarix.ogewallpaper.R;
import com.mivarix.ogewallpaper.settings.SettingsItem;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Category")
public class SettingsCategory extends SettingsItem {
    public SettingsCategory(){super();}

    @Override
    public void display(ViewGroup view) {
        View categoryView = getView(view, R.layout.lwp_settings_category);
        ((TextView) categoryView.findViewById(android.R.id.title)).setText(getCurrentTitle());

        view.addView(categoryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        // super.display gets the category's inner container, so whatever the base class draws
        // nests under this header.
        super.display((ViewGroup)categoryView.findViewById(android.R.id.content));
    }
}
