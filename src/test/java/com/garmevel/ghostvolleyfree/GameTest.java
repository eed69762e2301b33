/*
 * Plays matches of Game through Driver's inputs. Each test checks one of: the scores shown,
 * sounds, vibration, the bot's movement, pausing, the end menu, or how stored settings shape the
 * engine. Tests read and move Game's static fields (ball, bot, initBall, the bot's target) and
 * reach its Box2D world to place the ball, at 32 pixels per physics unit. start goes through the
 * menu and keeps the Game and its scene in fields that every helper below reads. The visible
 * ChangeableText children serve as the scoreboard.
 */
package com.garmevel.ghostvolleyfree;

import static com.garmevel.ghostvolleyfree.Driver.analytics;
import static com.garmevel.ghostvolleyfree.Driver.area;
import static com.garmevel.ghostvolleyfree.Driver.areas;
import static com.garmevel.ghostvolleyfree.Driver.key;
import static com.garmevel.ghostvolleyfree.Driver.run;
import static com.garmevel.ghostvolleyfree.Driver.startGame;
import static com.garmevel.ghostvolleyfree.Driver.tap;
import static com.garmevel.ghostvolleyfree.Driver.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.anddev.andengine.engine.options.EngineOptions.RenderOptions;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Set by start, so start must run before any helper that uses it.
	 */
	private Game mGame;
	private Scene mScene;

	private void start(final String pDifficultyAsset) {
		mGame = startGame(pDifficultyAsset).get();
		mScene = mGame.getEngine().getScene();
	}

	private void startMatch() {
		start("menu_play_easy.png");
		// Before this tap the Game shows the play icon as a touch area; the match begins only once
		// it is tapped.
		tap(mGame, area(mScene, "icon_play.png"));
	}

	private static void set(final String pKey, final Object pValue) {
		final Context context = RuntimeEnvironment.getApplication();
		if (pValue instanceof Boolean) {
			// Written to the app's default preferences; commit makes the value readable before the
			// next activity starts. Any value that is not a Boolean is cast to String.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(pKey, (Boolean) pValue).commit();
		} else {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(pKey, (String) pValue).commit();
		}
	}

	private Sprite sprite(final String pAsset) {
		for (int i = 0; i < mScene.getChildCount(); i++) {
			final Entity entity = mScene.getChild(i);
			// No slash in the match, so the first child whose path merely ends in the name wins.
			if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion().getAssetPath().endsWith(pAsset)) {
				return (Sprite) entity;
			}
		}
		return null;
	}

	private List<String> texts() {
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; i < mScene.getChildCount(); i++) {
			final Entity entity = mScene.getChild(i);
			// Only visible texts count, so once the scoreboard is hidden the end result alone is
			// read, as in the twelve-point test.
			if (entity instanceof ChangeableText && entity.isVisible()) {
				texts.add(((ChangeableText) entity).getText());
			}
		}
		return texts;
	}

	private boolean played(final String pSound) throws Exception {
		// Turns the asset name into the key ShadowAssetSoundPool records a load under, then asks
		// whether that key was played.
		return shadowOf(mGame.getSoundManager().getSoundPool()).wasPathPlayed(ShadowAssetSoundPool.path(mGame, "mfx/" + pSound));
	}

	private long vibrated() {
		// Total milliseconds the vibrator was asked for; 0 means it never vibrated.
		return shadowOf((Vibrator) mGame.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	/** The side that has the ball serves: the ghost jumps on a tap in the right half, the bot by itself. */
	private void serve() {
		// Taps at three quarters across and a quarter down, a point in the right half, only while
		// the ball sits left. Stops once initBall is true, and fails after 60 steps of 0.1 s.
		for (int i = 0; i < 60 && !Game.initBall; i++) {
			if (Game.mBall.getX() < Game.CAMERA_WIDTH / 2) {
				tap(mGame, Game.CAMERA_WIDTH * 3 / 4, Game.CAMERA_HEIGHT / 4);
			}
			run(0.1);
		}
		assertTrue(Game.initBall);
	}

	private static Body ball(final Game pGame) {
		// The Box2D body tied to the ball sprite; moving it moves the ball, which the sprite then
		// follows.
		return pGame.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(Game.mBall).getBody();
	}

	private void moveBall(final float pX, final float pY, final float pVelocityX) {
		// Pixels become physics units at 32 per unit: x = 320 puts the body at 10. The angle is
		// reset to 0 and vertical speed to zero.
		ball(mGame).setTransform(pX / 32, pY / 32, 0);
		ball(mGame).setLinearVelocity(pVelocityX, 0);
	}

	/** The ball comes down at x (its centre), on the ground. */
	private void land(final float pX) {
		// Places the ball's centre half its height above the ground's top, so it touches at once:
		// with the ground at y 400 and a 32-pixel ball, the centre is at 384.
		moveBall(pX, Borders.mGround.getY() - Game.mBall.getHeight() / 2, 0);
		run(0.1);
	}

	/** A finger on the slide control takes the ghost to x, and stays there. */
	private void slideGhostTo(final float pX) {
		final Sprite ghost = sprite("player_Purple.png");
		// Twenty pixels below the slide control's top edge.
		final float y = area(mScene, "slide_control.png").getY() + 20;
		// The finger goes down on the ghost's current centre, then moves. No up is sent, so the
		// finger stays down.
		touch(mGame, MotionEvent.ACTION_DOWN, ghost.getX() + ghost.getWidth() / 2, y);
		touch(mGame, MotionEvent.ACTION_MOVE, pX, y);
	}

	/** Holds the ball up in the air on the ghost's side, away from both players, for a while. */
	private void holdBall(final int pTicks) {
		for (int i = 0; i < pTicks; i++) {
			// Put back at (30, 20) with no speed every tenth of a second, so gravity never carries
			// it far.
			moveBall(30, 20, 0);
			run(0.1);
		}
	}

	private float[] positions() {
		final Sprite ghost = sprite("player_Purple.png");
		// Ball, ghost and bot positions in that order, for the frozen-frame comparison.
		return new float[] { Game.mBall.getX(), Game.mBall.getY(), ghost.getX(), ghost.getY(), Game.mBot.getX(), Game.mBot.getY() };
	}

	@Test
	public void matchRunsFromThePlayIconToAPoint() throws Exception {
		// Multitouch is declared before the match starts, for the two-finger jump below.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		start("menu_play_easy.png");
		assertEquals(List.of("Player: 0", "Melissa: 0"), texts());
		assertNotNull(area(mScene, "js.png"));
		tap(mGame, area(mScene, "icon_play.png"));
		assertNull(area(mScene, "icon_play.png"));
		assertNull(area(mScene, "js.png"));

		final Sprite ghost = sprite("player_Purple.png");
		final float slideY = area(mScene, "slide_control.png").getY() + 20;
		slideGhostTo(180);
		run(1);
		assertEquals(180, ghost.getX() + ghost.getWidth() / 2, 3);

		final float groundY = ghost.getY();
		// A second finger comes down at (350, 80) while the first stays on the slide control.
		// Index 1 is shifted into the action to name the new pointer.
		touch(mGame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, slideY, 350, 80);
		run(0.3);
		// After 0.3 s the ghost must be more than 20 pixels above where it stood; y grows
		// downward.
		assertTrue(ghost.getY() < groundY - 20);
		assertTrue(played("jump.ogg"));
		touch(mGame, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, slideY, 350, 80);
		touch(mGame, MotionEvent.ACTION_UP, 180, slideY);

		// Waits up to 30 s, in tenths, for either side to score.
		for (int i = 0; i < 300 && texts().equals(List.of("Player: 0", "Melissa: 0")); i++) {
			run(0.1);
		}
		assertTrue(texts().equals(List.of("Player: 1", "Melissa: 0")) || texts().equals(List.of("Player: 0", "Melissa: 1")));
		assertTrue(played("dropball.ogg") || played("endtouch.ogg"));
		assertTrue(vibrated() > 0);
	}

	@Test
	public void landedBallScoresForTheOtherSideWhichServesNext() {
		startMatch();
		serve();
		// A landing at the far left scores for the bot, and the ball moves to the right half for
		// the bot's serve.
		land(30);
		assertEquals(List.of("Player: 0", "Melissa: 1"), texts());
		assertTrue(Game.mBall.getX() > Game.CAMERA_WIDTH / 2);

		final float botY = Game.mBot.getY();
		serve();
		// Tracks the smallest y over half a second. Since y grows downward, that minimum is the
		// bot's jump peak, which must be over 20 pixels up.
		float top = botY;
		for (int i = 0; i < 10; i++) {
			run(0.05);
			top = Math.min(top, Game.mBot.getY());
		}
		assertTrue(top < botY - 20);

		land(Game.CAMERA_WIDTH - 30);
		assertEquals(List.of("Player: 1", "Melissa: 1"), texts());
		assertTrue(Game.mBall.getX() < Game.CAMERA_WIDTH / 2);
		// Two seconds after the ghost scores, initBall is still false, since serve's loop shows
		// that a tap in the right half starts a serve on the ghost's side.
		run(2);
		assertFalse(Game.initBall);
	}

	@Test
	public void botFollowsTheBallsDropPoint() {
		startMatch();
		serve();
		holdBall(15);
		final float botX = Game.mBot.getX();
		// Sent leftward at 0.5 units per second from 62% across the width, at y 30.
		moveBall(Game.CAMERA_WIDTH * 0.62f, 30, -0.5f);
		run(0.45);
		// The bot's target must lie within 15 pixels of Game.x1 minus a quarter of the ball's
		// width, and within 0.45 s the bot must have moved over 50 pixels left.
		assertEquals(Game.x1 - Game.mBall.getWidth() / 4, Game.mTouchBotX, 15);
		assertTrue(Game.mBot.getX() < botX - 50);
	}

	@Test
	public void fourthTouchInARowLosesTheRally() {
		startMatch();
		serve();
		// Parks the ghost at x 200, so its position is settled before the ball is put on it.
		slideGhostTo(200);
		holdBall(15);
		// Gives the ghost the first point, so the next serve is from its side.
		land(Game.CAMERA_WIDTH - 30);
		serve();
		holdBall(15);
		final Sprite ghost = sprite("player_Purple.png");
		for (int touch = 1; touch <= 4; touch++) {
			assertEquals(List.of("Player: 1", "Melissa: 0"), texts());
			// Puts the ball at the ghost's centre, 10 pixels below its top, so the two overlap.
			// The score is checked unchanged before each of the four.
			moveBall(ghost.getX() + ghost.getWidth() / 2, ghost.getY() + 10, 0);
			run(0.02);
			if (touch < 4) {
				// Between touches the ball is held away from both players, so each placement is a
				// fresh contact.
				holdBall(3);
			}
		}
		assertEquals(List.of("Player: 1", "Melissa: 1"), texts());
	}

	@Test
	public void matchEndsAtTwelveWithTheEndMenu() {
		startMatch();
		// Twelve points for the ghost, each landed on the bot's side.
		for (int point = 0; point < 12; point++) {
			serve();
			land(Game.CAMERA_WIDTH - 30);
		}
		assertEquals(List.of("YOU WIN"), texts());
		assertTrue(analytics().contains("logEvent Wins {wins=Easy}"));
		// The end menu is a child scene holding only the restart and menu buttons.
		assertEquals(Set.of("icon_restart", "icon_menu"), areas(mScene.getChildScene()));
		tap(mGame, area(mScene, "icon_menu.png"));
		assertTrue(mGame.isFinishing());

		// A second Game on the hard level, where the bot wins every point.
		start("menu_play_hard.png");
		tap(mGame, area(mScene, "icon_play.png"));
		for (int point = 0; point < 12; point++) {
			serve();
			land(30);
		}
		assertEquals(List.of("YOU LOSE"), texts());
		assertTrue(mScene.hasChildScene());
		// A lost match logs no win for its level.
		assertFalse(analytics().contains("logEvent Wins {wins=Hard}"));
	}

	@Test
	public void pauseFreezesTheMatchUntilResumedOrRestarted() {
		startMatch();
		serve();
		tap(mGame, area(mScene, "icon_pause.png"));
		assertEquals(Set.of("icon_restart", "icon_menu"), areas(mScene.getChildScene()));
		final float[] frozen = positions();
		run(1);
		// Zero tolerance: nothing may move while paused.
		assertArrayEquals(frozen, positions(), 0);

		// The menu key closes the pause scene; 0.2 s later the ball's y must have changed.
		key(mGame, KeyEvent.KEYCODE_MENU);
		assertFalse(mScene.hasChildScene());
		run(0.2);
		assertFalse(frozen[1] == positions()[1]);

		// Back opens the pause scene, and a second back closes it.
		key(mGame, KeyEvent.KEYCODE_BACK);
		assertTrue(mScene.hasChildScene());
		key(mGame, KeyEvent.KEYCODE_BACK);
		assertFalse(mScene.hasChildScene());

		key(mGame, KeyEvent.KEYCODE_MENU);
		tap(mGame, area(mScene, "icon_restart.png"));
		assertTrue(mGame.isFinishing());
		// Restart finishes this Game and starts a new one of the same class.
		assertEquals(Game.class.getName(), shadowOf(mGame).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nameSoundAndVibrationSettingsReachTheMatch() throws Exception {
		set("key_player_name", "Zed");
		set("key_switch_sound", false);
		set("key_switch_vibration", false);
		// The three settings are stored before the Game starts; the name shows on the scoreboard
		// from the first frame.
		startMatch();
		assertEquals(List.of("Zed: 0", "Melissa: 0"), texts());
		serve();
		land(30);
		assertEquals(List.of("Zed: 0", "Melissa: 1"), texts());
		// With sound off, none of these may have played.
		assertFalse(played("click.ogg") || played("jump.ogg") || played("dropball.ogg"));
		assertEquals(0, vibrated());
	}

	@Test
	public void renderingTypeAndModePickRenderOptionsAndPhysicsWorld() {
		// Each row holds the rendering type, the rendering mode, the expected vertex-buffer-object
		// disable flag, the expected draw-texture disable flag, and physics steps per second. A
		// value of 0 there means a plain variable-step PhysicsWorld.
		final String[][] settings = { { "Default", "Auto", "false", "false", "0" }, { "CPU", "Slow", "true", "true", "40" },
				{ "VBO", "Middle", "false", "true", "50" }, { "EXT", "Fast", "true", "false", "60" }, { "Default", "Very fast", "false", "false", "100" } };
		for (final String[] setting : settings) {
			set("key_rendering_type", setting[0]);
			set("key_rendering_mode", setting[1]);
			// Each row starts a fresh Game through the menu, which reads the settings just
			// written.
			start("menu_play_easy.png");
			final RenderOptions renderOptions = mGame.getEngine().getEngineOptions().getRenderOptions();
			assertEquals(Boolean.parseBoolean(setting[2]), renderOptions.isDisableExtensionVertexBufferObjects());
			assertEquals(Boolean.parseBoolean(setting[3]), renderOptions.isDisableExtensionDrawTexture());
			final int stepsPerSecond = Integer.parseInt(setting[4]);
			if (stepsPerSecond == 0) {
				assertEquals(PhysicsWorld.class, mGame.mPhysicsWorld.getClass());
			} else {
				// A fixed-step world's step is one over the rate: 40 steps give 0.025 s.
				assertEquals(1f / stepsPerSecond, ((FixedStepPhysicsWorld) mGame.mPhysicsWorld).getTimeStep(), 1e-6);
			}
		}
	}
}
