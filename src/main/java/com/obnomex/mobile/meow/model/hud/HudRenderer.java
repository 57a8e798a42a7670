/*
 * Draws the heads-up display each frame through its own SpriteBatch, set once to the GUI camera's
 * projection. It draws the HUD base, the pause button, the score and dreaming-time text, an energy
 * bar cropped to the current energy, and a queued pop-up message. Pop-up texts are queued without
 * duplicates and shown one at a time. Each slides up from below the screen, waits, and slides back
 * down before the next starts. render must be called every frame with the frame delta because the
 * pop-up animation only advances there, and dipose releases the batch.
 */
package com.obnomex.mobile.meow.model.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class HudRenderer {
    /**
     * Owned by this renderer and released only by dipose.
     */
    private SpriteBatch spriteBatch = new SpriteBatch();
    private RunnerAssets assets;
    private Rectangle pauseButtonRegion;
    private Camera guiCam;

    /**
     * Copy of the energy asset region, so cropping its width each frame leaves the asset's own
     * region intact.
     */
    private TextureRegion energyRegion;
    /**
     * Full uncropped width captured before any cropping; it is the 100-energy reference.
     */
    private int energyRegionWidth;

    private static final int POPUP_STATE_HIDDEN = 0;
    private static final int POPUP_STATE_UP = 1;
    private static final int POPUP_STATE_STOP = 2;
    private static final int POPUP_STATE_DOWN = 3;
    private static final float POPUP_UP_DOWN_ANIMATION_TIME = 0.5F;
    private static final float POPUP_MAX_STOPPED_ACCUMULATED_TIME = 3f;

    /**
     * FIFO queue of pending pop-up texts; index 0 is the one currently animating.
     */
    private Array<String> popUpContents;
    /**
     * Latest queued text flagged to show without a check box; matched by equals when a pop-up
     * starts.
     */
    private String contentWithoutCheckBox;
    private int popUpState = POPUP_STATE_HIDDEN;
    private int popUpBackgroundHeight;
    private float popUpBackgroundPositionX;
    private float popUpBackgroundPositionY;
    private float popUpTextPositionX;
    private float popUpTextPositionYInRelationToBackground;
    /**
     * Seconds the current pop-up has spent in the stopped state.
     */
    private float popUpStopedAccumulatedTime = 0f;
    private float textFontWidth;
    private boolean withoutCheckBox;

    public HudRenderer(Camera guiCam, RunnerAssets assets) {
        contentWithoutCheckBox = "";
        withoutCheckBox = false;

        this.guiCam = guiCam;
        this.assets = assets;

        // Pause button area at fixed GUI coordinates, sized from its texture and exposed through
        // getPauseButtonRegion.
        pauseButtonRegion = new Rectangle(714, 416,
                assets.pauseButtonHUDRegion.getRegionWidth(), assets.pauseButtonHUDRegion.getRegionHeight());
        
        // The projection is copied into the batch only here, so later camera changes do not reach
        // this batch.
        guiCam.update();
        guiCam.apply(Gdx.gl10);
        spriteBatch.setProjectionMatrix(guiCam.combined);
        
        energyRegion = new TextureRegion(assets.energyHUDRegion);
        energyRegionWidth = energyRegion.getRegionWidth();
        
        popUpContents = new Array<String>();
    }

    public void render(String score, String dreamingTime, int energy, float deltaTime, String popUpText, boolean checkBoxWontBeDisplayed) {
        spriteBatch.enableBlending();
        spriteBatch.begin();
        // contains with identity false compares by equals, so passing the same string every frame
        // queues it once while it is still in the queue.
        if (popUpText != null && !popUpContents.contains(popUpText, false)) {
            popUpContents.add(popUpText);
            if (checkBoxWontBeDisplayed) {
                this.contentWithoutCheckBox = popUpText;
            }
        }
        // The pop-up is drawn before the HUD base within the same batch, so the HUD is painted
        // over it.
        if (popUpContents.size > 0) {
            showPopUp(deltaTime, popUpContents.get(0));
        }
        
        spriteBatch.draw(assets.hudBaseHUDRegion, guiCam.viewportWidth / 2 - (assets.hudBaseHUDRegion.getRegionWidth() / 2), guiCam.viewportHeight - assets.hudBaseHUDRegion.getRegionHeight());
        spriteBatch.draw(assets.pauseButtonHUDRegion, pauseButtonRegion.x, pauseButtonRegion.y);
        
        // The font is shrunk for score and time, then reset to scale 1 after the last text is
        // drawn.
        assets.titleFont.setScale(0.78f);
        assets.titleFont.draw(spriteBatch, score, 445, 474);
        
        energyRegion.setRegionWidth(getEnergyAssetWidth(energy));
        spriteBatch.draw(energyRegion, 374, 425);
        
        assets.titleFont.draw(spriteBatch, dreamingTime, 286, 473);
        assets.titleFont.setScale(1f);
        
        spriteBatch.end();
    }

    /**
     * Advances the pop-up state machine once per call: HIDDEN lays out the head-of-queue text and
     * falls through into UP, UP slides the background up, STOP waits, and DOWN slides it down and
     * dequeues the text.
     */
    private void showPopUp(float deltaTime, String textContent) {
        switch (popUpState) {
        case POPUP_STATE_HIDDEN:
            withoutCheckBox = contentWithoutCheckBox.equals(textContent);
            popUpBackgroundHeight = withoutCheckBox ? assets.popUpWithoutCheckBoxHUDRegion.getRegionHeight()
                    : assets.popUpCheckBoxHUDRegion.getRegionHeight();
            popUpBackgroundPositionX = withoutCheckBox ? guiCam.viewportWidth / 2
                    - (assets.popUpWithoutCheckBoxHUDRegion.getRegionWidth() / 2) : guiCam.viewportWidth / 2
                    - (assets.popUpCheckBoxHUDRegion.getRegionWidth() / 2);
            // The background starts exactly its own height below the bottom edge, fully out of
            // view.
            popUpBackgroundPositionY = -popUpBackgroundHeight;

            BitmapFont.TextBounds bounds = assets.fontText.getMultiLineBounds(textContent);
            textFontWidth = bounds.width;
            // Text is centred on the viewport plus a fixed 28.5 shift; its baseline sits
            // bounds.height + 12 above the background's bottom.
            popUpTextPositionX = guiCam.viewportWidth / 2 - bounds.width / 2 + 28.5f;
            popUpTextPositionYInRelationToBackground = ((bounds.height) + 12);

            popUpStopedAccumulatedTime = 0f;
            popUpState = POPUP_STATE_UP;
            // note the fall through
        case POPUP_STATE_UP:
            // Speed is one background height per 0.5 s; e.g. a height of 100 at a delta of 0.016
            // rises 3.2 per frame and reaches the top in about half a second.
            popUpBackgroundPositionY += popUpBackgroundHeight * deltaTime / POPUP_UP_DOWN_ANIMATION_TIME;
            // Reaching -1 or above undoes the last step, leaving the background just below rest,
            // then switches to STOP.
            if (popUpBackgroundPositionY >= -1) {
                popUpBackgroundPositionY -= popUpBackgroundHeight * deltaTime / POPUP_UP_DOWN_ANIMATION_TIME;
                popUpState = POPUP_STATE_STOP;
            }
            break;
        case POPUP_STATE_STOP:
            popUpStopedAccumulatedTime += deltaTime;
            // With a 3-second limit and 0.016 deltas, the pop-up waits about 188 frames.
            if (popUpStopedAccumulatedTime >= POPUP_MAX_STOPPED_ACCUMULATED_TIME) {
                popUpState = POPUP_STATE_DOWN;
            }
            break;
        case POPUP_STATE_DOWN:
            popUpBackgroundPositionY -= popUpBackgroundHeight * deltaTime / POPUP_UP_DOWN_ANIMATION_TIME;
            // Once fully below the edge, the text leaves the queue; the next queued text starts
            // from HIDDEN on the next render call.
            if (popUpBackgroundPositionY <= -popUpBackgroundHeight) {
                popUpState = POPUP_STATE_HIDDEN;
                popUpContents.removeIndex(0);
                withoutCheckBox = false;
            }
            break;
        }
        // Drawn on every call, including the frame that dequeued, which still uses the old text's
        // layout.
        spriteBatch.draw(withoutCheckBox ? assets.popUpWithoutCheckBoxHUDRegion : assets.popUpCheckBoxHUDRegion,
                popUpBackgroundPositionX, popUpBackgroundPositionY);
        assets.fontText.drawMultiLine(spriteBatch, textContent, popUpTextPositionX, popUpBackgroundPositionY
                + popUpTextPositionYInRelationToBackground, textFontWidth, BitmapFont.HAlignment.CENTER);
    }

    public void dipose() {
        spriteBatch.dispose();
    }
    
    private int getEnergyAssetWidth(int energy) {
        // Bar width scales linearly with energy; e.g. a 200-pixel region at energy 45 gives
        // (int)(200 * 0.45) = 90.
        return (int)(energyRegionWidth * (energy / 100f));
    }

    public Rectangle getPauseButtonRegion() {
        return pauseButtonRegion;
    }
}
