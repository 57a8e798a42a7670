/*
 * Draws one frame of the game world through the game camera: candies and power-ups only while the
 * cat is not awake, then every platform, then the cat. Everything goes into one begin/end pair on
 * the batch, with blending enabled and the camera's combined matrix as the projection.
 */
package com.obnomex.mobile.meow.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.obnomex.mobile.meow.GameCamera;
import com.obnomex.mobile.meow.model.candy.Candy;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.platform.Platform;
import com.obnomex.mobile.meow.model.powerup.PowerUp;

public class DreamlandRenderer {
	
	private SpriteBatch spriteBatch;
	
	public DreamlandRenderer(SpriteBatch spriteBatch) {
		this.spriteBatch = spriteBatch;
	}
	
	/**
	 * Draw order sets depth, since later draws cover earlier ones, so the cat is always drawn over
	 * platforms and pickups.
	 */
	public void render(Dreamland dreamland, GameCamera gameCamera) {

		Cat cat = dreamland.cat;

		spriteBatch.setProjectionMatrix(gameCamera.getCombinedMatrix());
		spriteBatch.enableBlending();
		spriteBatch.begin();
		
		// While the cat is awake, the collectibles are skipped entirely; platforms and the cat are
		// still drawn.
		if (!cat.isAwake()) {
			drawCandies(dreamland.candies);
			drawPowerUps(dreamland.powerUps);
		}

		drawPlatforms(dreamland.platforms);
		
		cat.drawItself(spriteBatch);
		
		spriteBatch.end();
	}

	/**
	 * Disposes the batch handed to the constructor, so the caller must not use that batch
	 * afterwards.
	 */
	public void dispose() {
		spriteBatch.dispose();
	}
	
	/**
	 * Candies whose exists() is false stay in the array but are not drawn.
	 */
	void drawCandies(Array<Candy> candies) {

		int numberOfCandies = candies.size;

		for(int candyIndex = 0; candyIndex < numberOfCandies; candyIndex++) {
			Candy candy = candies.get(candyIndex);
			if (candy.exists()) {
				candy.drawItself(spriteBatch);
			}
		}
	}

	void drawPowerUps(Array<PowerUp> powerUps) {

		int numberOfPowerUps = powerUps.size;

		for(int powerUpIndex = 0; powerUpIndex < numberOfPowerUps; powerUpIndex++) {
			PowerUp powerUp = powerUps.get(powerUpIndex);
			if (powerUp.exists()) {
				Vector2 powerUpPosition = powerUp.getPosition();
				// The explicit width and height scale the texture to the power-up's own size.
				spriteBatch.draw(powerUp.getTextureRegion(), powerUpPosition.x, powerUpPosition.y, powerUp.getWidth(), powerUp.getHeight());
			}
		}
	}

	void drawPlatforms(Array<Platform> platforms) {

		int numberOfPlatforms = platforms.size;

		for(int platformIndex = 0; platformIndex < numberOfPlatforms; platformIndex++) {
			Platform platform = platforms.get(platformIndex);
			// Platforms have no existence check, so each one in the array is drawn.
			platform.drawItself(spriteBatch);
		}
	}
}
