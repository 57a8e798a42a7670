package com.obnomex.mobile.meow;

import static org.junit.Assert.assertTrue;

import com.android.vending.billing.MarketBillingService;
import com.badlogic.gdx.Gdx;
import com.google.ads.InterstitialAd;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.integration.AndroidPersistenceAdapter;
import com.obnomex.mobile.meow.screens.GameOverScreen;
import com.obnomex.mobile.meow.screens.GameScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreen;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The device in a new process: the static state a previous start left in this JVM is gone (no GL
 * before the surface, no assets, no game data in memory, the stand-ins' switches off). Also the
 * ways to the screens the integration tests start from.
 */
class Phone extends AndroidDevice {

	Phone() {
		Gdx.gl = null;
		Gdx.gl10 = null;
		Peek.forgetGame();
		MarketBillingService.answerPaid = false;
		MarketBillingService.billingSupported = true;
		InterstitialAd.fill = false;
	}

	/** The game's SQLite storage, as the app reads and writes it. */
	static AndroidPersistenceAdapter storage() {
		return new AndroidPersistenceAdapter(RuntimeEnvironment.getApplication());
	}

	void toMenu() {
		start();
		assertTrue(runUntil(MainMenuScreen.class, 60));
		run(1);
	}

	/** From the menu with first_time stored: Play, then a run that ends by itself or by back. */
	void playToGameOver(boolean endByBack) {
		tap(646, 293);
		assertTrue(runUntil(GameScreen.class, 20));
		if (endByBack) {
			back();
		}
		assertTrue(runUntil(GameOverScreen.class, 40));
		run(0.5);
	}

	boolean isFull() {
		return getGame().getIntegrationAdapter().isFullVersion();
	}

	/** The messages the given stand-in logged. */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static List<String> gaEvents() {
		return GoogleAnalyticsTracker.getInstance().getEvents();
	}
}
