/*
 * Shows a logo centred over a tiled background for a fixed time, then moves on to the loading
 * screen. The only state is a time accumulator advanced by updateScreen.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.framework.screen.ScreenTransitionDirection;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class SplashScreen extends Screen {
	/**
	 * The time must be exceeded, not just reached, because the check below uses a strict
	 * comparison.
	 */
	private static final float SPLASH_SCREEN_TIME_IN_SECONDS = 1.5f;
	
	private float accumulatedTime = 0;
	
	/** Screen assets */
	RunnerAssets assets;
	
	public SplashScreen(RunnerApplication game) {
		super(game, RunnerApplication.VIEWPORT_WIDTH, RunnerApplication.VIEWPORT_HEIGHT);
		assets = RunnerAssets.getInstance();
	}

	@Override
	public void updateScreen(float deltaTime) {
		// Sums frame times, so the delay follows elapsed time rather than a frame count. At 60
		// frames per second, about 90 frames pass before accumulatedTime exceeds 1.5.
		accumulatedTime += deltaTime;
		if (accumulatedTime > SPLASH_SCREEN_TIME_IN_SECONDS) {
			transition(new LoadingScreen(game), ScreenTransitionDirection.RIGHT);
		} 
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void handleBackPressed() {
		// Pressing back on this screen exits the application instead of navigating to another
		// screen.
		Gdx.app.exit();
	}

	/**
	 * Everything drawn is offset by posX and posY, so the whole screen can be drawn at any
	 * position.
	 */
	@Override
	public void renderAtPosition(SpriteBatch spriteBatch, float posX, float posY) {
		// Draw background
		for(float i = 0; i < guiCam.viewportWidth; i += assets.screenBackgroundRegion.getRegionWidth()) {
			// Tiles a single row starting at posY, so the background fills the height only as far
			// as the region's own height reaches.
			spriteBatch.draw(assets.screenBackgroundRegion, posX+i, posY);
		}

		// Draw Obnomex Logo
		spriteBatch.draw(assets.obnomexLogoRegion, posX + (guiCam.viewportWidth - assets.obnomexLogoRegion.getRegionWidth()) / 2, 
				posY + (guiCam.viewportHeight - assets.obnomexLogoRegion.getRegionHeight()) / 2,
				assets.obnomexLogoRegion.getRegionWidth(), assets.obnomexLogoRegion.getRegionHeight());
	}
	
}
