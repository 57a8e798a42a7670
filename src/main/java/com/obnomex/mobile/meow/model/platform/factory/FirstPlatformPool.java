/*
 * Supplies reusable FirstPlatform instances. libGDX's Pool.obtain() returns a freed platform or
 * calls newObject(), which builds a new one from the injected world, contact handler and assets.
 */
package com.obnomex.mobile.meow.model.platform.factory;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.platform.FirstPlatform;
import com.obnomex.mobile.meow.model.platform.PlatformContactHandler;

public class FirstPlatformPool extends Pool<FirstPlatform> {
	private World world;
	private PlatformContactHandler platformContactHandler;
	private RunnerAssets assets;

	@Inject
	public FirstPlatformPool(World world,
			PlatformContactHandler platformContactHandler,
			RunnerAssets assets) {
		this.world = world;
		this.platformContactHandler = platformContactHandler;
		this.assets = assets;
	}

	/**
	 * A new platform starts at (0, 0). PlatformDefaultStrategy then sets its position from the
	 * cat's height.
	 */
	@Override
	protected FirstPlatform newObject() {
		return new FirstPlatform(world, 0, 0, this.platformContactHandler,
				this.assets);
	}
}
