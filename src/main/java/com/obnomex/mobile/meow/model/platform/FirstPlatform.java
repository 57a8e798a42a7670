/*
 * Larger starting platform (3.84 by 1.2 by default) that is enabled when built and does not move
 * under up or down commands. Both call stop, which changes nothing unless the platform is already
 * moving. It draws one fixed image in every state.
 */
package com.obnomex.mobile.meow.model.platform;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class FirstPlatform extends BasicPlatform {
    private static final float DEFAULT_WIDTH = 3.84f;
    private static final float DEFAULT_HEIGHT = 1.2f;

    public FirstPlatform(World world, float x, float y, PlatformContactHandler platformContactHandler, RunnerAssets assets) {
        this(world, DEFAULT_WIDTH, DEFAULT_HEIGHT, x, y, platformContactHandler, assets);
    }

    public FirstPlatform(World world, float width, float height, float x, float y, PlatformContactHandler platformContactHandler, RunnerAssets assets) {
        super(world, width, height, x, y, platformContactHandler, assets);
        // Leaves the disabled state Platform sets, so the first platform is active from the start.
        enable();
    }

    @Override
    public void up() {
        // Overriding with stop means this platform never enters a going-up or going-down state.
        stop();
    }

    @Override
    public void down() {
        stop();
    }

    @Override
    protected TextureRegion getTextureRegion() {
        return assets.firstPlatformRegion;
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
