/*
 * Keeps a walking cat on its current platform and turns platform motion into jumps, with input
 * events swapping in other pooled states. Each update first runs the base state update, then
 * compares the cat's vertical speed with the platform's. It snaps the cat onto the platform,
 * carries it up with a rising platform, or hands off to jump. roll, jump, shouldFloat and hit each
 * call the base handler first and then set the matching pooled state, so the new state is the one
 * left on the cat.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.platform.Platform;

public class CatStateWalking extends CatState
{
    private static final boolean ANIMATION_LOOPING = true;
    public static final float ANIMATION_FRAME_DURATION = 0.1f;
    
    public CatStateWalking(Animation animation, Sound jumpSound)
    {
        super(animation, ANIMATION_LOOPING, jumpSound);
    }
    
    @Override
    public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner,
                       Vector3 visibleBottomRightCorner)
    {
        super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
        
        Cat cat = dreamland.cat;
        Platform currentPlatform = dreamland.getCurrentPlatform();
        
        Vector2 catSpeed = cat.getSpeed();
        Vector2 currentPlatformSpeed = currentPlatform.getSpeed();
        
        // Near-zero or downward vertical speed counts as standing: the cat is put on the platform
        // top (its y plus height), and horizontal speed becomes base speed times the platform
        // factor, e.g. 4 × 1.5 = 6.
        if (catSpeed.y <= 0.001f) {
            float currentPlatformHeight = currentPlatform.getHeight();
            Vector2 currentPlatformPosition = currentPlatform.getPosition();
            Vector2 catPosition = cat.getPosition();
            cat.setPosition(catPosition.x, currentPlatformPosition.y + currentPlatformHeight);
            float catHorizontalSpeed =
                cat.getBaseHorizontalSpeed() * currentPlatform.getHorizontalSpeedFactor();
            cat.setSpeed(catHorizontalSpeed, 0);
        } else if (catSpeed.y <= currentPlatformSpeed.y) {
            float catHorizontalSpeed =
                cat.getBaseHorizontalSpeed() * currentPlatform.getHorizontalSpeedFactor();
            cat.setSpeed(catHorizontalSpeed, catSpeed.y);
        } else {
            // Cat rising faster than its platform, e.g. 3 against 2, is treated as leaving it, and
            // the platform is marked untouched.
            jump(cat);
            currentPlatform.setTouched(false);
        }
    }
    
    @Override
    public void roll(Cat cat)
    {
        super.roll(cat);
        
        CatStatePool catStatePool = cat.getStatePool();
        cat.setState(catStatePool.getWalkRolling());
    }
    
    @Override
    public void jump(Cat cat)
    {
        super.jump(cat);
        CatStatePool catStatePool = cat.getStatePool();
        cat.setState(catStatePool.getShouldJump());
        // The sound plays only if the base jump actually left the cat jumping, and only when the
        // "sound_enabled" preference is on, which it is by default.
        if(cat.isJumping()){
            RunnerAssets runnerAssets = RunnerAssets.getLoadedInstance();
            if (runnerAssets.preferences.getBoolean("sound_enabled", true)) {            
                runnerAssets.playSound(runnerAssets.jump);
            }
        }
    }
    
    @Override
    public void shouldFloat(Cat cat)
    {
        super.shouldFloat(cat);
        
        CatStatePool catStatePool = cat.getStatePool();
        cat.setState(catStatePool.getFloatingUp());
    }
    
    @Override
    public void hit(Cat cat)
    {
        super.hit(cat);
        
        CatStatePool catStatePool = cat.getStatePool();
        cat.setState(catStatePool.getHitting());
    }
    
}
