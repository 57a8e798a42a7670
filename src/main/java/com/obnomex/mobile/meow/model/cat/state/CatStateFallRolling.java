/*
 * Falling variant used while the power-up effect lasts. It keeps the falling timeout and the hit,
 * awake and float transitions, but sends walk, slide, bounce and jump to their rolling
 * counterparts, and it reports the cat as invincible and rolling. When the effect ends, it hands
 * over to plain falling.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.powerup.Catnip;

public class CatStateFallRolling extends CatStateFalling {

  public static final float ANIMATION_DURATION = 0.1f;
  
  /**
   * Remaining effect time, copied on each update; it selects the animation frame.
   */
  private float powerUpEffectTime;

  public CatStateFallRolling(Animation animation) {
    super(animation);
  }

  @Override
  public void update(float deltaTime, Dreamland dreamland,
      Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
    Cat cat = dreamland.cat;
    DreamingTime dreamingTime = cat.getDreamingTime();
    
    // Once the effect has ended, the cat switches to falling and runs that state's update in the
    // same frame, so the handover loses no frame.
    if (!dreamingTime.isPowerUpEffectUp()) {
      CatStatePool catStatePool = cat.getStatePool();
      cat.setState(catStatePool.getFalling());
      cat.updateState(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
    } else {
    
	    super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
    powerUpEffectTime = dreamingTime.getPowerUpEffectTime();
    }
  }

  @Override
  public TextureRegion getTextureRegion() {

    // Elapsed effect time, not state time, selects the frame: with 2 seconds of effect left, the
    // frame for EFFECT_DURATION - 2 is shown.
    return animation.getKeyFrame(Catnip.EFFECT_DURATION - powerUpEffectTime, animationLooping);
  }

  @Override
  public boolean isInvincible() {
    return true;
  }

  @Override
  public boolean isRolling() {
    return true;
  }

  @Override
  public void walk(Cat cat) {
    // The inherited transition runs first and sets the plain walking state, playing its sound if
    // it has one, before the rolling variant replaces it; slide, bounce and jump follow the same
    // pattern.
    super.walk(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getWalkRolling());
  }

  @Override
  public void slide(Cat cat) {
    super.slide(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getSlideRolling());
  }

  @Override
  public void bounce(Cat cat) {
    super.bounce(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getShouldBounceRoll());
  }

  @Override
  public void jump(Cat cat) {
    super.jump(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getShouldJumpRoll());
  }

}
