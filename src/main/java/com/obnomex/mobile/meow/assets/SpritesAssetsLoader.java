/*
 * Loads the sprite atlases that the game's screens draw from, and stores each atlas and the named
 * regions cut from it as fields on the shared RunnerAssets object. load casts the Assets it is
 * given, then calls five helpers in a fixed order. Each helper opens one or more atlases from
 * locale-resolved pack files under data/graphics and looks regions up by name. The order matters
 * because loadFridgeSprites, like TutorialAssetsLoader, takes a region from localizedSprites, and
 * only loadLocalizedSprites assigns that atlas.
 */
package com.obnomex.mobile.meow.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.obnomex.mobile.framework.Assets;
import com.obnomex.mobile.framework.AssetsLoader;
import com.obnomex.mobile.framework.I18NFiles;

import java.util.Locale;

/**
 * Keeps no state of its own, because every result is written into the object passed to load.
 */
public class SpritesAssetsLoader implements AssetsLoader {

	@Override
	public void load(Assets obj, Locale locale) {
		// The cast throws ClassCastException for any other Assets subtype, since every helper
		// below writes RunnerAssets fields.
		RunnerAssets assets = (RunnerAssets) obj;
		
		// Must run first. loadFridgeSprites reads assets.localizedSprites, which is still null on
		// a fresh object if this call moves later. On an object reloaded for a new locale, the
		// fridge hint would come from the previous locale's atlas.
		loadLocalizedSprites(assets, locale);
		loadTitleScreenSprites(assets, locale);
		loadFridgeSprites(assets, locale);
		loadFridgeInsideSprites(assets, locale);
		loadOtherScreensSprites(assets, locale);
		
	}
	
	/**
	 * Fills the inside-fridge screen from three atlases. Dessert art is split across two pack
	 * files: the contours plus full cupcake and donut images are in desserts.txt, and the other
	 * full images plus lights and stars are in desserts_2.txt. Moving a region between pack files
	 * means changing which atlas field its lookup uses here.
	 */
	private void loadFridgeInsideSprites(RunnerAssets assets, Locale locale) {
		assets.fridgeInsideSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "fridge_inside.txt", locale));
		// findRegion returns null when a name is missing from the pack file, so a renamed region
		// fails later where the field is drawn, not here. Each region refers to its atlas's
		// texture, so the atlas field must outlive the region fields.
		assets.insideFridgeBackgroundRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-background");
		assets.insideFridgeTitleBackgroundRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-title-bg");
		assets.insideFridgeNextButtonDisabledRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-button-next-disabled");
		assets.insideFridgeNextButtonPressedRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-button-next-pressed");
		assets.insideFridgeNextButtonRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-button-next");
		assets.insideFridgePreviousButtonDisabledRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-button-prev-disabled");
		assets.insideFridgePreviousButtonPressedRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-button-prev-pressed");
		assets.insideFridgePreviousButtonRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-button-prev");
		assets.insideFridgeNavActiveRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-nav-active"); 
		assets.insideFridgeNavEnabledRegion = assets.fridgeInsideSprites.findRegion("ME-fridge-inside-nav-enabled");
		
		// desserts.txt holds the contour images and only the first two full dessert images.
		assets.dessertSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "desserts.txt", locale));
		assets.insideFridgeDessertCupcakeContourRegion = assets.dessertSprites.findRegion("ME-dessert-cupcake-contour");
		assets.insideFridgeDessertDonutContourRegion = assets.dessertSprites.findRegion("ME-dessert-donut-contour");
		assets.insideFridgeDessertEclairContourRegion = assets.dessertSprites.findRegion("ME-dessert-eclair-contour");
		assets.insideFridgeDessertFroyoContourRegion = assets.dessertSprites.findRegion("ME-dessert-froyo-contour");
		assets.insideFridgeDessertGingerbreadContourRegion = assets.dessertSprites.findRegion("ME-dessert-gingerbread-contour");
		assets.insideFridgeDessertHoneycombContourRegion = assets.dessertSprites.findRegion("ME-dessert-honeycomb-contour");
		assets.insideFridgeDessertIcecreamSandwichContourRegion = assets.dessertSprites.findRegion("ME-dessert-icecreamsandwich-contour");
		assets.insideFridgeDessertCupcakeRegion = assets.dessertSprites.findRegion("ME-dessert-cupcake");
		assets.insideFridgeDessertDonutRegion = assets.dessertSprites.findRegion("ME-dessert-donut");
		
		// The remaining full dessert images must be looked up in this second atlas, not in
		// dessertSprites.
		assets.dessert2Sprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "desserts_2.txt", locale));
		assets.insideFridgeDessertEclairRegion = assets.dessert2Sprites.findRegion("ME-dessert-eclair");
		assets.insideFridgeDessertFroyoRegion = assets.dessert2Sprites.findRegion("ME-dessert-froyo");
		assets.insideFridgeDessertGingerbreadRegion = assets.dessert2Sprites.findRegion("ME-dessert-gingerbread");
		assets.insideFridgeDessertHoneycombRegion = assets.dessert2Sprites.findRegion("ME-dessert-honeycomb");
		assets.insideFridgeDessertIcecreamSandwichRegion = assets.dessert2Sprites.findRegion("ME-dessert-icecreamsandwich");
		assets.dessertLightsRegion = assets.dessert2Sprites.findRegion("ME-dessert-lights");
		assets.dessertStarsRegion = assets.dessert2Sprites.findRegion("ME-dessert-stars");
		
	}

	/**
	 * Loads the fridge screen atlas, but one region comes from the localized atlas, which ties
	 * this helper to running after loadLocalizedSprites.
	 */
	private void loadFridgeSprites(RunnerAssets assets, Locale locale) {
		assets.fridgeSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "fridge.txt", locale));
		assets.fridgeRegion = assets.fridgeSprites.findRegion("ME-fridge"); 
		assets.fridgeMissionsRegion = assets.fridgeSprites.findRegion("ME-missions-background");
		assets.fridgeTitleMarkRegion = assets.fridgeSprites.findRegion("ME-fridge-titlemark");
		// Reads localizedSprites rather than fridgeSprites, so it depends on the call order in
		// load.
		assets.fridgeHintRegion = assets.localizedSprites.findRegion("ME-fridge-hint");
		assets.fridgeDessertCupcakeRegion = assets.fridgeSprites.findRegion("ME-fridge-dessert-cupcake");
		assets.fridgeDessertDonutRegion = assets.fridgeSprites.findRegion("ME-fridge-dessert-donut");
		assets.fridgeDessertEclairRegion = assets.fridgeSprites.findRegion("ME-fridge-dessert-eclair");
		assets.fridgeDessertFroyoRegion = assets.fridgeSprites.findRegion("ME-fridge-dessert-froyo");
		assets.fridgeDessertGingerbreadRegion = assets.fridgeSprites.findRegion("ME-fridge-dessert-gingerbread");
		assets.fridgeDessertHoneycombRegion = assets.fridgeSprites.findRegion("ME-fridge-dessert-honeycomb");
		assets.fridgeDessertIcecreamSandwichRegion = assets.fridgeSprites.findRegion("ME-fridge-dessert-icecreamsandwich");
	}

	/**
	 * Loads the per-locale atlas of labelled buttons, with each button as a normal and a pressed
	 * region, plus the wokeup and highscore images. Other loaders read this atlas field, so it is
	 * assigned before they run.
	 */
	private void loadLocalizedSprites(RunnerAssets assets, Locale locale) {
		assets.localizedSprites  = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "localized_sprites.txt", locale));
		assets.playButtonRegion = assets.localizedSprites.findRegion("ME-button-play");
		assets.playButtonPressedRegion = assets.localizedSprites.findRegion("ME-button-play-pressed");
		assets.nextButtonRegion = assets.localizedSprites.findRegion("ME-button-next");
		assets.nextButtonPressedRegion = assets.localizedSprites.findRegion("ME-button-next-pressed");
		assets.shopButtonRegion = assets.localizedSprites.findRegion("ME-button-shop");
		assets.shopButtonPressedRegion = assets.localizedSprites.findRegion("ME-button-shop-pressed");
		assets.refrigeratorButtonRegion = assets.localizedSprites.findRegion("ME-button-fridge"); 
		assets.refrigeratorButtonPressedRegion = assets.localizedSprites.findRegion("ME-button-fridge-pressed");
		assets.retryButtonRegion = assets.localizedSprites.findRegion("ME-button-retry");
		assets.retryButtonPressedRegion = assets.localizedSprites.findRegion("ME-button-retry-pressed");
		assets.quitButtonRegion = assets.localizedSprites.findRegion("ME-button-quit");
		assets.quitButtonPressedRegion = assets.localizedSprites.findRegion("ME-button-quit-pressed");
		assets.backButtonRegion = assets.localizedSprites.findRegion("ME-button-back");
		assets.backButtonPressedRegion = assets.localizedSprites.findRegion("ME-button-back-pressed");
		assets.removeAdsButtonRegion = assets.localizedSprites.findRegion("ME-remove-ads-button");
		assets.removeAdsButtonPressedRegion = assets.localizedSprites.findRegion("ME-remove-ads-button-pressed");
		assets.wokeUpRegion = assets.localizedSprites.findRegion("ME-wokeup");
		assets.newHighScoreRegion = assets.localizedSprites.findRegion("ME-highscore"); 
	}

	/**
	 * Loads the title screen from two atlases: the main one, and a separate one holding only the
	 * title cat.
	 */
	private void loadTitleScreenSprites(RunnerAssets assets, Locale locale) {
		assets.titleScreenSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "titlescreen.txt", locale));
		assets.meowLogoRegion = assets.titleScreenSprites.findRegion("ME-logo");
		assets.settingsButtonRegion = assets.titleScreenSprites.findRegion("ME-button-config"); 
		assets.settingsButtonPressedRegion = assets.titleScreenSprites.findRegion("ME-button-config-pressed");
		assets.helpButtonRegion = assets.titleScreenSprites.findRegion("ME-button-help"); 
		assets.helpButtonPressedRegion = assets.titleScreenSprites.findRegion("ME-button-help-pressed");
		assets.heyzapButtonRegion = assets.titleScreenSprites.findRegion("ME-button-heyzap"); 
		assets.heyzapButtonPressedRegion = assets.titleScreenSprites.findRegion("ME-button-heyzap-pressed");
		assets.meowBedRegion = assets.titleScreenSprites.findRegion("ME-meow-bed");
		assets.bubblesRegion = assets.titleScreenSprites.findRegion("ME-bubbles");
		// The before-game dream border is in the title screen atlas, while its after-game
		// counterpart is in otherScreensSprites.
		assets.dreamBorderBeforeGameRegion = assets.titleScreenSprites.findRegion("ME-dream-border");
		
		// The cat region is looked up in this second atlas only.
		assets.titleScreenCatSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "titlescreen_cat.txt", locale));
		assets.titleCatRegion = assets.titleScreenCatSprites.findRegion("ME-title-cat");
	}

	/**
	 * Loads the game-over, pause, options, popup and shop graphics from three atlases. Most of
	 * these regions share game_over_pause_options.txt.
	 */
	private void loadOtherScreensSprites(RunnerAssets assets, Locale locale) {
		assets.otherScreensSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "game_over_pause_options.txt", locale));
		assets.dreamBorderAfterGameRegion = assets.otherScreensSprites.findRegion("ME-wakeup-border");
		assets.gameResultsBackgroundRegion = assets.otherScreensSprites.findRegion("ME-game-results-background");
		assets.titleMarkRegion = assets.otherScreensSprites.findRegion("ME-title-mark");
		assets.homeButtonRegion = assets.otherScreensSprites.findRegion("ME-button-home");
		assets.homeButtonPressedRegion = assets.otherScreensSprites.findRegion("ME-button-home-pressed");
		assets.twitterButtonRegion = assets.otherScreensSprites.findRegion("ME-button-twitter");
		assets.twitterButtonPressedRegion = assets.otherScreensSprites.findRegion("ME-button-twitter-pressed");
		assets.closeButtonRegion = assets.otherScreensSprites.findRegion("ME-popup-close");
		assets.closeButtonPressedRegion = assets.otherScreensSprites.findRegion("ME-popup-close-pressed");
		
		// Popup backgrounds come from this atlas, while dialogBackgroundRegion below comes from
		// popup.txt, so the two are separate images.
		assets.popupBigBackgroundRegion = assets.otherScreensSprites.findRegion("ME-popup-big-background");
		assets.popupBackgroundRegion = assets.otherScreensSprites.findRegion("ME-popup-background");
		assets.optionsButtonBackgroundRegion = assets.otherScreensSprites.findRegion("ME-button-background");
		
		assets.optionsCheckboxCheckedRegion = assets.otherScreensSprites.findRegion("ME-checkbox-checked");
		assets.optionsCheckboxUncheckedRegion = assets.otherScreensSprites.findRegion("ME-checkbox-unchecked");
		assets.dialogButtonRegion = assets.otherScreensSprites.findRegion("ME-popup-button");
		
		assets.infoButtonRegion = assets.otherScreensSprites.findRegion("ME-button-info"); 
		assets.infoButtonPressedRegion = assets.otherScreensSprites.findRegion("ME-button-info-pressed");
		assets.meowSalesRegion = assets.otherScreensSprites.findRegion("ME-meow-sales");
		assets.shopMessageAreaRegion = assets.otherScreensSprites.findRegion("ME-shop-messagearea");
		
		// The game-over cat is packed on its own, like the title cat.
		assets.gameOverCatSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "game_over_cat.txt", locale));
		assets.gameOverCatRegion = assets.gameOverCatSprites.findRegion("ME-game-over-cat");
		
		// popup.txt supplies a single region, the dialog background.
		assets.dialogSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "popup.txt", locale));
		assets.dialogBackgroundRegion = assets.dialogSprites.findRegion("ME-popup-bg");
	}

}
