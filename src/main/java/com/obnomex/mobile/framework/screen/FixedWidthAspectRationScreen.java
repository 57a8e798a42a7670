/*
 * Keeps the given viewport width and derives the height from the display ratio: a width of 480 on
 * an 800x480 display gives 480 * 480 / 800 = 288.
 */
package com.obnomex.mobile.framework.screen;

import com.badlogic.gdx.Gdx;
import com.obnomex.mobile.framework.Game;

public abstract class FixedWidthAspectRationScreen extends Screen {

  public FixedWidthAspectRationScreen(Game game, float viewportWidth) {
    super(game, viewportWidth, (Gdx.graphics.getHeight() * viewportWidth) / Gdx.graphics.getWidth());
  }
}
