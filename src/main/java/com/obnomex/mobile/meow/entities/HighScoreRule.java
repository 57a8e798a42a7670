/*
 * Allows a high-score update when the cache has no HIGH_SCORE entry or when the new score, parsed
 * as a long, is strictly greater than the stored one.
 */
package com.obnomex.mobile.meow.entities;

import com.badlogic.gdx.utils.ObjectMap;

public class HighScoreRule implements UpdateRule {
	
	private ObjectMap<String, String> cache;	
	private long currentScore;
	
	public HighScoreRule(long currentScore, ObjectMap<String, String> cache) {		
		if(cache == null) {
			throw new IllegalArgumentException("cache cannot be null");
		}
		
		this.cache = cache;
		this.currentScore = currentScore;
	}	
	
	@Override
	public boolean execute() {
		boolean result = true;
		String cachedScoreData = cache.get(GameDataKeys.HIGH_SCORE);
		if(cachedScoreData != null) {
			long lastHighScore = Long.parseLong(cachedScoreData);						
			// A tie fails: 900 against a stored 900 keeps the old record.
			if(currentScore <= lastHighScore) {
				result = false;
			}
		}
		return result;
	}	
}
