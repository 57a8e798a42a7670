package com.obnomex.mobile.meow.model.platform.strategy;

import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.platform.Platform;

import java.util.Random;

/**
 * Subclasses share the injected Random for every random choice they make.
 */
public abstract class PlatformStrategy {

	protected Random random;

	public PlatformStrategy(Random random) {
		this.random = random;
	}

	public abstract Platform createPlatform(Dreamland dreamland, Cat cat,
			Platform lastPlatform, Enemy enemy, Vector3 visibleTopLeftCorner,
			Vector3 visibleBottomRightCorner);

	/**
	 * Returns viewPortHeight times a random proportion between the two bounds. r = 0 gives the
	 * maximal proportion and r near 1 the minimal one. Example: 10, 0.08 and 0.30 give 0.8 to 3.0.
	 */
	protected float calculateEntityYDelta(float viewPortHeight,
			float verticalPositionMinimalProportion,
			float verticalPositionMaximalProportion) {
		float entityMinPositionY = viewPortHeight
				* verticalPositionMinimalProportion;
		float entityMaxPositionY = viewPortHeight
				* verticalPositionMaximalProportion;
		float entityPositionYInterval = entityMinPositionY - entityMaxPositionY;
		return entityMaxPositionY
				+ this.random.nextFloat() * entityPositionYInterval;
	}
	
}
