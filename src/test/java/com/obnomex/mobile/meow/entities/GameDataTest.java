/*
 * Checks that GameData stores a high score or a best time only when the new value is strictly
 * greater than the stored one. Each accepted value is also passed once to the adapter's
 * saveGameData. The adapter records every save as key=value, and the list is cleared before each
 * test, so each test sees only its own saves.
 */
package com.obnomex.mobile.meow.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obnomex.mobile.meow.integration.desktop.DesktopPersistenceAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * GameData is a singleton fixed by its first adapter, so this class uses one recording adapter.
 */
public class GameDataTest {
	/**
	 * Static, because the anonymous adapter is created once along with the singleton and must
	 * append to the same list the tests read.
	 */
	private static final List<String> saves = new ArrayList<String>();
	private static final GameData gameData = GameData.getInstance(new DesktopPersistenceAdapter() {
		@Override
		public void saveGameData(String key, String value) {
			saves.add(key + "=" + value);
		}
	});

	@Before
	public void clearSaves() {
		saves.clear();
	}

	@Test
	public void highScoreIsPutOnlyWhenStrictlyGreater() {
		assertTrue(putHighScore(10));
		assertTrue(putHighScore(11));
		// A second 11 is equal, not greater, so put returns false and no save is added.
		assertFalse(putHighScore(11));
		assertEquals("11", gameData.get(GameDataKeys.HIGH_SCORE));
		assertEquals(Arrays.asList("highScore=10", "highScore=11"), saves);
	}

	@Test
	public void bestTimeIsPutOnlyWhenStrictlyGreater() {
		assertTrue(putBestTime(20));
		assertTrue(putBestTime(21));
		assertFalse(putBestTime(21));
		assertEquals("21", gameData.get(GameDataKeys.BEST_TIME));
		assertEquals(Arrays.asList("bestTime=20", "bestTime=21"), saves);
	}

	private static boolean putHighScore(long score) {
		return gameData.put(GameDataKeys.HIGH_SCORE, String.valueOf(score),
				new HighScoreRule(score, gameData.getGameDataMap()));
	}

	private static boolean putBestTime(int time) {
		return gameData.put(GameDataKeys.BEST_TIME, String.valueOf(time),
				new BestTimeRule(time, gameData.getGameDataMap()));
	}
}
