/*
 * Drives one simulated phone from launch through the splash, loading and main menu screens,
 * checking the music, the loading progress, the ad and the analytics logs at each stage. It then
 * checks that back finishes the activity on the menu, and, on two fresh phones, on the splash and
 * on the loading screen. AndroidDevice draws frames in real time, so every wait is bounded by a
 * frame count or a number of seconds.
 */
package com.obnomex.mobile.meow.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.meow.Peek;
import com.obnomex.mobile.meow.R;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.device.AndroidDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

	@Test
	public void splashSlidesToLoadingThenToTheMenuAndBackExitsFromEach() {
		AndroidDevice device = new AndroidDevice();
		device.start();
		// One second of frames, after which the splash must still be showing.
		device.run(1);
		assertTrue(device.getGame().getScreen() instanceof SplashScreen);
		// Waits for the LoadingScreen page view for at most 600 runs of a sixtieth of a second,
		// about ten seconds.
		for (int i = 0; i < 600 && !GoogleAnalyticsTracker.getInstance().getPageViews().contains("LoadingScreen"); i++) {
			device.run(1.0 / 60);
		}
		RunnerAssets assets = RunnerAssets.getInstance();
		assertTrue("jingle", assets.keyboardcat.isPlaying());

		assertTrue(device.runUntil(LoadingScreen.class, 5));
		assertEquals("Loading...", Peek.field(device.getGame().getScreen(), "loadingText"));
		// Progress as it changes, frame by frame: a frame that loaded two groups would skip a value.
		List<Integer> progress = new ArrayList<Integer>(Arrays.asList(assets.getProgress()));
		for (int i = 0; i < 20 && !assets.isLoaded(); i++) {
			device.frame();
			if (assets.getProgress() != progress.get(progress.size() - 1)) {
				progress.add(assets.getProgress());
			}
		}
		// Seven equal steps: each value is k*100/7 rounded down, so four steps give 57 and six
		// give 85.
		assertEquals(Arrays.asList(0, 14, 28, 42, 57, 71, 85, 100), progress);
		assertTrue(ShadowLog.getLogsForTag("HeyzapLib").get(0).msg.startsWith("load"));

		assertTrue(device.runUntil(MainMenuScreen.class, 5));
		device.run(0.1);
		assertTrue("carousel", assets.carousel.isPlaying());
		assertEquals(View.VISIBLE, device.getActivity().findViewById(R.id.adView).getVisibility());
		assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.startsWith("load"));
		// Back on the menu, then one more frame so the game can act on it before finishing and the
		// music are checked.
		device.back();
		device.frame();
		assertTrue(device.getActivity().isFinishing());
		assertFalse(assets.carousel.isPlaying());

		AndroidDevice splash = new AndroidDevice();
		splash.start();
		splash.back();
		splash.frame();
		assertTrue(splash.getActivity().isFinishing());

		AndroidDevice loading = new AndroidDevice();
		loading.start();
		assertTrue(loading.runUntil(LoadingScreen.class, 5));
		loading.back();
		loading.frame();
		assertTrue(loading.getActivity().isFinishing());
	}
}
