package com.mivarix.ogewallpaper.settings;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * One option of an options list: its id is stored when checked; value is the option's payload
 * (e.g. a texture asset path).
 */
@XStreamAlias("Option")
public class SettingsListOption extends SettingsItem {

	/**
	 * Filled from the Option element's attributes; absent attributes leave checked false and value
	 * null.
	 */
	@XStreamAsAttribute
	private boolean checked;

	@XStreamAsAttribute
	private String value;

	public SettingsListOption() {
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getValue() {
		return value;
	}

}
