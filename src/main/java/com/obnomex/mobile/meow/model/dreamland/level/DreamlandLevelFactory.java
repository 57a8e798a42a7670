package com.obnomex.mobile.meow.model.dreamland.level;

import com.google.inject.Inject;

public class DreamlandLevelFactory {
	public static final int LEVELS_LIMIT = 9;
	private final DreamlandLevel[] levels;
	
	@Inject
	public DreamlandLevelFactory(
			DreamlandLevel... levels) {
		this.levels = levels;
	}
	
	public DreamlandLevel getLevel(float gameTime) {
		// Levels follow one another, each lasting its levelTime; past the end the last one stays
		float levelTime = 0.0f;
		// Needs at least LEVELS_LIMIT levels. With the constants, levels end at 5, 15, 25 and so
		// on, so gameTime 12 gives index 1.
		for (int levelIndex = 0; levelIndex < LEVELS_LIMIT; levelIndex++) {
			levelTime += levels[levelIndex].levelTime;
			
			if (gameTime < levelTime) {
				return levels[levelIndex];
			}
		}
		
		return levels[LEVELS_LIMIT - 1];
	}
}
