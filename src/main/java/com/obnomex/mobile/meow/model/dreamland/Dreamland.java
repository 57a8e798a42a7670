/*
 * Game world model for a side-scrolling runner: it owns a Box2D World, the cat, rolling arrays of
 * platforms, candies and power-ups, and the background parallax layers. The constructor links the
 * contact listener back to this object and picks the starting level. The platform and candy arrays
 * must exist before update runs, since update reads both without null checks. Each frame steps
 * physics, updates the cat, steers the current platform from touch input, then updates, recycles
 * and refills platforms, candies and power-ups against the visible corners. The swap methods
 * change which candy factory fills the candies and which first parallax layer is drawn.
 */
package com.obnomex.mobile.meow.model.dreamland;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.candy.Candy;
import com.obnomex.mobile.meow.model.candy.factory.CandyFactory;
import com.obnomex.mobile.meow.model.candy.factory.FloatingCandyFactory;
import com.obnomex.mobile.meow.model.candy.factory.SuperCandyFactory;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.contact.DefaultContactListener;
import com.obnomex.mobile.meow.model.dreamland.level.DreamlandLevel;
import com.obnomex.mobile.meow.model.dreamland.level.DreamlandLevelFactory;
import com.obnomex.mobile.meow.model.enemy.Enemy;
import com.obnomex.mobile.meow.model.platform.Platform;
import com.obnomex.mobile.meow.model.platform.factory.PlatformFactory;
import com.obnomex.mobile.meow.model.powerup.PowerUp;
import com.obnomex.mobile.meow.model.powerup.factory.PowerUpFactory;
import com.obnomex.mobile.meow.renderer.ParallaxLayer;

public class Dreamland {
	private static final float DEFAULT_WIDTH = 6.0f;
	private static final float DEFAULT_HEIGHT = 4.5f;
	private static final int DEFAULT_NUMBER_OF_PLATFORMS = 5;
	private static final int DEFAULT_NUMBER_OF_CANDIES = 8;
	private static final int DEFAULT_NUMBER_OF_POWER_UPS = 1;
	/**
	 * Solver iteration counts passed to World.step on every update.
	 */
	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 3;
	public static final float DEFAULT_GRAVITY = -10f;

	/**
	 * Replaced on every update with the level the factory returns for the cat's elapsed seconds.
	 */
	public DreamlandLevel level;
	private World world;
	private float width;
	private float height;
	public float visibleWidth;
	public float visibleHeight;
	public Cat cat;
	private PlatformFactory platformFactory;
	public Array<Platform> platforms;
	private int numberOfPlatforms;
	private CandyFactory candyFactory;
	/**
	 * Keeps the factory given to the constructor, so swapToDefaultMode can restore it after a
	 * super or floating candy swap; candyFactory always holds the active one.
	 */
	private CandyFactory defaultCandyFactory;
	private SuperCandyFactory superCandyFactory;
	private FloatingCandyFactory floatingCandyFactory;
	public Array<Candy> candies;
	private int numberOfCandies;
	private DreamlandLevelFactory levelFactory;
	public PowerUpFactory powerUpFactory;
	public Array<PowerUp> powerUps;
	private int numberOfPowerUps;

	// layers
	private ParallaxLayer parallaxLayer1;
	private ParallaxLayer parallaxLayer1Catnip;
	private ParallaxLayer parallaxLayer2;
	private ParallaxLayer parallaxLayer3;
	/**
	 * Slot 0 switches between layer 1 and its catnip variant; slots 1 and 2 never change.
	 */
	public ParallaxLayer[] parallaxLayers;

	@Inject
	public Dreamland(
			World world,
			DefaultContactListener contactListener,
			Cat cat,
			DreamlandLevelFactory levelFactory,
			PlatformFactory platformFactory,
			CandyFactory candyFactory,
			SuperCandyFactory superCandyFactory,
			FloatingCandyFactory floatingCandyFactory,
			PowerUpFactory powerUpFactory) {
		this.world = world;
		// The listener is only linked to this world model and registered when a world is supplied.
		if (this.world != null) {
			contactListener.setDreamland(this);
			this.world.setContactListener(contactListener);
		}
		this.width = DEFAULT_WIDTH;
		this.height = DEFAULT_HEIGHT;
		this.cat = cat;
		// The cat starts at x 0.6, y 0.
		this.cat.setPosition(0.6f, 0);
		this.platformFactory = platformFactory;
		this.numberOfPlatforms = DEFAULT_NUMBER_OF_PLATFORMS;
		this.candyFactory = candyFactory;
		this.defaultCandyFactory = this.candyFactory;
		this.superCandyFactory = superCandyFactory;
		this.floatingCandyFactory = floatingCandyFactory;
		this.numberOfCandies = DEFAULT_NUMBER_OF_CANDIES;
		this.levelFactory = levelFactory;
		this.level = this.levelFactory.getLevel(this.cat.getSeconds());
		this.powerUpFactory = powerUpFactory;
		this.numberOfPowerUps = DEFAULT_NUMBER_OF_POWER_UPS;

		RunnerAssets runnerAssets = RunnerAssets.getLoadedInstance();
		// The four layers differ only in the first vector's x: 0 for layer 1 and its catnip
		// variant, 0.5 for layer 2, 1.0 for layer 3.
		this.parallaxLayer1 = new ParallaxLayer(
				runnerAssets.backgroundLayer1Region,
				new Vector2(0, 0),
				new Vector2(0, 0));
		this.parallaxLayer1Catnip = new ParallaxLayer(
				runnerAssets.backgroundLayer1CatnipRegion,
				new Vector2(0, 0),
				new Vector2(0, 0));
		this.parallaxLayer2 = new ParallaxLayer(
				runnerAssets.backgroundLayer2Region,
				new Vector2(0.5f, 0),
				new Vector2(0, 0));
		this.parallaxLayer3 = new ParallaxLayer(
				runnerAssets.backgroundLayer3Region,
				new Vector2(1.0f, 0),
				new Vector2(0, 0));

		// The catnip layer starts outside the array; swapToCatnip places it in slot 0.
		this.parallaxLayers = new ParallaxLayer[]{
				this.parallaxLayer1,
				this.parallaxLayer2,
				this.parallaxLayer3
		};
	}

	/**
	 * Creates the array once, then appends numberOfPlatforms platforms on each call. Each platform
	 * is built after the previous one, the first after none, and all without view corners.
	 */
	public void initializePlatforms() {
		if (this.platforms == null) {
			this.platforms = this.platformFactory.getPlatformArray(this.numberOfPlatforms);
		}

		Platform lastPlatform = null;
		for (int i = 0; i < this.numberOfPlatforms; i++) {
			Platform platform = this.platformFactory.createPlatform(this, this.cat, lastPlatform, null, null);
			this.platforms.add(platform);

			lastPlatform = platform;
		}
	}

	/**
	 * The factory picks the batch size from the current view, so it can differ from the array's
	 * initial capacity of 8. Candies are chained like platforms, each placed after the last.
	 */
	public void initializeCandies(Vector3 topLeftCorner, Vector3 bottomRightCorner) {
		if (this.candies == null) {
			this.candies = this.candyFactory.getCandyArray(this.numberOfCandies);
		}

		int numberOfCandies = this.candyFactory.getNumberOfCandies(this, topLeftCorner, bottomRightCorner);

		Candy lastCandy = null;
		for (int i = 0; i < numberOfCandies; i++) {
			Candy candy = this.candyFactory.createCandy(this, this.cat, lastCandy, topLeftCorner, bottomRightCorner);
			this.candies.add(candy);

			lastCandy = candy;
		}
	}

	/**
	 * A null result from the factory is skipped. Each accepted power-up is told to reappear before
	 * it joins the array.
	 */
	public void initializePowerUp(Vector3 topLeftCorner, Vector3 bottomRightCorner) {
		if (this.powerUps == null) {
			this.powerUps = this.powerUpFactory.getPowerUpArray(this.numberOfPowerUps);
		}

		for (int i = 0; i < this.numberOfPowerUps; i++) {
			PowerUp powerUp = this.powerUpFactory.createPowerUp(this, this.cat, topLeftCorner, bottomRightCorner);
			if (powerUp != null) {
				powerUp.reappear();
				this.powerUps.add(powerUp);
			}
		}
	}

	public float getWidth() {
		return this.width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return this.height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public int getNumberOfPlatforms() {
		return this.numberOfPlatforms;
	}

	/**
	 * The level is refreshed first so everything updated below sees it. Physics steps before the
	 * cat updates, so the cat reads post-step positions.
	 */
	public void update(float deltaTime, Vector3 topLeftCorner, Vector3 bottomRightCorner) {
		this.level = this.levelFactory.getLevel(cat.getSeconds());

		this.world.step(deltaTime, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		this.cat.update(deltaTime, this, topLeftCorner, bottomRightCorner);
		this.movePlatform();
		this.updatePlatforms(deltaTime, topLeftCorner, bottomRightCorner);
		this.updateCandies(deltaTime, topLeftCorner, bottomRightCorner);
		this.updatePowerUps(topLeftCorner, bottomRightCorner);
	}

	/**
	 * Platforms are disposed and returned to the factory from the front until the array is empty.
	 */
	public void dispose() {
		// A destroyed body's fixtures are unmapped before its contacts end, so none are reported.
		this.world.setContactListener(null);
		this.cat.dispose();

		while (this.platforms.size > 0) {
			Platform platform = this.platforms.get(0);
			platform.dispose();
			this.platformFactory.recyclePlatform(platform);
			this.platforms.removeIndex(0);
		}
	}

	/**
	 * Needs at least two platforms, since index 1 is read unconditionally. The cat counts as past
	 * the first platform once its x minus a tenth of its width reaches that platform's right edge.
	 * With the first platform at x 0, width 2, and a cat 0.5 wide, the switch happens at cat x
	 * 2.05. Because this runs every frame, the first platform is stopped and disabled again on
	 * each call until it is recycled.
	 */
	public Platform getCurrentPlatform() {
		float catWidth = this.cat.getWidth();
		final Vector2 catPostion = this.cat.getPosition();

		Platform firstPlatform = this.platforms.get(0);
		Platform secondPlatform = this.platforms.get(1);

		float firstPlatformWidth = firstPlatform.getWidth();
		Vector2 firstPlatformPosition = firstPlatform.getPosition();

		Platform currentPlatform = firstPlatform;

		if (!(catPostion.x - catWidth / 10 < firstPlatformPosition.x + firstPlatformWidth)) {
			// Halt the first platform and activate the second
			firstPlatform.stop();
			firstPlatform.disable();
			// The second platform is not enabled while the cat floats, or if it is already
			// enabled.
			if (!secondPlatform.isEnabled() && !cat.isFloating()) {
				secondPlatform.enable();
			}
			currentPlatform = secondPlatform;
		}

		return currentPlatform;
	}

	private void movePlatform() {
		// Called before the floating check, so the stop, disable and enable side effects happen
		// even while floating.
		Platform currentPlatform = this.getCurrentPlatform();

		// No platform movement while floating
		if (!this.cat.isFloating() && this.platforms.size > 0) {
			// Touch raises the platform. Without touch, the platform is lowered if it reports
			// being touched, and otherwise stopped.
			if (Gdx.input.justTouched() || Gdx.input.isTouched()) {
				currentPlatform.up();
			} else if (currentPlatform.isTouched()) {
				currentPlatform.down();
			} else {
				currentPlatform.stop();
			}
		}
	}

	private void updatePlatforms(float deltaTime, Vector3 topLeftCorner, Vector3 bottomRightCorner) {
		for (int i = 0; i < this.platforms.size; i++) {
			Platform platform = this.platforms.get(i);
			platform.update(deltaTime, this, topLeftCorner, bottomRightCorner);
		}

		// Recycle platforms
		Platform firstPlatform = this.platforms.get(0);
		Vector2 firstPlatformPosition = firstPlatform.getPosition();
		float platformRight = firstPlatformPosition.x + firstPlatform.getWidth();
		if (platformRight < topLeftCorner.x) {
			this.platformFactory.recyclePlatform(firstPlatform);
			this.platforms.removeIndex(0);

			final int index = this.platforms.size-1;
			Platform lastPlatform = this.platforms.get(index);
			Platform newPlatform = this.platformFactory.createPlatform(this, this.cat, lastPlatform, topLeftCorner, bottomRightCorner);
			this.platforms.add(newPlatform);
		}
	}

	private void updateCandies(float deltaTime, Vector3 topLeftCorner,
			Vector3 bottomRightCorner) {
		// An empty array triggers a whole new batch instead of an update pass.
		if (this.candies.size == 0) {
			this.initializeCandies(topLeftCorner, bottomRightCorner);
		} else {
			for (int i = 0; i < this.candies.size; i++) {
				final Candy candy = this.candies.get(i);
				candy.update(deltaTime, this, topLeftCorner, bottomRightCorner);

				if (this.candyFactory.shouldRecycleCandy(candy, topLeftCorner, bottomRightCorner)) {
					this.candyFactory.recycleCandy(candy);
					this.candies.removeIndex(i);
					// The next candy shifted into slot i, so the index steps back to avoid
					// skipping it.
					i--;
				}
			}
		}
	}

	private void updatePowerUps(Vector3 topLeftCorner, Vector3 bottomRightCorner) {
		// Skipped entirely while disabled. Power-ups are not updated here; only the first one is
		// checked for leaving the view on the left, and an empty array gets a new batch.
		if (this.powerUpFactory.isEnable()) {
			if (this.powerUps.size == 0) {
				this.initializePowerUp(topLeftCorner, bottomRightCorner);
			} else {
				PowerUp firstPowerUp = this.powerUps.get(0);
				Vector2 position = firstPowerUp.getPosition();
				float powerUpRight = position.x + firstPowerUp.getWidth();
				if (powerUpRight < topLeftCorner.x) {
					this.powerUpFactory.recyclePowerUp(firstPowerUp);
					this.powerUps.removeIndex(0);
				}
			}
		}
	}

	/**
	 * Returns the first platform, in array order, whose top is above max or whose bottom is below
	 * min, or null if none is. Note the argument order is max, then min.
	 */
	public Platform getFirstPlatformOutsideVerticalBoundaries(float max, float min) {
		for (int i = 0; i < this.platforms.size; i++) {
			Platform platform = this.platforms.get(i);
			if (platform.getPosition().y + platform.getHeight() > max ||
				platform.getPosition().y < min) {
				return platform;
			}
		}
		return null;
	}

	/**
	 * Only platforms carrying an enemy are checked. For both bounds, the test uses the enemy's y
	 * plus its height.
	 */
	public Enemy getFirstEnemyOutsideVerticalBoundaries(float max, float min) {
		for (int i = 0; i < this.platforms.size; i++) {
			Platform platform = this.platforms.get(i);
			Enemy enemy = platform.getEnemy();
			if (enemy != null) {
				if (enemy.getPosition().y + enemy.getHeight() > max ||
					enemy.getPosition().y + enemy.getHeight() < min) {
					return enemy;
				}
			}
		}
		return null;
	}

	public void swapToDefaultMode() {
		// The current factory handles the existing candies before the active factory changes.
		// Calling this when the default factory is already active skips the candy swap.
		if (this.candyFactory != this.defaultCandyFactory) {
			this.candyFactory.handleSwappedCandies(this.candies);
			this.candyFactory = this.defaultCandyFactory;
		}
		// Re-enables the power-ups that disablePowerUp turned off.
		this.powerUpFactory.setEnable(true);
		this.swapToDefaultParalax();
	}

	public void swapToDefaultParalax() {
		this.parallaxLayers[0] = this.parallaxLayer1;
	}

	public void swapToSuperCandy() {
		// Does nothing if super candy is already active. Otherwise the outgoing factory handles
		// the current candies first.
		if (this.candyFactory != this.superCandyFactory) {
			this.candyFactory.handleSwappedCandies(this.candies);
			this.candyFactory = this.superCandyFactory;
		}
	}

	public void swapToCatnip() {
		this.parallaxLayers[0] = this.parallaxLayer1Catnip;
	}

	public void swapToFloatingCandy() {
		// Same swap pattern, switching to the floating candy factory.
		if (this.candyFactory != this.floatingCandyFactory) {
			this.candyFactory.handleSwappedCandies(this.candies);
			this.candyFactory = this.floatingCandyFactory;
		}
	}

	public void disablePowerUp() {
		// All current power-ups go back to the factory before disabling. After that,
		// updatePowerUps does nothing until swapToDefaultMode enables them again.
		if (this.powerUpFactory.isEnable()) {
			this.powerUpFactory.recyclePowerUps(this.powerUps);
			this.powerUpFactory.setEnable(false);
		}
	}
}
