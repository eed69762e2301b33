/*
 * Drives Menu's own screens under Robolectric, telling each screen apart by the button images it
 * offers as touch areas. A fresh Menu is built before every test, and taps find buttons by asset
 * name through Driver. Covered here: moving between levels, the exit question raised by back and
 * the level it returns to, the one-second rest on back, what each difficulty button sets for the
 * bot, the store link, and the sound switch.
 */
package com.garmevel.ghostvolleyfree;

import static com.garmevel.ghostvolleyfree.Driver.area;
import static com.garmevel.ghostvolleyfree.Driver.areas;
import static com.garmevel.ghostvolleyfree.Driver.key;
import static com.garmevel.ghostvolleyfree.Driver.run;
import static com.garmevel.ghostvolleyfree.Driver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.util.Set;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The button set of each screen; the get-full button is in all four.
	 */
	private static final Set<String> MAIN = Set.of("menu_play", "menu_settings", "menu_about", "menu_exit", "menu_getfull");
	private static final Set<String> PLAY = Set.of("menu_singleplayer", "menu_back", "menu_getfull");
	private static final Set<String> SINGLE_PLAYER = Set.of("menu_play_easy", "menu_play_normal", "menu_play_hard", "menu_back", "menu_getfull");
	private static final Set<String> QUESTION = Set.of("menu_yes", "menu_no", "menu_getfull");

	private Menu mMenu;
	private Scene mScene;

	@Before
	public void launch() {
		mMenu = Robolectric.buildActivity(Menu.class).setup().get();
		// Idles a tenth of a second before the scene is read.
		run(0.1);
		mScene = mMenu.getEngine().getScene();
	}

	private void tapOn(final String pAsset) {
		tap(mMenu, area(mScene, pAsset));
	}

	@Test
	public void mainMenuShowsItsButtons() {
		assertEquals(MAIN, areas(mScene));
	}

	@Test
	public void difficultyStartsGameAgainstItsBotAndBackStepsUp() {
		tapOn("menu_play.png");
		assertEquals(PLAY, areas(mScene));
		tapOn("menu_singleplayer.png");
		assertEquals(SINGLE_PLAYER, areas(mScene));

		// For each difficulty: its button, the expected bot name and the expected Bot.speedbrain.
		// All three are tapped in turn from the single-player screen.
		final String[][] bots = { { "menu_play_easy.png", "Melissa", "0.22" }, { "menu_play_normal.png", "Amnesia", "0.115" }, { "menu_play_hard.png", "Kedavra", "0.0" } };
		for (final String[] bot : bots) {
			tapOn(bot[0]);
			assertEquals(Game.class.getName(), shadowOf(mMenu).getNextStartedActivity().getComponent().getClassName());
			// Both are static fields, read right after the tap.
			assertEquals(bot[1], Game.mBotName);
			assertEquals(Float.parseFloat(bot[2]), Bot.speedbrain, 0);
		}

		tapOn("menu_back.png");
		assertEquals(PLAY, areas(mScene));
		// Back steps up one level at a time.
		tapOn("menu_back.png");
		assertEquals(MAIN, areas(mScene));
	}

	@Test
	public void aboutTextReplacesButtonsUntilTapped() {
		tapOn("menu_about.png");
		// The about text is itself the touch area that closes it.
		assertEquals(Set.of("about", "menu_getfull"), areas(mScene));
		tapOn("about.png");
		assertEquals(MAIN, areas(mScene));
	}

	@Test
	public void exitAsksAndYesCloses() {
		tapOn("menu_exit.png");
		assertEquals(QUESTION, areas(mScene));
		tapOn("menu_no.png");
		assertEquals(MAIN, areas(mScene));
		assertFalse(mMenu.isFinishing());

		// On the main menu, back raises the same question as the exit button.
		key(mMenu, KeyEvent.KEYCODE_BACK);
		assertEquals(QUESTION, areas(mScene));
		tapOn("menu_yes.png");
		assertTrue(mMenu.isFinishing());
	}

	@Test
	public void getFullVersionOpensItsStorePage() {
		tapOn("menu_getfull.png");
		final Intent intent = shadowOf(mMenu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.garmevel.ghostvolley", intent.getDataString());
	}

	@Test
	public void noReturnsToTheLevelTheQuestionCameFrom() {
		tapOn("menu_play.png");
		key(mMenu, KeyEvent.KEYCODE_BACK);
		assertEquals(QUESTION, areas(mScene));
		tapOn("menu_no.png");
		assertEquals(PLAY, areas(mScene));

		// Waits past the back key's one-second rest before pressing back again.
		run(1.1);
		tapOn("menu_singleplayer.png");
		key(mMenu, KeyEvent.KEYCODE_BACK);
		tapOn("menu_no.png");
		assertEquals(SINGLE_PLAYER, areas(mScene));
	}

	@Test
	public void backKeyRestsForASecond() {
		tapOn("menu_play.png");
		key(mMenu, KeyEvent.KEYCODE_BACK);
		tapOn("menu_no.png");
		// Within a second of the last back, this press changes nothing.
		key(mMenu, KeyEvent.KEYCODE_BACK);
		assertEquals(PLAY, areas(mScene));
		// The submenu's child count, to check later that the question left nothing behind.
		final int submenu = mScene.getChildCount();

		run(1.1);
		key(mMenu, KeyEvent.KEYCODE_BACK);
		assertEquals(QUESTION, areas(mScene));
		assertFalse(mMenu.isFinishing());

		final int shown = mScene.getChildCount();
		run(1.1);
		key(mMenu, KeyEvent.KEYCODE_BACK);
		// A back while the question shows adds or removes nothing.
		assertEquals(shown, mScene.getChildCount());
		tapOn("menu_no.png");
		assertEquals(PLAY, areas(mScene));
		assertEquals(submenu, mScene.getChildCount());
	}

	@Test
	public void soundTurnedOffInSettingsSilencesTheMenu() throws Exception {
		final ShadowSoundPool sounds = shadowOf(mMenu.getSoundManager().getSoundPool());
		final String click = ShadowAssetSoundPool.path(mMenu, "mfx/click.ogg");
		tapOn("menu_settings.png");
		assertEquals(Settings.class.getName(), shadowOf(mMenu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(sounds.wasPathPlayed(click));

		// Written while the menu runs; the next tap must read it, since no click plays.
		PreferenceManager.getDefaultSharedPreferences(mMenu).edit().putBoolean("key_switch_sound", false).commit();
		// Clears the click that the settings button made.
		sounds.clearPlayed();
		tapOn("menu_about.png");
		assertFalse(sounds.wasPathPlayed(click));
	}
}
