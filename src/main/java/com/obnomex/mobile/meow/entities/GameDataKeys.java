package com.obnomex.mobile.meow.entities;

/**
 * 
 * This class define the keys of the data you can save using {@link GameData}
 *
 */
public interface GameDataKeys {
	/**
	 * These strings are the stored keys. Changing one leaves values saved earlier under the old
	 * key.
	 */
	String HIGH_SCORE = "highScore";
	String BEST_TIME = "bestTime";
	String FULL_VERSION_KEY = "fullVersionKey";
	
	String FIRST_TIME_GAME = "first_time";
	String NUMBER_OF_SESSIONS = "numberOfSessions";
}
