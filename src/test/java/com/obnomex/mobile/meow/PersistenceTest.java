package com.obnomex.mobile.meow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.ObjectMap;
import com.obnomex.mobile.meow.integration.AndroidPersistenceAdapter;
import com.obnomex.mobile.meow.screens.BeforeGameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game data, completed goals and tasks in SQLite, across starts. */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

	@Test
	public void resultsGoalsAndTasksAreKeptAcrossStarts() {
		AndroidPersistenceAdapter storage = Phone.storage();
		for (String task : new String[] { "G01T01", "G01T02", "G01T03" }) {
			storage.completeTask("G01", task);
		}
		Phone phone = new Phone();
		phone.toMenu();
		phone.tap(646, 293); // the first Play opens the tutorial
		phone.back();
		// The run ends when the cat falls, awake within 10 s: the cupcake's last task.
		phone.playToGameOver(false);
		phone.getActivity().finish();

		phone = new Phone();
		phone.toMenu();
		ObjectMap<String, String> data = phone.getGame().getPersistenceAdapter().getGameData();
		assertEquals("true", data.get("first_time"));
		assertEquals("2", data.get("numberOfSessions"));
		assertTrue(Integer.parseInt(data.get("bestTime")) > 0);
		assertTrue(Long.parseLong(data.get("highScore")) > 0);
		assertEquals("[G01]", storage.getCompletedGoals().toString());
		assertEquals("[G01T01, G01T02, G01T03, G01T04]", storage.getCompletedTasks("G01").toString());
		// Play goes straight to a run.
		phone.tap(646, 293);
		assertTrue(phone.runUntil(BeforeGameScreen.class, 3));
	}
}
