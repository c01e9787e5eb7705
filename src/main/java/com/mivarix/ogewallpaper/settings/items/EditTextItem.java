/*
 * Settings row that edits a string value in a dialog. init loads the stored value from the
 * provider, with the serialized defaultValue as fallback. display adds the default row with an
 * edit icon and, when unlocked, opens getDialog on tap. OK runs validate, then stores the text in
 * the field and the provider and requests an update. An exception shows its message as a toast
 * instead. Subclasses can override validate and configureEditText to restrict input.
 */
package com.mivarix.ogewallpaper.settings.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mivarix.ogewallpaper.settings.ESettingAvailability;
import com.mivarix.ogewallpaper.settings.SettingsItem;
import com.mivarix.ogewallpaper.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EditText")
public class EditTextItem extends SettingsItem{

	@XStreamAlias("defaultValue")
	@XStreamAsAttribute
	protected String value;
	
	/**
	 * Replaced on each getDialog call; the OK handler reads this field, so it refers to the editor
	 * of the most recently built dialog.
	 */
	protected EditText editText;

	@XStreamAlias("multiline")
	@XStreamAsAttribute
	protected boolean multiline = false;
	
	/**
	 * Context of the view the row was last added to; the row's click listener builds the dialog
	 * with it.
	 */
	protected Context context;
	
	@Override
	public void display(ViewGroup view)
	{
		ViewGroup innerView = getDefaultItemView(view.getContext());
		((ImageView)innerView.findViewById(android.R.id.icon2)).setImageResource(android.R.drawable.ic_menu_edit);
		((ImageView)innerView.findViewById(android.R.id.icon2)).setVisibility(View.VISIBLE);
		view.addView(innerView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		context = view.getContext();
		if(!isLocked())
		{
			innerView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					getDialog(context).show();
				}
			});
		}
		else
		{
			innerView.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
		}
	}

	@Override
	public void init(SettingsManager manager,ESettingAvailability parentAvialability)
	{
		super.init(manager,parentAvialability);
		setValue(manager.getProvider().get(getKey(), getValue()));
	}
	
	public AlertDialog getDialog(Context context)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
	    adb.setTitle(getCurrentTitle());
	    editText = new EditText(context);
	    editText.setText(getValue());
	    configureEditText(editText);
	    adb.setView(editText);
	    adb.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{	
				try
				{
					// validate runs before setValue, so rejected text leaves the field and the
					// stored entry unchanged.
					validate(editText.getText().toString());
					setValue(editText.getText().toString());
					getManager().getProvider().put(getKey(),getValue());
					getManager().requestUpdate();
					dialog.dismiss();	
				}
				catch(Exception e)
				{
					// Any exception from validate, the provider put or the update request lands
					// here, and dismiss is skipped on this path.
					displayValidationError(editText.getContext(), e.getMessage());
				}
				
			}
		});
		adb.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		return adb.create();
	}
	
	public void configureEditText(EditText editText)
	{
		// Text with the multi-line flag always set; setSingleLine then decides the actual line mode
		// from the multiline attribute.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		editText.setSingleLine(!multiline);
	}
	
	public void displayValidationError(Context context,String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();	
	}

	/**
	 * Accepts every value by default; overriding versions reject input by throwing, and the
	 * exception message becomes the toast text.
	 */
	public void validate(String value)throws Exception {}
	
	/**
	 * Returns the same field as getValue.
	 */
	public String getStringValue(){
		return value;
	}

	public void setValue(String value){
		this.value = value;
	}

	public boolean isMultiline()
	{
		return multiline;
	}

	public void setMultiline(boolean multiline)
	{
		this.multiline = multiline;
	}

	public String getValue()
	{
		return value;
	}

}
