/*
 * Checks two options against the app's real storage. The language kept in the private
 * "preferences" file is applied to the activity's resources at start. Stepping it to the next
 * language stores it and updates both the activity's and the application's configuration at once.
 * Clearing statistics wipes the SQLite game data, goals and tasks apart from the purchase key, and
 * sends one analytics event; the next Play then opens the tutorial.
 */
package com.obnomex.mobile.meow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.android.vending.billing.MarketBillingService;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.meow.integration.AndroidPersistenceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The options: the language on Android's resources; clear statistics in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Test
	public void storedLanguageAppliesAtStartAndAChangeAppliesAtOnce() {
		Context application = RuntimeEnvironment.getApplication();
		// The language is written before the Phone starts so the start reads it; commit() writes
		// synchronously, so the value is already stored when the activity comes up.
		application.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("language", "pt").commit();
		Phone phone = new Phone();
		phone.toMenu();
		assertEquals("pt", language(phone.getActivity().getResources()));

		phone.tap(65, 422); // options
		// From pt the next language is es. The asserts below require the stored value and both the
		// activity's and the application's configuration to change, without a restart.
		phone.tap(253, 285); // language: the next one
		assertEquals("es", application.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("language", null));
		assertEquals("es", language(phone.getActivity().getResources()));
		assertEquals("es", language(application.getResources()));
	}

	@Test
	public void clearStatisticsEmptiesTheStoreButKeepsThePurchase() {
		AndroidPersistenceAdapter storage = Phone.storage();
		storage.saveGameData("first_time", "true");
		storage.saveGameData("bestTime", "42");
		storage.completeGoal("G01");
		storage.completeTask("G02", "G02T01");
		Phone phone = new Phone();
		// Set after the Phone constructor, which resets answerPaid to false, so the purchase below
		// is answered as paid.
		MarketBillingService.answerPaid = true;
		phone.toMenu();
		phone.tap(467, 416); // shop
		phone.tap(400, 344); // remove ads, paid
		phone.tap(719, 84);
		phone.tap(65, 422); // options
		phone.tap(573, 285); // clear statistics
		phone.tap(400, 343); // Yes

		// The full-version key is the only game data left, which is why phone.isFull() still holds
		// after the clear.
		assertEquals("[fullVersionKey]", storage.getGameData().keys().toArray().toString());
		assertEquals(0, storage.getCompletedGoals().size);
		assertEquals(0, storage.getCompletedTasks("G02").size);
		assertTrue(phone.isFull());
		assertTrue(Phone.gaEvents().contains("Options Screen/Reset statistics/null/0"));
		// Cleared, the next Play is a first one again: the tutorial.
		phone.tap(719, 84);
		phone.tap(646, 293);
		List<String> pageViews = GoogleAnalyticsTracker.getInstance().getPageViews();
		assertEquals("TutorialStep1Popup", pageViews.get(pageViews.size() - 1));
	}

	private static String language(Resources resources) {
		return resources.getConfiguration().locale.getLanguage();
	}
}
