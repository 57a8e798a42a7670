/*
 * Draws the incoming screen opaque underneath, then the outgoing screen over it with alpha falling
 * from 255 to 0 over one second, so the old screen fades away. update and reset run the same
 * one-second timer as the fade-in strategy. Screens switch once more than one second has built up.
 */
package com.obnomex.mobile.framework.screen;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obnomex.mobile.framework.Game;

public class ScreenTransitionFadeOutStrategy implements ScreenTransitionStrategy {

  private static final float TRANSITION_TIME = 1f;
  private static final int FULL_COLOR_CHANNEL_VALUE = 255;
  private float accumulatedTime;

  @Override
  public void update(final Camera guiCam, final float deltaTime, final Game game, final Screen transitionScreen) {
    accumulatedTime += deltaTime;
    if (accumulatedTime > TRANSITION_TIME) {
      game.setScreen(transitionScreen);
    }
  }

  @Override
  public void presentTransition(final Camera guiCam, final SpriteBatch spriteBatch, final Screen currentScreen, final Screen transitionScreen) {
    spriteBatch.setColor(Color.toFloatBits(FULL_COLOR_CHANNEL_VALUE, FULL_COLOR_CHANNEL_VALUE, FULL_COLOR_CHANNEL_VALUE, FULL_COLOR_CHANNEL_VALUE));
    transitionScreen.renderAtPosition(spriteBatch, 0f, 0f);
    // At 0.25 s, 0.25 * 255 truncates to 63, so alpha is 255 - 63 = 192. Past one second the cap
    // holds alpha at 0.
    final int alpha = FULL_COLOR_CHANNEL_VALUE - Math.min((int) (accumulatedTime * FULL_COLOR_CHANNEL_VALUE), FULL_COLOR_CHANNEL_VALUE);
    spriteBatch.setColor(Color.toFloatBits(FULL_COLOR_CHANNEL_VALUE, FULL_COLOR_CHANNEL_VALUE, FULL_COLOR_CHANNEL_VALUE, alpha));
    currentScreen.renderAtPosition(spriteBatch, 0f, 0f);
  }

  @Override
  public void reset(final Camera guiCam) {
    accumulatedTime = 0f;
  }

}
