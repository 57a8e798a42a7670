/*
 * Loads the tutorial slide images from their own atlas, and takes their localized title and
 * caption images from assets.localizedSprites. That makes it depend on SpritesAssetsLoader having
 * already run on the same RunnerAssets object.
 */
package com.obnomex.mobile.meow.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.obnomex.mobile.framework.Assets;
import com.obnomex.mobile.framework.AssetsLoader;
import com.obnomex.mobile.framework.I18NFiles;

import java.util.Locale;

public class TutorialAssetsLoader implements AssetsLoader {

	@Override
	public void load(Assets obj, Locale locale) {
		RunnerAssets assets = (RunnerAssets) obj;
		
		assets.tutorialSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "tutorial-slides.txt", locale));
		assets.tutorialSlide1 = assets.tutorialSprites.findRegion("ME-tutorial-slide-1");
		assets.tutorialSlide2 = assets.tutorialSprites.findRegion("ME-tutorial-slide-2");
		
		// localizedSprites is null here unless SpritesAssetsLoader.load ran first, which would
		// throw a NullPointerException.
		assets.tutorialLitle = assets.localizedSprites.findRegion("ME-tutorial-title");
		assets.tutorialSlide1_1Text = assets.localizedSprites.findRegion("ME-tutorial-slide-1-1-text"); 
		assets.tutorialSlide1_2Text = assets.localizedSprites.findRegion("ME-tutorial-slide-1-2-text");
		// The second slide has a single caption region, while the first has two.
		assets.tutorialSlide2_1Text = assets.localizedSprites.findRegion("ME-tutorial-slide-2-text");
		
	}

}
