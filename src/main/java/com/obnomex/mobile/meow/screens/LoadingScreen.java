/*
 * Shows a tiled background, a television with the cat image and a loading text while the shared
 * assets are loaded in steps, one loadNextAssets call per frame from the second frame onward. Once
 * the assets report loaded, it loads the game data, which needs the persistence adapter, and moves
 * to the main menu. Music starts in the constructor and stops on pause or back.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.framework.screen.ScreenTransitionDirection;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.entities.GameData;

/**
 * This screen is displayed when the game starts. It loads all necessary assets
 */
public class LoadingScreen extends Screen {
	// Accumulated time, so loading only starts after the first update
	private float accumulatedTime = 0;
	
	private Rectangle televisionRegion = new Rectangle();
	
	// Assets
	private RunnerAssets assets = RunnerAssets.getInstance();
	
	private String loadingText;
	
	private BitmapFont.TextBounds textBounds;
	
	public LoadingScreen(Game game) {
		super(game, RunnerApplication.VIEWPORT_WIDTH, RunnerApplication.VIEWPORT_HEIGHT);
		assets.playMusic(assets.keyboardcat, false);
		// TV position
		televisionRegion.x = guiCam.viewportWidth - assets.televisionRegion.getRegionWidth();
		televisionRegion.y = 0;
		televisionRegion.width = assets.televisionRegion.getRegionWidth();
		televisionRegion.height = assets.televisionRegion.getRegionHeight();
		// Text
		loadingText = assets.textsProperties.getProperty("loading.text");
		textBounds = assets.fontText.getBounds(loadingText);
		
		// Initialize Heyzap
		Gdx.app.log("HEYZAP", "Loading heyzap...");
		// Starts the integration adapter's loader once, when the screen is built.
		this.game.getIntegrationAdapter().heyzapLoader();
	}
	
	@Override
	public void updateScreen(float deltaTime) {
		// Loading runs before the time is added, so the first frame, with accumulatedTime still 0,
		// loads nothing and the screen can draw once before loading begins.
		loadAssets();
		accumulatedTime += deltaTime;
		
		// If assets are loaded, start get the game data
		if (assets.isLoaded()) {
			// Loads game data
			GameData.getInstance(game.getPersistenceAdapter());
			// Go to main menu
			transition(new MainMenuScreen(game), ScreenTransitionDirection.RIGHT);
		}
	}
	
	@Override
	public void pause() {
		assets.stopMusic(assets.keyboardcat);
	}
	
	@Override
	public void resume() {
		// nothing
	}
	
	@Override
	public void handleBackPressed() {
		assets.stopMusic(assets.keyboardcat);
		Gdx.app.exit();
	}
	
	@Override
	public void renderAtPosition(SpriteBatch spriteBatch, float offsetX, float offsetY) {
		// Background
		float i = 0;
		// Repeats the background image horizontally until the viewport width is covered; the last
		// tile may reach past the right edge.
		while (i < guiCam.viewportWidth) {
			spriteBatch.draw(assets.screenBackgroundRegion, offsetX + i, offsetY);
			i += assets.screenBackgroundRegion.getRegionWidth();
		}
		// Television
		spriteBatch.draw(assets.televisionRegion, offsetX + televisionRegion.x, offsetY + televisionRegion.y, assets.televisionRegion.getRegionWidth(), assets.televisionRegion.getRegionHeight());
		// KeyboardCat
		spriteBatch.draw(assets.keyboardCatRegion, offsetX + televisionRegion.x + televisionRegion.width-555, offsetY + televisionRegion.y + 155,
				assets.keyboardCatRegion.getRegionWidth(), assets.keyboardCatRegion.getRegionHeight());
		
		// Loading text
		assets.fontText.draw(spriteBatch, loadingText, offsetX + (guiCam.viewportWidth - textBounds.width)/2, offsetY + textBounds.height + 40);
	}

	/**
	 * Loads the next assets once the first update has passed
	 */
	private void loadAssets() {
		// Skips the very first update; see updateScreen for why this matters.
		if (accumulatedTime > 0) {
			assets.loadNextAssets();
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// The music is released along with the screen.
		assets.keyboardcat.dispose();
	}

}
