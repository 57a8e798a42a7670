/*
 * Places a BasicPlatform for a new DevilDog and puts the enemy above it. The last platform's y,
 * lowered by a random 8 to 30 percent of the visible height, gives a reference point. The platform
 * sits just under that point, raised by up to 8 percent, and the enemy sits 51 to 70 percent of
 * the visible height above it.
 */
package com.obnomex.mobile.meow.model.platform.strategy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.platform.BasicPlatform;
import com.obnomex.mobile.meow.model.platform.Platform;

import java.util.Random;

public class PlatformWithDevilDogStrategy extends PlatformStrategy {

	private Pool<BasicPlatform> cookiePlatformPool;

	private static final float ENEMY_VERTICAL_POSITION_MINIMAL_PROPORTION = 0.51f;
	private static final float ENEMY_VERTICAL_POSITION_MAXIMAL_PROPORTION = 0.70f;

	private static final float PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION = 0.00f;
	private static final float PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION = 0.08f;

	private static final float LAST_PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION = 0.08f;
	private static final float LAST_PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION = 0.30f;

	@Inject
	public PlatformWithDevilDogStrategy(
			Pool<BasicPlatform> cookiePlatformPool, Random random) {
		super(random);
		this.cookiePlatformPool = cookiePlatformPool;		
	}

	@Override
	public Platform createPlatform(Dreamland dreamland, Cat cat,
			Platform lastPlatform, Enemy enemy, Vector3 visibleTopLeftCorner,
			Vector3 visibleBottomRightCorner) {
		float lastPlatformWidth = lastPlatform.getWidth();
		Vector2 lastPlatformPosition = lastPlatform.getPosition();
		// With a visible height of 10 and r = 0.5 this gives 1.9, so a last platform at y 5 yields
		// a reference of 3.1.
		float lastPlatformPositionYDelta = calculateEntityYDelta(
				dreamland.visibleHeight,
				LAST_PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION,
				LAST_PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION);
		float relativeBottomRightCornerY = lastPlatformPosition.y
				- lastPlatformPositionYDelta;

		Platform platform = cookiePlatformPool.obtain();
		platform.reappear();
		float platformWidth = platform.getWidth();
		float platformHeight = platform.getHeight();

		// A draw of r = 0.5 gives 0.4. With a platform height of 1 the platform y is 3.1 - 1 + 0.4
		// = 2.5.
		float platformPositionYDelta = calculateEntityYDelta(
				dreamland.visibleHeight,
				PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION,
				PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION);
		float platformPositionX = lastPlatformPosition.x + 1.5f
				* lastPlatformWidth;
		float platformPositionY = relativeBottomRightCornerY
				- platformHeight + platformPositionYDelta;
		platform.setPosition(platformPositionX, platformPositionY);
		
		// This needs a non-null enemy. PlatformStrategyFactory picks this strategy only when the
		// new enemy is a DevilDog.
		float enemyWidth = enemy.getWidth();
		
		// A draw of r = 0.5 gives 6.05, so the enemy's y is 3.1 + 6.05 = 9.15. A platform width of
		// 4 and an enemy width of 2 shift its x right by 1.
		float enemyPositionYDelta = calculateEntityYDelta(
				dreamland.visibleHeight,
				ENEMY_VERTICAL_POSITION_MINIMAL_PROPORTION,
				ENEMY_VERTICAL_POSITION_MAXIMAL_PROPORTION);
		
		// enemy is centered horizontally above the platform
		float enemyPositionX = platformPositionX + (platformWidth - enemyWidth)/2.0f;
		float enemyPositionY = relativeBottomRightCornerY + enemyPositionYDelta;
		enemy.setPosition(enemyPositionX, enemyPositionY);
		
		// Linking the enemy lets PlatformFactory.recyclePlatform recycle it along with the
		// platform. On the next call it is also the previous-platform enemy that selects the
		// after-DevilDog strategy.
		platform.setEnemy(enemy);
		
		return platform;
	}
}
