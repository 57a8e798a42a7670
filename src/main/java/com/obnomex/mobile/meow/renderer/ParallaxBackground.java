/*
 * Scrolls a stack of repeating layers at a constant speed and draws each one tiled across a
 * viewport. update advances one scroll position by speed times elapsed time. renderAtPosition
 * scales that position by each layer's parallax ratio, wraps it into a tile offset, and tiles the
 * layer until the viewport is covered. render uses its own centred orthographic camera and batch,
 * while other screens can call renderAtPosition with their own batch and camera.
 */
package com.obnomex.mobile.meow.renderer;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class ParallaxBackground {
	
	private SpriteBatch batch;
	private Camera camera;
	
	private ParallaxLayer[] layers;
	private Vector2 speed = new Vector2();
	
	private float positionX = 0.0f;
	private float positionY = 0.0f;
	
	public ParallaxBackground(ParallaxLayer[] layers, float width, float height, Vector2 speed) {
		this.layers = layers;
		this.speed.set(speed);
	    
		camera = new OrthographicCamera(width, height);
		
		batch = new SpriteBatch();
	}
	
	public void update (float deltaTime) {
		positionX += speed.x * deltaTime;
		positionY += speed.y * deltaTime;
	}
	
	public void render() {
		batch.setProjectionMatrix(camera.projection);
		batch.begin();
        // The camera is centred on the origin, so drawing at minus half the viewport places the
        // layers' origin at the bottom-left corner.
        renderAtPosition(batch, -camera.viewportWidth / 2.0f, -camera.viewportHeight / 2.0f, camera);
        batch.end();
	}
	
	public void renderAtPosition(SpriteBatch spriteBatch, float posX, float posY, Camera camera) {
		for (ParallaxLayer layer : layers) {

			// The modulo wraps the offset into one tile period, which is the region width plus the
			// padding. For example, position 250, ratio 0.5, width 100 and padding 0 give -125 %
			// 100 = -25. Java's % keeps the dividend's sign, so with leftward speed the offset is
			// positive. Shifting it back one period makes the first column start at or left of
			// zero.
			float currentX = (-positionX * layer.parallaxRatio.x) % (layer.region.getRegionWidth() + layer.padding.x);
			if (speed.x < 0) {
				currentX += -(layer.region.getRegionWidth() + layer.padding.x);
			}

			// The do-while draws at least one column, and the inner one at least one row, even for
			// an empty viewport.
			do {

				float currentY = (-positionY * layer.parallaxRatio.y) % (layer.region.getRegionHeight() + layer.padding.y);
				if (speed.y < 0) {
					currentY += -(layer.region.getRegionHeight() + layer.padding.y);
				}

				do {

					spriteBatch.draw(layer.region, posX + currentX + layer.startPosition.x, posY + currentY + layer.startPosition.y);
					currentY += layer.region.getRegionHeight() + layer.padding.y;
				} while (currentY < camera.viewportHeight);
				currentX += layer.region.getRegionWidth() + layer.padding.x;
			} while (currentX < camera.viewportWidth);
		}
	}

	/**
	 * The batch is nulled after disposal, so render must not be called after dispose.
	 */
	public void dispose() {
		batch.dispose();
		batch = null;
	}
}
