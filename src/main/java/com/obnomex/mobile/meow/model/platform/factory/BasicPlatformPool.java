/*
 * Supplies reusable BasicPlatform instances. libGDX's Pool.obtain() returns a freed platform or
 * calls newObject(), which builds a new one from the injected world, contact handler and assets.
 */
package com.obnomex.mobile.meow.model.platform.factory;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.platform.BasicPlatform;
import com.obnomex.mobile.meow.model.platform.PlatformContactHandler;

public class BasicPlatformPool extends Pool<BasicPlatform> {
	private World world;
	private PlatformContactHandler platformContactHandler;
	private RunnerAssets assets;

	@Inject
	public BasicPlatformPool(World world,
			PlatformContactHandler platformContactHandler,
			RunnerAssets assets) {
		this.world = world;
		this.platformContactHandler = platformContactHandler;
		this.assets = assets;
	}

	/**
	 * A new platform starts at (0, 0). The strategies that obtain it then set its real position.
	 */
	@Override
	protected BasicPlatform newObject() {
		return new BasicPlatform(world, 0, 0, this.platformContactHandler,
				this.assets);
	}
}
