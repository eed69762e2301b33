/*
 * Preference screen that loads R.xml.preferences and shows each listed preference's current value
 * as its summary. It registers itself as the change listener, so summaries follow edits. Changing
 * skins or balls shows a full-version-only toast, but the new value is still accepted.
 */
package com.garmevel.ghostvolleyfree;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

public class Settings extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(R.xml.preferences);
		EditTextPreference player_name=(EditTextPreference)findPreference("key_player_name");
		player_name.setSummary(player_name.getText());
		player_name.setOnPreferenceChangeListener(this);
		ListPreference skins=(ListPreference)findPreference("key_skins");
		// List summaries start from the visible entry text rather than the stored value.
		skins.setSummary(skins.getEntry());
		skins.setOnPreferenceChangeListener(this);
		ListPreference balls=(ListPreference)findPreference("key_balls");
		balls.setSummary(balls.getEntry());
		balls.setOnPreferenceChangeListener(this);
		ListPreference rendering_type=(ListPreference)findPreference("key_rendering_type");
		rendering_type.setSummary(rendering_type.getEntry());
		rendering_type.setOnPreferenceChangeListener(this);
		ListPreference rendering_mode=(ListPreference)findPreference("key_rendering_mode");
		rendering_mode.setSummary(rendering_mode.getEntry());
		rendering_mode.setOnPreferenceChangeListener(this);

	}
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference.getKey().equals("key_skins") || preference.getKey().equals("key_balls"))
		{
			Toast.makeText(this, "Sorry, only in full version.", Toast.LENGTH_SHORT).show();
		}
		// All five listened preferences deliver String values, so the cast holds. For list
		// preferences, this shows the stored value instead of the entry text used in onCreate.
		preference.setSummary((CharSequence) newValue);
		// Returning true lets every change be saved, including skins and balls.
		return true;		
	}

}
