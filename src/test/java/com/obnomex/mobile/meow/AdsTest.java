/*
 * Two Robolectric runs on Phone with stored session counts, checked through the logged banner and
 * interstitial messages and the banner view's state. The free version shows a banner that failed
 * to fill, hides it during game over, loads an interstitial in the first run and shows it at the
 * next game over. After the full version is bought, neither another banner load nor any
 * interstitial message appears.
 */
package com.obnomex.mobile.meow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.vending.billing.MarketBillingService;
import com.google.ads.InterstitialAd;
import com.obnomex.mobile.meow.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The banner and the interstitial, in the free version and in the full version. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * The unit id the interstitial log lines are matched against.
	 */
	private static final String UNIT = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	@Test
	public void freeVersionShowsTheOfflineBannerOnTheMenuAndAReadyInterstitialAtGameOver() {
		Phone phone = new Phone();
		InterstitialAd.fill = true;
		Phone.storage().saveGameData("first_time", "true");
		Phone.storage().saveGameData("numberOfSessions", "10");
		phone.toMenu();

		View banner = phone.getActivity().findViewById(R.id.adView);
		// Exactly one banner load reports no fill, yet the banner stays visible with the
		// meow_banner drawable as its background.
		assertEquals(1, count(Phone.logs("AdView"), ": no fill"));
		assertTrue(Phone.logs("MeowAdListener").contains("failed to receive ad (NO_FILL)"));
		assertEquals(R.drawable.meow_banner, shadowOf(banner.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Game over 10 has no interstitial; game over 11 shows the one its run loaded.
		phone.playToGameOver(true);
		// The banner is hidden on the game over screen.
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(1, count(Phone.logs("InterstitialAd"), "load " + UNIT));
		assertEquals(0, count(Phone.logs("InterstitialAd"), "show"));
		phone.tap(65, 420); // home
		assertTrue(phone.runUntil(MainMenuScreen.class, 5));
		phone.run(1);
		phone.playToGameOver(true);
		// On failure the whole interstitial log is printed as the message.
		assertEquals(Phone.logs("InterstitialAd").toString(), 1, count(Phone.logs("InterstitialAd"), "show " + UNIT + ": shown"));
	}

	@Test
	public void fullVersionRequestsNoAd() {
		Phone phone = new Phone();
		// With answerPaid set, the two taps below buy the full version.
		MarketBillingService.answerPaid = true;
		InterstitialAd.fill = true;
		Phone.storage().saveGameData("first_time", "true");
		Phone.storage().saveGameData("numberOfSessions", "11");
		phone.toMenu();
		phone.tap(467, 416);
		phone.tap(400, 344);
		assertTrue(phone.isFull());
		// Banner loads so far; the assertion after the run shows that the full version adds none.
		int bannerLoads = Phone.logs("AdView").size();

		phone.tap(719, 84); // closing the shop asks for the banner again
		phone.playToGameOver(true);
		assertEquals(bannerLoads, Phone.logs("AdView").size());
		assertTrue(Phone.logs("InterstitialAd").isEmpty());
		assertEquals(View.GONE, phone.getActivity().findViewById(R.id.adView).getVisibility());
	}

	/**
	 * Counts the messages containing part anywhere, not only exact matches.
	 */
	private static int count(List<String> messages, String part) {
		int count = 0;
		for (String message : messages) {
			if (message.contains(part)) {
				count++;
			}
		}
		return count;
	}
}
