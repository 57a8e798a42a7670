/*
 * Catnip power-up: a fixed 0.42 by 0.3 body with default ID 1, a ten-second effect and the catnip
 * texture, all passed on to PowerUp.
 */
package com.obnomex.mobile.meow.model.powerup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.ContactHandler;

public class Catnip extends PowerUp {
	public static final int ID = 1;
  private static final float DEFAULT_WIDTH = 0.42f;
  private static final float DEFAULT_HEIGHT = 0.3f;
  /**
   * Public so callers can read the duration without an instance; getEffectDuration returns the
   * same value.
   */
  public static final float EFFECT_DURATION = 10f;
  
  public Catnip(World physicalWorld, float x, float y,
			ContactHandler handler, RunnerAssets assets) {
	  super(physicalWorld, DEFAULT_WIDTH, DEFAULT_HEIGHT, x, y, handler, assets);
	  setPosition(x, y);
  }
  
  @Override
	protected int getDefaultID() {
		// getID falls back to this only while no positive ID has been set.
		return ID;
	}

	@Override
	public float getEffectDuration() {
		return EFFECT_DURATION;
	}

	@Override
	public TextureRegion getDefaultTextureRegion() {
	  return assets.catnipPowerUpRegion;
  }

}
