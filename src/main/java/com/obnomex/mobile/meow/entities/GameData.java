/*
 * Keeps one shared in-memory map of saved game values, loaded from a PersistenceAdapter, and sends
 * each put to both the map and the adapter. Callers get it through getInstance, read with get, and
 * may pass an UpdateRule so that a write happens only when the rule returns true.
 */
package com.obnomex.mobile.meow.entities;

import com.badlogic.gdx.utils.ObjectMap;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;

public class GameData {
	private static GameData gameData;
	private PersistenceAdapter persistenceAdapter;
	private ObjectMap<String, String> gameDataMap;

	private GameData() {
	}

	private GameData(PersistenceAdapter persistenceAdapter) {
		gameDataMap = persistenceAdapter.getGameData();
		this.persistenceAdapter = persistenceAdapter;
	}

	/**
	 * Only the first call's adapter is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static final GameData getInstance(
			PersistenceAdapter persisteceAdapter) {
		if (gameData == null) {
			gameData = new GameData(persisteceAdapter);
		}
		return gameData;
	}
	
	public ObjectMap<String, String> getGameDataMap() {
		return gameDataMap;
	}

	public boolean put(String key, String value, UpdateRule rule) {
		boolean result = false;
		if(rule.execute()) {
			put(key, value);
			result = true;
		}		
		return result;
	}
	
	public void put(String key, String value) {
		gameDataMap.put(key, value);
		persistenceAdapter.saveGameData(key, value);
	}

	public String get(String key, String defaultValue) {
		String result = gameDataMap.get(key);
		if(result == null) {
			result = defaultValue;
		}
		return result;
	}
	
	public String get(String key) {
		return get(key, null);
	}	

	public void clear() {
		persistenceAdapter.clear();
		gameDataMap = persistenceAdapter.getGameData();
	}
}
