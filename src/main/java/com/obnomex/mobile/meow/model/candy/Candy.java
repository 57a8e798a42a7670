/*
 * Base for collectible candies. Each is a kinematic body of weight 10, so gravity and collisions
 * do not move it. Its bottom-left corner is placed at the given x and y, and it keeps the assets
 * from which subclasses pick a frame. Subclasses supply the ID, energy refill, score and texture.
 */
package com.obnomex.mobile.meow.model.candy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.PhysicalEntity;

public abstract class Candy extends PhysicalEntity {
	private static final float DEFAULT_WEIGHT = 10;
	
	protected RunnerAssets assets;
	
	public Candy(World world, float width, float height, float x, float y, CandyContactHandler contactHandler, RunnerAssets assets) {
		super(world, BodyDef.BodyType.KinematicBody, width, height, DEFAULT_WEIGHT, contactHandler);
		// Positioning must follow the super call, because setPosition needs the body and the width
		// and height set there.
		this.setPosition(x, y);
		this.assets = assets;
	}
	
	public abstract int getID();
	public abstract long getEnergyRefill();
	public abstract long getScorePoints();
	
	@Override
	public abstract TextureRegion getTextureRegion();
}
