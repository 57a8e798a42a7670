package com.obnomex.mobile.meow.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.meow.DeviceRuns;
import com.obnomex.mobile.meow.Peek;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.screens.AfterGameScreen;
import com.obnomex.mobile.meow.screens.GameScreen;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PausePopupTest {

	private AndroidDevice device;

	@Test
	public void pauseListsTheGoalsTasksAndContinuesRetriesOrQuits() {
		device = DeviceRuns.menu();
		DeviceRuns.play(device);
		RunnerAssets assets = RunnerAssets.getLoadedInstance();
		Screen run = device.getGame().getScreen();

		// The pause button shows the current goal's tasks; Continue and Back go on with the same run.
		assertTrue(pause());
		for (String task : new String[] { "G01T01", "G01T02", "G01T03", "G01T04" }) {
			assertTrue(task, DeviceRuns.shown.contains(assets.goalsTasksProperties.getProperty(task)));
		}
		device.tap(632, 412);
		assertFalse(popupShown());
		assertTrue(pause());
		device.back();
		assertFalse(popupShown());
		assertTrue(pause());
		assertSame(run, device.getGame().getScreen());

		// Retry starts a fresh run with its music playing; Quit ends a run.
		device.tap(342, 412);
		assertNotSame(run, device.getGame().getScreen());
		assertTrue(device.getGame().getScreen() instanceof GameScreen);
		assertTrue(assets.music.isPlaying());
		// Retry releases the replaced run's popup; so does Quit.
		assertFalse(meshes().contains(popupMesh(run), true));
		device.run(1.1);
		assertTrue(pause());
		Screen quitRun = device.getGame().getScreen();
		device.tap(142, 412);
		assertTrue(device.getGame().getScreen() instanceof AfterGameScreen);
		assertFalse(meshes().contains(popupMesh(quitRun), true));
		for (String action : new String[] { "Continue game", "Play in dreamland", "Quit" }) {
			assertTrue(action, GoogleAnalyticsTracker.getInstance().getEvents().contains("Pause Screen/" + action + "/null/0"));
		}

		// Back while playing ends the run too (a run started from the game-over screen's Play).
		device.back();
		device.tap(645, 417);
		assertTrue(device.runUntil(GameScreen.class, 10));
		device.run(1.1);
		device.back();
		assertTrue(device.getGame().getScreen() instanceof AfterGameScreen);
	}

	/** The meshes that libGDX holds for the running app: each live SpriteBatch has one. */
	private static Array<Mesh> meshes() {
		Map<Application, Array<Mesh>> meshes = Peek.field(Mesh.class, "meshes");
		return meshes.get(Gdx.app);
	}

	private static Mesh popupMesh(Screen run) {
		PausePopup popup = Peek.field(run, "pausePopup");
		SpriteBatch batch = Peek.field(popup, "spriteBatch");
		return Peek.field(batch, "mesh");
	}

	/** Taps the HUD's pause button; true if the pause popup is drawn then. */
	private boolean pause() {
		device.tap(746, 32);
		return popupShown();
	}

	private boolean popupShown() {
		DeviceRuns.shown.clear();
		device.frame();
		return DeviceRuns.shown.contains(RunnerAssets.getLoadedInstance().textsProperties.getProperty("taking.break"));
	}
}
