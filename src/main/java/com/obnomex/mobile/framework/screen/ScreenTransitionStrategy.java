/*
 * Contract for a screen transition. reset prepares per-transition state from the camera, update
 * advances it and calls Game.setScreen when done, and presentTransition draws both screens.
 */
package com.obnomex.mobile.framework.screen;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obnomex.mobile.framework.Game;

public interface ScreenTransitionStrategy {

  /**
   * Slide speed in viewport units per second.
   */
  final static int TRANSITION_SPEED = 400;

  void update(final Camera guiCam, final float deltaTime, final Game game, final Screen transitionScreen);
  void presentTransition(final Camera guiCam, final SpriteBatch spriteBatch, final Screen currentScreen, final Screen transitionScreen);
  void reset(final Camera guiCam);
  
}
