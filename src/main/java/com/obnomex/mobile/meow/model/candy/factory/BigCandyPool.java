/*
 * Supplies reusable BigCandy objects through a libGDX Pool, building a new one from the injected
 * world, contact handler and assets only when no freed candy is available.
 */
package com.obnomex.mobile.meow.model.candy.factory;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.candy.BigCandy;
import com.obnomex.mobile.meow.model.candy.CandyContactHandler;

public class BigCandyPool extends Pool<BigCandy> {
	
	private World world;
	private CandyContactHandler bigCandyContactHandler;
	private RunnerAssets assets;

	@Inject
	public BigCandyPool(World world, CandyContactHandler bigCandyContactHandler, RunnerAssets assets) {
		super();
		this.world = world;
		this.bigCandyContactHandler = bigCandyContactHandler;
		this.assets = assets;
	}

	@Override
	protected BigCandy newObject() {
		// The candy is created at the origin; the factories call setPosition on every obtained
		// candy before handing it out.
		return new BigCandy(world, 0, 0, bigCandyContactHandler, assets);
	}

}
