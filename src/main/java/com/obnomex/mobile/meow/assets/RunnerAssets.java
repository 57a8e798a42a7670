/*
 * Holds the game's textures, animations, sounds, music, fonts and text properties as one shared,
 * lazily created object. The first call to getInstance builds it: it opens the "preferences" store
 * and picks a locale. preload fills only the loading-screen atlas and its regions, the intro
 * music, the chalkboard font and the texts properties, all looked up for the given locale.
 * getAssetsLoaders supplies the loader objects used by the base class, and getLoadedInstance
 * triggers loadAllAssets. playMusic and playSound read the same preferences, so the music and
 * sound switches apply at play time.
 */
package com.obnomex.mobile.meow.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obnomex.mobile.framework.Assets;
import com.obnomex.mobile.framework.AssetsLoader;
import com.obnomex.mobile.framework.I18NFiles;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class RunnerAssets extends Assets {
	
	/**
	 * Log tag used when the strings file cannot be read in preload.
	 */
	private static final String TAG = "RunnerAssets";
	
	/**
	 * Set only by updateLocale: the stored language if there is one, otherwise the JVM default
	 * locale.
	 */
	private Locale locale;
	
	/**
	 * Settings store read here under three keys: "language", "music_enabled" and "sound_enabled".
	 */
	public Preferences preferences;

	/**
	 * The single shared instance; it is created and read only inside the synchronized static
	 * accessors.
	 */
	private static RunnerAssets assets;
	
	public TextureRegion screenBackgroundRegion;
	public TextureRegion televisionRegion;
	public TextureRegion keyboardCatRegion;
	
	public TextureRegion playButtonRegion;
	public TextureRegion playButtonPressedRegion;
	public TextureRegion retryButtonRegion;
	public TextureRegion retryButtonPressedRegion;
	public TextureRegion pauseButtonRegion;
	public TextureRegion pauseButtonHUDRegion;
	public TextureRegion helpButtonRegion;
	public TextureRegion helpButtonPressedRegion;
	public TextureRegion homeButtonRegion;
	public TextureRegion homeButtonPressedRegion;
	public TextureRegion quitButtonRegion;
	public TextureRegion quitButtonPressedRegion;
	public TextureRegion nextButtonRegion;
	public TextureRegion nextButtonPressedRegion;
	public TextureRegion refrigeratorButtonRegion;
	public TextureRegion refrigeratorButtonPressedRegion;
	public TextureRegion backButtonRegion;
	public TextureRegion backButtonPressedRegion;
	public TextureRegion closeButtonRegion;
	public TextureRegion closeButtonPressedRegion;
	public TextureRegion removeAdsButtonRegion;
	public TextureRegion removeAdsButtonPressedRegion;
	public TextureRegion heyzapButtonRegion;
	public TextureRegion heyzapButtonPressedRegion;
	public TextureRegion settingsButtonRegion;
	public TextureRegion settingsButtonPressedRegion;
	public TextureRegion infoButtonRegion;
	public TextureRegion infoButtonPressedRegion;
	public TextureRegion twitterButtonRegion;
	public TextureRegion twitterButtonPressedRegion;
	public TextureRegion shopButtonRegion;
	public TextureRegion shopButtonPressedRegion;
	
	public TextureRegion obnomexLogoRegion;
	public TextureRegion meowLogoRegion;

	// DREAMLAND
	public TextureRegion bubblesRegion;

	public TextureRegion floatingBalloon;

	public TextureRegion titleCatRegion;
	public TextureRegion titleMarkRegion;
	public TextureRegion firstPlatformRegion;
	public TextureRegion wokeUpRegion;
	/**
	 * Animations are public fields like the regions, and preload does not assign them, so they
	 * stay null until something else fills them.
	 */
	public Animation catAwakingAnimation;	
	public Animation catJumpingAnimation;	
	public Animation catFloatingAnimation;	
	public Animation catHittingAnimation;	
	public Animation catWalkingAnimation;	
	public Animation catRollingAnimation;	
	public Animation devilDogAnimation;	
	public Animation rainyCloudAnimation;	
	
	public Animation devilDogDyingAnimation;	
	public Animation rainyCloudDyingAnimation;	

	public Animation slidingPlatformArrowsAnimation;
	
	public Animation smallCandyAnimation;
	public Animation bigCandyAnimation;

	public TextureRegion basicPlatformRegion;
	public TextureRegion basicPlatformActiveRegion;
	public TextureRegion basicPlatformArrowDownRegion;
	public TextureRegion basicPlatformArrowUpRegion;
	public Animation basicPlatformActivatingAnimation;
	
	public TextureRegion bouncyPlatformRegion;
	public TextureRegion bouncyPlatformActiveRegion;
	public TextureRegion bouncyPlatformArrowDownRegion;
	public TextureRegion bouncyPlatformArrowUpRegion;
	public Animation bouncyPlatformActivatingAnimation;
	public Animation bouncyPlatformBumpingAnimation;

	public TextureRegion slidingPlatformRegion;
	public TextureRegion slidingPlatformActiveRegion;
	public TextureRegion slidingPlatformArrowDownRegion;
	public TextureRegion slidingPlatformArrowUpRegion;
	public Animation slidingPlatformActivatingAnimation;

	public TextureRegion catnipPowerUpRegion;
	public TextureRegion floatingBallonPowerUpRegion;
	public TextureRegion secretPowerUpRegion;
	public TextureRegion superCandyPowerUpRegion;
	
	public TextureRegion backgroundLayer1Region;
	public TextureRegion backgroundLayer2Region;
	public TextureRegion backgroundLayer3Region;
	public TextureRegion backgroundLayer1CatnipRegion;
	
	public TextureRegion hudBaseHUDRegion;
	public TextureRegion energyHUDRegion;
	
	/**
	 * A whole Texture rather than a region of an atlas, unlike the neighbouring background fields.
	 */
	public Texture backgroundLayers;
	
	public TextureRegion meowBedRegion;
	public TextureRegion fridgeRegion;
	public TextureRegion dessertLightsRegion;
	public TextureRegion fridgeTitleMarkRegion;
	public TextureRegion fridgeMissionsRegion;
	public TextureRegion meowSalesRegion;
	public TextureRegion fridgeHintRegion;
	
	public TextureRegion insideFridgeBackgroundRegion;
	public TextureRegion insideFridgePreviousButtonRegion;
	public TextureRegion insideFridgePreviousButtonPressedRegion;
	public TextureRegion insideFridgePreviousButtonDisabledRegion;
	public TextureRegion insideFridgeNextButtonRegion;
	public TextureRegion insideFridgeNextButtonPressedRegion;
	public TextureRegion insideFridgeNextButtonDisabledRegion;

	public TextureRegion insideFridgeTitleBackgroundRegion;
	public TextureRegion insideFridgeNavEnabledRegion;
	public TextureRegion insideFridgeNavActiveRegion;
	
	public TextureRegion insideFridgeDessertCupcakeRegion;
	public TextureRegion insideFridgeDessertDonutRegion;
	public TextureRegion insideFridgeDessertEclairRegion;
	public TextureRegion insideFridgeDessertFroyoRegion;
	public TextureRegion insideFridgeDessertGingerbreadRegion;
	public TextureRegion insideFridgeDessertHoneycombRegion;
	public TextureRegion insideFridgeDessertIcecreamSandwichRegion;
	
	public TextureRegion insideFridgeDessertCupcakeContourRegion;
	public TextureRegion insideFridgeDessertDonutContourRegion;
	public TextureRegion insideFridgeDessertEclairContourRegion;
	public TextureRegion insideFridgeDessertFroyoContourRegion;
	public TextureRegion insideFridgeDessertGingerbreadContourRegion;
	public TextureRegion insideFridgeDessertHoneycombContourRegion;
	public TextureRegion insideFridgeDessertIcecreamSandwichContourRegion;


	
	public TextureRegion fridgeDessertCupcakeRegion;
	public TextureRegion fridgeDessertDonutRegion;
	public TextureRegion fridgeDessertEclairRegion;
	public TextureRegion fridgeDessertFroyoRegion;
	public TextureRegion fridgeDessertGingerbreadRegion;
	public TextureRegion fridgeDessertHoneycombRegion;
	public TextureRegion fridgeDessertIcecreamSandwichRegion;
			

	public TextureRegion dreamBorderBeforeGameRegion;
	public TextureRegion dreamBorderAfterGameRegion;
	
	/**
	 * Typed as an AtlasRegion rather than a plain TextureRegion, so callers can use the
	 * atlas-specific data of that region.
	 */
	public TextureAtlas.AtlasRegion dessertStarsRegion;
	
	// AUDIO
	public Sound hitcloud;
	public Sound hitdog;
	public Sound powerupeffectend;
	public Sound getcatnip;
	public Sound getbaloon;
	public Sound getsupercandy;
	public Sound hitplatform;
	public Sound enemyknock;
	public Sound jump;
	public Sound jumpintojelly;
	public Sound desertowned;
	public Sound energyend;
	public Sound wakeup;
	public Sound slide;
	public Sound pressbuttons;
	
	/**
	 * The only music track opened in preload, so it is ready before the other audio fields.
	 */
	public Music keyboardcat;
	public Music music;
	public Music carousel;
	public Music getcaramel;
	
	
	public BitmapFont fontText;
	public BitmapFont titleFont;
	
	public Properties textsProperties;
	public Properties goalsTasksProperties;
	public Properties goalsTasksShortProperties;
	public Properties trackingProperties;
	
	public TextureRegion optionsCheckboxUncheckedRegion;
	public TextureRegion optionsCheckboxCheckedRegion;
	public TextureRegion popupBackgroundRegion;
	public TextureRegion popupBigBackgroundRegion;
	public TextureRegion optionsButtonBackgroundRegion;
	
	/**
	 * The other atlases below are public fields and are not assigned in preload; callers must not
	 * use them before they are filled.
	 */
	public TextureAtlas localizedSprites;

	public TextureAtlas loadingSprites;

	public TextureAtlas titleScreenSprites;

	public TextureAtlas titleScreenCatSprites;
	
	public TextureAtlas dreamlandSprites;

	public TextureAtlas dreamlandCharactersSprites;

	public TextureAtlas dreamlandCharactersCloudSprites;
	
	public TextureAtlas dessertSprites;

	public TextureAtlas dessert2Sprites;
	
	public TextureAtlas dialogSprites;
	
	public TextureAtlas otherScreensSprites;
	
	public TextureAtlas fridgeSprites;
	public TextureAtlas fridgeInsideSprites;

	public TextureAtlas gameOverCatSprites;
	
	public TextureAtlas tutorialSprites;
	public TextureRegion tutorialSlide1;
	public TextureRegion tutorialSlide2;
	public TextureRegion tutorialSlide1_1Text;
	public TextureRegion tutorialSlide1_2Text;
	public TextureRegion tutorialSlide2_1Text;
	public TextureRegion tutorialLitle;

	public TextureAtlas HUDSprites;
	
	public TextureRegion popUpWithoutCheckBoxHUDRegion;
	public TextureRegion popUpCheckBoxHUDRegion;
	
	public TextureRegion gameResultsBackgroundRegion;

	public TextureRegion newHighScoreRegion;
	

	public TextureRegion gameOverCatRegion;
	
	public TextureRegion dialogButtonRegion;
	public TextureRegion dialogBackgroundRegion;
	
	public TextureRegion shopMessageAreaRegion;
	
	/**
	 * Private so that instances come only from getInstance. It needs Gdx.app, so it cannot run
	 * before the libGDX application has started. preferences must be assigned first because
	 * updateLocale reads it.
	 */
	private RunnerAssets() {
		preferences = Gdx.app.getPreferences("preferences");
		this.updateLocale();
	}
	
	/**
	 * Synchronized so that two threads racing on the first call cannot create two instances.
	 */
	public static synchronized RunnerAssets getInstance() {
		if (assets == null){
			assets = new RunnerAssets();
		}
		
		return assets;
	}
	
	/**
	 * Unlike getInstance, this calls loadAllAssets on every call, not only when the instance is
	 * first created.
	 */
	public static synchronized RunnerAssets getLoadedInstance(){

		getInstance();
		
		assets.loadAllAssets();
		
		return assets;
	}
	
	/**
	 * The given locale is passed to each I18NFiles lookup, so the music, the loading atlas and the
	 * texts file come from that locale's data. The font paths are fixed and are not localized.
	 */
	protected void preload(Locale locale) {
		
		keyboardcat = Gdx.audio.newMusic(I18NFiles.getInternalFile("data/sound", "keyboardcat.ogg", locale));
		
		loadingSprites = new TextureAtlas(I18NFiles.getInternalFile("data/graphics", "loading.txt", locale));
		
		// The region names must match entries in loading.txt. findRegion returns null for a name
		// that is missing, and the field would then stay null.
		screenBackgroundRegion = loadingSprites.findRegion("ME-wall");
		obnomexLogoRegion = loadingSprites.findRegion("ME-obnomex-logo");
		televisionRegion = loadingSprites.findRegion("ME-television");
		keyboardCatRegion = loadingSprites.findRegion("ME-tv-show");
		
		fontText = new BitmapFont(Gdx.files.internal("data/fonts/chalkboard.fnt"), Gdx.files.internal("data/fonts/chalkboard.png"), false);
		// A scale of 1 keeps the font at the size given in the .fnt file.
		fontText.setScale(1);
		
		textsProperties = new Properties();
		// try-with-resources closes the stream whether or not loading succeeds.
		try (InputStream texts = I18NFiles.getInternalFile("data/strings", "texts.properties", locale).read()) {
			textsProperties.load(texts);
		} catch (IOException e) {
			// The error is only logged, not rethrown. textsProperties then stays an empty but
			// non-null Properties, and text lookups find nothing.
			Gdx.app.error(TAG, "Error reading string file", e);
		}
	}

	protected AssetsLoader[] getAssetsLoaders() {

		// Seven loaders are created fresh on each call, in the order audio, sprites, backgrounds,
		// fonts, dreamland sprites, strings and tutorial.
		return new AssetsLoader[] { new AudioAssetsLoader(), new SpritesAssetsLoader(), new BackgroundAssetsLoader(), new FontAssetsLoader(), new DreamlandSpritesAssetsLoader(), new StringsLoader(), new TutorialAssetsLoader()};
	}
	
	public void playMusic(Music music, boolean loop){
		// A missing "music_enabled" key counts as enabled. When the setting is off the call does
		// nothing, and it does not stop a track that is already playing.
		if(preferences.getBoolean("music_enabled", true)) {
			// Volume and looping are set again on each call, so a track reused with a different
			// loop flag picks up the new value.
			music.setVolume(AudioAssetsLoader.MUSIC_VOLUME);
			music.setLooping(loop);
			music.play();
		}
	}
	
	public void stopMusic(Music music) {
		// Stops the track even when "music_enabled" is false, so a track started before the
		// setting was turned off can still be stopped.
		music.stop();
	}
	
	public void playSound(Sound sound) {
		// Like music, a missing "sound_enabled" key counts as enabled. Each call passes the fixed
		// SOUND_VOLUME to play.
		if(preferences.getBoolean("sound_enabled", true)) {
			sound.play(AudioAssetsLoader.SOUND_VOLUME);
		}
	}

	protected Locale getLocale() {
		// Can be null only while the constructor is still running, before updateLocale has run.
		return locale;
	}
	
	public void updateLocale() {
		// For a key that was never stored, libGDX Preferences.getString returns an empty string,
		// which the next check treats the same as null.
		String language = preferences.getString("language");
		if(language != null && !language.equals("")) {
			// The stored value is used only as the language, for example "fr" gives new
			// Locale("fr") with no country part.
			locale = new Locale(language);
		} else {
			locale = Locale.getDefault();
		}
		
		// Called after each locale change, including the one made in the constructor. Callers that
		// switch the "language" preference must call updateLocale to make the new language take
		// effect.
		this.reset();
	}

}
