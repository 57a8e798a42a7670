/*
 * Builds the next platform in a chain and breaks platforms down again. createPlatform may first
 * ask the enemy factory for an enemy. PlatformStrategyFactory then picks a strategy from the new
 * and previous enemies, and the resulting platform is reset. recyclePlatform stops a platform,
 * recycles its enemy and returns BasicPlatform instances to the injected pool.
 */
package com.obnomex.mobile.meow.model.platform.factory;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.enemy.factory.EnemyFactory;
import com.obnomex.mobile.meow.model.platform.BasicPlatform;
import com.obnomex.mobile.meow.model.platform.Platform;
import com.obnomex.mobile.meow.model.platform.strategy.PlatformStrategy;
import com.obnomex.mobile.meow.model.platform.strategy.PlatformStrategyFactory;

@Singleton
public class PlatformFactory {
	private PlatformStrategyFactory platformStrategyFactory;
	// used only to recycle cookie platforms
	private Pool<BasicPlatform> cookiePlatformPool;
	private EnemyFactory enemyFactory;

	@Inject
	public PlatformFactory(PlatformStrategyFactory platformStrategyFactory,
			Pool<BasicPlatform> cookiePlatformPool,
			EnemyFactory enemyFactory) {
		this.platformStrategyFactory = platformStrategyFactory;
		this.cookiePlatformPool = cookiePlatformPool;
		this.enemyFactory = enemyFactory;
	}

	public Platform createPlatform(Dreamland dreamland, Cat cat,
			Platform previousPlatform, Vector3 visibleTopLeftCorner,
			Vector3 visibleBottomRightCorner) {
		// A null previous platform leaves both enemies null, so the strategy factory falls through
		// to the default strategy.
		Enemy previousPlatformEnemy = null;
		if (previousPlatform != null) {
			previousPlatformEnemy = previousPlatform.getEnemy();
		}

		Enemy enemy = null;
		// only creates an enemy for the cookie platform if there is no enemy on
		// this platform yet, if is it on the visible area and the cat is not
		// floating
		if (previousPlatform instanceof BasicPlatform 
				&& previousPlatformEnemy == null
				&& visibleTopLeftCorner != null && visibleBottomRightCorner != null
				&& !cat.isFloating()) {
			// This is reached only when both visible corners are given, so platforms placed off
			// screen get no enemy. The DevilDog strategy later attaches this enemy to the new
			// platform.
			enemy = enemyFactory.createEnemy(dreamland, previousPlatform);
		}

		PlatformStrategy platformStrategy = platformStrategyFactory
				.getPlatformStrategy(enemy, previousPlatformEnemy);

		Platform platform = platformStrategy.createPlatform(dreamland, cat,
				previousPlatform, enemy, visibleTopLeftCorner,
				visibleBottomRightCorner);

		// Pooled platforms can come back carrying state from an earlier use. Every platform,
		// whatever strategy made it, is therefore made visible again, disabled and marked
		// untouched before it is returned.
		platform.reappear();
		platform.disable();
		platform.setTouched(false);

		return platform;
	}

	public Array<Platform> getPlatformArray(int size) {
		// The argument is the starting capacity, and the returned array is empty.
		return new Array<Platform>(size);
	}

	public void recyclePlatform(Platform platform) {
		platform.stop();

		// The enemy goes back through the enemy factory before the platform is freed.
		Enemy enemy = platform.getEnemy();
		if (enemy != null) {
			enemyFactory.recycleEnemy(enemy);
		}

		if (platform instanceof BasicPlatform) {
			cookiePlatformPool.free((BasicPlatform) platform);
		}
	}
}
