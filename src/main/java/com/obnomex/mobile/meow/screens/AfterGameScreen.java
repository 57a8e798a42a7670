/*
 * Plays a short transition after a run. The parallax background passed in keeps being drawn while
 * a dream border fades in over about one second, and then the game result goes to GameOverScreen.
 * updateScreen accumulates time and starts the downward transition. renderAtPosition derives the
 * border's alpha from that same accumulated time. The back button skips the fade and switches to
 * the game-over screen at once.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.framework.screen.ScreenTransitionDirection;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.GameResult;
import com.obnomex.mobile.meow.renderer.ParallaxBackground;

public class AfterGameScreen extends Screen {
    
    /**
     * Length of the fade in seconds; it is also the point where updateScreen starts the
     * transition.
     */
    private static final float DREAM_BORDER_FADE_IN_TIME = 1.0f;
    private static final int START_ALPHA_VALUE = 255;
    private float accumulatedTime = 0;
    private ParallaxBackground parallaxBackground;
    private GameResult gameResult;

    private RunnerAssets assets;
    
    public AfterGameScreen(Game game, ParallaxBackground parallaxBackground, GameResult gameResult) {
        super(game, RunnerApplication.VIEWPORT_WIDTH, RunnerApplication.VIEWPORT_HEIGHT);
        this.parallaxBackground = parallaxBackground;
        this.gameResult = gameResult;
        this.assets = RunnerAssets.getLoadedInstance();
    }

    @Override
    public void updateScreen(float deltaTime) {
        
        accumulatedTime += deltaTime;
        
        if (accumulatedTime > DREAM_BORDER_FADE_IN_TIME) {
            transition(new GameOverScreen(game, gameResult), ScreenTransitionDirection.DOWN);
        }
    }

    @Override
    public void renderAtPosition(SpriteBatch spriteBatch, float posX, float posY) {
        
        // Resets the batch tint to opaque white, so the background is not drawn with the alpha
        // left over from the previous border draw.
        spriteBatch.setColor(Color.toFloatBits(255, 255, 255, 255));
        
        // Uses the guiCam inherited from Screen, so the layers tile across this screen's viewport.
        parallaxBackground.renderAtPosition(spriteBatch, posX, posY, guiCam);
        
        // Alpha rises by 255 per second and is capped at 255. For example, 0.4 s gives (int) 102.0
        // = 102, and any time from 1 s on gives 255.
        int alpha = Math.min((int) (accumulatedTime * START_ALPHA_VALUE), START_ALPHA_VALUE);
        spriteBatch.setColor(Color.toFloatBits(255, 255, 255, alpha));
        spriteBatch.draw(assets.dreamBorderAfterGameRegion, posX, posY);
    }

    @Override
    public void pause() {
        
    }

    @Override
    public void resume() {
        
    }

    @Override
    public void handleBackPressed() {
        // Switches immediately with setScreen instead of the animated downward transition used
        // once the fade finishes.
        game.setScreen(new GameOverScreen(game, gameResult));
    }
}
