/*
 * Keeps the given viewport height and derives the width from the display ratio: a height of 320 on
 * an 800x480 display gives 800 * 320 / 480 ≈ 533.3.
 */
package com.obnomex.mobile.framework.screen;

import com.badlogic.gdx.Gdx;
import com.obnomex.mobile.framework.Game;

public abstract class FixedHeightAspectRatioScreen extends Screen {
  
  public FixedHeightAspectRatioScreen(Game game, float viewportHeight) {
    super(game, (Gdx.graphics.getWidth() * viewportHeight) / Gdx.graphics.getHeight(), viewportHeight);
  }
}
