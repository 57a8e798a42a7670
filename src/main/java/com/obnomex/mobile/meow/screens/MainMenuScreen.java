/*
 * Title screen that draws the menu background, logo and buttons, and sends every touch, drag and
 * back event either to one popup or to its own buttons, depending on screenState. In the DEFAULT
 * state, touch down and drag only mark the button under the finger as pressed so it is drawn with
 * its pressed texture. Touch up clears those marks and runs the action of the button under the
 * release point: opening a popup by changing screenState, moving to another screen, or calling the
 * integration adapter. The adapter is also used to show or hide the banner and record events.
 * While fullVersion is true, the shop button is neither drawn nor hit-tested.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.framework.screen.ScreenTransitionDirection;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.entities.GameData;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.popup.OptionsPopup;
import com.obnomex.mobile.meow.popup.TutorialStep1Popup;
import com.obnomex.mobile.meow.popup.TutorialStep2Popup;

public class MainMenuScreen extends Screen {

	/**
	 * Set once the banner has been requested in the DEFAULT state, so updateScreen asks only once;
	 * dispose clears it again.
	 */
	private boolean bannerDisplayed = false;
	/**
	 * Read from the adapter at construction and later set to true by resume or successfulPurchase;
	 * nothing in this class sets it back to false.
	 */
	private boolean fullVersion = false;
	
	/**
	 * Chooses which popup receives input and is drawn over the menu; DEFAULT, and any value that
	 * matches none of the four popup branches, means the menu's own buttons handle input.
	 */
	private MainMenuScreenState screenState = MainMenuScreenState.DEFAULT;
	
	/**
	 * At most one of these flags is true at a time, because each hit test clears all of them and
	 * then sets only the first button that matches.
	 */
	private boolean playButtonPressed = false;
	private boolean settingsButtonPressed = false;
	private boolean shopButtonPressed = false;
	private boolean refrigeratorButtonPressed = false;
	private boolean helpButtonPressed = false;
	private boolean heyZapButtonPressed = false;

	private RunnerAssets assets = RunnerAssets.getLoadedInstance();
	
	/**
	 * Camera-space rectangles used both for hit tests and for drawing, so what is drawn and what
	 * can be touched always line up.
	 */
	private Rectangle playButtonPositionRegion;
	private Rectangle settingsButtonPositionRegion;
	private Rectangle shopButtonPositionRegion;
	private Rectangle refrigeratorButtonPositionRegion;
	private Rectangle helpButtonPositionRegion;
	private Rectangle heyzapButtonPositionRegion;

	/**
	 * Reused by every touch event to avoid allocating; each unproject call overwrites it.
	 */
	private Vector3 touchPoint;

	private OptionsPopup optionsPopup;
	private TutorialStep1Popup tutorialStep1Popup;
	private TutorialStep2Popup tutorialStep2Popup;
	private ShoppingPopup shoppingPopup;
	
	public MainMenuScreen(Game game) {
		super(game, RunnerApplication.VIEWPORT_WIDTH, RunnerApplication.VIEWPORT_HEIGHT);
		assets.playMusic(assets.carousel, true);
		
		// Positions are fixed in viewport units and sizes come from the textures; for example, the
		// play button's lower-left corner sits at (526, 132) and it is as large as its texture
		// region.
		this.playButtonPositionRegion = new Rectangle(526, 132, assets.playButtonRegion.getRegionWidth(), assets.playButtonRegion.getRegionHeight());
		this.settingsButtonPositionRegion = new Rectangle(17, 10, assets.settingsButtonRegion.getRegionWidth(), assets.settingsButtonRegion.getRegionHeight());
		this.shopButtonPositionRegion = new Rectangle(377, 14, assets.shopButtonRegion.getRegionWidth(), assets.shopButtonRegion.getRegionHeight());
		this.refrigeratorButtonPositionRegion = new Rectangle(570, 14, assets.refrigeratorButtonRegion.getRegionWidth(), assets.refrigeratorButtonRegion.getRegionHeight());
		this.helpButtonPositionRegion = new Rectangle(120, 10, assets.helpButtonRegion.getRegionWidth(), assets.helpButtonRegion.getRegionHeight());
		this.heyzapButtonPositionRegion = new Rectangle(224, 10, assets.heyzapButtonRegion.getRegionWidth(), assets.heyzapButtonRegion.getRegionHeight());
		this.touchPoint = new Vector3();
		// All four popups are built once and kept for the life of the screen; changing screenState
		// only selects which one is active.
		optionsPopup = new OptionsPopup(guiCam, assets, this, game);
		tutorialStep1Popup = new TutorialStep1Popup(guiCam, assets, this, game);
		tutorialStep2Popup = new TutorialStep2Popup(guiCam, assets, this, game);
		shoppingPopup = new ShoppingPopup(guiCam, assets, this, game);
		
		fullVersion = game.getIntegrationAdapter().isFullVersion();
	}

	@Override
	public void updateScreen(float deltaTime) {
		// The banner is requested only while no popup is open; the popup actions hide it when they
		// open.
		if (!bannerDisplayed && screenState == MainMenuScreenState.DEFAULT) {
			game.getIntegrationAdapter().displayBanner();
			bannerDisplayed = true;
		}		

	}

	@Override
	public void handleTouchDown(int x, int y, int pointer, int button) {
		
		// The if-else chains in all three touch handlers and in render use the same state order,
		// so exactly one of them reacts to each event.
		if (screenState == MainMenuScreenState.OPTIONS) {
			optionsPopup.handleTouchDown(x, y);
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_1) {
			tutorialStep1Popup.handleTouchDown(x, y);
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_2) {
			tutorialStep2Popup.handleTouchDown(x, y);
		} else if (screenState == MainMenuScreenState.SHOPPING) {
			shoppingPopup.handleTouchDown(x, y);
		} else {
			// Sets the pressed highlight, then repeats the same hit test to play the press sound;
			// where rectangles overlap, the first match in this order wins.
			updateButtonPressed(x, y);
			
			// Converts window pixel coordinates, whose y axis points down, into the camera's
			// coordinate space that the rectangles use.
			guiCam.unproject(touchPoint.set(x, y, 0));
			
			if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
				assets.playSound(assets.pressbuttons);
				playButtonPressed = true;
			} else if (CollisionDetector.isPointInsideRectangle(touchPoint, settingsButtonPositionRegion)) {
				assets.playSound(assets.pressbuttons);
				settingsButtonPressed = true;
			} else if (CollisionDetector.isPointInsideRectangle(touchPoint, shopButtonPositionRegion) && !fullVersion) {
				assets.playSound(assets.pressbuttons);
				shopButtonPressed = true;
			} else if (CollisionDetector.isPointInsideRectangle(touchPoint, refrigeratorButtonPositionRegion)) {
				assets.playSound(assets.pressbuttons);
				refrigeratorButtonPressed = true;
			} else if (CollisionDetector.isPointInsideRectangle(touchPoint, helpButtonPositionRegion)) {
				assets.playSound(assets.pressbuttons);
				helpButtonPressed = true;
			} else if (CollisionDetector.isPointInsideRectangle(touchPoint, heyzapButtonPositionRegion)) {
				assets.playSound(assets.pressbuttons);
				heyZapButtonPressed = true;
			}
		}
	}

	@Override
	public void handleTouchUp(int x, int y, int pointer, int button) {
		
		if (screenState == MainMenuScreenState.OPTIONS) {
			optionsPopup.handleTouchUp(x, y);
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_1) {
			tutorialStep1Popup.handleTouchUp(x, y);
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_2) {
			tutorialStep2Popup.handleTouchUp(x, y);
		} else if (screenState == MainMenuScreenState.SHOPPING) {
			shoppingPopup.handleTouchUp(x, y);
		} else {
			// The button action is chosen only by where the finger is released, not by where the
			// press began.
			handleClickOnDefaultState(x, y);
		}
		
	}

	@Override
	public void transition(Screen transitionScreen, ScreenTransitionDirection screenTransitionDirection) {
		super.transition(transitionScreen, screenTransitionDirection);
	}

	
	/**
	 * Dragging only moves the highlight and plays no sound, so sliding off a button un-highlights
	 * it before release.
	 */
	@Override
	protected void handleTouchDragged(int x, int y, int pointer) {
		
		if (screenState == MainMenuScreenState.OPTIONS) {
			optionsPopup.handleTouchDragged(x, y);
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_1) {
			tutorialStep1Popup.handleTouchDragged(x, y);
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_2) {
			tutorialStep2Popup.handleTouchDragged(x, y);
		} else if (screenState == MainMenuScreenState.SHOPPING) {
			shoppingPopup.handleTouchDragged(x, y);
		} else {
			updateButtonPressed(x, y);
		}
	}
	
	@Override
	public void pause() {
	}

	/**
	 * Asks the adapter again on each resume; a true result hides the banner and the shop button,
	 * while a false result leaves fullVersion unchanged.
	 */
	@Override
	public void resume() {
		if (game.getIntegrationAdapter().isFullVersion()) {
			game.getIntegrationAdapter().hideBanner();
			fullVersion = true;
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		
		// Clearing the flag lets a later updateScreen in the DEFAULT state request the banner
		// again.
		game.getIntegrationAdapter().hideBanner();
		bannerDisplayed = false;
	}
	
	@Override
	public void handleBackPressed() {

		// When a popup's handleBackPressed returns false, the popup is closed. Step 2 falls back
		// to step 1 instead of the menu, and SHOPPING closes without asking its popup.
		if (screenState == MainMenuScreenState.OPTIONS) {
			if (!optionsPopup.handleBackPressed()) {
				screenState = MainMenuScreenState.DEFAULT;
			}
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_1) {
			
			if (!tutorialStep1Popup.handleBackPressed()) {
				screenState = MainMenuScreenState.DEFAULT;
			}
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_2) {
			
			if (!tutorialStep2Popup.handleBackPressed()) {
				screenState = MainMenuScreenState.TUTORIAL_STEP_1;
			}
		} else if (screenState == MainMenuScreenState.SHOPPING) {
			screenState = MainMenuScreenState.DEFAULT;
		}  else {
			// Back on the plain menu stops the music and exits the application.
			assets.stopMusic(assets.carousel);
			Gdx.app.exit();
		}
	}

	@Override
	public void renderAtPosition(SpriteBatch spriteBatch, float posX, float posY) {

		// Tiles the background across the viewport width. For example, a region 400 wide on an
		// 800-wide viewport is drawn at i = 0 and i = 400. This needs a positive region width.
		for (float i = 0; i < guiCam.viewportWidth; i += (float) assets.screenBackgroundRegion.getRegionWidth()) {
			spriteBatch.draw(assets.screenBackgroundRegion, posX + i, posY);
		}

		// Draw order is paint order: the logo, bed and cat go over the background, the buttons
		// over those, and the active popup is drawn last so it covers everything.
		spriteBatch.draw(assets.meowLogoRegion, 366 + posX, 252 + posY);
		spriteBatch.draw(assets.meowBedRegion, posX, posY);
		spriteBatch.draw(assets.titleCatRegion, 59 + posX, 42 + posY);
		spriteBatch.draw(assets.bubblesRegion, 41 + posX, 407 + posY);

		// Every element is offset by posX and posY, so the whole menu moves together when it is
		// rendered at a shifted position.
		drawButton(spriteBatch, playButtonPressed, assets.playButtonPressedRegion, assets.playButtonRegion, playButtonPositionRegion, posX, posY);
		drawButton(spriteBatch, settingsButtonPressed, assets.settingsButtonPressedRegion, assets.settingsButtonRegion, settingsButtonPositionRegion, posX, posY);
		drawButton(spriteBatch, refrigeratorButtonPressed, assets.refrigeratorButtonPressedRegion, assets.refrigeratorButtonRegion, refrigeratorButtonPositionRegion, posX, posY);
		drawButton(spriteBatch, helpButtonPressed, assets.helpButtonPressedRegion , assets.helpButtonRegion , helpButtonPositionRegion , posX, posY);
		drawButton(spriteBatch, heyZapButtonPressed, assets.heyzapButtonPressedRegion, assets.heyzapButtonRegion, heyzapButtonPositionRegion, posX, posY);
		
		if (!fullVersion) {
			drawButton(spriteBatch, shopButtonPressed, assets.shopButtonPressedRegion, assets.shopButtonRegion, shopButtonPositionRegion, posX, posY);
		}

		if (screenState == MainMenuScreenState.OPTIONS) {
			optionsPopup.present(spriteBatch);
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_1) {
			tutorialStep1Popup.present(spriteBatch);
		} else if (screenState == MainMenuScreenState.TUTORIAL_STEP_2) {
			tutorialStep2Popup.present(spriteBatch);
		} else if (screenState == MainMenuScreenState.SHOPPING) {
			shoppingPopup.present(spriteBatch);
		}
			
	}

	/**
	 * No check is made on the value, so callers can set any state, including RELOAD.
	 */
	public void setScreenState(MainMenuScreenState screenState){
		this.screenState = screenState;
	}
	
	private void handleClickOnDefaultState(int x, int y) {
		IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
		
		// Clearing the highlights first returns the pressed button to its normal texture even when
		// the release lands outside every button.
		turnButtonsPressedOff();
		
		guiCam.unproject(touchPoint.set(x, y, 0));
		
		if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
			clickOnPlayButton(integrationAdapter);
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, settingsButtonPositionRegion)) {
			clickOnSettingsButton(integrationAdapter);
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, shopButtonPositionRegion) && !fullVersion) {
			clickOnShoppingButton(integrationAdapter);
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, refrigeratorButtonPositionRegion)) {
			clickOnFridgeButton(integrationAdapter);
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, helpButtonPositionRegion)){
			// The help button and a first play both go through clickOnTutorialButton; only the
			// tracked action and label differ.
			clickOnTutorialButton(integrationAdapter, "action_tutorial", null);
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, heyzapButtonPositionRegion)){
			clickOnHeyzapButton(integrationAdapter);
		}
	}

	private void clickOnHeyzapButton(IntegrationAdapter integrationAdapter) {
		integrationAdapter.trackEvent( "category_title_screen",  "action_share_result_on_heyzap" , null);
		game.getIntegrationAdapter().heyzapCheckin();
	}

	/**
	 * Shared by the help button and a first play. It hides the banner before opening tutorial step
	 * 1, in the same way as the other popup openers.
	 */
	private void clickOnTutorialButton(IntegrationAdapter integrationAdapter, String eventAction, String eventLabel) {
		integrationAdapter.trackEvent( "category_title_screen",  eventAction , eventLabel);
		integrationAdapter.trackPageView(TutorialStep1Popup.class.getSimpleName());
		integrationAdapter.hideBanner();
		screenState = MainMenuScreenState.TUTORIAL_STEP_1;
	}

	private void clickOnFridgeButton(IntegrationAdapter integrationAdapter) {
		integrationAdapter.trackEvent( "category_title_screen",  "action_go_to_refrigerator" , null);
		game.getIntegrationAdapter().hideBanner();
		transition(new FridgeScreen(game), ScreenTransitionDirection.RIGHT);
	}

	private void clickOnShoppingButton(IntegrationAdapter integrationAdapter) {
		integrationAdapter.trackEvent( "category_title_screen",  "action_shopping", null);
		integrationAdapter.trackPageView(ShoppingPopup.class.getSimpleName());
		integrationAdapter.hideBanner();
		screenState = MainMenuScreenState.SHOPPING;
	}

	private void clickOnSettingsButton(IntegrationAdapter integrationAdapter) {
		integrationAdapter.trackEvent( "category_title_screen",  "action_options", null);
		integrationAdapter.trackPageView(OptionsPopup.class.getSimpleName());
		integrationAdapter.hideBanner();
		screenState = MainMenuScreenState.OPTIONS;
	}

	private void clickOnPlayButton(IntegrationAdapter integrationAdapter) {
		game.getIntegrationAdapter().hideBanner();
		
		// Persistent key-value store reached through the game's persistence adapter, so the flag
		// survives restarts.
		GameData gameData = GameData.getInstance(game.getPersistenceAdapter());
		String firstTime = gameData.get("first_time");
		
		// the first play shows the tutorial instead of starting a game
		if (firstTime == null) {
			// Any non-null stored value counts as "already played"; the stored "true" is never
			// read back in this class.
			gameData.put("first_time", "true");
			clickOnTutorialButton(integrationAdapter, "action_play_in_dreamland", "label_tutorial");
		} else {
			integrationAdapter.trackEvent( "category_title_screen",  "action_play_in_dreamland", "label_normal_game");

			// Ordinary play moves up to the pre-game screen; the refrigerator transition goes
			// right instead.
			transition(new BeforeGameScreen(game), ScreenTransitionDirection.UP);
			
		}
	}

	/**
	 * Recomputes the highlight from scratch for the given window coordinates, using the same hit
	 * order and fullVersion rule as the release handler.
	 */
	private void updateButtonPressed(int x, int y) {
		turnButtonsPressedOff();
		
		guiCam.unproject(touchPoint.set(x, y, 0));
		
		if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
			playButtonPressed = true;
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, settingsButtonPositionRegion)) {
			settingsButtonPressed = true;
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, shopButtonPositionRegion) && !fullVersion) {
			shopButtonPressed = true;
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, refrigeratorButtonPositionRegion)) {
			refrigeratorButtonPressed = true;
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, helpButtonPositionRegion)){
			helpButtonPressed = true;
		} else if (CollisionDetector.isPointInsideRectangle(touchPoint, heyzapButtonPositionRegion)){
			heyZapButtonPressed = true;
		}
	}

	private void turnButtonsPressedOff() {
		playButtonPressed = false;
		settingsButtonPressed = false;
		shopButtonPressed = false;
		refrigeratorButtonPressed = false;
		helpButtonPressed = false;
		heyZapButtonPressed = false;
	}

	/**
	 * The texture is drawn at the rectangle's own width and height, offset by posX and posY.
	 */
	private void drawButton(SpriteBatch spriteBatch, boolean buttonPressed, TextureRegion textureRegionPressed, TextureRegion textureRegion, Rectangle buttonPositionRegion, float posX, float posY) {
		if (buttonPressed) {
			spriteBatch.draw(textureRegionPressed, posX + buttonPositionRegion.x, posY + buttonPositionRegion.y, buttonPositionRegion.width, buttonPositionRegion.height);
		} else {
			spriteBatch.draw(textureRegion, posX + buttonPositionRegion.x, posY + buttonPositionRegion.y, buttonPositionRegion.width, buttonPositionRegion.height);
		}
	}

	/**
	 * Forwards the purchase to the shopping popup, then marks the full version and hides the
	 * banner; the shop button is gone from the next frame.
	 */
	public void successfulPurchase() {
		shoppingPopup.successfulPurchase();
		fullVersion = true;
		game.getIntegrationAdapter().hideBanner();
	}
	
}
