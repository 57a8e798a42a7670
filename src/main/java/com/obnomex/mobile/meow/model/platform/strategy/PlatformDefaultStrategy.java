/*
 * Positions the next platform in one of three ways, chosen by the inputs. With no last platform it
 * places the FirstPlatform level with the cat. With both visible corners null it lays a
 * BasicPlatform in a fixed pattern beside the last one. Otherwise it picks a platform type at
 * random and uses PlatformBallistics to place it where the cat, leaving the last platform, can
 * land.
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
import com.obnomex.mobile.meow.model.platform.BouncyPlatform;
import com.obnomex.mobile.meow.model.platform.FirstPlatform;
import com.obnomex.mobile.meow.model.platform.Platform;
import com.obnomex.mobile.meow.model.platform.SlidingPlatform;
import com.obnomex.mobile.meow.model.platform.ballistics.PlatformBallistics;

import java.util.Random;

public class PlatformDefaultStrategy extends PlatformStrategy {
	private Pool<FirstPlatform> firstPlatformPool;
	private Pool<BasicPlatform> basicPlatformPool;
	private Pool<BouncyPlatform> bouncyPlatformPool;
	private Pool<SlidingPlatform> slidingPlatformPool;

	/**
	 * The minimal gap is given to the ballistics as a multiple of the cat width. EASING_FACTOR is
	 * passed to both height-variation calculations.
	 */
	private static final float MINIMAL_GAP_BETWEEN_PLATFORMS_IN_PROPORTION_TO_CAT_WIDTH = 1.5f;
	private static final float EASING_FACTOR = 0.5f;

	@Inject
	public PlatformDefaultStrategy(Pool<FirstPlatform> firstPlatformPool,
			Pool<BasicPlatform> basicPlatformPool,
			Pool<BouncyPlatform> bouncyPlatformPool,
			Pool<SlidingPlatform> slidingPlatformPool, Random random) {

		super(random);
		this.firstPlatformPool = firstPlatformPool;
		this.basicPlatformPool = basicPlatformPool;
		this.bouncyPlatformPool = bouncyPlatformPool;
		this.slidingPlatformPool = slidingPlatformPool;
	}

	@Override
	public Platform createPlatform(Dreamland dreamland, Cat cat,
			Platform lastPlatform, Enemy enemyOnNextPlatform,
			Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {

		Platform platform = null;

		if (lastPlatform == null) {
			Vector2 catPosition = cat.getPosition();

			// create the platform where the cat starts to fall
			platform = firstPlatformPool.obtain();
			float platformHeight = platform.getHeight();
			// Subtracting the platform height makes the platform's y plus its height equal the
			// cat's y.
			platform.setPosition(-0.6f,
					catPosition.y - platformHeight);

		} else if (visibleTopLeftCorner == null
				&& visibleBottomRightCorner == null) {
			// only use a cookie platform if the generated platform won't be
			// visible in the game view

			float lastPlatformWidth = lastPlatform.getWidth();
			Vector2 lastPlatformPosition = lastPlatform.getPosition();

			platform = basicPlatformPool.obtain();
			float platformHeight = platform.getHeight();
			// The gap after the last platform is a fixed 0.75. A last platform at x 2 with width 4
			// gives x 6.75.
			float platformPositionX = lastPlatformPosition.x
					+ lastPlatformWidth
					+ 0.75f;
			float platformPositionY = 0;

			// The y depends on how many platforms the dreamland holds. A count of 1 keeps the last
			// y, 2 lowers it by half a platform height, and 3 or 4 raise it by a full height; any
			// other count leaves y at 0. With a last y of 5 and a height of 1 these give 5, 4.5
			// and 6.
			switch (dreamland.platforms.size) {
			case 1:
				platformPositionY = lastPlatformPosition.y;
				break;
			case 2:
				platformPositionY = lastPlatformPosition.y - 0.5f
						* platformHeight;
				break;
			case 3:
			case 4:
				platformPositionY = lastPlatformPosition.y + 1.0f
						* platformHeight;
				break;
			default:
				break;
			}

			platform.setPosition(platformPositionX, platformPositionY);

		} else {
			// the generated platform will be visible in the game view

			// create random pad considering define probability for each special
			// pad.
			float platformProbability = random.nextFloat();
			if (platformProbability <= dreamland.level.bouncyPlatformProbability) {

				platform = bouncyPlatformPool.obtain();

			} else if (platformProbability <= dreamland.level.bouncyPlatformProbability
					+ dreamland.level.slidingPlatformProbability) {

				platform = slidingPlatformPool.obtain();

			} else {

				platform = basicPlatformPool.obtain();
			}

			float catWidth = cat.getWidth();

			// Both speeds are the cat's base speeds scaled by the last platform's factors, so the
			// type of the last platform changes the reachable range.
			float catHorizontalSpeed = cat.getBaseHorizontalSpeed()
					* lastPlatform.getHorizontalSpeedFactor();

			float catVerticalSpeed = cat.getBaseVerticalSpeed()
					* lastPlatform.getVerticalSpeedFactor();

			float lastPlatformWidth = lastPlatform.getWidth();
			float lastPlatformHeight = lastPlatform.getHeight();
			// The height variations use the shared default vertical velocity, not a value read
			// from the last platform.
			float lastPlatformVerticalSpeed = Platform.DEFAULT_VERTICAL_VELOCITY;
			boolean lastPlatformIsJelly = lastPlatform instanceof BouncyPlatform;
			Vector2 lastPlatformPosition = lastPlatform.getPosition();

			float platformHeight = platform.getHeight();

			// The falling time is computed for a drop of half the visible height, with gravity
			// fixed at 10.
			float maxHeightDifferenceFromLastPlatform = dreamland.visibleHeight / 2;
			float gravity = 10;

			float catFlyingPositionX = PlatformBallistics
					.calculateCatFlyingPositionX(catWidth, catHorizontalSpeed,
							catVerticalSpeed, lastPlatformWidth,
							lastPlatformIsJelly, lastPlatformPosition, gravity);

			float catFlyingPositionY = PlatformBallistics
					.calculateCatFlyingPositionY(catVerticalSpeed,
							lastPlatformHeight, lastPlatformPosition, gravity);

			float catFallingTime = PlatformBallistics
					.calculateCatFallingTime(catVerticalSpeed,
							maxHeightDifferenceFromLastPlatform, gravity);

			float catFallingPositionX = PlatformBallistics
					.calculateCatFallingPositionX(catHorizontalSpeed,
							catVerticalSpeed, catFlyingPositionX,
							catFallingTime);

			// based on cat width and last platform position and width
			float catMinExpectedFallingPositionX = PlatformBallistics
					.calculateCatMinExpectedFallingPositionX(
							catWidth,
							lastPlatformWidth,
							lastPlatformPosition,
							MINIMAL_GAP_BETWEEN_PLATFORMS_IN_PROPORTION_TO_CAT_WIDTH);

			// random horizontal position between the minimal expected and the
			// reachable falling position
			float catExpectedFallingPositionX = PlatformBallistics
					.calculateCatExpectedFallingPositionX(
							catMinExpectedFallingPositionX,
							catFallingPositionX, this.random.nextFloat());

			// The expected time, and then the expected y, are derived from the randomly chosen x,
			// so the x is settled before the height.
			float catExpectedFallingTime = PlatformBallistics
					.calculateCatExpectedFallingTime(catHorizontalSpeed,
							catFlyingPositionX, catExpectedFallingPositionX);

			float catExpectedFallingPositionY = PlatformBallistics
					.calculateCatExpectedFallingPositionY(catFlyingPositionY,
							catExpectedFallingTime, gravity);

			// The down and up variations widen the expected y into a range between a minimal and a
			// maximal landing height.
			float userInteractionDown = PlatformBallistics
					.calculatePlatformHeightVariationDown(catHorizontalSpeed,
							lastPlatformWidth, lastPlatformVerticalSpeed,
							lastPlatformIsJelly, EASING_FACTOR);

			float catMinPossibleFallingPositionY = PlatformBallistics
					.calculateCatMinPossibleFallingPositionY(
							catExpectedFallingPositionY, userInteractionDown);

			float userInteractionUp = PlatformBallistics
					.calculatePlatformHeightVariationUp(catWidth,
							catHorizontalSpeed, lastPlatformWidth,
							lastPlatformVerticalSpeed, lastPlatformIsJelly,
							EASING_FACTOR);

			// place platform up to the max height that the user can jump
			float catMaxPossibleFallingPositionY = PlatformBallistics
					.calculateCatMaxPossibleFallingPositionY(
							catExpectedFallingPositionY, userInteractionUp);

			// if it is floating, keep the platform between the bottom and the
			// middle of the visible area
			if (cat.isFloating()) {
				// Both bounds are clamped into the lower half of the view, lifted by one platform
				// height. With the bottom at 0, the top at 10 and a height of 1, a bound of 7
				// becomes 5 and a bound of 0.5 becomes 1. Both corners are read here, so this
				// branch needs them non-null.
				catMinPossibleFallingPositionY = Math.max(
						visibleBottomRightCorner.y + platformHeight, Math.min(
								catMinPossibleFallingPositionY,
								visibleBottomRightCorner.y
										+ (visibleTopLeftCorner.y - visibleBottomRightCorner.y)
										/ 2.0f));

				catMaxPossibleFallingPositionY = Math.max(
						visibleBottomRightCorner.y + platformHeight, Math.min(
								catMaxPossibleFallingPositionY,
								visibleBottomRightCorner.y
										+ (visibleTopLeftCorner.y - visibleBottomRightCorner.y)
										/ 2.0f));
			}

			// a height value is selected between the min and max possible
			// falling positions
			float catExpectedFallingPositionYConsideringPlatformHeightVariations = PlatformBallistics
					.calculateCatExpectedFallingPositionYConsideringPlatformHeightVariations(
							catMinPossibleFallingPositionY,
							catMaxPossibleFallingPositionY,
							this.random.nextFloat());

			// The platform's x is the expected landing x. Subtracting the height makes its y plus
			// its height equal the chosen landing y.
			float platformPositionX = catExpectedFallingPositionX;
			float platformPositionY = catExpectedFallingPositionYConsideringPlatformHeightVariations
					- platformHeight;

			platform.setPosition(platformPositionX, platformPositionY);

		}
		return platform;
	}
}
