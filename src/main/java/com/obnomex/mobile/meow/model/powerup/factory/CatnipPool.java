/*
 * Hands out reusable Catnip power-ups through libGDX's Pool, which calls newObject only when no
 * freed instance is waiting. Each new one is built in the injected Box2D world with the shared
 * contact handler and assets.
 */
package com.obnomex.mobile.meow.model.powerup.factory;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.powerup.Catnip;
import com.obnomex.mobile.meow.model.powerup.CatnipContactHandler;

public class CatnipPool extends Pool<Catnip> {
	
	private World world;
	private CatnipContactHandler catnipContactHandler; 
	private RunnerAssets assets;

	@Inject
	public CatnipPool(World world, CatnipContactHandler catnipContactHandler, RunnerAssets assets) {
		this.world = world;
		this.catnipContactHandler = catnipContactHandler;
		this.assets = assets;
	}
	  
	@Override
	protected Catnip newObject() {
		return new Catnip(world, 0, 0, catnipContactHandler, assets);
	}
	
}
