/*
 * Pause between being knocked out and being fully awake. The cat stops moving sideways but keeps
 * its vertical speed, vibrates after one second and switches to the awake state after 1.4 seconds,
 * with contacts ignored meanwhile.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class CatStateAwaking extends CatState {

  public static final float ANIMATION_FRAME_DURATION = 0.1f;

  private static final boolean ANIMATION_LOOPING = true;

  public CatStateAwaking(Animation animation) {
    super(animation, ANIMATION_LOOPING, null);
  }

  @Override
  public void update(float deltaTime, Dreamland dreamland,
      Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
    super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
    Cat cat = dreamland.cat;
    cat.setSpeed(0, cat.getSpeed().y);
    float stateTime = getStateTime();

    // Checked from the longer time down, so every update between 1.0 and 1.4 seconds vibrates for
    // 100 milliseconds.
    if (stateTime > 1.4f) {
      CatStatePool catStatePool = cat.getStatePool();
      cat.setState(catStatePool.getAwake());
    } else if (stateTime > 1f) {
      Gdx.input.vibrate(100);
    }
  }

  @Override
  public boolean isContactEnabled() {
    return false;
  }

  @Override
  public boolean isAwaking() {
    return true;
  }

}
