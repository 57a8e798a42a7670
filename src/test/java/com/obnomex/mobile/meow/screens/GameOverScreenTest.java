/*
 * Plays one full run from the menu to the game-over screen. Three of G01's four tasks are stored
 * as done and the stored best time is 3 s, so a run whose cat falls within 10 s completes G01T04,
 * finishes goal G01 and sets a new best time. The test checks the HUD messages, the stored
 * results, the session count, the dessert popup's Twitter and Heyzap buttons and the share buttons
 * for the new best time. It also checks that a fridge round trip returns to the same game-over
 * screen and that Play starts a new run.
 */
package com.obnomex.mobile.meow.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.meow.DeviceRuns;
import com.obnomex.mobile.meow.Peek;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameOverScreenTest {

	private AndroidDevice device;

	@Test
	public void aRunEndsInTheGameOverScreenWithItsResultsStoredAndItsGoalsDessert() {
		device = DeviceRuns.menu();
		// The game's own adapter, so seeded tasks and stored results are the ones the run sees.
		PersistenceAdapter persistence = device.getGame().getPersistenceAdapter();
		for (String task : new String[] { "G01T01", "G01T02", "G01T03" }) {
			persistence.completeTask("G01", task);
		}
		// The cat falls within 10 s: the last task of the first goal ("wake up in less than 10 s"),
		// and past the stored best time of 3 s.
		DeviceRuns.data(device).put("bestTime", "3");
		DeviceRuns.play(device);
		Screen run = device.getGame().getScreen();
		assertTrue(device.runUntil(AfterGameScreen.class, 20));
		// The HUD showed the new best time, and queued the newly met task behind it.
		assertTrue(DeviceRuns.shown.contains("New best time!"));
		// Read from the finished run's screen after it was replaced; the queued HUD messages are
		// still held there.
		Array<String> hudMessages = Peek.field(Peek.field(run, "hudRenderer"), "popUpContents");
		assertTrue(hudMessages.contains("Wake up within 10 s", false));
		assertTrue(device.runUntil(GameOverScreen.class, 5));
		// A short run so the game-over screen draws its texts into shown.
		device.run(0.1);
		Screen gameOver = device.getGame().getScreen();

		ObjectMap<String, String> stored = persistence.getGameData();
		int bestTime = Integer.parseInt(stored.get("bestTime"));
		// Formats seconds as m:ss, e.g. 65 gives "1:05"; the same string serves both Time and Best
		// time, since the run set the best time.
		String time = String.format("%d:%02d", bestTime / 60, bestTime % 60);
		assertTrue(DeviceRuns.shown.containsAll(Arrays.asList("Time: " + time,
				"Score: " + stored.get("highScore"), "Best time: " + time)));
		// After this run the stored session count is 2.
		assertEquals("2", stored.get("numberOfSessions"));
		assertTrue(persistence.getCompletedTasks("G01").contains("G01T04", false));
		assertTrue(persistence.getCompletedGoals().contains("G01", false));

		// The dessert popup: Twitter, Heyzap, close.
		assertTrue(DeviceRuns.shown.contains("You got the Cupcake!"));
		assertTrue(GoogleAnalyticsTracker.getInstance().getEvents().contains("Dessert Screen/Dessert achieved/Cupcake/0"));
		device.tap(130, 390);
		// The shared text arrives URL-encoded, with "+" for spaces.
		assertTrue(startedActivity().contains("just+got+the+Cupcake+dessert"));
		device.tap(219, 390);
		assertEquals("check-in: I got the Cupcake dessert in Meow!", lastHeyzapCheckIn());
		device.tap(719, 84);
		DeviceRuns.shown.clear();
		device.frame();
		// Cleared first, so one frame drawn after close no longer holds the dessert text.
		assertFalse(DeviceRuns.shown.contains("You got the Cupcake!"));

		// A new best time: Twitter and Heyzap; the fridge comes back here; Play starts a run.
		device.tap(444, 321);
		assertTrue(startedActivity().contains("dreamed+for+" + bestTime + "+seconds"));
		device.tap(532, 322);
		assertEquals("check-in: New best time in Meow: " + bestTime + " seconds of sweet dreams!", lastHeyzapCheckIn());
		device.tap(209, 411);
		assertTrue(device.runUntil(FridgeScreen.class, 5));
		device.run(0.1);
		device.back();
		assertTrue(device.runUntil(GameOverScreen.class, 5));
		// The game-over screen is kept while the fridge is open.
		assertSame(gameOver, device.getGame().getScreen());
		device.tap(645, 417);
		assertTrue(device.runUntil(GameScreen.class, 10));
	}

	private String startedActivity() {
		// Pops the next started intent's data; this assumes the tap started one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
	}

	private String lastHeyzapCheckIn() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HeyzapLib");
		// The newest HeyzapLib log line; this assumes at least one has been logged.
		return logs.get(logs.size() - 1).msg;
	}
}
