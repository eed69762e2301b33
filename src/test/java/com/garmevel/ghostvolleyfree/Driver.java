/*
 * Helpers for the tests that drive Menu and Game under Robolectric. Touches are given in camera
 * coordinates, scaled to window pixels and sent through the decor view. Keys go through the
 * activity. Time passes by idling the main looper's clock, so work due on the main thread in that
 * span runs. Each input helper idles 20 ms afterwards, so one event is taken in before the next.
 * Buttons are found by the asset path of their sprite's texture, and the analytics messages are
 * read back from the log.
 */
package com.garmevel.ghostvolleyfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Drives a game as a person would: touches on its window, keys, and time passing for its engine. */
final class Driver {
	/** Starts a match as Menu does: Play, Single player, then the difficulty's button. */
	static ActivityController<Game> startGame(final String pDifficultyAsset) {
		final Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// Idles a tenth of a second before the menu's scene is read.
		run(0.1);
		final Scene scene = menu.getEngine().getScene();
		tap(menu, area(scene, "menu_play.png"));
		tap(menu, area(scene, "menu_singleplayer.png"));
		tap(menu, area(scene, pDifficultyAsset));
		// The Game is built from the intent Menu started, so whatever the difficulty button put in
		// it reaches the match.
		final ActivityController<Game> game = Robolectric.buildActivity(Game.class, shadowOf(menu).getNextStartedActivity()).setup();
		run(0.1);
		return game;
	}

	static void run(final double pSeconds) {
		// Converts seconds to milliseconds and truncates to a whole number: 0.02 becomes 20 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** A touch of one or more fingers at points of the camera (x, y, x, y...), put on the window where the screen shows them. */
	static void touch(final BaseGameActivity pActivity, final int pAction, final float... pXY) {
		final View window = pActivity.getWindow().getDecorView();
		final Camera camera = pActivity.getEngine().getEngineOptions().getCamera();
		// With an odd count of values the last one is dropped: five floats give two pointers.
		final int count = pXY.length / 2;
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids follow argument order, so pointer index 1 in a POINTER_DOWN action names
			// the second x, y pair.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Scales each axis from camera units to window pixels. With an 800-wide camera on a
			// 400-pixel window, x = 400 lands on pixel 200. A window of zero size puts every touch
			// at 0.
			coords[i].x = pXY[2 * i] * window.getWidth() / camera.getWidth();
			coords[i].y = pXY[2 * i + 1] * window.getHeight() / camera.getHeight();
		}
		final long now = SystemClock.uptimeMillis();
		// After the coordinates come metaState and buttonState of 0, x and y precision of 1, then
		// deviceId, edgeFlags, source and flags, all 0.
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		window.dispatchTouchEvent(event);
		// The event is recycled right after dispatch, so nothing may keep it past this call.
		event.recycle();
		run(0.02);
	}

	static void tap(final BaseGameActivity pActivity, final float pX, final float pY) {
		// A down, then an up at one point. Each half idles 20 ms, so a tap takes 40 ms.
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
	}

	static void tap(final BaseGameActivity pActivity, final IShape pShape) {
		// Taps the shape's centre, worked out from its position and size: a 100x50 sprite at (10,
		// 20) is tapped at (60, 45). A null shape from area throws a NullPointerException here.
		tap(pActivity, pShape.getX() + pShape.getWidth() / 2, pShape.getY() + pShape.getHeight() / 2);
	}

	/** The touch area of the scene (or of its child scene) that shows the asset. */
	static Sprite area(final Scene pScene, final String pAsset) {
		// Only one level is searched: while a child scene is shown, the parent's own areas are
		// skipped.
		final Scene scene = pScene.hasChildScene() ? pScene.getChildScene() : pScene;
		for (final IShape area : scene.getTouchAreas()) {
			// The slash keeps a short name from matching the end of a longer one, so "play.png"
			// does not match ".../menu_play.png". The first match in touch-area order wins. Every
			// area is cast to Sprite, so any other shape throws ClassCastException.
			if (((Sprite) area).getTextureRegion().getAssetPath().endsWith("/" + pAsset)) {
				return (Sprite) area;
			}
		}
		// Null when no area shows the asset; the tests use this to check that a button is gone.
		return null;
	}

	/**
	 * Unlike area, this reads only the scene passed in, not its child scene.
	 */
	static Set<String> areas(final Scene pScene) {
		final Set<String> names = new HashSet<String>();
		for (final IShape area : pScene.getTouchAreas()) {
			final String path = ((Sprite) area).getTextureRegion().getAssetPath();
			// Drops the directory and the last four characters: ".../menu_play.png" gives
			// menu_play. Being a set, two buttons with one image count once.
			names.add(path.substring(path.lastIndexOf('/') + 1, path.length() - 4));
		}
		return names;
	}

	/** What the match told the analytics service. */
	static List<String> analytics() {
		final List<String> messages = new ArrayList<String>();
		// Only messages logged under this tag are kept, in log order.
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			messages.add(item.msg);
		}
		return messages;
	}

	static void key(final Activity pActivity, final int pKeyCode) {
		// Down, then up, through the activity's own dispatch, so its key handling sees both.
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		run(0.02);
	}
}
