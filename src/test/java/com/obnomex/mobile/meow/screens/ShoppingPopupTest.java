package com.obnomex.mobile.meow.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.vending.billing.MarketBillingService;
import com.obnomex.mobile.meow.Peek;
import com.obnomex.mobile.meow.R;
import com.obnomex.mobile.meow.device.AndroidDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingPopupTest {

	private AndroidDevice device = new AndroidDevice();

	@Before
	public void openTheShop() {
		Peek.forgetGame();
		device.start();
		assertTrue(device.runUntil(MainMenuScreen.class, 30));
		device.tap(467, 416);
		assertState(MainMenuScreenState.SHOPPING);
	}

	/**
	 * answerPaid is static, so a test that sets it would otherwise make later tests' purchases
	 * paid.
	 */
	@After
	public void answerUnpaid() {
		MarketBillingService.answerPaid = false;
	}

	@Test
	public void removeAdsBuysRestoreRestoresAndXOrBackCloses() {
		device.tap(400, 344); // remove ads
		assertTrue(marketReceived("purchase of " + device.getActivity().getString(R.string.no_banners_app_id)));
		device.tap(567, 400); // restore
		// Answers are logged as request, message code and #argument, so the trailing space matches
		// a code of exactly 3 and not 30.
		assertTrue(marketReceived("request 3 "));
		assertEquals(device.getActivity().getString(R.string.restoring_transactions), ShadowToast.getTextOfLatestToast());
		device.tap(719, 84); // X
		assertState(MainMenuScreenState.DEFAULT);
		device.tap(467, 416);
		device.back();
		assertState(MainMenuScreenState.DEFAULT);
	}

	@Test
	public void aPaidPurchaseMakesTheGameFullWithoutShopOrBanner() {
		MarketBillingService.answerPaid = true;
		device.tap(400, 344);
		// The paid answer and the purchase change are posted to the main looper, which each frame
		// drains; 0.2 seconds of frames gives them time to arrive.
		device.run(0.2);
		assertTrue(device.getGame().getIntegrationAdapter().isFullVersion());
		device.tap(719, 84);
		device.tap(467, 416); // where the shop button was
		// The tap no longer opens the shop, since the full version shows no shop button there.
		assertState(MainMenuScreenState.DEFAULT);
		assertEquals(View.GONE, device.getActivity().findViewById(R.id.adView).getVisibility());
	}

	private boolean marketReceived(String request) {
		// Scans every message under the tag, since billing checks log their answers too, and
		// matches by prefix.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MarketBillingService")) {
			if (item.msg.startsWith(request)) {
				return true;
			}
		}
		return false;
	}

	private void assertState(MainMenuScreenState state) {
		assertSame(state, Peek.field(device.getGame().getScreen(), "screenState"));
	}
}
