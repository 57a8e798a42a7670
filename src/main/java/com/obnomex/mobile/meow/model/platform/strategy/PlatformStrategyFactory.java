/*
 * Chooses the placement strategy for the next platform from the enemy created for it and the enemy
 * on the previous platform. The four strategies are injected once, and the same instances are
 * handed out on every call.
 */
package com.obnomex.mobile.meow.model.platform.strategy;

import com.google.inject.Inject;
import com.obnomex.mobile.meow.model.enemy.DevilDog;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.enemy.RainyCloud;

public class PlatformStrategyFactory {
	private final PlatformDefaultStrategy defaultPlatformStrategy;
	private final PlatformWithDevilDogStrategy platformWithDevilDogStrategy;
	private final PlatformWithRainyCloudStrategy platformWithRainyCloudStrategy;
	private final PlatformAfterDevilDogStrategy platformAfterDevilDogStrategy;

	@Inject
	public PlatformStrategyFactory(
			PlatformDefaultStrategy defaultPlatformStrategy,
			PlatformWithDevilDogStrategy platformWithDevilDogStrategy,
			PlatformWithRainyCloudStrategy platformWithRainyCloudStrategy,
			PlatformAfterDevilDogStrategy platformAfterDevilDogStrategy) {
		this.defaultPlatformStrategy = defaultPlatformStrategy;
		this.platformWithDevilDogStrategy = platformWithDevilDogStrategy;
		this.platformWithRainyCloudStrategy = platformWithRainyCloudStrategy;
		this.platformAfterDevilDogStrategy = platformAfterDevilDogStrategy;
	}

	public PlatformStrategy getPlatformStrategy(Enemy enemy,
			Enemy previousPlatformEnemy) {
		// The checks run in order: a new DevilDog wins, then a new RainyCloud, then a DevilDog on
		// the previous platform. instanceof is false for null, so with no enemies the default
		// strategy is returned.
		return enemy instanceof DevilDog ? platformWithDevilDogStrategy
				: enemy instanceof RainyCloud ? platformWithRainyCloudStrategy
						: previousPlatformEnemy instanceof DevilDog ? platformAfterDevilDogStrategy
								: defaultPlatformStrategy;
	}
}
