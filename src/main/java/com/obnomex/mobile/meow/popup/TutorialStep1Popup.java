/*
 * Draws the first tutorial page over a tiled backdrop, with a close button and a next button at
 * fixed positions. Taps on those buttons become main menu state changes. Unlike PausePopup, it
 * owns no batch: present() draws into one the caller has already begun. Touch down and drag only
 * choose which button shows pressed. Touch up clears that and then either moves to the second
 * tutorial page or closes the tutorial and shows the banner.
 */
package com.obnomex.mobile.meow.popup;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.screens.MainMenuScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreenState;

public class TutorialStep1Popup {

  private Rectangle nextButtonPositionRegion;
  private Rectangle closeButtonPositionRegion;
  private Vector3 touchPoint;
  private boolean nextButtonPressed;
  private boolean closeButtonPressed;

  private Camera guiCam;
  private RunnerAssets assets;
  private MainMenuScreen mainMenuScreen;
  private RunnerApplication game;

  /**
   * The Game passed in is expected to be a RunnerApplication; any other Game makes the cast below
   * throw ClassCastException.
   */
  public TutorialStep1Popup(Camera guiCam, RunnerAssets assets, MainMenuScreen mainMenuScreen,
      Game game) {
    nextButtonPositionRegion = new Rectangle();
    closeButtonPositionRegion = new Rectangle();
    touchPoint = new Vector3();
    nextButtonPressed = false;
    closeButtonPressed = false;

    this.guiCam = guiCam;
    this.assets = assets;
    this.mainMenuScreen = mainMenuScreen;
    this.game = (RunnerApplication) game;

    // These positions are absolute camera units rather than offsets from a centred panel, so they
    // do not follow the viewport size.
    nextButtonPositionRegion.set(557, 3, this.assets.nextButtonRegion.getRegionWidth(),
        this.assets.nextButtonRegion.getRegionHeight());
    closeButtonPositionRegion.set(691, 368, this.assets.closeButtonRegion.getRegionWidth(),
        this.assets.closeButtonRegion.getRegionHeight());
  }

  /**
   * The batch must be between begin() and end(), since SpriteBatch throws on draws outside them.
   * Later draws cover earlier ones, so the backdrop and slide go down before the buttons and text.
   */
  public void present(SpriteBatch spriteBatch) {
    for (float backgroundPosX = 0; backgroundPosX < guiCam.viewportWidth; backgroundPosX += assets.popupBackgroundRegion
        .getRegionWidth()) {
      for (float backgroundPosY = 0; backgroundPosY < guiCam.viewportHeight; backgroundPosY += assets.popupBackgroundRegion
          .getRegionHeight()) {
        spriteBatch.draw(assets.popupBackgroundRegion, backgroundPosX, backgroundPosY);
      }
    }

    // The slide is drawn at the origin at its own size.
    spriteBatch.draw(assets.tutorialSlide1, 0, 0);
    drawButton(spriteBatch, closeButtonPressed, assets.closeButtonPressedRegion,
        assets.closeButtonRegion, closeButtonPositionRegion);
    spriteBatch.draw(assets.tutorialLitle, 154, 395);
    spriteBatch.draw(assets.tutorialSlide1_1Text, 112, 266);
    spriteBatch.draw(assets.tutorialSlide1_2Text, 403, 63);

    drawButton(spriteBatch, nextButtonPressed, assets.nextButtonPressedRegion,
        assets.nextButtonRegion, nextButtonPositionRegion);
  }

  public void handleTouchDown(int x, int y) {
    updateButtonPressed(x, y);
    // The sound plays only on a press that starts on a button, not when a drag enters one.
    guiCam.unproject(touchPoint.set(x, y, 0));
    if (CollisionDetector.isPointInsideRectangle(touchPoint, nextButtonPositionRegion)) {
      assets.playSound(assets.pressbuttons);
      nextButtonPressed = true;
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
      assets.playSound(assets.pressbuttons);
      closeButtonPressed = true;
    }
  }

  /**
   * Only the release point counts, so a touch pressed on next and released on close closes the
   * tutorial.
   */
  public void handleTouchUp(int x, int y) {
    final IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();

    turnButtonsPressedOff();
    guiCam.unproject(touchPoint.set(x, y, 0));
    if (CollisionDetector.isPointInsideRectangle(touchPoint, nextButtonPositionRegion)) {
      integrationAdapter.trackEvent("category_tutorial", "action_next_page", null);
      // The page view is logged under the second page's class name before the state switches.
      integrationAdapter.trackPageView(TutorialStep2Popup.class.getSimpleName());
      mainMenuScreen.setScreenState(MainMenuScreenState.TUTORIAL_STEP_2);
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
      integrationAdapter.trackEvent("category_tutorial", "action_close_tutorial", null);
      mainMenuScreen.setScreenState(MainMenuScreenState.DEFAULT);
      // The banner is shown only when the tutorial is closed, not when moving to the next page.
      game.getIntegrationAdapter().displayBanner();
    }
  }

  public void handleTouchDragged(int x, int y) {
    updateButtonPressed(x, y);
  }

  /**
   * Returns false on every call, whatever the popup's state.
   */
  public boolean handleBackPressed() {
    return false;
  }

  /**
   * Both flags are cleared first, so at most one button shows pressed and none does when the point
   * misses both. If the two rectangles overlap, next wins because it is checked first.
   */
  private void updateButtonPressed(int x, int y) {
    turnButtonsPressedOff();
    guiCam.unproject(touchPoint.set(x, y, 0));
    if (CollisionDetector.isPointInsideRectangle(touchPoint, nextButtonPositionRegion)) {
      nextButtonPressed = true;
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
      closeButtonPressed = true;
    }
  }

  private void drawButton(SpriteBatch spriteBatch, boolean pressed,
      TextureRegion textureRegionPressed, TextureRegion textureRegion, Rectangle positionRegion) {
    if (pressed) {
      spriteBatch.draw(textureRegionPressed, positionRegion.x, positionRegion.y,
          positionRegion.width, positionRegion.height);
    } else {
      spriteBatch.draw(textureRegion, positionRegion.x, positionRegion.y, positionRegion.width,
          positionRegion.height);
    }
  }

  private void turnButtonsPressedOff() {
    nextButtonPressed = false;
    closeButtonPressed = false;
  }
}
