/*
 * Base for enemies: each is built as a kinematic body of weight 10 with the given contact handler,
 * placed at x, y, and keeps the asset set its subclasses draw frames from.
 */
package com.obnomex.mobile.meow.model.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.ContactHandler;
import com.obnomex.mobile.meow.model.PhysicalEntity;

public abstract class Enemy extends PhysicalEntity {
	private static final float DEFAULT_WEIGHT = 10.0f;
	protected RunnerAssets assets;

	public Enemy(World world, float width, float height, 
			float x, float y, ContactHandler enemyContactHandler,
			RunnerAssets assets) {
		super(world, BodyDef.BodyType.KinematicBody, width, height, 
				DEFAULT_WEIGHT, enemyContactHandler);
		this.setPosition(x, y);
		this.assets = assets;
	}
	
	public abstract int getID();
	public abstract long getScorePoints();
	
	@Override
	public void disappear() {
		// Resetting after disappearing restarts the clock that subclasses use to index their dying
		// animation.
		super.disappear();
		resetStateTime();
	}
}
