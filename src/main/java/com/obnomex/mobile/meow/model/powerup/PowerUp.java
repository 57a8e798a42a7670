package com.obnomex.mobile.meow.model.powerup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.ContactHandler;
import com.obnomex.mobile.meow.model.PhysicalEntity;

/**
 * A kinematic physical entity the cat can pick up, giving it an effect
 * for a limited time.
 */
public abstract class PowerUp extends PhysicalEntity {
  private static final float DEFAULT_WEIGHT = 10;
  
  protected RunnerAssets assets;
  
  /** Replaces the default ID when positive; -1 means the default ID is used. */
  protected int id;
  
  private TextureRegion textureRegion;
  
  public PowerUp(World physicalWorld,
      float width, float height, float x, float y,
      ContactHandler handler, RunnerAssets assets) {
    // A kinematic body is not moved by forces or gravity. It stays where it is placed unless given
    // a velocity.
    super(physicalWorld, BodyDef.BodyType.KinematicBody, width, height, DEFAULT_WEIGHT, handler);
    setPosition(x, y);
    this.assets = assets;
    // -1 makes getID() return the subclass default.
    id = -1;
  }

  public int getID() {
  	// Any id that is not positive falls back to the default, including 0, not just -1.
  	return (id > 0) ? id : getDefaultID();
  }
  
  public void setID(int id) {
  	this.id = id;
  }

  protected abstract int getDefaultID();

  public abstract float getEffectDuration();

  @Override
  public TextureRegion getTextureRegion() {
  	// Null falls back to the subclass region, so setTextureRegion(null) restores the default look.
  	return (textureRegion != null) ? textureRegion : getDefaultTextureRegion();
  }

  
  public void setTextureRegion(TextureRegion textureRegion) {
	  this.textureRegion = textureRegion;
  }
  
  protected abstract TextureRegion getDefaultTextureRegion();
}
