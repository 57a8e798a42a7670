/*
 * Starts the app, taps Play from the main menu and follows it through BeforeGameScreen into
 * GameScreen, then reads the screen's private Dreamland by reflection. It steps frames until the
 * cat leaves the fixed first platform, holds a touch for 0.3 s and checks that the current
 * platform rose. It then checks the cat's distance, seconds and score. Finally it steps until the
 * physics world reports a touching contact, meaning the cat is on a platform, and disposes the
 * game at that point.
 */
package com.obnomex.mobile.meow.screens;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.World;
import com.obnomex.mobile.meow.Peek;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.entities.GameData;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.platform.FirstPlatform;
import com.obnomex.mobile.meow.model.platform.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Test
	public void playRunsTheCatRightAndAHeldTouchRaisesItsPlatform() throws Exception {
		AndroidDevice device = new AndroidDevice();
		device.start();
		assertTrue(device.runUntil(MainMenuScreen.class, 60));
		GameData.getInstance(device.getGame().getPersistenceAdapter()).put("first_time", "true");
		device.run(1);
		device.tap(646, 293);
		assertTrue(device.runUntil(BeforeGameScreen.class, 5));
		assertTrue(device.runUntil(GameScreen.class, 5));

		Field field = GameScreen.class.getDeclaredField("dreamland");
		field.setAccessible(true);
		Dreamland dreamland = (Dreamland) field.get(device.getGame().getScreen());
		Cat cat = dreamland.cat;
		float startX = cat.getPosition().x;

		// Past the first platform, which never moves, a held touch raises the platform under the cat.
		for (int frame = 0; frame < 600 && dreamland.getCurrentPlatform() instanceof FirstPlatform; frame++) {
			device.run(1.0 / 60);
		}
		Platform platform = dreamland.getCurrentPlatform();
		float platformY = platform.getPosition().y;
		// Holding the touch, not tapping, is what raises the platform over the 0.3 s.
		device.press(400, 240);
		device.run(0.3);
		assertTrue(platform.getPosition().y > platformY);
		device.release(400, 240);

		assertTrue(cat.getPosition().x > startX + 2);
		assertTrue(cat.getSeconds() >= 1);
		// The score is at least 10 per second survived; for example, 2 seconds needs a score of 20
		// or more.
		assertTrue(cat.getScore() >= 10 * cat.getSeconds());

		// Closing the app while the cat stands on a platform releases the run.
		World world = Peek.field(dreamland, "world");
		// At most 600 frames until the first contact reports touching; the assertion below fails
		// if that never happens.
		for (int frame = 0; frame < 600 && !(world.getContactCount() > 0 && world.getContactList().get(0).isTouching()); frame++) {
			device.run(1.0 / 60);
		}
		assertTrue(world.getContactList().get(0).isTouching());
		// Disposed while the contact is still touching, with no frame run after it.
		device.getGame().dispose();
	}
}
