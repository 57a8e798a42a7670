/*
 * Shows a modal options panel over the main menu and handles its input. The constructor lays out
 * fixed hit rectangles in GUI camera units, offset from a centered background image, and loads the
 * localized labels. Touch-down and drag only update the pressed look and play click sounds;
 * actions run on touch-up, where the first rectangle containing the point wins. While a dialog is
 * open, it takes every touch and is drawn on top of a second dimming layer. Closing the panel
 * either returns the menu to its default state or, if the language changed, moves to a loading
 * screen.
 */
package com.obnomex.mobile.meow.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.I18NFiles;
import com.obnomex.mobile.framework.screen.ScreenTransitionDirection;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.entities.GameData;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.screens.LoadingScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreen;
import com.obnomex.mobile.meow.screens.MainMenuScreenState;
import com.obnomex.mobile.meow.screens.OptionsScreenValidator;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Holds layout, text and pressed state for one options panel; the menu screen forwards touch, back
 * and draw calls to it.
 */
public class OptionsPopup {

  public static final String PREFERENCES = "preferences";

  private static final String TAG = "OptionsPopup";

  // Helper objects
  private Rectangle optionsPopupRegion = new Rectangle();
  /**
   * Each rectangle is in GUI camera units and is set once in the constructor from texture sizes
   * plus fixed offsets; both hit tests and drawing use these values.
   */
  private Rectangle closeButtonPositionRegion = new Rectangle();
  private Rectangle musicButtonBackgroundPositionRegion = new Rectangle();
  private Rectangle musicButtonCheckboxPositionRegion = new Rectangle();
  private Rectangle soundButtonBackgroundPositionRegion = new Rectangle();
  private Rectangle soundButtonCheckboxPositionRegion = new Rectangle();
  private Rectangle clearStatisticsBackgroundPositionRegion = new Rectangle();
  private Rectangle languageSelectPositionRegion = new Rectangle();
  private Rectangle infoButtonPositionRegion = new Rectangle();
  /**
   * Reused for every unproject, so it holds only the most recent touch after conversion.
   */
  private Vector3 touchPoint = new Vector3();
  /**
   * Shared scratch value that each draw helper overwrites; read it only right after the getBounds
   * call that set it.
   */
  private BitmapFont.TextBounds textBounds;
  /**
   * Only the close and info buttons have a pressed image; the other options have no pressed state.
   */
  private boolean closeButtonPressed = false;
  private boolean infoButtonPressed = false;
  private String titleText;
  private String musicText;
  private String soundText;
  private String clearStatisticsText;
  private String languageText;
  private String[] confirmDialogOptions;
  private String confirmDialogTitle;
  private String infoDialogTitle;
  private String[] infoDialogOptions;
  /**
   * Language in effect when the panel opened or assets were last reloaded; closePopup compares
   * against it to decide whether a reload is needed.
   */
  private String lastLanguageLoaded;

  // Game objects
  private Camera guiCam;
  private RunnerAssets assets;
  private MainMenuScreen mainMenuScreen;
  private RunnerApplication game;
  private OptionsScreenValidator optionsScreenValidator;
  private ClearStatisticsDialogListener clearStatisticsDialogListener;
  private DialogClickListener infoDialogListener;
  /**
   * Non-null while a confirm or info dialog is open; every touch is then routed to it, and
   * closeDialog or handleBackPressed clears it.
   */
  private DialogPopup dialogPopup;

  public OptionsPopup(Camera guiCam, RunnerAssets assets, MainMenuScreen mainMenuScreen,
      Game game) {
    this.guiCam = guiCam;
    this.assets = assets;
    this.mainMenuScreen = mainMenuScreen;
    // The cast requires the game passed in to be a RunnerApplication, or construction throws
    // ClassCastException.
    this.game = (RunnerApplication) game;
    optionsScreenValidator = new OptionsScreenValidator();
    GameData gameData =
        GameData.getInstance(this.game.getPersistenceAdapter());
    // Both dialog listeners get this popup, the integration adapter and, for the statistics one,
    // the shared GameData instance.
    this.clearStatisticsDialogListener =
        new ClearStatisticsDialogListener(this, gameData,
            this.game.getIntegrationAdapter());
    this.infoDialogListener =
        new InfoDialogListener(this, this.game.getIntegrationAdapter(), assets);

    // These numbers refer to the real images sizes
    optionsPopupRegion.width = assets.popupBigBackgroundRegion.getRegionWidth();
    optionsPopupRegion.height = assets.popupBigBackgroundRegion.getRegionHeight();
    // Centers the panel in the viewport: with an 800-wide viewport and a 720-wide image, x = (800
    // - 720) / 2 = 40.
    optionsPopupRegion.x = (guiCam.viewportWidth - optionsPopupRegion.width) / 2;
    optionsPopupRegion.y = (guiCam.viewportHeight - optionsPopupRegion.height) / 2;

    // These numbers refer to the real images sizes
    closeButtonPositionRegion.width = assets.closeButtonRegion.getRegionWidth();
    closeButtonPositionRegion.height = assets.closeButtonRegion.getRegionHeight();
    // Offsets are added to the panel origin, so every control moves with the centered panel
    // whatever the viewport size.
    closeButtonPositionRegion.x = optionsPopupRegion.x + 639;
    closeButtonPositionRegion.y = optionsPopupRegion.y + 340;

    // These numbers refer to the real images sizes
    musicButtonBackgroundPositionRegion.width = assets.optionsButtonBackgroundRegion.getRegionWidth();
    musicButtonBackgroundPositionRegion.height = assets.optionsButtonBackgroundRegion.getRegionHeight();
    musicButtonBackgroundPositionRegion.x = optionsPopupRegion.x + 51;
    musicButtonBackgroundPositionRegion.y = optionsPopupRegion.y + 239;

    // These numbers refer to the real images sizes
    musicButtonCheckboxPositionRegion.width = assets.optionsCheckboxCheckedRegion.getRegionWidth();
    musicButtonCheckboxPositionRegion.height = assets.optionsCheckboxCheckedRegion.getRegionHeight();
    // The checkbox sits inside its background with a 12 by 11 inset, so it follows the background
    // if that offset changes.
    musicButtonCheckboxPositionRegion.x = musicButtonBackgroundPositionRegion.x + 12;
    musicButtonCheckboxPositionRegion.y = musicButtonBackgroundPositionRegion.y + 11;

    // These numbers refer to the real images sizes
    soundButtonBackgroundPositionRegion.width = assets.optionsButtonBackgroundRegion.getRegionWidth();
    soundButtonBackgroundPositionRegion.height = assets.optionsButtonBackgroundRegion.getRegionHeight();
    soundButtonBackgroundPositionRegion.x = optionsPopupRegion.x + 371;
    soundButtonBackgroundPositionRegion.y = optionsPopupRegion.y + 239;

    // These numbers refer to the real images sizes
    soundButtonCheckboxPositionRegion.width = assets.optionsCheckboxCheckedRegion.getRegionWidth();
    soundButtonCheckboxPositionRegion.height = assets.optionsCheckboxCheckedRegion.getRegionHeight();
    soundButtonCheckboxPositionRegion.x = soundButtonBackgroundPositionRegion.x + 12;
    soundButtonCheckboxPositionRegion.y = soundButtonBackgroundPositionRegion.y + 11;

    // These numbers refer to the real images sizes
    clearStatisticsBackgroundPositionRegion.width = assets.optionsButtonBackgroundRegion.getRegionWidth();
    clearStatisticsBackgroundPositionRegion.height = assets.optionsButtonBackgroundRegion.getRegionHeight();
    clearStatisticsBackgroundPositionRegion.x = optionsPopupRegion.x + 371;
    clearStatisticsBackgroundPositionRegion.y = optionsPopupRegion.y + 132;

    // These numbers refer to the real images sizes
    languageSelectPositionRegion.width = assets.optionsButtonBackgroundRegion.getRegionWidth();
    languageSelectPositionRegion.height = assets.optionsButtonBackgroundRegion.getRegionHeight();
    languageSelectPositionRegion.x = optionsPopupRegion.x + 51;
    languageSelectPositionRegion.y = optionsPopupRegion.y + 132;

    // These numbers refer to the real images sizes
    infoButtonPositionRegion.width = assets.infoButtonRegion.getRegionWidth();
    infoButtonPositionRegion.height = assets.infoButtonRegion.getRegionHeight();
    infoButtonPositionRegion.x = optionsPopupRegion.x + 40;
    infoButtonPositionRegion.y = optionsPopupRegion.y + 35;
    // Records the starting language before updateTexts so that closePopup can spot a change made
    // while the panel is open.
    lastLanguageLoaded = optionsScreenValidator.getCurrentLanguage();
    updateTexts();
  }

  /**
   * Ignored while a dialog is open. The pressed flags are updated first; the chain below then
   * plays a click for the first region hit, checked in order close, info, music, sound, clear
   * statistics.
   */
  public void handleTouchDown(int x, int y) {
    if (dialogPopup == null) {
      updateButtonPressed(x, y);
      // Converts screen pixels, whose y grows downward, into camera coordinates in place before
      // any rectangle test.
      guiCam.unproject(touchPoint.set(x, y, 0));
      if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
        closeButtonPressed = true;
        assets.playSound(assets.pressbuttons);
      } else if (CollisionDetector.isPointInsideRectangle(touchPoint, infoButtonPositionRegion)) {
        infoButtonPressed = true;
        assets.playSound(assets.pressbuttons);
      } else if (CollisionDetector.isPointInsideRectangle(touchPoint,
          musicButtonBackgroundPositionRegion)) {
        assets.playSound(assets.pressbuttons);
      } else if (CollisionDetector.isPointInsideRectangle(touchPoint,
          soundButtonBackgroundPositionRegion)) {
        assets.playSound(assets.pressbuttons);
      } else if (CollisionDetector.isPointInsideRectangle(touchPoint,
          clearStatisticsBackgroundPositionRegion)) {
        assets.playSound(assets.pressbuttons);
      }
    }
  }

  /**
   * Actions fire on release only when the release point lies inside a region; where the touch
   * began is not checked, so sliding onto a button and releasing triggers it.
   */
  public void handleTouchUp(int x, int y) {
    if (dialogPopup == null) {
      IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
      // Clearing the flags first means a release anywhere leaves no button drawn pressed.
      turnButtonsPressedOff();
      guiCam.unproject(touchPoint.set(x, y, 0));
      if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
        closePopup();
      } else if (CollisionDetector.isPointInsideRectangle(touchPoint, infoButtonPositionRegion)) {
        // Opening a dialog here only sets the field; from then on touches go to the dialog branch
        // below until it is cleared.
        dialogPopup = new DialogPopup(guiCam, assets, infoDialogTitle, infoDialogOptions,
            infoDialogListener);
        integrationAdapter.trackEvent("category_options_screen", "action_about", null);
      } else if (CollisionDetector.isPointInsideRectangle(touchPoint,
          musicButtonBackgroundPositionRegion)) {
        toogleMusic();
      } else if (CollisionDetector.isPointInsideRectangle(touchPoint,
          soundButtonBackgroundPositionRegion)) {
        toogleSoundEffects();
      } else if (CollisionDetector.isPointInsideRectangle(touchPoint,
          clearStatisticsBackgroundPositionRegion)) {
        dialogPopup = new
            DialogPopup(guiCam, assets, confirmDialogTitle, confirmDialogOptions,
                clearStatisticsDialogListener);
      } else if (CollisionDetector.isPointInsideRectangle(touchPoint,
          languageSelectPositionRegion)) {
        changeLanguage(integrationAdapter);
      }
    } else {
      // Raw screen coordinates are passed on unconverted; the dialog gets the same values this
      // method received.
      dialogPopup.click(x, y);
    }
  }

  /**
   * With the language unchanged, only the menu state and banner are restored. Otherwise the new
   * language becomes the baseline, the change is tracked, carousel music stops, the assets locale
   * is updated and a loading screen is shown to the left.
   */
  private void closePopup() {
    if(lastLanguageLoaded.equals(optionsScreenValidator.getCurrentLanguage())){
      mainMenuScreen.setScreenState(MainMenuScreenState.DEFAULT);
      game.getIntegrationAdapter().displayBanner();
    } else {
      lastLanguageLoaded = optionsScreenValidator.getCurrentLanguage();
      IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
      integrationAdapter.trackEvent("category_options_screen", "action_change_language",
          lastLanguageLoaded);
      assets.stopMusic(assets.carousel);
      assets.updateLocale();
      mainMenuScreen.setScreenState(MainMenuScreenState.DEFAULT);
      mainMenuScreen.transition(new LoadingScreen(game), ScreenTransitionDirection.LEFT);
    }
  }

  /**
   * Re-testing on drag un-presses a button once the finger slides off it and presses one it slides
   * onto.
   */
  public void handleTouchDragged(int x, int y) {
    if (dialogPopup == null) {
      updateButtonPressed(x, y);
    }
  }

  /**
   * Draw order sets layering: dim tiles, panel, title, buttons, options, then, if a dialog is
   * open, more tiles and the dialog.
   */
  public void present(SpriteBatch spriteBatch) {
    // Tiles the dim region from the origin in steps of its size until the viewport is covered;
    // with an 800 width and a 64 tile, columns start at 0 through 768, so 13 are drawn and the
    // last one runs past the edge.
    for (float i = 0; i < guiCam.viewportWidth; i +=
        (float) assets.popupBackgroundRegion.getRegionWidth()) {
      for (float j = 0; j < guiCam.viewportHeight; j +=
          (float) assets.popupBackgroundRegion.getRegionHeight()) {
        spriteBatch.draw(assets.popupBackgroundRegion, i, j);
      }
    }

    spriteBatch.draw(assets.popupBigBackgroundRegion, optionsPopupRegion.x,
        optionsPopupRegion.y);
    spriteBatch.draw(assets.titleMarkRegion, optionsPopupRegion.x + 120, optionsPopupRegion.y
        + 380);
    textBounds = assets.titleFont.getBounds(titleText);
    // The title is centered across the whole viewport, not measured from the panel's x.
    assets.titleFont.draw(spriteBatch, titleText, (guiCam.viewportWidth - textBounds.width)
        / 2, optionsPopupRegion.y + 421);
    drawButton(spriteBatch, closeButtonPressed, assets.closeButtonPressedRegion,
        assets.closeButtonRegion, closeButtonPositionRegion);
    drawButton(spriteBatch, infoButtonPressed, assets.infoButtonPressedRegion,
        assets.infoButtonRegion, infoButtonPositionRegion);
    drawMusicOption(spriteBatch);
    drawSoundOption(spriteBatch);
    drawClearStatisticsOption(spriteBatch);
    drawLanguageOption(spriteBatch);

    // A second dim layer covers the panel so the dialog stands out over it.
    if (dialogPopup != null) {
      for (float i = 0; i < guiCam.viewportWidth; i +=
          (float) assets.popupBackgroundRegion.getRegionWidth()) {
        for (float j = 0; j < guiCam.viewportHeight; j +=
            (float) assets.popupBackgroundRegion.getRegionHeight()) {
          spriteBatch.draw(assets.popupBackgroundRegion, i, j);
        }
      }

      dialogPopup.present(spriteBatch);
    }
  }

  /**
   * Reads every label from the current text properties. It must run again after those properties
   * are reloaded, or the panel keeps the old language's labels.
   */
  private void updateTexts() {
    titleText = assets.textsProperties.getProperty("options.title");
    musicText = assets.textsProperties.getProperty("options.music");
    soundText = assets.textsProperties.getProperty("options.sound");
    clearStatisticsText = assets.textsProperties.getProperty("options.clear.statistics");
    // The language name fills the pattern's placeholder; if the pattern were "Language: {0}" and
    // the language "en", the label would be "Language: en".
    languageText = MessageFormat.format(assets.textsProperties.getProperty("options.language"),
        optionsScreenValidator.getCurrentLanguage());
    confirmDialogTitle = assets.textsProperties.getProperty("clear.statistics.dialog.title");
    confirmDialogOptions = new String[] {
        assets.textsProperties.getProperty("dialog.yes"),
        assets.textsProperties.getProperty("dialog.no") };
    infoDialogTitle =
        assets.textsProperties.getProperty("terms.and.conditions.dialog.title");
    infoDialogOptions =
        new String[] { assets.textsProperties.getProperty("dialog.close"),
            assets.textsProperties.getProperty("dialog.more.info") };
  }

  private void drawMusicOption(SpriteBatch spriteBatch) {
    spriteBatch.draw(assets.optionsButtonBackgroundRegion,
        musicButtonBackgroundPositionRegion.x, musicButtonBackgroundPositionRegion.y);
    // Reads the stored flag with a default of true, so music shows as checked until it is first
    // turned off.
    if (assets.preferences.getBoolean("music_enabled", true)) {
      spriteBatch.draw(assets.optionsCheckboxCheckedRegion,
          musicButtonCheckboxPositionRegion.x, musicButtonCheckboxPositionRegion.y);
    } else {
      spriteBatch.draw(assets.optionsCheckboxUncheckedRegion,
          musicButtonCheckboxPositionRegion.x, musicButtonCheckboxPositionRegion.y);
    }
    textBounds = assets.fontText.getBounds(musicText);
    // Text starts 87 units right of the checkbox. The y works out as the box bottom plus half the
    // spare height plus the text height, which centers the text vertically: with height 50 and
    // text height 20 that is y + 15 + 20 = y + 35.
    assets.fontText.draw(spriteBatch, musicText, musicButtonCheckboxPositionRegion.x + 87,
        musicButtonCheckboxPositionRegion.y
            + (musicButtonCheckboxPositionRegion.height - textBounds.height) / 2
            + textBounds.height);
  }

  private void drawSoundOption(SpriteBatch spriteBatch) {
    spriteBatch.draw(assets.optionsButtonBackgroundRegion,
        soundButtonBackgroundPositionRegion.x, soundButtonBackgroundPositionRegion.y);
    if (assets.preferences.getBoolean("sound_enabled", true)) {
      spriteBatch.draw(assets.optionsCheckboxCheckedRegion,
          soundButtonCheckboxPositionRegion.x, soundButtonCheckboxPositionRegion.y);
    } else {
      spriteBatch.draw(assets.optionsCheckboxUncheckedRegion,
          soundButtonCheckboxPositionRegion.x, soundButtonCheckboxPositionRegion.y);
    }
    textBounds = assets.fontText.getBounds(soundText);
    assets.fontText.draw(spriteBatch, soundText, soundButtonCheckboxPositionRegion.x + 87,
        soundButtonCheckboxPositionRegion.y
            + (soundButtonCheckboxPositionRegion.height - textBounds.height) / 2
            + textBounds.height);
  }

  private void drawClearStatisticsOption(SpriteBatch spriteBatch) {
    spriteBatch.draw(assets.optionsButtonBackgroundRegion,
        clearStatisticsBackgroundPositionRegion.x,
        clearStatisticsBackgroundPositionRegion.y);
    textBounds = assets.fontText.getBounds(clearStatisticsText);
    // Unlike the checkbox labels, this text is centered both ways inside its background.
    assets.fontText.draw(spriteBatch, clearStatisticsText,
        clearStatisticsBackgroundPositionRegion.x
            + (clearStatisticsBackgroundPositionRegion.width - textBounds.width) / 2,
        clearStatisticsBackgroundPositionRegion.y
            + (clearStatisticsBackgroundPositionRegion.height - textBounds.height) / 2
            + textBounds.height);
  }

  private void drawLanguageOption(SpriteBatch spriteBatch) {
    spriteBatch.draw(assets.optionsButtonBackgroundRegion, languageSelectPositionRegion.x,
        languageSelectPositionRegion.y);
    textBounds = assets.fontText.getBounds(languageText);
    // The language label is left aligned with a 15-unit inset and centered vertically as above.
    assets.fontText.draw(spriteBatch, languageText, languageSelectPositionRegion.x + 15,
        languageSelectPositionRegion.y
            + (languageSelectPositionRegion.height - textBounds.height) / 2
            + textBounds.height);
  }

  private void turnButtonsPressedOff() {
    closeButtonPressed = false;
    infoButtonPressed = false;
  }

  /**
   * Close is tested before info, so at most one flag ends up set.
   */
  private void updateButtonPressed(int x, int y) {
    turnButtonsPressedOff();
    guiCam.unproject(touchPoint.set(x, y, 0));
    if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
      closeButtonPressed = true;
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, infoButtonPositionRegion)) {
      infoButtonPressed = true;
    }
  }

  /**
   * Draws the region stretched to the rectangle's size; the constructor sets that size equal to
   * the texture's, so no scaling happens here.
   */
  private void drawButton(SpriteBatch spriteBatch, boolean pressed,
      TextureRegion textureRegionPressed, TextureRegion textureRegion,
      Rectangle positionRegion) {
    if (pressed) {
      spriteBatch.draw(textureRegionPressed, positionRegion.x, positionRegion.y,
          positionRegion.width, positionRegion.height);
    } else {
      spriteBatch.draw(textureRegion, positionRegion.x, positionRegion.y,
          positionRegion.width, positionRegion.height);
    }
  }

  /**
   * Flips the stored flag, with true as the default when none is stored, so the first toggle turns
   * music off. The flag is saved before the looping carousel music is started or stopped.
   */
  private void toogleMusic() {
    boolean stateMusic;
    if (!assets.preferences.getBoolean("music_enabled", true)) {
      stateMusic = true;
    } else {
      stateMusic = false;
    }
    assets.preferences.putBoolean("music_enabled", stateMusic);
    // Flushing right away writes the choice to storage even if the app ends before the panel
    // closes.
    assets.preferences.flush();
    IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
    if (stateMusic) {
      integrationAdapter.trackEvent("category_options_screen", "action_config_music",
          "label_on");
      assets.playMusic(assets.carousel, true);
    } else {
      integrationAdapter.trackEvent("category_options_screen", "action_config_music",
          "label_off");
      assets.stopMusic(assets.carousel);
    }
  }

  /**
   * Flips and saves the sound flag the same way as music, but does not start or stop any audio
   * itself.
   */
  private void toogleSoundEffects() {
    boolean stateSound;
    if (assets.preferences.getBoolean("sound_enabled", true)) {
      stateSound = false;
    } else {
      stateSound = true;
    }
    assets.preferences.putBoolean("sound_enabled", stateSound);
    assets.preferences.flush();
    IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
    if (stateSound) {
      integrationAdapter.trackEvent("category_options_screen", "action_config_sound_effects",
          "label_on");
    } else {
      integrationAdapter.trackEvent("category_options_screen", "action_config_sound_effects",
          "label_off");
    }
  }

  /**
   * Moves the validator to its next language, saves it, then replaces the text properties from the
   * locale's file and refreshes all labels.
   */
  private void changeLanguage(IntegrationAdapter integrationAdapter) {
    optionsScreenValidator.nextLanguageAvailable();
    String language = optionsScreenValidator.getCurrentLanguage();
    assets.preferences.putString("language", language);
    assets.preferences.flush();
    languageText =
        MessageFormat.format(assets.textsProperties.getProperty("options.language"),
            language);
    // Clearing first drops keys the new file may not define. If reading then fails, the error is
    // logged and updateTexts reads whatever the properties hold after the clear.
    assets.textsProperties.clear();
    Locale locale = new Locale(language);
    // Try-with-resources closes the stream whether or not loading succeeds.
    try (InputStream texts = I18NFiles.getInternalFile("data/strings", "texts.properties", locale)
        .read()) {
      assets.textsProperties.load(texts);
      // Runs only after a successful load, so the integration locale changes only when the texts
      // did.
      integrationAdapter.changeResourcesLocale(locale);
    } catch (IOException e) {
      Gdx.app.error(TAG, "Error reading string file", e);
    }
    updateTexts();
  }

  /**
   * Returns true only when it closed an open dialog, so the caller can tell whether the back press
   * was used; it never closes the panel itself.
   */
  public boolean handleBackPressed() {
    boolean changedScreen = false;
    if (dialogPopup != null) {
      dialogPopup = null;
      changedScreen = true;
    }
    return changedScreen;
  }

  /**
   * The dialog listeners are built with a reference to this popup; clearing the field returns
   * input and drawing to the panel.
   */
  public void closeDialog() {
    dialogPopup = null;
  }
}
