/*
 * A platform that makes the cat slide while it is on top and jump once it passes the platform's
 * right edge, driven by the handleCatContact and handleCatEndOfContact calls from
 * PlatformContactHandler. Its picture is a state-dependent base frame with a looping arrow
 * animation drawn over it at the same rectangle, and it reports fixed speed factors of 2
 * horizontally and 1 vertically.
 */
package com.obnomex.mobile.meow.model.platform;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.cat.Cat;

public class SlidingPlatform extends Platform {

	public static final float ANIMATION_FRAME_DURATION = 0.07f;
	/**
	 * The activating animation is played with the negation of this flag, so it runs once and then
	 * holds its last frame, while the arrows loop.
	 */
	private static final boolean ANIMATION_LOOPING = true;
	
	private static final float DEFAULT_WIDTH = 1.5f;
	private static final float DEFAULT_HEIGHT = 0.9f;

	/**
	 * Uses the default 1.5 by 0.9 size.
	 */
	public SlidingPlatform(World world, float x, float y,
			PlatformContactHandler platformContactHandler, RunnerAssets assets) {
		this(world, SlidingPlatform.DEFAULT_WIDTH,
				SlidingPlatform.DEFAULT_HEIGHT, x, y, platformContactHandler, assets);
	}
	
	public SlidingPlatform(World world, float width, float height, float x, float y,
			PlatformContactHandler platformContactHandler, RunnerAssets assets) {
		
		super(world, width, height, x, y, platformContactHandler, assets);
	}

	@Override
	public void handleCatContact(Cat cat) {
		cat.slide();
	}

	@Override
	public void handleCatEndOfContact(Cat cat) {
		cat.jump();
	}
	
	@Override
	protected TextureRegion getTextureRegion()
	{
		TextureRegion frame;
		// Going by the case comments, enabled shows the activating animation, stopped the active
		// picture and disabled the base picture; any other state falls back to the active picture.
		switch (state)
		{
		case STATE_ENABLED: // activating
			frame = assets.slidingPlatformActivatingAnimation.getKeyFrame(getStateTime(), !ANIMATION_LOOPING);
			break;
		case STATE_STOPPED: // active
			frame = assets.slidingPlatformActiveRegion;
			break;
		case STATE_DISABLED: // base
			frame = assets.slidingPlatformRegion;
			break;
		default:
			frame = assets.slidingPlatformActiveRegion;
			break;
		}
		return frame;
	}
	
	@Override
	protected TextureRegion getArrowUpRegion()
	{
		return assets.slidingPlatformArrowUpRegion;
	}

	@Override
	protected TextureRegion getArrowDownRegion()
	{
		return assets.slidingPlatformArrowDownRegion;
	}

	@Override
	public void drawItself(SpriteBatch spriteBatch) {
		
		// The base frame is drawn first so the arrows appear on top of it.
		super.drawItself(spriteBatch);

		float platformWidth = this.getWidth(); 
		float platformHeight = this.getHeight();
		Vector2 platformPositions = this.getPosition();
		// The arrows use the same state time as the base but loop, so they keep cycling while the
		// platform exists.
		TextureRegion arrowsFrame = assets.slidingPlatformArrowsAnimation.getKeyFrame(getStateTime(), ANIMATION_LOOPING);
		spriteBatch.draw(arrowsFrame, platformPositions.x, platformPositions.y, platformWidth,platformHeight);
	}
	
	@Override
	public float getHorizontalSpeedFactor() {
		return 2.0f; 
	}

	@Override
	public float getVerticalSpeedFactor() {
		return 1.0f;
	}

}
