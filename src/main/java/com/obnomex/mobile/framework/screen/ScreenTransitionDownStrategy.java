/*
 * Slides the incoming screen up from below. reset starts it one viewport height down, and update
 * raises it by 400 units per second and switches screens once it reaches 0. The outgoing screen is
 * drawn one viewport height above it.
 */
package com.obnomex.mobile.framework.screen;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obnomex.mobile.framework.Game;

public class ScreenTransitionDownStrategy implements ScreenTransitionStrategy {
  private float transitionScreenPosition;

  @Override
  public void update(final Camera guiCam, final float deltaTime, final Game game, final Screen transitionScreen) {
    transitionScreenPosition += TRANSITION_SPEED * deltaTime;
    if (transitionScreenPosition >= 0) {
      game.setScreen(transitionScreen);
    }
  }

  @Override
  public void presentTransition(final Camera guiCam, final SpriteBatch spriteBatch, final Screen currentScreen, final Screen transitionScreen) {
    // The position is truncated to whole units. For a 480-high viewport after 0.5 s of frames it
    // is -480 + 200 = -280.
    final int roundedYPosition = (int) transitionScreenPosition;
    currentScreen.renderAtPosition(spriteBatch, 0f, roundedYPosition + guiCam.viewportHeight);
    transitionScreen.renderAtPosition(spriteBatch, 0f, roundedYPosition);
  }

  @Override
  public void reset(final Camera guiCam) {
    this.transitionScreenPosition = -guiCam.viewportHeight;
  }
}
