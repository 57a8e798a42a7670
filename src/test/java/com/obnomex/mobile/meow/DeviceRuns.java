package com.obnomex.mobile.meow;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.device.AndroidDevice;
import com.obnomex.mobile.meow.entities.GameData;
import com.obnomex.mobile.meow.screens.GameScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreen;

import java.util.ArrayList;
import java.util.List;

/** Runs on the device stand-in: the main menu past the first time, a run from there, the texts drawn. */
public final class DeviceRuns {

	/** The texts drawn with the game's two fonts since the menu came up; a test may clear it. */
	public static final List<String> shown = new ArrayList<String>();

	/** MainActivity on its main menu, with `first_time` stored so that Play starts a run. */
	public static AndroidDevice menu() {
		AndroidDevice device = new AndroidDevice();
		device.start();
		data(device).put("first_time", "true");
		assertTrue(device.runUntil(MainMenuScreen.class, 60));
		RunnerAssets assets = RunnerAssets.getLoadedInstance();
		assets.fontText = recording(assets.fontText);
		assets.titleFont = recording(assets.titleFont);
		return device;
	}

	/** Taps the menu's Play and waits until the run has faded in. */
	public static void play(AndroidDevice device) {
		device.tap(646, 293);
		assertTrue(device.runUntil(GameScreen.class, 10));
		device.run(1.1);
	}

	public static GameData data(AndroidDevice device) {
		return GameData.getInstance(device.getGame().getPersistenceAdapter());
	}

	private static BitmapFont recording(BitmapFont font) {
		return new BitmapFont(font.getData(), font.getRegion(), font.usesIntegerPositions()) {
			public TextBounds draw(SpriteBatch batch, CharSequence text, float x, float y) {
				shown.add(text.toString());
				return super.draw(batch, text, x, y);
			}

			public TextBounds drawMultiLine(SpriteBatch batch, CharSequence text, float x, float y) {
				shown.add(text.toString());
				return super.drawMultiLine(batch, text, x, y);
			}

			public TextBounds drawMultiLine(SpriteBatch batch, CharSequence text, float x, float y, float width,
					HAlignment alignment) {
				shown.add(text.toString());
				return super.drawMultiLine(batch, text, x, y, width, alignment);
			}
		};
	}
}
