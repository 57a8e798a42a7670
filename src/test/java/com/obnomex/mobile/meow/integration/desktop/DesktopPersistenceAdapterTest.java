/*
 * Checks the in-memory desktop adapter: a task completed twice is kept once under its goal, and a
 * goal with nothing stored gives an empty list. clear() empties goals and tasks, and saveGameData
 * keeps nothing.
 */
package com.obnomex.mobile.meow.integration.desktop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DesktopPersistenceAdapterTest {
	private DesktopPersistenceAdapter adapter = new DesktopPersistenceAdapter();

	@Test
	public void keepsEachTaskOnceUnderItsGoal() {
		adapter.completeTask("G01", "G01T01");
		adapter.completeTask("G01", "G01T01");
		adapter.completeTask("G02", "G02T01");
		assertEquals("[G01T01]", adapter.getCompletedTasks("G01").toString());
		// A goal with nothing stored gives a list of size 0, not null.
		assertEquals(0, adapter.getCompletedTasks("G03").size);
	}

	@Test
	public void clearEmptiesGoalsAndTasks() {
		adapter.completeGoal("G01");
		adapter.completeTask("G01", "G01T01");
		adapter.clear();
		assertEquals(0, adapter.getCompletedGoals().size);
		assertEquals(0, adapter.getCompletedTasks("G01").size);
	}

	@Test
	public void neverStoresGameData() {
		adapter.saveGameData("highScore", "10");
		assertEquals(0, adapter.getGameData().size);
	}
}
