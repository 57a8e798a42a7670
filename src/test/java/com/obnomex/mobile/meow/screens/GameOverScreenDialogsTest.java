/*
 * Checks which offer the game-over screen makes for a given session count. The test writes
 * numberOfSessions during a run and ends that run with back, then counts interstitial "ready?" log
 * lines to see whether an interstitial was asked for. At 17 and 34 the rate dialog shows; once it
 * is declined for good, 187 (17 × 11) gets an interstitial ask instead. At 31 the remove-ads
 * dialog shows; once declined, 341 (31 × 11) gets an ask instead. Neither of the "never" choices
 * shows an interstitial.
 */
package com.obnomex.mobile.meow.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.meow.DeviceRuns;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.device.AndroidDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameOverScreenDialogsTest {

	/**
	 * Y coordinates of the Play button on the main menu and on the game-over screen; gameOverAt
	 * taps it at x 646.
	 */
	private static final int MENU = 293;
	private static final int GAME_OVER = 417;

	private AndroidDevice device;

	@Test
	public void sessionsAskForARatingEvery17thElseToRemoveAdsEvery31stElseShowAnInterstitialEvery11th() {
		device = DeviceRuns.menu();
		SharedPreferences preferences = device.getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		String rate = text("rate.application.dialog.title");
		String removeAds = text("remove.ads.dialog.title");

		// Back closes the dialog, then goes to the menu.
		assertEquals(0, gameOverAt(17, MENU));
		assertTrue(DeviceRuns.shown.contains(rate));
		device.back();
		assertFalse(shownNow(rate));
		// The first back closed the dialog; the second leaves the game-over screen for the menu.
		device.back();
		assertTrue(device.runUntil(MainMenuScreen.class, 5));

		// No, never again: kept in the preferences at once.
		assertEquals(0, gameOverAt(34, MENU));
		assertTrue(DeviceRuns.shown.contains(rate));
		device.tap(400, 279);
		// Stored as soon as "no" is tapped, with no other step in between.
		assertFalse(preferences.getBoolean("show_rate_dialog", true));
		assertFalse(shownNow(rate));
		// Back to the menu, so the next run starts from MENU.
		device.tap(65, 420);
		assertTrue(device.runUntil(MainMenuScreen.class, 5));
		// The rate dialog is switched off, so 187 falls through to an interstitial ask.
		assertEquals(1, gameOverAt(187, MENU));
		assertFalse(DeviceRuns.shown.contains(rate));

		// The last run ended on the game-over screen, so Play is tapped there from now on.
		assertEquals(0, gameOverAt(31, GAME_OVER));
		assertTrue(DeviceRuns.shown.contains(removeAds));
		device.tap(400, 279);
		assertFalse(preferences.getBoolean("show_remove_ads_dialog", true));
		assertEquals(1, gameOverAt(341, GAME_OVER));
		assertFalse(DeviceRuns.shown.contains(removeAds));

		assertTrue(GoogleAnalyticsTracker.getInstance().getEvents().containsAll(Arrays.asList(
				"Rate Application Dialog/Rate never/null/0", "Full Version Dialog/Shopping never/null/0")));
		// Interstitials were asked for but never shown in any of these sessions.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			assertFalse(item.msg.startsWith("show"));
		}
	}

	/** Plays a run (from the menu or the game-over screen) that ends as the given session; gives the interstitials asked for then. */
	private int gameOverAt(int session, int playY) {
		device.tap(646, playY);
		assertTrue(device.runUntil(GameScreen.class, 10));
		// Written while the run is on, before back ends it, so the game-over screen reads this
		// count.
		DeviceRuns.data(device).put("numberOfSessions", String.valueOf(session));
		device.back();
		assertTrue(device.getGame().getScreen() instanceof AfterGameScreen);
		// Asks made up to the after-game screen are the baseline; clearing shown leaves only the
		// texts drawn from here on.
		int asked = interstitialAsks();
		DeviceRuns.shown.clear();
		device.back();
		assertTrue(device.getGame().getScreen() instanceof GameOverScreen);
		// Only the asks made on the way to the game-over screen.
		return interstitialAsks() - asked;
	}

	private boolean shownNow(String text) {
		DeviceRuns.shown.clear();
		// One fresh frame, so the text counts as shown only if it is still drawn now.
		device.frame();
		return DeviceRuns.shown.contains(text);
	}

	/** The times the game asked whether an interstitial is ready to show (on each load and each display). */
	private static int interstitialAsks() {
		int asks = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			asks += item.msg.startsWith("ready?") ? 1 : 0;
		}
		return asks;
	}

	private static String text(String key) {
		return RunnerAssets.getLoadedInstance().textsProperties.getProperty(key);
	}
}
