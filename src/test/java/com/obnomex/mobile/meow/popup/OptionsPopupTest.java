/*
 * Drives the main menu's options popup on a Robolectric-hosted device by tapping screen
 * coordinates. It checks the results in the shared preferences, the persistence store, started
 * intents and private fields read through Peek. The @Before method starts the device and seeds
 * stored data: a kept key, a high score, one completed goal and one completed task. It then waits
 * for the menu and opens the options, so both tests begin in the OPTIONS state. The first test
 * covers the toggles, clearing, the info link and language cycling; the second covers dialog input
 * and the back key.
 */
package com.obnomex.mobile.meow.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Sound;
import com.obnomex.mobile.meow.Peek;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.integration.AndroidPersistenceAdapter;
import com.obnomex.mobile.meow.screens.LoadingScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreenState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OptionsPopupTest {

	private AndroidDevice device = new AndroidDevice();
	private AndroidPersistenceAdapter store;
	private SharedPreferences preferences;
	private RunnerAssets assets;

	@Before
	public void openOptionsOnStoredData() {
		Peek.forgetGame();
		device.start();
		// Seeded after start but before the menu is reached; clearing must later leave only
		// fullVersionKey, and a cancelled clear must leave the high score and the goal.
		store = new AndroidPersistenceAdapter(device.getActivity());
		store.saveGameData("fullVersionKey", "kept");
		store.saveGameData("highScore", "7");
		store.completeGoal("G01");
		store.completeTask("G02", "G02T01");
		assertTrue(device.runUntil(MainMenuScreen.class, 30));
		// The same preferences file the toggles write, read directly so each toggle can be checked
		// as persisted.
		preferences = device.getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		assets = RunnerAssets.getInstance();
		device.tap(65, 422);
		assertState(MainMenuScreenState.OPTIONS);
	}

	@Test
	public void togglesKeepTheirSettingsClearWipesInfoLinksAndLanguageReloads() {
		final AtomicInteger sounds = new AtomicInteger();
		// Stands in for the button-press sound so plays can be counted: play returns the running
		// count, and every other method returns null.
		assets.pressbuttons = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> method.getName().equals("play") ? (long) sounds.incrementAndGet() : null);
		device.tap(253, 178); // music
		assertFalse(preferences.getBoolean("music_enabled", true));
		assertFalse(assets.carousel.isPlaying());
		device.tap(253, 178);
		assertTrue(preferences.getBoolean("music_enabled", false));
		assertTrue(assets.carousel.isPlaying());
		device.tap(573, 178); // sound
		assertFalse(preferences.getBoolean("sound_enabled", true));
		device.tap(573, 178);
		assertTrue(preferences.getBoolean("sound_enabled", false));
		// Four toggle taps give three plays, so one of the two sound-toggle taps happens while
		// sound is off and plays nothing.
		assertEquals(3, sounds.get());

		device.tap(573, 285); // clear statistics
		device.tap(400, 343); // yes
		// Clearing keeps fullVersionKey and drops the seeded high score, goal and task.
		assertEquals("{fullVersionKey=kept}", store.getGameData().toString());
		assertEquals(0, store.getCompletedGoals().size);
		assertEquals(0, store.getCompletedTasks("G02").size);
		// The clear and yes taps add only one play between them.
		assertEquals(4, sounds.get());

		device.tap(120, 389); // info
		device.tap(400, 279); // more info
		// Pops the intent that the more-info button started.
		Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, terms.getAction());
		assertEquals(assets.textsProperties.getProperty("obnomex.terms.and.conditions.link"), terms.getDataString());

		// Each tap advances the stored language one step; from the starting language the cycle is
		// pt, es, en and back to pt.
		String[] languages = new String[4];
		for (int i = 0; i < languages.length; i++) {
			device.tap(253, 285); // language
			languages[i] = preferences.getString("language", null);
		}
		assertEquals(Arrays.asList("pt", "es", "en", "pt"), Arrays.asList(languages));
		// The texts and the Android locale switch to Portuguese at once, before the popup closes.
		assertEquals("Op\u00e7\u00f5es", assets.textsProperties.getProperty("options.title"));
		assertEquals("pt", device.getActivity().getResources().getConfiguration().locale.getLanguage());
		// Closing after a language change reloads through LoadingScreen; the rebuilt menu's new
		// options popup already carries the Portuguese title.
		device.tap(719, 84); // X
		assertTrue(device.runUntil(LoadingScreen.class, 5));
		assertTrue(device.runUntil(MainMenuScreen.class, 10));
		assertState(MainMenuScreenState.DEFAULT);
		assertEquals("Op\u00e7\u00f5es", Peek.field(Peek.field(device.getGame().getScreen(), "optionsPopup"), "titleText"));
	}

	@Test
	public void dialogsActOnlyOnTheirButtonsAndBackClosesTheDialogThenTheOptions() {
		// Kept once: the same popup instance holds the dialog field across every step below.
		OptionsPopup options = Peek.field(device.getGame().getScreen(), "optionsPopup");
		device.tap(573, 285); // clear statistics
		// The music preference stays on, so a tap on the dialog's body never reaches the option
		// underneath.
		device.tap(253, 178); // on the dialog, off its buttons, over the music option
		assertNotNull(Peek.field(options, "dialogPopup"));
		assertTrue(preferences.getBoolean("music_enabled", true));
		device.tap(400, 279); // no
		assertNull(Peek.field(options, "dialogPopup"));
		device.tap(573, 285);
		// Back with a dialog open closes only the dialog; the options stay open and nothing is
		// cleared.
		device.back();
		assertNull(Peek.field(options, "dialogPopup"));
		assertState(MainMenuScreenState.OPTIONS);
		assertEquals("7", store.getGameData().get("highScore"));
		assertEquals(1, store.getCompletedGoals().size);

		device.tap(120, 389); // info
		device.tap(400, 343); // close
		assertNull(Peek.field(options, "dialogPopup"));
		// Close starts no activity, unlike more info in the other test.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		device.back();
		assertState(MainMenuScreenState.DEFAULT);
	}

	private void assertState(MainMenuScreenState state) {
		// Reads the menu's private screenState field and compares the enum constant by identity.
		assertSame(state, Peek.field(device.getGame().getScreen(), "screenState"));
	}
}
