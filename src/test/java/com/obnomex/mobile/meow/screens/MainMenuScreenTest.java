/*
 * Walks the main menu's tutorial popup and play button by tapping surface pixels on the 800x480
 * phone, and reads the menu's private screenState after each step. The help button opens tutorial
 * step 1, and its X closes it without paging. The first play also opens the tutorial and stores
 * first_time, and back pages backward one step at a time. Play from step 2, and any later play,
 * leads to BeforeGameScreen, which lasts over half a second before GameScreen.
 */
package com.obnomex.mobile.meow.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.meow.Peek;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.integration.AndroidPersistenceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {

	private AndroidDevice device = new AndroidDevice();

	@Test
	public void playOpensTheTutorialFirstThenADreamAndHelpPagesTheTutorial() {
		device.start();
		assertTrue(device.runUntil(MainMenuScreen.class, 30));
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

		device.tap(168, 422); // help
		assertState(MainMenuScreenState.TUTORIAL_STEP_1);
		device.tap(719, 84); // close on step 1
		assertState(MainMenuScreenState.DEFAULT);
		assertTrue(tracker.getEvents().contains("Tutorial/Close tutorial/null/0"));
		assertFalse(tracker.getEvents().contains("Tutorial/Next page/null/0"));
		assertFalse(tracker.getPageViews().contains("TutorialStep2Popup"));

		device.tap(646, 293); // play, the first time
		// The flag is already stored while the tutorial is open, so the next play from the menu
		// skips the tutorial.
		assertEquals("true", new AndroidPersistenceAdapter(device.getActivity()).getGameData().get("first_time"));
		assertState(MainMenuScreenState.TUTORIAL_STEP_1);
		device.tap(657, 437); // next
		assertState(MainMenuScreenState.TUTORIAL_STEP_2);
		device.back();
		assertState(MainMenuScreenState.TUTORIAL_STEP_1);
		device.back();
		assertState(MainMenuScreenState.DEFAULT);

		device.tap(168, 422);
		device.tap(657, 437);
		device.tap(719, 84); // close on step 2
		assertState(MainMenuScreenState.DEFAULT);
		device.tap(168, 422);
		device.tap(657, 437);
		device.tap(630, 422); // play on step 2
		assertTrue(device.runUntil(BeforeGameScreen.class, 5));

		device.back();
		assertTrue(device.getGame().getScreen() instanceof MainMenuScreen);
		device.tap(646, 293); // play, first_time stored
		assertTrue(device.runUntil(BeforeGameScreen.class, 5));
		// Half a second on, the pre-game screen must still show, so it does not hand over at once.
		device.run(0.5);
		assertTrue(device.getGame().getScreen() instanceof BeforeGameScreen);
		assertTrue(device.runUntil(GameScreen.class, 5));
	}

	/**
	 * Enum constants are compared by identity; Peek.field is given the field name as a string, so
	 * renaming screenState in the screen breaks these checks.
	 */
	private void assertState(MainMenuScreenState state) {
		assertSame(state, Peek.field(device.getGame().getScreen(), "screenState"));
	}
}
