/*
 * Smaller candy: a 0.2625-unit square with ID 1 that refills 1 energy and scores 10 points. It is
 * drawn from the looping small-candy animation at its elapsed state time, and Candy makes it
 * kinematic with weight 10.
 */
package com.obnomex.mobile.meow.model.candy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class SmallCandy extends Candy {
	public static final int ID = 1;
	public static final float ANIMATION_FRAME_DURATION = 0.1f;
	private static final boolean ANIMATION_LOOPING = true;
	
	/**
	 * Unlike BigCandy's sizes, these are public, so other code can size or space small candies
	 * with them.
	 */
	public static final float DEFAULT_WIDTH = 0.2625f;
	public static final float DEFAULT_HEIGHT = 0.2625f;
	
	private static final int ENERGY = 1;
	private static final int SMALL_CANDY_POINTS = 10;

	public SmallCandy(World world, float x, float y, CandyContactHandler contactHandler, RunnerAssets assets) {
		super(world, DEFAULT_WIDTH, DEFAULT_HEIGHT, x, y, contactHandler, assets);
	}

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public long getEnergyRefill() {
		return ENERGY;
	}

	@Override
	public long getScorePoints() {
		return SMALL_CANDY_POINTS;
	}


	@Override
	public TextureRegion getTextureRegion() {
		float stateTime = this.getStateTime();
		// Looping wraps the state time, so the frame cycles for as long as the candy is drawn.
		return this.assets.smallCandyAnimation.getKeyFrame(stateTime, ANIMATION_LOOPING);
	}


}
