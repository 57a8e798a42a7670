/*
 * Airborne state: it counts how long the cat has been falling and wakes it once that time passes
 * what a free fall of three visible screen heights would take. Each action moves the cat to the
 * matching pooled state, such as walk to walking, roll to fall rolling, hit to hitting and
 * shouldFloat to floating up.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class CatStateFalling extends CatState {

  public static final float ANIMATION_DURATION = 0.1f;

  private static final boolean ANIMATION_LOOPING = true;


  public CatStateFalling(Animation animation) {
    super(animation, ANIMATION_LOOPING, null);
  }

  @Override
  public void update(float deltaTime, Dreamland dreamland,
      Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
    super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

    // Example: a visible height of 5 gives a height of 15, so the limit is sqrt(2 * 15 / 10) =
    // sqrt(3), about 1.73 seconds.
    float fallingHeight = 3f * dreamland.visibleHeight;
    float gravity = 10f;

    // height = 0.5 * g * catMaxFallingTime^2
    // catMaxFallingTime = sqrt(2 * height / g)
    float catMaxFallingTime = (float) Math.sqrt(2 * fallingHeight / gravity); 
    
    // stateTime contains the time spent in this state so far
    float stateTime = getStateTime();

    if (stateTime > catMaxFallingTime) {
      Cat cat = dreamland.cat;
      // The cause is set before switching, so falling is recorded as the reason when awaking
      // starts.
      cat.setCausaAwakenis(Cat.CAUSA_AWAKENIS_FALLING);
      CatStatePool catStatePool = cat.getStatePool();
      cat.setState(catStatePool.getAwaking());
    }
  }

  @Override
  public void walk(Cat cat) {
    super.walk(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getWalking());
  }

  @Override
  public void slide(Cat cat) {
    super.slide(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getSliding());
  }

  @Override
  public void bounce(Cat cat) {
    super.bounce(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getShouldBounce());
  }

  @Override
  public void jump(Cat cat) {
    super.jump(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getShouldJump());
  }

  @Override
  public void hit(Cat cat) {
    // Reached through Cat.hit after it has recorded the wake cause.
    super.hit(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getHitting());
  }

  @Override
  public void awake(Cat cat) {
    // Used both when energy runs out and for direct awake calls; it goes through awaking rather
    // than straight to awake.
    super.awake(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getAwaking());
  }

  @Override
  public void roll(Cat cat) {
    super.roll(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getFallRolling());
  }

  @Override
  public void shouldFloat(Cat cat) {
    super.shouldFloat(cat);
    CatStatePool catStatePool = cat.getStatePool();
    cat.setState(catStatePool.getFloatingUp());
  }

}
