/*
 * Picks random power-ups, places them in the dreamland and returns them to per-type pools.
 * createPowerUp rolls one float against the level's cumulative probabilities to choose Super
 * Candy, Catnip, Floating Balloon, a surprise box or nothing. It then obtains the instance from
 * the matching injected pool and positions it beside the next-to-last platform. A surprise box is
 * a real pooled type relabelled with its own id and a hidden texture. recyclePowerUp clears that
 * label and frees the object to the pool chosen by its runtime class.
 */
package com.obnomex.mobile.meow.model.powerup.factory;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.platform.Platform;
import com.obnomex.mobile.meow.model.powerup.Catnip;
import com.obnomex.mobile.meow.model.powerup.FloatingBalloon;
import com.obnomex.mobile.meow.model.powerup.PowerUp;
import com.obnomex.mobile.meow.model.powerup.SuperCandy;

import java.util.Random;

public class PowerUpFactory {

	private static final int NO_POWER_UP_ID = -1;
	public static final int CATNIP_ID = 1;
	public static final int FLOATING_BALLOON_ID = 2;
	public static final int SUPER_CANDY_ID = 3;
	public static final int SURPRISE_BOX_ID = 4;

	private boolean enable = true;
	private Random random;
	Pool<Catnip> catnipPool;
	Pool<FloatingBalloon> floatingBallloonPool;
	Pool<SuperCandy> superCandyPool;
	private RunnerAssets assets;

	@Inject
	public PowerUpFactory(Random random, Pool<Catnip> catnipPool, Pool<FloatingBalloon> floatingBallloonPool, Pool<SuperCandy> superCandyPool, RunnerAssets assets) {
		this.random = random;
		this.catnipPool = catnipPool;
		this.floatingBallloonPool = floatingBallloonPool;
		this.superCandyPool = superCandyPool;
		this.assets = assets;
	}

	/**
	 * Returns an empty array, size 0, that only preallocates room for numberOfPowerUps entries.
	 */
	public Array<PowerUp> getPowerUpArray(int numberOfPowerUps){
		return new Array<PowerUp>(numberOfPowerUps);
	}

	/**
	 * Returns null when the roll picks no power-up. Otherwise it calls reappear on the obtained
	 * instance and moves it before returning it.
	 */
	public PowerUp createPowerUp(Dreamland dreamland, Cat cat, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		PowerUp powerUp = getPowerUp(dreamland, random, true);

		if (powerUp != null) {
			powerUp.reappear();

			Array<Platform> platforms = dreamland.platforms;
			// dreamland.platforms must hold at least two platforms, because the anchor is the one
			// at index size - 2.
			Platform lastButOnePlatform = platforms.get(platforms.size - 2);//TODO test with smaller arrays of platforms

			float lastButOnePlatformHeight = lastButOnePlatform.getHeight();
			Vector2 lastButOnePlatformPosition = lastButOnePlatform.getPosition();

			// The offset's size lies between half the platform height and half the visible height.
			// For example, visibleHeight 10, height 2 and nextFloat 0.5 give (0.5 * 8) / 2 + 1 =
			// 3, and the coin flip then makes it +3 or -3.
			float powerUpPositionYDelta = (random.nextFloat() * (dreamland.visibleHeight - lastButOnePlatformHeight))/2 + lastButOnePlatformHeight/2;
			if (random.nextBoolean()) {
				powerUpPositionYDelta = -1 * powerUpPositionYDelta;
			}
			
			float powerUpPositionX = (lastButOnePlatformPosition.x);
			float powerUpPositionY = (lastButOnePlatformPosition.y + lastButOnePlatformHeight/2 + powerUpPositionYDelta);
			powerUp.setPosition(powerUpPositionX, powerUpPositionY);
		}
		return powerUp;
	}


	/**
	 * Each level probability widens a cumulative band in the order candy, catnip, balloon,
	 * surprise box. With 0.1, 0.2, 0.1 and 0.05, a roll of 0.25 gives Catnip, 0.42 gives a
	 * surprise box and 0.5 gives none.
	 */
	private PowerUp getPowerUp(Dreamland dreamland, Random random, boolean canCreateSurpriseBox) {
		int powerUpId = NO_POWER_UP_ID;
		float powerUpProbability = this.random.nextFloat();
		if ( powerUpProbability <= dreamland.level.superCandyProbability) {
			powerUpId = SUPER_CANDY_ID;
		} else if ( powerUpProbability <= dreamland.level.superCandyProbability + dreamland.level.catnipProbability) {
			powerUpId = CATNIP_ID;
		} else if ( powerUpProbability <= dreamland.level.superCandyProbability + dreamland.level.catnipProbability
				+ dreamland.level.floatingBalloonProbability) {
			powerUpId = FLOATING_BALLOON_ID;
		} else if (canCreateSurpriseBox && powerUpProbability <= dreamland.level.superCandyProbability
				+ dreamland.level.catnipProbability + dreamland.level.floatingBalloonProbability 
				+ dreamland.level.surpriseBoxProbability) {
			powerUpId = SURPRISE_BOX_ID;
		}

		return getPowerUp(powerUpId, random); 
	}

	private PowerUp getPowerUp(int powerUpId, Random random) {
		PowerUp powerUp = null;
		switch (powerUpId) {
		case CATNIP_ID :
			powerUp = catnipPool.obtain();
			break;
		case FLOATING_BALLOON_ID :
			powerUp = floatingBallloonPool.obtain();
			break;
		case SUPER_CANDY_ID :
			powerUp = superCandyPool.obtain();
			break;
		case SURPRISE_BOX_ID :
			// nextInt(3) + 1 yields 1 to 3, so the box holds Catnip, Floating Balloon or Super
			// Candy with equal chance.
			powerUp = getPowerUp(random.nextInt(3) + 1, random);
			powerUp.setID(SURPRISE_BOX_ID);
			powerUp.setTextureRegion(assets.secretPowerUpRegion);
		// NO_POWER_UP_ID and any unknown id end here and return null.
		default :
			break;
		}

		return powerUp;
	}

	/**
	 * Objects of any other type are not freed to any pool. A surprise box's id and texture are
	 * dropped, so the pooled power-up comes back as its own type.
	 */
	public void recyclePowerUp(PowerUp powerUp) {
		powerUp.setID(NO_POWER_UP_ID);
		powerUp.setTextureRegion(null);
		if (powerUp instanceof Catnip) {
			catnipPool.free((Catnip)powerUp);
		} else if (powerUp instanceof FloatingBalloon) {
			floatingBallloonPool.free((FloatingBalloon)powerUp);
		} else if (powerUp instanceof SuperCandy) {
			superCandyPool.free((SuperCandy)powerUp);
		}
	}

	public void recyclePowerUps(Array<PowerUp> powerUps) {
		// Every pass removes index 0, so each element is recycled in order and the array ends
		// empty.
		for (int powerUpIndex = 0; powerUpIndex < powerUps.size; powerUpIndex++) {
			PowerUp powerUp = powerUps.get(powerUpIndex);
			powerUps.removeIndex(powerUpIndex);
			// The next element shifted into this index
			powerUpIndex--;
			recyclePowerUp(powerUp);
		}
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}
