/*
 * Keeps a libGDX Pool of FloatingBalloon power-ups. obtain returns a freed balloon when one exists
 * and otherwise calls newObject, which builds a fresh one in the injected Box2D world using the
 * contact handler and assets fixed at construction.
 */
package com.obnomex.mobile.meow.model.powerup.factory;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.powerup.FloatingBalloon;
import com.obnomex.mobile.meow.model.powerup.FloatingBalloonContactHandler;

public class FloatingBalloonPool extends Pool<FloatingBalloon> {
	
	private World world;
	private FloatingBalloonContactHandler floatingBalloonContactHandler; 
	private RunnerAssets assets;

	@Inject
	public FloatingBalloonPool(World world, FloatingBalloonContactHandler floatingBalloonContactHandler, RunnerAssets assets) {
		this.world = world;
		this.floatingBalloonContactHandler = floatingBalloonContactHandler;
		this.assets = assets;
	}
	  
	@Override
	protected FloatingBalloon newObject() {
		// Spawned at (0, 0); PowerUpFactory.createPowerUp moves it with setPosition after
		// obtaining it.
		return new FloatingBalloon(world, 0, 0, floatingBalloonContactHandler, assets);
	}
	
}
