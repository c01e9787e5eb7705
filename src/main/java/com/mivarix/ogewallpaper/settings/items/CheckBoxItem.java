/*
 * Base settings row with a checkbox whose boolean state is persisted through the manager's
 * provider under the item key. init loads the stored value, falling back to the serialized checked
 * attribute. display inflates the row and keeps the CheckBox. onClick flips the state, writes it
 * back and asks the manager for an update. Subclasses read getState in their apply.
 */
package com.mivarix.ogewallpaper.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivarix.ogewallpaper.R;
import com.mivarix.ogewallpaper.settings.ESettingAvailability;
import com.mivarix.ogewallpaper.settings.SettingsItem;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.mivarix.ogewallpaper.settings.SettingsTools;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class CheckBoxItem extends SettingsItem implements View.OnClickListener
{

	/**
	 * Assigned in display; onClick relies on it, and onClick is only registered there.
	 */
	private CheckBox checkBox;
	@XStreamAlias("checked")
	@XStreamAsAttribute
	protected boolean state;
	
	@Override
	public void display(ViewGroup view)
	{
		View cbView = getView(view,R.layout.lwp_settings_checkbox);
		TextView title = (TextView) cbView.findViewById(android.R.id.text1);
		title.setText(getCurrentTitle());
	
		TextView descr = (TextView) cbView.findViewById(android.R.id.text2);
		if(getCurrentDescription()!=null)
			descr.setText(getCurrentDescription());
		else
			descr.setVisibility(View.GONE);
		
		ImageView icon = (ImageView) cbView.findViewById(android.R.id.icon);
		if(getIcon()==null)
		{
			icon.setVisibility(View.GONE);
		}
		else
		{
			icon.setImageBitmap(SettingsTools.getIcon(view.getContext(),getIcon()));
		}
		checkBox = (CheckBox) cbView.findViewById(android.R.id.checkbox);
		checkBox.setChecked(state);
		// Locked items keep the lock icon, disable the checkbox and send row clicks to the
		// manager's locked-feature listener instead of onClick.
		if(!isLocked())
		{
			cbView.findViewById(R.id.lwpSettings_lockIcon).setVisibility(View.GONE);
			cbView.setOnClickListener(this);
		}
		else
		{
			checkBox.setEnabled(false);
			cbView.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
		}
		
		// clicks are handled by the whole row, not by the checkbox itself
		checkBox.setOnClickListener(this);
		// Must follow setOnClickListener, which makes an Android view clickable again; with the
		// checkbox not clickable, taps reach the row's listener.
		checkBox.setClickable(false);
		
		view.addView(cbView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	public void init(SettingsManager manager,ESettingAvailability parentAvialability)
	{
		super.init(manager,parentAvialability);
		// The serialized checked value is the default when the provider holds no entry for the
		// key.
		state = manager.getProvider().getBoolean(getKey(), state);	
	}

	@Override
	public void onClick(View v)
	{
		if(!isLocked())
		{
			// The new state is the inverse of what the checkbox shows: shown checked gives false.
			// It is then displayed, persisted and the manager is asked to update.
			state = !checkBox.isChecked();
			checkBox.setChecked(state);
			getManager().getProvider().put(getKey(),state);
			getManager().requestUpdate();
		}
	}

	public boolean getState()
	{
		return state;
	}

	public void setState(boolean state)
	{
		this.state = state;
	}

}
