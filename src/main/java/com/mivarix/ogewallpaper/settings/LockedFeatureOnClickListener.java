/*
 * Click handler that opens the buy-pro dialog with the locked-feature message; SettingsManager
 * uses it as the default listener for locked setting rows.
 */
package com.mivarix.ogewallpaper.settings;

import android.view.View;

import com.mivarix.ogewallpaper.R;
import com.melvevel.common.views.BuyProVersionDialog;

public class LockedFeatureOnClickListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        new BuyProVersionDialog(v.getContext(), R.string.LwpLockedFeatureMessage, R.string.ProVersionInfo, null).show();
    }

}
