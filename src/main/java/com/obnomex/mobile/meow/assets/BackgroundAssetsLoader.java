/*
 * Loads one background texture sheet for the locale and cuts two 1024x480 layers from it into
 * RunnerAssets.
 */
package com.obnomex.mobile.meow.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obnomex.mobile.framework.Assets;
import com.obnomex.mobile.framework.AssetsLoader;
import com.obnomex.mobile.framework.I18NFiles;

import java.util.Locale;

public class BackgroundAssetsLoader implements AssetsLoader {

	@Override
	public void load(Assets assets, Locale locale) {
		RunnerAssets runnerAssets = (RunnerAssets) assets;

		runnerAssets.backgroundLayers = new Texture(I18NFiles.getInternalFile("data/graphics",
				"background_layers.png", locale));
		// TextureRegion y is measured from the texture's top edge, so layer 2 covers rows 0 to 479
		// and layer 3 covers rows 480 to 959. The sheet must be at least 1024 by 960 pixels.
		runnerAssets.backgroundLayer2Region = new TextureRegion(runnerAssets.backgroundLayers, 0, 0, 1024, 480);
		runnerAssets.backgroundLayer3Region = new TextureRegion(runnerAssets.backgroundLayers, 0, 480, 1024, 480);

	}

}
