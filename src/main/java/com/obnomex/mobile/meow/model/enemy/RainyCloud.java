/*
 * A tall, narrow kinematic enemy, 0.9 wide and 3.6 high, worth 50 points with ID -2, that draws a
 * looping alive animation while it exists and a one-shot dying animation after it disappears, both
 * indexed by its state time.
 */
package com.obnomex.mobile.meow.model.enemy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class RainyCloud extends Enemy {
	private static final float DEFAULT_WIDTH = 0.9f;
	private static final float DEFAULT_HEIGHT = 3.6f;
	public static final int ID = -2;
	private static final int RAINY_CLOUD_POINTS = 50;
	
	private static final boolean ANIMATION_LOOPING = true;
	private static final boolean ANIMATION_DIYNG_LOOPING = false;
	public static final float ALIVE_ANIMATION_FRAME_DURATION = 0.1f;
	public static final float DYING_ANIMATION_FRAME_DURATION = 0.1f;
	
	/**
	 * x and y go through Enemy to setPosition; RainyCloudPool builds clouds at 0, 0.
	 */
	public RainyCloud(World world, float x, float y, 
			EnemyContactHandler enemyContactHandler, RunnerAssets assets) {
		super(world, DEFAULT_WIDTH, DEFAULT_HEIGHT, x, y,
				enemyContactHandler, assets);
	}

	@Override
	public TextureRegion getTextureRegion() {
		float stateTime = this.getStateTime();
		
		// Because Enemy.disappear resets the state time, the dying animation plays from its first
		// frame and, not looping, then stays on its last.
		return exists() ? 
				assets.rainyCloudAnimation.getKeyFrame(stateTime, ANIMATION_LOOPING)
				: assets.rainyCloudDyingAnimation.getKeyFrame(stateTime, ANIMATION_DIYNG_LOOPING);
	}

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public long getScorePoints() {
		return RAINY_CLOUD_POINTS;
	}
}
