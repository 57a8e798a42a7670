/*
 * Slides the incoming screen in from the right. reset places it one viewport width to the right,
 * and update moves it left by 400 units per second until x is 0 or less, then switches screens.
 * The outgoing screen is drawn one width to the left of the incoming one.
 */
package com.obnomex.mobile.framework.screen;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obnomex.mobile.framework.Game;

public class ScreenTransitionRightStrategy implements ScreenTransitionStrategy {
  private float transitionScreenPosition;

  @Override
  public void update(final Camera guiCam, final float deltaTime, final Game game, final Screen transitionScreen) {
    transitionScreenPosition -= TRANSITION_SPEED * deltaTime;
    if (transitionScreenPosition <= 0) {
      game.setScreen(transitionScreen);
    }
  }

  @Override
  public void presentTransition(final Camera guiCam, final SpriteBatch spriteBatch, final Screen currentScreen, final Screen transitionScreen) {
    // The cast truncates toward zero, so a position of 12.7 draws at 12.
    final int roundedXPosition = (int) transitionScreenPosition;
    currentScreen.renderAtPosition(spriteBatch, roundedXPosition - guiCam.viewportWidth, 0f);
    transitionScreen.renderAtPosition(spriteBatch, roundedXPosition, 0f);
  }

  @Override
  public void reset(final Camera guiCam) {
    this.transitionScreenPosition = guiCam.viewportWidth;
  }
}
