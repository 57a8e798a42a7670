/*
 * Opens the fridge from the main menu, with goal G01 complete and one task of G02 done, then
 * checks what the fridge and inside-fridge screens draw and how the dessert pager moves. Drawing
 * is observed by replacing a screen's spriteBatch with a subclass that records each region passed
 * to the five-argument draw, then rendering one frame. Paging is animated, so slide advances time
 * until the screen's transitionState is back to 0 before anything is checked.
 */
package com.obnomex.mobile.meow.screens;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.meow.Peek;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.goals.Goal;
import com.obnomex.mobile.meow.integration.AndroidPersistenceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FridgeScreenTest {

	private AndroidDevice device = new AndroidDevice();

	@Test
	public void showsTheGoalTasksAndDessertsAndPagesInsideTheFridge() {
		// The store is written after start but before the menu appears.
		device.start();
		AndroidPersistenceAdapter store = new AndroidPersistenceAdapter(device.getActivity());
		store.completeGoal("G01");
		store.completeTask("G02", "G02T01");
		assertTrue(device.runUntil(MainMenuScreen.class, 30));
		RunnerAssets assets = RunnerAssets.getInstance();
		device.tap(660, 416); // fridge button
		assertTrue(device.runUntil(FridgeScreen.class, 5));
		Screen fridge = device.getGame().getScreen();
		List<TextureRegion> drawn = drawn(fridge);
		// The fridge shows the first goal not yet done, G02, with one task checked (G02T01) and
		// three unchecked.
		assertEquals("G02", Peek.<Goal>field(fridge, "currentGoal").getId());
		assertEquals(1, frequency(drawn, assets.optionsCheckboxCheckedRegion));
		assertEquals(3, frequency(drawn, assets.optionsCheckboxUncheckedRegion));
		// The cupcake, earned through G01, is drawn; the donut is not.
		assertTrue(drawn.contains(assets.fridgeDessertCupcakeRegion));
		assertFalse(drawn.contains(assets.fridgeDessertDonutRegion));

		device.tap(190, 235); // the fridge
		assertTrue(device.runUntil(InsideFridgeScreen.class, 5));
		Screen inside = device.getGame().getScreen();
		drawn = drawn(inside);
		assertTrue(drawn.contains(assets.insideFridgeDessertCupcakeRegion));
		// Seven page markers are drawn, with the first dessert's marker active.
		assertEquals(1, frequency(drawn, assets.insideFridgeNavActiveRegion));
		assertEquals(6, frequency(drawn, assets.insideFridgeNavEnabledRegion));
		device.tap(58, 241); // previous, disabled on the first dessert
		// Previous on the first dessert starts no transition, so transitionState stays 0.
		assertEquals(0, (int) Peek.<Integer>field(inside, "transitionState"));
		device.tap(742, 241); // next
		slide(inside);
		drawn = drawn(inside);
		// The next dessert, not earned, is drawn as its contour only.
		assertTrue(drawn.contains(assets.insideFridgeDessertDonutContourRegion));
		assertFalse(drawn.contains(assets.insideFridgeDessertDonutRegion));
		device.tap(58, 241);
		slide(inside);
		assertTrue(drawn(inside).contains(assets.insideFridgeDessertCupcakeRegion));

		device.back();
		assertTrue(device.runUntil(FridgeScreen.class, 5));
		// Back returns to the very same fridge screen instance rather than a new one.
		assertSame(fridge, device.getGame().getScreen());
		device.tap(54, 429); // home
		assertTrue(device.runUntil(MainMenuScreen.class, 5));
	}

	private void slide(Screen inside) {
		// At most 50 steps of 0.1 s, which is 5 s of game time; it stops as soon as the slide ends
		// and never fails by itself, leaving that to the checks that follow.
		for (int i = 0; i < 50 && Peek.<Integer>field(inside, "transitionState") != 0; i++) {
			device.run(0.1);
		}
	}

	/** The regions the screen draws in one frame. */
	private List<TextureRegion> drawn(Screen screen) {
		final List<TextureRegion> regions = new ArrayList<TextureRegion>();
		// The replacement batch stays on the screen after this frame; each call installs a fresh
		// one and returns only the regions drawn in this frame.
		Peek.set(screen, "spriteBatch", new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y, float width, float height) {
				regions.add(region);
				// Still draws, so the frame renders as usual.
				super.draw(region, x, y, width, height);
			}
		});
		device.frame();
		return regions;
	}
}
