/*
 * Pools SuperCandy power-ups for reuse: libGDX's Pool hands back freed candies and calls newObject
 * only when none remain. Each new candy is created in the shared Box2D world with the injected
 * contact handler and assets.
 */
package com.obnomex.mobile.meow.model.powerup.factory;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.powerup.SuperCandy;
import com.obnomex.mobile.meow.model.powerup.SuperCandyContactHandler;

public class SuperCandyPool extends Pool<SuperCandy> {
	
	private World world;
	private SuperCandyContactHandler superCandyContactHandler; 
	private RunnerAssets assets;

	@Inject
	public SuperCandyPool(World world, SuperCandyContactHandler superCandyContactHandler, RunnerAssets assets) {
		this.world = world;
		this.superCandyContactHandler = superCandyContactHandler;
		this.assets = assets;
	}
	  
	@Override
	protected SuperCandy newObject() {
		// Built at (0, 0); createPowerUp in PowerUpFactory sets the real position.
		return new SuperCandy(world, 0, 0, superCandyContactHandler, assets);
	}
	
}
