/*
 * Loads the title font from fixed data/fonts paths, ignoring the locale, with glyphs left
 * unflipped.
 */
package com.obnomex.mobile.meow.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.obnomex.mobile.framework.Assets;
import com.obnomex.mobile.framework.AssetsLoader;

import java.util.Locale;

public class FontAssetsLoader implements AssetsLoader {

	@Override
	public void load(Assets assets, Locale locale) {
		RunnerAssets runnerAssets = (RunnerAssets) assets;
		runnerAssets.titleFont = new BitmapFont(Gdx.files.internal("data/fonts/pennarelo.fnt"),
				Gdx.files.internal("data/fonts/pennarelo.png"), false);
		// A scale of 1 draws glyphs at their pixel size in the font image.
		runnerAssets.titleFont.setScale(1f);
	}

}
