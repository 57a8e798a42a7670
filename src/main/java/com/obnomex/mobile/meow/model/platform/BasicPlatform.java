/*
 * Default platform: while the cat touches it the cat walks, and leaving it makes the cat jump. Its
 * image follows the inherited state: plain when disabled, an activation animation keyed to state
 * time when enabled, and the active image when stopped or moving. Both speed factors are 1.
 */
package com.obnomex.mobile.meow.model.platform;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.cat.Cat;

public class BasicPlatform extends Platform {
    private static final float DEFAULT_WIDTH = 1.5f;
    private static final float DEFAULT_HEIGHT = 0.6f;
    
    public BasicPlatform(World world, float x, float y, PlatformContactHandler platformContactHandler, RunnerAssets assets) {
        // Uses the default 1.5 by 0.6 size.
        this(world, DEFAULT_WIDTH, DEFAULT_HEIGHT, x, y, platformContactHandler, assets);
    }

    public BasicPlatform(World world, float width, float height, float x, float y, PlatformContactHandler platformContactHandler, RunnerAssets assets) {
        super(world, width, height, x, y, platformContactHandler, assets);
    }
    
    @Override
    public void handleCatContact(Cat cat) {
        cat.walk();
    }
    
    @Override
    public void handleCatEndOfContact(Cat cat) {
        cat.jump();
    }
    
    @Override
    protected TextureRegion getTextureRegion() {
        TextureRegion basicPlatformRegion;
        switch (state) {
        case STATE_DISABLED:
            basicPlatformRegion = assets.basicPlatformRegion;
            break;
        case STATE_ENABLED:
            float stateTime = getStateTime();
            // Non-looping, so once the activation animation runs past its end, its last frame
            // stays shown.
            basicPlatformRegion = assets.basicPlatformActivatingAnimation.getKeyFrame(stateTime, ANIMATION_LOOPING);
            break;
        case STATE_STOPPED:
            basicPlatformRegion = assets.basicPlatformActiveRegion;
            break;
        // Going up and going down fall here and show the active image, with Platform drawing the
        // arrow on top.
        default:
            basicPlatformRegion = assets.basicPlatformActiveRegion;
            break;
        }
        return basicPlatformRegion;
    }
    
    @Override
    protected TextureRegion getArrowUpRegion() {
        return assets.basicPlatformArrowUpRegion;
    }

    @Override
    protected TextureRegion getArrowDownRegion() {
        return assets.basicPlatformArrowDownRegion;
    }

    @Override
    public float getHorizontalSpeedFactor() {
        return 1f;
    }

    @Override
    public float getVerticalSpeedFactor() {
        return 1f;
    }
}
