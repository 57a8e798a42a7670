/*
 * Starts the activity on a new AndroidDevice and runs it until the main menu is on screen, with 60
 * passed as runUntil's limit. It then checks that both trackers received the splash, loading and
 * menu page views, Google Analytics in exactly that order, and that one Flurry session is open.
 * With no first_time stored, Play then opens the first tutorial popup over the same menu screen.
 */
package com.obnomex.mobile.meow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnTheMainMenuAndTracksItsPages() {
		AndroidDevice device = new AndroidDevice();
		device.start();

		assertTrue(device.runUntil(MainMenuScreen.class, 60));
		assertEquals(Arrays.asList("SplashScreen", "LoadingScreen", "MainMenuScreen"),
				GoogleAnalyticsTracker.getInstance().getPageViews());
		assertTrue(FlurryAgent.getEvents().toString(), FlurryAgent.getEvents().containsAll(Arrays.asList(
				"PageView {Page=SplashScreen}", "PageView {Page=LoadingScreen}", "PageView {Page=MainMenuScreen}")));
		assertEquals(1, FlurryAgent.getOpenSessions());

		// A first start's Play opens the tutorial.
		device.run(1);
		// Play on the menu. This start stored no first_time, so the tap shows the tutorial instead
		// of starting a run.
		device.tap(646, 293);
		assertTrue(device.getGame().getScreen() instanceof MainMenuScreen);
		assertTrue(GoogleAnalyticsTracker.getInstance().getPageViews().contains("TutorialStep1Popup"));
	}
}
