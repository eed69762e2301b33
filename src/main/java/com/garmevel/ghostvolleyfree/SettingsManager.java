/*
 * Reads the player's settings once from the default shared preferences when constructed and
 * exposes them through getters. A later preference change does not update an existing instance.
 * Defaults are the resource player name, vibration and sound on, rendering mode "Fast" and
 * rendering type "Default".
 */
package com.garmevel.ghostvolleyfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

public class SettingsManager {
	private String mPlayer_name;
	private boolean vibrate_state;
	private boolean sound_state;
	private String mRenderingMode;
	private String mRenderingType;
	

	public SettingsManager(Context context)
	{
		Resources res = context.getResources();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// The name, vibration and sound keys come from string resources, while the rendering keys
		// are literals matching those used in Settings.
		mPlayer_name = settings.getString(res.getString(R.string.key_player_name), res.getString(R.string.player_name));
		setPlayerName(mPlayer_name);
		vibrate_state = settings.getBoolean(res.getString(R.string.key_switch_vibration), true);
		sound_state = settings.getBoolean(res.getString(R.string.key_switch_sound), true);
		mRenderingMode = settings.getString("key_rendering_mode", "Fast");
		mRenderingType = settings.getString("key_rendering_type", "Default");
	}

	/**
	 * Only updates this object; nothing is written back to preferences.
	 */
	public void setPlayerName(String playername) 
	{
		mPlayer_name = playername;
	}
	public String getPlayerName() 
	{
		return mPlayer_name;
	}
	public boolean getVibration() 
	{
		return vibrate_state;
	}
	public boolean getSound() 
	{
		return sound_state;
	}
	public String getRenderingMode()
	{
		return mRenderingMode;
	}
	public String getRenderingType()
	{
		return mRenderingType;
	}
}
