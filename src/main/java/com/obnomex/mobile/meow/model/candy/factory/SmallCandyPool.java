/*
 * Supplies reusable SmallCandy objects through a libGDX Pool, building a new one from the injected
 * world, contact handler and assets only when no freed candy is available.
 */
package com.obnomex.mobile.meow.model.candy.factory;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.candy.CandyContactHandler;
import com.obnomex.mobile.meow.model.candy.SmallCandy;

public class SmallCandyPool extends Pool<SmallCandy> {
	
	private World world;
	private CandyContactHandler candyContactHandler;
	private RunnerAssets assets;
	
	@Inject
	public SmallCandyPool(World world, CandyContactHandler candyContactHandler, RunnerAssets assets) {
		super();
		this.world = world;
		this.candyContactHandler = candyContactHandler;
		this.assets = assets;
	}

	@Override
	protected SmallCandy newObject() {
		// The candy is created at the origin; the factories call setPosition on every obtained
		// candy before handing it out.
		return new SmallCandy(world, 0, 0, candyContactHandler, assets);
	}

}
