/*
 * Larger candy: a 0.315-unit square with ID 2 that refills 2 energy and scores 50 points. It is
 * drawn from the looping big-candy animation at its elapsed state time.
 */
package com.obnomex.mobile.meow.model.candy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;

public class BigCandy extends Candy {
	public static final int ID = 2;
	public static final float ANIMATION_FRAME_DURATION = 0.1f;
	private static final boolean ANIMATION_LOOPING = true;
	
	private static final float DEFAULT_WIDTH = 0.315f;
	private static final float DEFAULT_HEIGHT = 0.315f;
	
	private static final int ENERGY = 2;
	private static final int BIG_CANDY_POINTS = 50;

	public BigCandy(World world, float x, float y, CandyContactHandler contactHandler, RunnerAssets assets) {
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
		return BIG_CANDY_POINTS;
	}

	@Override
	public TextureRegion getTextureRegion() {
		float stateTime = this.getStateTime();
		// Looping wraps the state time around the animation length, so the candy animates forever
		// until resetStateTime restarts it at frame zero.
		return this.assets.bigCandyAnimation.getKeyFrame(stateTime, ANIMATION_LOOPING);
	}

}
