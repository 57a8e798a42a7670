/*
 * Places a BasicPlatform after a platform that carried a DevilDog. The new x is the last
 * platform's x plus 1.5 times its width, or 8 for a last platform at x 2 with width 4. The new y
 * starts from a point slightly below the last platform, drops by the new platform's height, then
 * rises by a larger random share of the visible height.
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

public class PlatformAfterDevilDogStrategy extends PlatformStrategy {

	private Pool<BasicPlatform> cookiePlatformPool;

	private static final float PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION = 0.08f;
	private static final float PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION = 0.30f;

	private static final float LAST_PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION = 0.00f;
	private static final float LAST_PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION = 0.08f;

	@Inject
	public PlatformAfterDevilDogStrategy(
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
		// With a visible height of 10 this delta lies between 0 and 0.8. A draw of r = 0.5 gives
		// 0.4, so a last platform at y 5 yields a reference y of 4.6.
		float lastPlatformPositionYDelta = calculateEntityYDelta(
				dreamland.visibleHeight,
				LAST_PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION,
				LAST_PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION);
		float relativeBottomRightCornerY = lastPlatformPosition.y
				- lastPlatformPositionYDelta;

		Platform platform = cookiePlatformPool.obtain();
		platform.reappear();
		float platformHeight = platform.getHeight();

		// For a visible height of 10 this delta runs from 3.0 down toward 0.8, and r = 0.5 gives
		// 1.9. With a platform height of 1 the new y is 4.6 - 1 + 1.9 = 5.5.
		float platformPositionYDelta = calculateEntityYDelta(
				dreamland.visibleHeight,
				PLATFORM_VERTICAL_POSITION_MINIMAL_PROPORTION,
				PLATFORM_VERTICAL_POSITION_MAXIMAL_PROPORTION);
		float platformPositionX = lastPlatformPosition.x + 1.5f
				* lastPlatformWidth;
		float platformPositionY = relativeBottomRightCornerY
				- platformHeight + platformPositionYDelta;
		platform.setPosition(platformPositionX, platformPositionY);
		
		return platform;
	}
}
