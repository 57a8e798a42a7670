/*
 * Holds one difficulty level's settings, copied by position from a float array: index 0 is how
 * long the level lasts, summed against game time by DreamlandLevelFactory, and indices 1 to 8 are
 * spawn probabilities.
 */
package com.obnomex.mobile.meow.model.dreamland.level;

import com.google.inject.Inject;

public class DreamlandLevel {
	public float levelTime;
	public float bouncyPlatformProbability;
	public float slidingPlatformProbability;
	public float devilDogProbability;
	public float rainyCloudProbability;
	public float superCandyProbability;
	public float catnipProbability;
	public float floatingBalloonProbability;
	public float surpriseBoxProbability;
	
	@Inject
	public DreamlandLevel(
			float[] drealandLevelConstants) {
		// The array needs at least nine entries, or this throws ArrayIndexOutOfBoundsException;
		// entries past index 8 are ignored.
		levelTime = drealandLevelConstants[0];
		bouncyPlatformProbability = drealandLevelConstants[1];
		slidingPlatformProbability = drealandLevelConstants[2];
		devilDogProbability = drealandLevelConstants[3];
		rainyCloudProbability = drealandLevelConstants[4];
		superCandyProbability = drealandLevelConstants[5];
		catnipProbability = drealandLevelConstants[6];
		floatingBalloonProbability = drealandLevelConstants[7];
		surpriseBoxProbability = drealandLevelConstants[8];
	}
}
