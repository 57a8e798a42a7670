/*
 * Checks that tracking reaches both Google Analytics and Flurry in matching form. A Google
 * Analytics event reads category/action/label/value, and its Flurry twin reads "category
 * {action=label}". The first test counts the recorded items before it starts, so it compares only
 * what its own run added. The second test calls the activity's Tracker directly and reads the
 * range label it sends. The last two send install-referrer broadcasts and check both the parsed
 * Flurry event and the raw string passed to the analytics receiver.
 */
package com.obnomex.mobile.meow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.AnalyticsReceiver;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.meow.assets.RunnerAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Page views and events reach Google Analytics and Flurry; so does the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	@Test
	public void everyPageViewAndEventReachesBothTrackersWithTheTableValues() {
		// Earlier tests in the same JVM leave events behind, so the slices below start at these
		// counts.
		int flurry = FlurryAgent.getEvents().size();
		int pages = GoogleAnalyticsTracker.getInstance().getPageViews().size();
		int events = Phone.gaEvents().size();
		Phone phone = new Phone();
		Phone.storage().saveGameData("first_time", "true");
		phone.toMenu();
		phone.tap(65, 422); // options
		phone.tap(719, 84);
		phone.playToGameOver(true);

		List<String> pageViews = GoogleAnalyticsTracker.getInstance().getPageViews();
		// Popups such as OptionsPopup are listed among the screens, in the order they were shown.
		assertEquals(Arrays.asList("SplashScreen", "LoadingScreen", "MainMenuScreen", "OptionsPopup", "BeforeGameScreen",
				"GameScreen", "AfterGameScreen", "GameOverScreen"), pageViews.subList(pages, pageViews.size()));
		List<String> gaEvents = Phone.gaEvents().subList(events, Phone.gaEvents().size());
		assertTrue(gaEvents.containsAll(Arrays.asList("Title Screen/Options/null/0",
				"Title Screen/Play in dreamland/Normal game/0", "Dreamland Screen/Eat small candy/0/0",
				"Dreamland Screen/Awake/Woken by energy out/0", "Game Over Screen/Final time/0/0")));

		// Flurry has the same page views and events, in the same order; every name is a table value.
		List<String> flurryPages = new ArrayList<String>();
		List<String> flurryEvents = new ArrayList<String>();
		for (String flurryEvent : FlurryAgent.getEvents().subList(flurry, FlurryAgent.getEvents().size())) {
			if (flurryEvent.startsWith("PageView {Page=")) {
				// 15 is the length of "PageView {Page="; dropping it and the closing brace leaves
				// only the page name.
				flurryPages.add(flurryEvent.substring(15, flurryEvent.length() - 1));
			} else {
				flurryEvents.add(flurryEvent);
			}
		}
		assertEquals(pageViews.subList(pages, pageViews.size()), flurryPages);
		java.util.Collection<Object> values = RunnerAssets.getLoadedInstance().trackingProperties.values();
		assertEquals(gaEvents.size(), flurryEvents.size());
		for (int i = 0; i < gaEvents.size(); i++) {
			// A limit of 4 keeps any slash inside the value part. For example, Title
			// Screen/Options/null/0 must match Flurry's Title Screen {Options=null}.
			String[] parts = gaEvents.get(i).split("/", 4);
			assertEquals(parts[0] + " {" + parts[1] + "=" + parts[2] + "}", flurryEvents.get(i));
			// Category and action must both be values of the loaded trackingProperties table, so
			// no raw key is ever sent.
			assertTrue(gaEvents.get(i), values.contains(parts[0]) && values.contains(parts[1]));
		}
	}

	@Test
	public void countedEventsCarryTheRangeOfTheirValue() {
		Phone phone = new Phone();
		phone.start();
		Tracker tracker = phone.getActivity().tracker;
		// Each pair is a value and a grouping. As expected below, 25 grouped by 10 gives 21-30, 0
		// stays 0, 5 gives 0-10, 150 grouped by 100 gives 101-200, and -2 stays -2.
		long[][] cases = { { 25, 10 }, { 0, 10 }, { 5, 10 }, { 150, 100 }, { -2, 10 } };
		for (long[] valueAndGrouping : cases) {
			tracker.trackEvent("category_game_over_screen", "action_final_time", valueAndGrouping[0], valueAndGrouping[1]);
		}
		List<String> gaEvents = Phone.gaEvents();
		assertEquals(Arrays.asList("21-30", "0", "0-10", "101-200", "-2"), labels(gaEvents.subList(gaEvents.size() - 5, gaEvents.size())));
		assertTrue(FlurryAgent.getEvents().contains("Game Over Screen {Final time=21-30}"));
	}

	@Test
	public void installReferrerIsTrackedToFlurryAndPassedToAnalytics() {
		referrer("utm_source%3Dnews%26utm_medium%3Demail%26utm_campaign%3Dspring");

		// The decoded source, medium and campaign become "Referrer {source/medium=campaign}",
		// while the receiver gets the string still encoded.
		assertTrue(FlurryAgent.getEvents().contains("Referrer {news/email=spring}"));
		assertTrue(AnalyticsReceiver.getReferrers().contains("utm_source%3Dnews%26utm_medium%3Demail%26utm_campaign%3Dspring"));
	}

	@Test
	public void referrerWithMissingOrMalformedParametersIsTrackedWithNullsAndStillPassedOn() {
		referrer("utm_source%3Dnews%26utm_campaign%3Dspring");
		// This referrer has no utm_source or utm_campaign, and its x=y=z pair is malformed, yet
		// the medium cpc is still read.
		referrer("market%3Fx%3Dy%3Dz%26utm_medium%3Dcpc");

		assertTrue(FlurryAgent.getEvents().contains("Referrer {news/null=spring}"));
		assertTrue(FlurryAgent.getEvents().contains("Referrer {null/cpc=null}"));
		// Both broadcasts reach the receiver, counted from referrersBefore.
		assertEquals(2, AnalyticsReceiver.getReferrers().size() - referrersBefore);
	}

	/**
	 * JUnit creates a new instance for each test method, so this size is taken just before that
	 * method's broadcasts.
	 */
	private int referrersBefore = AnalyticsReceiver.getReferrers().size();

	private static void referrer(String referrer) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
		// Idling the main looper delivers the broadcast to its receivers before the asserts run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> labels(List<String> gaEvents) {
		List<String> labels = new ArrayList<String>();
		for (String event : gaEvents) {
			// The label is the third slash-separated part of an event string.
			labels.add(event.split("/")[2]);
		}
		return labels;
	}
}
