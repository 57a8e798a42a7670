/*
 * Game subclass that passes the integration and persistence adapters to the base class, starts on
 * a splash screen and resets the shared asset state on each create.
 */
package com.obnomex.mobile.meow;

import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;
import com.obnomex.mobile.meow.screens.SplashScreen;

public class RunnerApplication extends Game {

	public RunnerApplication(IntegrationAdapter integrationAdapter, PersistenceAdapter persistenceAdapter) {
		super(integrationAdapter, persistenceAdapter);
	}

	@Override
	public Screen getStartScreen() {
		return new SplashScreen(this);
	}

	@Override
	public void create() {		
		// The reset runs before super.create, so the base class startup sees a freshly reset
		// RunnerAssets instance.
		RunnerAssets.getInstance().reset();
		super.create();
	}

	public static final int VIEWPORT_WIDTH = 800;
	public static final int VIEWPORT_HEIGHT = 480;
}
