/*
 * The start-up billing check in two failure cases, run on Phone with MarketBillingService
 * settings. In each, the test reads the latest alert dialog's title, clicks its negative button,
 * runs a few frames, and then expects an activity started with the help page address and the same
 * event recorded by both trackers. The first case starts without a surface or assets; the second
 * has billing reported as unsupported.
 */
package com.obnomex.mobile.meow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.vending.billing.MarketBillingService;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The billing check at start: its dialogs, their Learn more, and their tracking. */
@RunWith(RobolectricTestRunner.class)
public class BillingDialogsTest {

	@Test
	public void marketThatCannotBeBoundShowsCannotConnectAndTracksItOnTheGameThread() {
		Phone phone = new Phone();
		// No surface and no assets yet: tracking from the dialog must wait for the game's thread.
		phone.start(false);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cannot connect", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Meow cannot connect to the Market."));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Frames run for 0.2 s so that work queued for the game thread, including the tracking,
		// has run before the checks.
		phone.run(0.2);
		assertEquals("https://support.google.com/googleplay/?hl=en&gl=us",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// The event appears in both trackers with the same category and action.
		assertTrue(Phone.gaEvents().contains("Shopping/Cannot connect to market/null/0"));
		assertTrue(FlurryAgent.getEvents().contains("Shopping {Cannot connect to market=null}"));
	}

	@Test
	public void marketWithoutBillingShowsNotSupportedAndTracksIt() {
		Phone phone = new Phone();
		// The billing check answers not supported, so the dialog is Purchases not supported
		// instead of Cannot connect.
		MarketBillingService.billingSupported = false;
		phone.start();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Purchases not supported", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		phone.run(0.2);
		assertEquals("https://support.google.com/googleplay/?hl=en&gl=us",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		assertTrue(Phone.gaEvents().contains("Shopping/Billing not supported/null/0"));
		assertTrue(FlurryAgent.getEvents().contains("Shopping {Billing not supported=null}"));
	}
}
