/*
 * Runs the sliding behaviour while a power-up effect lasts, reporting the cat as invincible and
 * rolling. Each update reads the cat's DreamingTime. Once the effect has run out, it moves the cat
 * back to the pooled sliding state and lets that state handle the same frame. Otherwise it runs
 * the inherited sliding update, stores the remaining effect time for picking animation frames, and
 * switches to jump-rolling as soon as the cat is jumping.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.powerup.Catnip;

public class CatStateSlideRolling extends CatStateSliding
{
    /**
     * Remaining power-up time as of the last update while the effect was up; getTextureRegion
     * reads it, so it lags by at most one update.
     */
    private float powerUpEffectTime;
    
    public CatStateSlideRolling(Animation animation, Sound jumpSound)
    {
        super(animation, jumpSound);
    }

    @Override
    public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner,
                       Vector3 visibleBottomRightCorner)
    {
        Cat cat = dreamland.cat;
        DreamingTime dreamingTime = cat.getDreamingTime();
        
        if (!dreamingTime.isPowerUpEffectUp()) {
            CatStatePool catStatePool = cat.getStatePool();
            cat.setState(catStatePool.getSliding());
            // The new state runs with the same deltaTime, so the frame in which the effect ends
            // still gets movement and platform handling.
            cat.updateState(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
        } else {
            super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
            
            powerUpEffectTime = dreamingTime.getPowerUpEffectTime();
            if (cat.isJumping()) {
                CatStatePool catStatePool = cat.getStatePool();
                cat.setState(catStatePool.getJumpRolling());
            }
        }
    }
    @Override
    public TextureRegion getTextureRegion()
    {
        // Plays the animation from the moment the effect started: if EFFECT_DURATION were 10 with
        // 7.5 left, the frame for 2.5 seconds is shown.
        return animation.getKeyFrame(Catnip.EFFECT_DURATION - powerUpEffectTime, animationLooping);
    }
    @Override
    public void jump(Cat cat)
    {
        // The inherited jump sets the should-jump state; replacing it afterwards keeps the roll
        // going in the air.
        super.jump(cat);
        
        CatStatePool catStatePool = cat.getStatePool();
        cat.setState(catStatePool.getJumpRolling());
    }
    @Override
    public boolean isInvincible()
    {
        return true;
    }
    @Override
    public boolean isRolling()
    {
        return true;
    }

}
