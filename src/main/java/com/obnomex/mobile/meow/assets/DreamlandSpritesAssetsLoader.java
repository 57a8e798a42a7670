/*
 * Loads four texture atlases for the dreamland level and fills the shared RunnerAssets with
 * animations and single regions taken from them. The four atlases hold the characters, the rain
 * cloud, the HUD and the world sprites. Each atlas is constructed before any of its regions are
 * read, so the lookups beneath it depend on that order. Single frames come from findRegion, which
 * returns null for a name the atlas lacks. Animations are built from findRegions, which gathers
 * every region with exactly that name, ordered by index. Frame durations are in seconds per frame.
 */
package com.obnomex.mobile.meow.assets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.obnomex.mobile.framework.Assets;
import com.obnomex.mobile.framework.AssetsLoader;
import com.obnomex.mobile.framework.I18NFiles;

import java.util.Locale;

public class DreamlandSpritesAssetsLoader implements AssetsLoader {

	@Override
	public void load(Assets assets, Locale locale) {
		RunnerAssets runnerAssets = (RunnerAssets) assets;

		// load texture
		runnerAssets.dreamlandCharactersSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics",
				"dreamland_characters.txt", locale));

		// At 0.1f seconds per frame the animation runs at 10 frames per second, so an 8-frame
		// cycle lasts 0.8 seconds.
		runnerAssets.catWalkingAnimation = new Animation(0.1f,
				runnerAssets.dreamlandCharactersSprites.findRegions("ME-meow-walking"));

		runnerAssets.catJumpingAnimation = new Animation(0.1f,
				runnerAssets.dreamlandCharactersSprites.findRegions("ME-jump"));

		// Rolling plays faster, at 0.07f seconds per frame, about 14 frames per second.
		runnerAssets.catRollingAnimation = new Animation(0.07f,
				runnerAssets.dreamlandCharactersSprites.findRegions("ME-meow-rolling"));

		runnerAssets.catFloatingAnimation = new Animation(0.1f,
				runnerAssets.dreamlandCharactersSprites.findRegions("ME-meow-floatingbaloon"));

		runnerAssets.catHittingAnimation = new Animation(0.1f,
				runnerAssets.dreamlandCharactersSprites.findRegions("ME-meow-dyingA"));
		runnerAssets.catAwakingAnimation = new Animation(0.1f,
				runnerAssets.dreamlandCharactersSprites.findRegions("ME-meow-dyingB"));

		runnerAssets.devilDogAnimation = new Animation(0.1f,
				runnerAssets.dreamlandCharactersSprites.findRegions("ME-devildog-flying"));
		// The dying strip runs at 0.05f, twice the speed of the flying one, or 20 frames per
		// second.
		runnerAssets.devilDogDyingAnimation = new Animation(0.05f,
				runnerAssets.dreamlandCharactersSprites.findRegions("ME-devildog-dying"));

		runnerAssets.rainyCloudDyingAnimation = new Animation(0.1f,
				runnerAssets.dreamlandCharactersSprites.findRegions("ME-cloud-dying"));

		// The cloud's idle animation comes from its own atlas, while its dying animation above
		// comes from the characters atlas.
		runnerAssets.dreamlandCharactersCloudSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics",
				"dreamland_characters_cloud.txt", locale));

		runnerAssets.rainyCloudAnimation = new Animation(0.1f,
				runnerAssets.dreamlandCharactersCloudSprites.findRegions("ME-cloud"));

		runnerAssets.HUDSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "dreamland_hud.txt",
				locale));

		// HUD pieces are static single frames, so a name missing from the atlas leaves the
		// matching field null rather than failing here.
		runnerAssets.hudBaseHUDRegion = runnerAssets.HUDSprites.findRegion("ME-hud-base");
		runnerAssets.popUpCheckBoxHUDRegion = runnerAssets.HUDSprites.findRegion("ME-hud-mission");
		runnerAssets.popUpWithoutCheckBoxHUDRegion = runnerAssets.HUDSprites.findRegion("ME-hud-generalmessage");
		runnerAssets.energyHUDRegion = runnerAssets.HUDSprites.findRegion("ME-hud-counter");
		runnerAssets.pauseButtonHUDRegion = runnerAssets.HUDSprites.findRegion("ME-button-pause");

		runnerAssets.dreamlandSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "dreamland.txt",
				locale));

		// platforms

		// basic
		runnerAssets.firstPlatformRegion = runnerAssets.dreamlandSprites.findRegion("ME-platform-cookies");
		// All three platform kinds build their activating strips at 0.025f, which is 40 frames per
		// second, so a 10-frame strip finishes in a quarter second.
		runnerAssets.basicPlatformActivatingAnimation = new Animation(0.025f,
				runnerAssets.dreamlandSprites.findRegions("ME-platform-sugarbar-activating"));

		runnerAssets.basicPlatformArrowUpRegion = runnerAssets.dreamlandSprites
				.findRegion("ME-platform-sugarbar-arrow-up");
		runnerAssets.basicPlatformRegion = runnerAssets.dreamlandSprites.findRegion("ME-platform-sugarbar-inactive");
		runnerAssets.basicPlatformActiveRegion = runnerAssets.dreamlandSprites.findRegion("ME-platform-sugarbar-active");
		runnerAssets.basicPlatformArrowDownRegion = runnerAssets.dreamlandSprites
				.findRegion("ME-platform-sugarbar-arrow-down");

		// sliding
		runnerAssets.slidingPlatformActiveRegion = runnerAssets.dreamlandSprites.findRegion("ME-platform-flan-active");
		runnerAssets.slidingPlatformRegion = runnerAssets.dreamlandSprites.findRegion("ME-platform-flan-inactive");
		runnerAssets.slidingPlatformActivatingAnimation = new Animation(0.025f,
				runnerAssets.dreamlandSprites.findRegions("ME-platform-flan-activating"));
		// The trailing dash is part of the region name, not a prefix, because findRegions matches
		// the whole name and the atlas indices set the frame order. The same holds for the two
		// candy strips below.
		runnerAssets.slidingPlatformArrowsAnimation = new Animation(.07f,
				runnerAssets.dreamlandSprites.findRegions("ME-platform-flan-arrow-"));

		// The up and down arrows are also kept as separate single frames next to the arrows
		// animation.
		runnerAssets.slidingPlatformArrowUpRegion = runnerAssets.dreamlandSprites
				.findRegion("ME-platform-flan-arrow-up");
		runnerAssets.slidingPlatformArrowDownRegion = runnerAssets.dreamlandSprites
				.findRegion("ME-platform-flan-arrow-down");

		// bouncy
		runnerAssets.bouncyPlatformBumpingAnimation = new Animation(.07f,
				runnerAssets.dreamlandSprites.findRegions("ME-platform-jelly-bump"));
		runnerAssets.bouncyPlatformActivatingAnimation = new Animation(0.025f,
				runnerAssets.dreamlandSprites.findRegions("ME-platform-jelly-activating"));

		runnerAssets.bouncyPlatformArrowDownRegion = runnerAssets.dreamlandSprites
				.findRegion("ME-platform-jelly-arrow-down");
		runnerAssets.bouncyPlatformArrowUpRegion = runnerAssets.dreamlandSprites
				.findRegion("ME-platform-jelly-arrow-up");

		runnerAssets.bouncyPlatformRegion = runnerAssets.dreamlandSprites.findRegion("ME-platform-jelly-inactive");
		runnerAssets.bouncyPlatformActiveRegion = runnerAssets.dreamlandSprites.findRegion("ME-platform-jelly-active");

		// power-ups
		runnerAssets.smallCandyAnimation = new Animation(0.1f,
				runnerAssets.dreamlandSprites.findRegions("ME-caramelo-"));
		
		runnerAssets.bigCandyAnimation = new Animation(0.1f,
				runnerAssets.dreamlandSprites.findRegions("ME-bigcaramelo-"));
		
		runnerAssets.superCandyPowerUpRegion = runnerAssets.dreamlandSprites.findRegion("ME-powerup-supercandy");
		runnerAssets.catnipPowerUpRegion = runnerAssets.dreamlandSprites.findRegion("ME-powerup-catnip");
		runnerAssets.floatingBallonPowerUpRegion = runnerAssets.dreamlandSprites.findRegion("ME-powerup-balloon");
		runnerAssets.secretPowerUpRegion = runnerAssets.dreamlandSprites.findRegion("ME-powerup-surprisebox");
		runnerAssets.floatingBalloon = runnerAssets.dreamlandSprites.findRegion("ME-powerup-balloons-floating");

		// The nearest background layer comes from this atlas, whereas layers 2 and 3 are cut from
		// the background_layers sheet.
		runnerAssets.backgroundLayer1Region = runnerAssets.dreamlandSprites.findRegion("ME-dreamland-bg");
		runnerAssets.backgroundLayer1CatnipRegion = runnerAssets.dreamlandSprites.findRegion("ME-catnip-bg");
	}
}
