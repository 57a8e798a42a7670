/*
 * Drives the shop, the game-over dialog and the offline banner against the billing service, then
 * checks the effect on the game: logs, analytics events, toasts, the ad view and the full-version
 * flag. Each new Phone resets MarketBillingService.answerPaid to false, so a purchase request is
 * dismissed unless a test sets it to true after construction. The market's changePurchases later
 * pushes a refund or a cancellation into the running game.
 */
package com.obnomex.mobile.meow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import com.android.vending.billing.MarketBillingService;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.meow.billing.Consts.PurchaseState;
import com.obnomex.mobile.meow.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Remove ads and Restore reach the Market; what its answers make of the game; the offline banner's tap. */
@RunWith(RobolectricTestRunner.class)
public class ShopBillingTest {

	/**
	 * Logged by MainActivity each time a remove-ads request comes back dismissed; two unpaid
	 * requests give two copies.
	 */
	private static final String DISMISSED = "dismissed purchase dialog [product:meow_remove_ads]";

	@Test
	public void removeAdsFromShopAndGameOverIsAnsweredUnpaidAndRestoreIsTracked() {
		Phone phone = new Phone();
		// With first_time stored, Play goes straight to a run, which playToGameOver needs.
		Phone.storage().saveGameData("first_time", "true");
		Phone.storage().saveGameData("numberOfSessions", "31");
		phone.toMenu();
		phone.tap(467, 416); // shop
		phone.tap(400, 344); // remove ads
		assertEquals(Arrays.asList(DISMISSED), Phone.logs("MainActivity"));

		phone.tap(567, 400); // restore
		assertEquals("Restoring your purchases\u2026", ShadowToast.getTextOfLatestToast());
		assertTrue(Phone.gaEvents().contains("Shopping/Restore/Success/0"));

		phone.tap(719, 84); // close
		phone.playToGameOver(true);
		phone.tap(400, 343); // the remove-ads dialog's Yes
		assertTrue(Phone.gaEvents().contains("Full Version Dialog/Shopping/null/0"));
		// The second copy comes from the game-over dialog's request, and the game stays unpaid
		// after it.
		assertEquals(Arrays.asList(DISMISSED, DISMISSED), Phone.logs("MainActivity"));
		assertFalse(phone.isFull());
	}

	@Test
	public void paidPurchaseMakesTheFullVersionUntilRefundedOrCancelled() {
		Phone phone = new Phone();
		MarketBillingService.answerPaid = true;
		phone.toMenu();
		phone.tap(467, 416);
		phone.tap(400, 344);

		assertTrue(phone.isFull());
		assertTrue(Phone.gaEvents().contains("Shopping/Buy ads removal/Success/0"));
		// Once the full version is bought, the ad view is GONE, so it takes no space in the
		// layout.
		assertEquals(View.GONE, phone.getActivity().findViewById(R.id.adView).getVisibility());
		// The popup shows the success text in place of its buttons: Remove ads asks nothing more.
		int requests = Phone.logs("MarketBillingService").size();
		phone.tap(400, 344);
		// The count of market log lines is unchanged, so the second tap on Remove ads sent no
		// request.
		assertEquals(requests, Phone.logs("MarketBillingService").size());
		// Closed, the menu has no shop button.
		phone.tap(719, 84);
		int pageViews = GoogleAnalyticsTracker.getInstance().getPageViews().size();
		phone.tap(467, 416);
		// No new page view: with the shop button gone, the tap opened no popup.
		assertEquals(pageViews, GoogleAnalyticsTracker.getInstance().getPageViews().size());

		// The key is bound to this phone: with another ANDROID_ID the purchase does not count.
		android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		String androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
		// isFull follows the current ANDROID_ID without a restart. The original id is put back
		// afterwards, so the later steps see the purchase again.
		Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "another-phone");
		assertFalse(phone.isFull());
		Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, androidId);
		assertTrue(phone.isFull());

		phone.getMarket().changePurchases(PurchaseState.REFUNDED);
		// Runs the game for 0.2 so the market's change reaches it before the checks.
		phone.run(0.2);
		assertFalse(phone.isFull());
		assertEquals("The purchase was refunded.", ShadowToast.getTextOfLatestToast());
		assertTrue(Phone.gaEvents().contains("Shopping/Buy ads removal/Error/0"));

		phone.getMarket().changePurchases(PurchaseState.CANCELED);
		phone.run(0.2);
		assertFalse(phone.isFull());
		assertEquals("The purchase was cancelled.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineBannerTapOpensTheMenuOnTheShop() {
		Phone phone = new Phone();
		phone.toMenu();
		MainMenuScreen menu = (MainMenuScreen) phone.getGame().getScreen();
		View banner = phone.getActivity().findViewById(R.id.adView);
		// performClick calls the banner's click listener directly, with no touch coordinates.
		banner.performClick();
		phone.run(0.2);

		assertTrue(phone.getGame().getScreen() instanceof MainMenuScreen);
		// A different MainMenuScreen instance: the click replaces the screen instead of opening a
		// popup over the old one.
		assertNotSame(menu, phone.getGame().getScreen());
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(Phone.gaEvents().contains("Shopping/Offline banner/Main menu/0"));
		// On the shop, the middle of the screen is Remove ads.
		phone.tap(400, 344);
		assertEquals(Arrays.asList(DISMISSED), Phone.logs("MainActivity"));
	}
}
