/*
 * Runs two games from the menu to check that the stored high score and best time are replaced only
 * when beaten. The first run gets stored values far above anything a short run reaches, is ended
 * with back, and must leave both unchanged; its game-over screen shows 125 s as "2:05" and the
 * tweet button starts nothing. The second run is started from the game-over screen with stored
 * values of -1 and 0, so any result beats them, and it ends on its own.
 */
package com.obnomex.mobile.meow.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.utils.ObjectMap;
import com.obnomex.mobile.meow.DeviceRuns;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameScreenResultsTest {

	@Test
	public void aRunStoresItsScoreAndTimeOnlyWhenTheyBeatTheStoredOnes() {
		AndroidDevice device = DeviceRuns.menu();
		PersistenceAdapter persistence = device.getGame().getPersistenceAdapter();

		// Not beaten: both stay; the game-over screen shows the best time as m:ss and offers no tweet.
		DeviceRuns.play(device);
		DeviceRuns.data(device).put("highScore", "100000");
		DeviceRuns.data(device).put("bestTime", "125");
		// The first back ends the run and the second moves on to the game-over screen.
		device.back();
		device.back();
		assertEquals("100000", persistence.getGameData().get("highScore"));
		assertEquals("125", persistence.getGameData().get("bestTime"));
		assertTrue(DeviceRuns.shown.contains("Best time: 2:05"));
		// With no new best time this button starts no activity.
		device.tap(444, 321);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Beaten: both take the run's values.
		device.tap(645, 417);
		assertTrue(device.runUntil(GameScreen.class, 10));
		DeviceRuns.data(device).put("highScore", "-1");
		DeviceRuns.data(device).put("bestTime", "0");
		// This time the run ends by itself within 20 s.
		assertTrue(device.runUntil(AfterGameScreen.class, 20));
		// Cleared so shown holds only the game-over screen's texts.
		DeviceRuns.shown.clear();
		device.back();
		ObjectMap<String, String> stored = persistence.getGameData();
		int bestTime = Integer.parseInt(stored.get("bestTime"));
		// Above 0, so the stored 0 was replaced by the run's time.
		assertTrue(bestTime > 0);
		assertTrue(DeviceRuns.shown.contains(String.format("Time: %d:%02d", bestTime / 60, bestTime % 60)));
		assertTrue(DeviceRuns.shown.contains("Score: " + stored.get("highScore")));
	}
}
