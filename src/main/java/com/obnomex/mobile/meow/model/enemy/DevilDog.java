/*
 * A kinematic enemy, 0.8 by 0.8, worth 50 points and reporting ID -1, which picks its drawn frame
 * from its state time: a looping alive animation while it exists, and a one-shot dying animation
 * once it has disappeared.
 */
package com.obnomex.mobile.meow.model.enemy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class DevilDog extends Enemy {
	private static final float DEFAULT_WIDTH = 0.8f;
	private static final float DEFAULT_HEIGHT = 0.8f;
	public static final int ID = -1;
	private static final int DEVIL_DOG_POINTS = 50;

	private static final boolean ANIMATION_LOOPING = true;
	private static final boolean ANIMATION_DIYNG_LOOPING = false;
	public static final float ALIVE_ANIMATION_FRAME_DURATION = 0.1f;
	public static final float DYING_ANIMATION_FRAME_DURATION = 0.05f;
	
	/**
	 * x and y go through Enemy to setPosition; DevilDogPool builds dogs at 0, 0.
	 */
	public DevilDog(World world, float x, float y, 
			EnemyContactHandler enemyContactHandler, RunnerAssets assets) {
		super(world, DEFAULT_WIDTH, DEFAULT_HEIGHT, x, y,
				enemyContactHandler, assets);
	}

	@Override
	public TextureRegion getTextureRegion() {
		float stateTime = this.getStateTime();
		
		// Enemy.disappear resets the state time, so the dying animation starts at its first frame;
		// since it does not loop, libGDX then holds its last frame.
		return exists() ? 
				assets.devilDogAnimation.getKeyFrame(stateTime, ANIMATION_LOOPING)
				: assets.devilDogDyingAnimation.getKeyFrame(stateTime, ANIMATION_DIYNG_LOOPING);
	}
	
	@Override
	public int getID() {
		return ID;
	}

	@Override
	public long getScorePoints() {
		return DEVIL_DOG_POINTS;
	}
}
