/*
 * Walking behaviour reused for sliding, with one change: a roll leads to the slide-rolling state
 * rather than walk-rolling.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.obnomex.mobile.meow.model.cat.Cat;

public class CatStateSliding extends CatStateWalking
{
    public CatStateSliding(Animation animation, Sound jumpSound)
    {
        super(animation, jumpSound);
    }
    
    @Override
    public void roll(Cat cat)
    {
        super.roll(cat);
        
        // Runs after super.roll so this state replaces the walk-rolling one set there.
        CatStatePool catStatePool = cat.getStatePool();
        cat.setState(catStatePool.getSlideRolling());
    }
}
