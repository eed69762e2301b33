/*
 * Checks what Game sends outward: analytics messages read back from the log, the store intent from
 * the review button, and the ad banner's visibility. Each test reaches a Game through the menu
 * with Driver.startGame.
 */
package com.garmevel.ghostvolleyfree;

import static com.garmevel.ghostvolleyfree.Driver.analytics;
import static com.garmevel.ghostvolleyfree.Driver.area;
import static com.garmevel.ghostvolleyfree.Driver.run;
import static com.garmevel.ghostvolleyfree.Driver.startGame;
import static com.garmevel.ghostvolleyfree.Driver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mobclix.android.sdk.MobclixAdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the match tells the analytics service and the ads service, and opens in the store. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	@Test
	public void reviewLogsItsEventAndOpensThisGamesStorePage() {
		final Game game = startGame("menu_play_hard.png").get();
		tap(game, area(game.getEngine().getScene(), "addreview.png"));
		// The difficulty travels as the event's parameter.
		assertTrue(analytics().contains("logEvent Clicks \"Review\" {clicks=Hard}"));
		final Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// This game's own store page, unlike the page Menu's get-full button opens.
		assertEquals("market://details?id=com.garmevel.ghostvolleyfree", intent.getDataString());
	}

	@Test
	public void analyticsSessionStartsAndEndsWithTheMatch() {
		final ActivityController<Game> controller = startGame("menu_play_normal.png");
		// While the Game runs, only the session start is logged.
		assertEquals(List.of("onStartSession Game YOUR_FLURRY_API_KEY"), analytics());
		// Pausing and then stopping the activity ends the session.
		controller.pause().stop();
		assertEquals(List.of("onStartSession Game YOUR_FLURRY_API_KEY", "onEndSession Game"), analytics());
	}

	@Test
	public void bannerShowsWhenTheMatchStartsAndHidesOnClick() {
		final Game game = startGame("menu_play_easy.png").get();
		// The first child of the content view is the Game's layout, and the banner is that
		// layout's second child.
		final ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		final MobclixAdView banner = (MobclixAdView) frame.getChildAt(1);
		assertEquals(View.INVISIBLE, banner.getVisibility());

		tap(game, area(game.getEngine().getScene(), "icon_play.png"));
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Taps the banner's centre. A click on the banner tells its listeners of an ad click,
		// after which the Game hides it.
		tap(game, banner.getLeft() + banner.getWidth() / 2, banner.getTop() + banner.getHeight() / 2);
		run(0.1);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}
}
