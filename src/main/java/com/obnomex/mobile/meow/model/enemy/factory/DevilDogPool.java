/*
 * A libGDX pool of devil dogs: obtain returns a freed dog when one is waiting and otherwise calls
 * newObject, which builds one from the world, contact handler and assets given at construction.
 */
package com.obnomex.mobile.meow.model.enemy.factory;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.enemy.DevilDog;
import com.obnomex.mobile.meow.model.enemy.EnemyContactHandler;

public class DevilDogPool extends Pool<DevilDog> {
	private World world;
	private EnemyContactHandler enemyContactHandler;
	private RunnerAssets assets;
	
	@Inject
	public DevilDogPool(
			World world,
			EnemyContactHandler enemyContactHandler,
			RunnerAssets assets) {
		this.world = world;
		this.enemyContactHandler = enemyContactHandler;
		this.assets = assets;
	}

	/**
	 * New dogs start at 0, 0, so callers must place each one after obtaining it.
	 */
	@Override
	protected DevilDog newObject() {
		return new DevilDog(world, 0.0f, 0.0f, enemyContactHandler, assets);
	}
}
