/*
 * Platform that bounces the cat both when contact starts and when it ends, reporting a vertical
 * speed factor of 2.5 against a horizontal 1. It tracks touch time: handleCatContact zeroes the
 * timer and update adds each frame's delta while the touched flag is set. That time drives a bump
 * animation used for the moving states.
 */
package com.obnomex.mobile.meow.model.platform;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class BouncyPlatform extends Platform {
    private static final float DEFAULT_WIDTH = 1;
    private static final float DEFAULT_HEIGHT = 0.9f;
    /**
     * Shadows Platform's 0.025 frame duration with 0.07 for references made through this class.
     */
    public static final float ANIMATION_FRAME_DURATION = 0.07f;
    /**
     * Shadows the inherited flag with the same false value; getTextureRegion here reads this one.
     */
    private static final boolean ANIMATION_LOOPING = false;
    
    /**
     * Seconds since the latest contact start, growing only while isTouched is true.
     */
    private float touchedTime;
    
    public BouncyPlatform(World world, float width, float height, float x, float y,
            PlatformContactHandler platformContactHandler, RunnerAssets assets) {
        super(world, width, height, x, y, platformContactHandler, assets);
    }
    
    public BouncyPlatform(World world, float x, float y, PlatformContactHandler platformContactHandler,
            RunnerAssets assets) {
        this(world, DEFAULT_WIDTH, DEFAULT_HEIGHT, x, y, platformContactHandler, assets);
    }
    
    @Override
    public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner,
            Vector3 visibleBottomRightCorner) {
        // The base update runs first, so position and any enemy are updated before the timer
        // grows.
        super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
        if (isTouched()) {
            touchedTime += deltaTime;
        }
    }
    
    @Override
    public void handleCatContact(Cat cat) {
        // Restarting the timer here replays the bump animation from its first frame on each new
        // contact.
        cat.bounce();
        touchedTime = 0;
    }
    
    @Override
    public void handleCatEndOfContact(Cat cat) {
        cat.bounce();
    }
    
    @Override
    protected TextureRegion getTextureRegion() {
        TextureRegion bouncyPlatformRegion;
        switch (state) {
        case STATE_DISABLED:
            bouncyPlatformRegion = assets.bouncyPlatformRegion;
            break;
        case STATE_ENABLED:
            float stateTime = getStateTime();
            bouncyPlatformRegion = assets.bouncyPlatformActivatingAnimation.getKeyFrame(stateTime, ANIMATION_LOOPING);
            break;
        case STATE_STOPPED:
            bouncyPlatformRegion = assets.bouncyPlatformActiveRegion;
            break;
        default:
            // Going up or down shows the bump animation keyed to touchedTime, not state time, so
            // it follows contact rather than state changes.
            bouncyPlatformRegion = assets.bouncyPlatformBumpingAnimation.getKeyFrame(touchedTime, ANIMATION_LOOPING);
        }
        return bouncyPlatformRegion;
    }
    
    @Override
    protected TextureRegion getArrowUpRegion() {
        return assets.bouncyPlatformArrowUpRegion;
    }

    @Override
    protected TextureRegion getArrowDownRegion() {
        return assets.bouncyPlatformArrowDownRegion;
    }

    @Override
    public float getHorizontalSpeedFactor() {
        return 1f;
    }

    @Override
    public float getVerticalSpeedFactor() {
        return 2.5f;
    }
}
