/*
 * Shows the second tutorial slide as a popup over the main menu, with a play button and a close
 * button. present draws a tiled background, the slide, its texts and both buttons. The touch
 * handlers unproject screen coordinates through the GUI camera and hit-test two fixed rectangles.
 * Touch down and drag only set the pressed flags, which choose the texture present draws. Touch up
 * clears the flags and then acts: play resets the menu state and slides to the pre-game screen,
 * while close resets the menu state and shows a banner.
 */
package com.obnomex.mobile.meow.popup;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.ScreenTransitionDirection;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.screens.BeforeGameScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreenState;

public class TutorialStep2Popup {
    
    private Camera guiCam;
    private RunnerAssets assets;
    private MainMenuScreen mainMenuScreen;
    private RunnerApplication game;
    
    /**
     * Used both as draw rectangles and as hit areas, in GUI camera units. The origins are fixed
     * and the sizes come from the normal button textures, so what is drawn and what is touchable
     * always match.
     */
    private Rectangle playButtonPositionRegion = new Rectangle();
    private Rectangle closeButtonPositionRegion = new Rectangle();
    
    /**
     * Shared by every touch handler and overwritten in place by unproject, so no vector is
     * allocated per touch.
     */
    private Vector3 touchPoint = new Vector3();
    
    private boolean playButtonPressed = false;
    private boolean closeButtonPressed = false;
    
    public TutorialStep2Popup(Camera guiCam, RunnerAssets assets, MainMenuScreen mainMenuScreen, Game game) {
        
        this.guiCam = guiCam;
        this.assets = assets;
        this.mainMenuScreen = mainMenuScreen;
        // The cast throws ClassCastException unless the game is a RunnerApplication. That type is
        // needed for getIntegrationAdapter in handleTouchUp.
        this.game = (RunnerApplication) game;
        
        playButtonPositionRegion.set(510, 3, assets.playButtonRegion.getRegionWidth(), assets.playButtonRegion.getRegionHeight());
        closeButtonPositionRegion.set(691, 368, assets.closeButtonRegion.getRegionWidth(), assets.closeButtonRegion.getRegionHeight());
    }
    
    public void present(SpriteBatch spriteBatch) {
        
        // Tiles the background region from the origin until it covers the camera viewport, so the
        // last row and column may overhang the edges. The region must have a nonzero width and
        // height, or the loop never advances.
        for (float backgroundPosX = 0; backgroundPosX < guiCam.viewportWidth; backgroundPosX += assets.popupBackgroundRegion.getRegionWidth()) {
            for (float backgroundPosY = 0; backgroundPosY < guiCam.viewportHeight; backgroundPosY += assets.popupBackgroundRegion.getRegionHeight()) {
                spriteBatch.draw(assets.popupBackgroundRegion, backgroundPosX, backgroundPosY);
            }   
        }
        
        spriteBatch.draw(assets.tutorialSlide2, 0, 0);
        
        // The close button is drawn before the title and text and the play button after them, so
        // overlapping art stacks in that order.
        drawButton(spriteBatch, closeButtonPressed, assets.closeButtonPressedRegion, assets.closeButtonRegion, closeButtonPositionRegion);
        
        spriteBatch.draw(assets.tutorialLitle, 154, 395);
        spriteBatch.draw(assets.tutorialSlide2_1Text, 125, 76);
        
        drawButton(spriteBatch, playButtonPressed, assets.playButtonPressedRegion, assets.playButtonRegion, playButtonPositionRegion);
    }
    
    public void handleTouchDown(int x, int y) {
        
        // This already sets the pressed flag for the touched button. The hit test below repeats it
        // so the press sound plays only when a button is actually hit.
        updateButtonPressed(x, y);
        
        guiCam.unproject(touchPoint.set(x, y, 0));
        
        // Play is tested first, so if the two rectangles overlapped, play would win.
        if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
            playButtonPressed = true;
            assets.playSound(assets.pressbuttons);
        } else if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
            closeButtonPressed = true;
            assets.playSound(assets.pressbuttons);
        }
    }
    
    public void handleTouchUp(int x, int y) {
        
        IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
        
        // The flags are cleared before anything else, so no button stays drawn pressed, even when
        // the finger lifts outside both buttons.
        turnButtonsPressedOff();
        
        guiCam.unproject(touchPoint.set(x, y, 0));
        
        // Actions fire on release inside a button rather than on touch down, so sliding off a
        // button before lifting cancels it.
        if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
            
            integrationAdapter.trackEvent("category_tutorial", "action_play_in_dreamland", null);
            
            // The menu state is reset to DEFAULT on both paths; here it is reset before the upward
            // transition to BeforeGameScreen.
            mainMenuScreen.setScreenState(MainMenuScreenState.DEFAULT);
            mainMenuScreen.transition(new BeforeGameScreen(game), ScreenTransitionDirection.UP);
        } else if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
            
            integrationAdapter.trackEvent("category_tutorial", "action_close_tutorial", null);
            
            mainMenuScreen.setScreenState(MainMenuScreenState.DEFAULT);
            
            game.getIntegrationAdapter().displayBanner();
        }
    }
    
    public void handleTouchDragged(int x, int y) {
        updateButtonPressed(x, y);
    }
    
    /**
     * Returns false for every back press and does nothing here, leaving the response to the
     * caller.
     */
    public boolean handleBackPressed() {
        return false;
    }
    
    /**
     * Rebuilds the pressed state from scratch: both flags are cleared, then at most one is set for
     * the button under the point. Dragging off a button therefore drops its pressed look.
     */
    private void updateButtonPressed(int x, int y) {
        
        turnButtonsPressedOff();
        
        guiCam.unproject(touchPoint.set(x, y, 0));
        
        if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
            playButtonPressed = true;
        } else if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
            closeButtonPressed = true;
        }
    }
    
    /**
     * Either texture is drawn stretched to the rectangle's size, which is the normal texture's
     * size, so the pressed art is scaled to match.
     */
    private void drawButton(SpriteBatch spriteBatch, boolean pressed, TextureRegion textureRegionPressed, TextureRegion textureRegion, Rectangle positionRegion) {
        if (pressed) {
            spriteBatch.draw(textureRegionPressed, positionRegion.x, positionRegion.y, positionRegion.width, positionRegion.height);
        } else {
            spriteBatch.draw(textureRegion, positionRegion.x, positionRegion.y, positionRegion.width, positionRegion.height);
        }
    }
    
    private void turnButtonsPressedOff() {
        playButtonPressed = false;
        closeButtonPressed = false;
    }
}
