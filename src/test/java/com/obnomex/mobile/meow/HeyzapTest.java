/*
 * Two Robolectric runs on Phone, checked by the lines logged under HeyzapLib and the tracked
 * events. The first stores three completed G01 tasks, then checks that the library loads on the
 * loading screen and that taps from the menu, from the dessert and from a new best time each log
 * one check-in in that order. The second stores a best time of 500 and checks that the Heyzap and
 * Twitter taps after a shorter run log nothing and start no activity.
 */
package com.obnomex.mobile.meow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obnomex.mobile.meow.integration.AndroidPersistenceAdapter;
import com.obnomex.mobile.meow.screens.LoadingScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Heyzap: loaded while loading, check-ins from the menu, a new best time and a dessert. */
@RunWith(RobolectricTestRunner.class)
public class HeyzapTest {

	@Test
	public void loadedOnTheLoadingScreenAndChecksInFromTheMenuABestTimeAndADessert() {
		Phone phone = new Phone();
		AndroidPersistenceAdapter storage = Phone.storage();
		storage.saveGameData("first_time", "true");
		// These three tasks are stored before start, so the run below can earn the Cupcake
		// dessert.
		for (String task : new String[] { "G01T01", "G01T02", "G01T03" }) {
			storage.completeTask("G01", task);
		}
		phone.start();
		assertTrue(phone.runUntil(LoadingScreen.class, 20));
		// One frame on the loading screen is enough for the load line to be logged.
		phone.frame();
		assertEquals(Arrays.asList("load, check-in button false"), Phone.logs("HeyzapLib"));

		assertTrue(phone.runUntil(MainMenuScreen.class, 60));
		phone.run(1);
		phone.tap(264, 430); // Heyzap
		// The run ends when the cat falls, awake within 10 s: the cupcake's last task.
		phone.playToGameOver(false);
		phone.tap(219, 390); // the dessert's Heyzap
		phone.tap(719, 84); // close the dessert
		phone.tap(532, 322); // Heyzap for the new best time

		assertEquals(Arrays.asList("load, check-in button false", "check-in", "check-in: I got the Cupcake dessert in Meow!",
				"check-in: New best time in Meow: " + storage.getGameData().get("bestTime") + " seconds of sweet dreams!"),
				Phone.logs("HeyzapLib"));
		assertTrue(Phone.gaEvents().containsAll(Arrays.asList("Title Screen/Share result on Heyzap/null/0",
				"Game Over Screen/Share achieved dessert on Heyzap/Cupcake/0", "Game Over Screen/Share result on Heyzap/null/0")));
	}

	@Test
	public void aRunShorterThanTheBestTimeSharesNothing() {
		Phone phone = new Phone();
		Phone.storage().saveGameData("first_time", "true");
		// With 500 stored, the run cannot set a new best time.
		Phone.storage().saveGameData("bestTime", "500");
		phone.toMenu();
		phone.playToGameOver(true);
		phone.tap(532, 322); // Heyzap
		phone.tap(444, 321); // Twitter
		// Frames run so that any share queued by the taps would have happened before the checks.
		phone.run(0.2);

		assertEquals(Arrays.asList("load, check-in button false"), Phone.logs("HeyzapLib"));
		// No activity was started, so the Twitter tap did nothing either.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
