/*
 * Allows a best-time update when the cache holds no BEST_TIME entry or when the new time is
 * strictly greater than the stored one; GameData.put checks it before writing.
 */
package com.obnomex.mobile.meow.entities;

import com.badlogic.gdx.utils.ObjectMap;

public class BestTimeRule implements UpdateRule {
	
	private ObjectMap<String, String> cache;	
	private int currentTime;
	
	public BestTimeRule(int currentTime, ObjectMap<String, String> cache) {		
		if(cache == null) {
			throw new IllegalArgumentException("cache cannot be null");
		}
		
		this.cache = cache;
		this.currentTime = currentTime;
	}	
	
	@Override
	public boolean execute() {
		boolean result = true;
		String cachedTimeData = cache.get(GameDataKeys.BEST_TIME);
		if(cachedTimeData != null) {
			int lastBestTime = Integer.parseInt(cachedTimeData);						
			// A tie is rejected: 40 against a stored 40 gives false.
			if(currentTime <= lastBestTime) {
				result = false;
			}
		}
		return result;
	}	
}
