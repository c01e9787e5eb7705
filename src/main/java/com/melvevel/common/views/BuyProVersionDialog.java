/*
 * Shows a dialog with a message, an info text and one button. Pressing the button runs the
 * caller's listener if there is one, otherwise opens the pro version's store page, and either way
 * closes the dialog.
 */
package com.melvevel.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.melvevel.circles.client.R;
import com.melvevel.common.util.NoAds;

/** Offers the pro version: a message, the pro info and a button that opens the pro version's store page. */
public class BuyProVersionDialog extends Dialog implements View.OnClickListener {
	private final View.OnClickListener onBuy;

	public BuyProVersionDialog(Context context, int messageResId, int infoResId, View.OnClickListener onBuy) {
		super(context);
		this.onBuy = onBuy;
		// The layout must contain the android.R ids message, text1 and button1, or the lookups
		// below fail.
		setContentView(R.layout.dialog_buy_pro_version);
		((TextView)findViewById(android.R.id.message)).setText(messageResId);
		((TextView)findViewById(android.R.id.text1)).setText(infoResId);
		findViewById(android.R.id.button1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(onBuy != null) {
			onBuy.onClick(v);
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + NoAds.getProVersionPackage(getContext())));
			// NEW_TASK lets the activity start even when the dialog's context is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(i);
		}
		dismiss();
	}
}
