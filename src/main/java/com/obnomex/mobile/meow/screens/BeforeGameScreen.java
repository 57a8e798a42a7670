/*
 * Bridges the main menu and the game. It draws the static background layers with a dream border
 * over them that fades out over about one second, then replaces itself with a new GameScreen. A
 * single accumulated time value drives both the border's alpha and the switch. The back button
 * goes to a new MainMenuScreen instead.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class BeforeGameScreen extends Screen {
    
    private static final float DREAM_BORDER_FADE_OUT_TIME = 1.0f;
    private static final int START_ALPHA_VALUE = 255;
    private float accumulatedTime = 0;
    private RunnerAssets assets;
    
    public BeforeGameScreen(Game game) {
        super(game, RunnerApplication.VIEWPORT_WIDTH, RunnerApplication.VIEWPORT_HEIGHT);
        assets = RunnerAssets.getLoadedInstance();
    }

    @Override
    public void updateScreen(float deltaTime) {

        accumulatedTime += deltaTime;
        
        if (accumulatedTime > DREAM_BORDER_FADE_OUT_TIME) {
            // Uses setScreen directly rather than an animated transition, so the game screen
            // appears without a slide.
            game.setScreen(new GameScreen(game));
        }
    }

    @Override
    public void renderAtPosition(SpriteBatch spriteBatch, float posX, float posY) {

        // Sets an opaque tint first, so the background layers are not drawn with the border's
        // alpha from the previous frame.
        spriteBatch.setColor(Color.toFloatBits(255, 255, 255, 255));
        
        // Tiles layer 1 horizontally from posX until it covers the viewport width. Layers 2 and 3
        // are each drawn once at their own size.
        for (int degradePosition = 0; degradePosition < guiCam.viewportWidth; degradePosition += assets.backgroundLayer1Region.getRegionWidth()) {
            spriteBatch.draw(assets.backgroundLayer1Region, posX + degradePosition, posY, assets.backgroundLayer1Region.getRegionWidth(), assets.backgroundLayer1Region.getRegionHeight());
        }
        
        spriteBatch.draw(assets.backgroundLayer2Region, posX, posY, assets.backgroundLayer2Region.getRegionWidth(), assets.backgroundLayer2Region.getRegionHeight());
        spriteBatch.draw(assets.backgroundLayer3Region, posX, posY, assets.backgroundLayer3Region.getRegionWidth(), assets.backgroundLayer3Region.getRegionHeight());
        
        // Alpha falls from 255 to 0 over one second. For example, 0.4 s gives 255 - 102 = 153, and
        // from 1 s on it stays 0.
        int alpha = START_ALPHA_VALUE - Math.min((int) (accumulatedTime * START_ALPHA_VALUE), START_ALPHA_VALUE);
        spriteBatch.setColor(Color.toFloatBits(255, 255, 255, alpha));
        spriteBatch.draw(assets.dreamBorderBeforeGameRegion, posX, posY);
    }

    @Override
    public void pause() {
        
    }

    @Override
    public void resume() {
        
    }

    @Override
    public void handleBackPressed() {
        // Going back creates a fresh menu screen, so the game is never started from this screen.
        game.setScreen(new MainMenuScreen(game));
    }
}
