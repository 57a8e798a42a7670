/*
 * Rolling variant of walking that lasts only while the cat's power-up effect is up, and during
 * which the cat is invincible. When the effect has expired, the cat drops back to the walking
 * state, which then handles the current frame. While the effect lasts, the walking update runs,
 * the remaining time is kept to drive the animation, and any jump turns into jump-rolling.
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

public class CatStateWalkRolling extends CatStateWalking
{
    /**
     * Shorter frame time than walking's 0.1; it hides the inherited constant of the same name.
     */
    public static final float ANIMATION_FRAME_DURATION = 0.07f;
    private float powerUpEffectTime;

    public CatStateWalkRolling(Animation animation, Sound jumpSound)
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
            cat.setState(catStatePool.getWalking());
            // Same deltaTime goes to the walking state so this frame is not skipped.
            cat.updateState(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
        } else {
            super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

            // Kept for getTextureRegion, which shows the frame for time elapsed since the effect
            // began (EFFECT_DURATION minus what is left).
            powerUpEffectTime = dreamingTime.getPowerUpEffectTime();
            // Covers a jump that starts during super.update, where the walking code takes its jump
            // branch, so the cat keeps rolling into the air.
            if (cat.isJumping()) {
                CatStatePool catStatePool = cat.getStatePool();
                cat.setState(catStatePool.getJumpRolling());
            }
        }
    }

    @Override
    public TextureRegion getTextureRegion()
    {
        return animation.getKeyFrame(Catnip.EFFECT_DURATION - powerUpEffectTime, animationLooping);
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
    
    @Override
    public void jump(Cat cat)
    {
        // The parent's jump sets should-jump and may play the sound; the state set afterwards
        // wins.
        super.jump(cat);
        
        CatStatePool catStatePool = cat.getStatePool();
        cat.setState(catStatePool.getJumpRolling());
    }
}
