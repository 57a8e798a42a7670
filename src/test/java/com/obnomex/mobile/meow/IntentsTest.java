package com.obnomex.mobile.meow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obnomex.mobile.meow.integration.AndroidPersistenceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the game opens in other apps: tweets, the market page, the terms. */
@RunWith(RobolectricTestRunner.class)
public class IntentsTest {

	@Test
	public void dessertAndBestTimeTweetsAndRateOpenTheirPages() {
		Phone phone = new Phone();
		AndroidPersistenceAdapter storage = Phone.storage();
		storage.saveGameData("first_time", "true");
		storage.saveGameData("numberOfSessions", "17");
		for (String task : new String[] { "G01T01", "G01T02", "G01T03" }) {
			storage.completeTask("G01", task);
		}
		phone.toMenu();
		// The run ends when the cat falls, awake within 10 s: the cupcake's last task.
		phone.playToGameOver(false);

		phone.tap(130, 390); // the dessert's Twitter
		assertEquals("http://mobile.twitter.com/home?status=I%27ve+just+got+the+Cupcake+dessert+in+Meow%21", started());
		phone.tap(719, 84); // close the dessert
		phone.tap(400, 343); // the rate dialog's Yes
		assertEquals("market://details?id=com.obnomex.mobile.meow", started());
		phone.tap(444, 321); // Twitter for the new best time
		assertEquals("http://mobile.twitter.com/home?status=I+dreamed+for+" + storage.getGameData().get("bestTime")
				+ "+seconds+in+Meow%21+That%27s+my+new+best+time%21", started());
		assertNull(started());
	}

	@Test
	public void termsLinkOpensItsPage() {
		Phone phone = new Phone();
		phone.toMenu();
		phone.tap(65, 422); // options
		phone.tap(120, 389); // info
		phone.tap(400, 279); // more info

		assertEquals("https://www.obnomex.com/terms", started());
	}

	private static String started() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
