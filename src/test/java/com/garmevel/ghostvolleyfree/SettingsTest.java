/*
 * Checks the Settings preference screen against values stored beforehand, and the change listeners
 * on rendering type and skins. Also checks what SettingsManager reads, and its defaults. Values go
 * to the app's default preferences, which the assertions show both of them read.
 */
package com.garmevel.ghostvolleyfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Robolectric's application; its default preferences start empty in each test, which the
	 * defaults test relies on.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void settingsShowTheStoredChoicesAndSettingsManagerReadsThem() {
		PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("key_player_name", "Zed")
				.putString("key_balls", "Fire").putString("key_rendering_mode", "Slow").putBoolean("key_switch_vibration", false).commit();
		final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

		assertEquals("Zed", settings.findPreference("key_player_name").getSummary());
		assertEquals("Fire", settings.findPreference("key_balls").getSummary());
		assertEquals("Slow", settings.findPreference("key_rendering_mode").getSummary());
		// Nothing was stored for rendering type, so its summary shows the default.
		assertEquals("Default", settings.findPreference("key_rendering_type").getSummary());
		assertNotNull(settings.findPreference("key_skins"));
		assertTrue(((CheckBoxPreference) settings.findPreference("key_switch_sound")).isChecked());
		assertFalse(((CheckBoxPreference) settings.findPreference("key_switch_vibration")).isChecked());

		final ListPreference renderingType = (ListPreference) settings.findPreference("key_rendering_type");
		// The listener accepts VBO and raises no toast; setValue then stores it and the summary
		// follows.
		assertTrue(renderingType.getOnPreferenceChangeListener().onPreferenceChange(renderingType, "VBO"));
		renderingType.setValue("VBO");
		assertEquals("VBO", renderingType.getSummary());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		final ListPreference skins = (ListPreference) settings.findPreference("key_skins");
		// Skins accept the change but show the full-version toast. The summary reads Red without
		// setValue, so the listener itself updates it.
		assertTrue(skins.getOnPreferenceChangeListener().onPreferenceChange(skins, "Red"));
		assertEquals("Sorry, only in full version.", ShadowToast.getTextOfLatestToast());
		assertEquals("Red", skins.getSummary());

		// A new SettingsManager sees the values stored above, including the VBO from setValue.
		final SettingsManager stored = new SettingsManager(mContext);
		assertEquals("Zed", stored.getPlayerName());
		assertEquals("Slow", stored.getRenderingMode());
		assertEquals("VBO", stored.getRenderingType());
		assertTrue(stored.getSound());
		assertFalse(stored.getVibration());
	}

	@Test
	public void settingsManagerHasDefaultsWhereNothingIsStored() {
		// Nothing is stored in this test, so each getter falls back to its default.
		final SettingsManager defaults = new SettingsManager(mContext);
		assertEquals("Player", defaults.getPlayerName());
		assertEquals("Fast", defaults.getRenderingMode());
		assertEquals("Default", defaults.getRenderingType());
		assertTrue(defaults.getSound());
		assertTrue(defaults.getVibration());
	}
}
