/*
 * Shows the results of a finished run and sends the player on to the next screen. The constructor
 * formats the texts, reads the stored best time, builds the button hit rectangles and reports the
 * run's statistics through the integration adapter. On the first updateScreen call it uses the
 * session count to choose at most one of the rate dialog, the remove-ads dialog or an interstitial
 * ad, then increments the count and saves goal progress, which may open the dessert popup. The
 * touch handlers set pressed flags that renderAtPosition reads, and while a popup is open, input
 * goes to the popup (the dessert popup first) instead of the buttons.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.framework.screen.ScreenTransitionDirection;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.RunnerApplication;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.entities.GameData;
import com.obnomex.mobile.meow.goals.Goal;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.integration.TrackingConstants;
import com.obnomex.mobile.meow.model.GameResult;
import com.obnomex.mobile.meow.model.candy.BigCandy;
import com.obnomex.mobile.meow.model.candy.SmallCandy;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.enemy.DevilDog;
import com.obnomex.mobile.meow.model.enemy.RainyCloud;
import com.obnomex.mobile.meow.model.powerup.factory.PowerUpFactory;
import com.obnomex.mobile.meow.popup.DessertOwnedPopup;
import com.obnomex.mobile.meow.popup.DialogPopup;
import com.obnomex.mobile.meow.popup.RateDialogClickListener;
import com.obnomex.mobile.meow.popup.RemoveAdsDialogClickListener;

import java.text.MessageFormat;

/**
 * 
 * Game Over Screens that handle the display of game results, and saving the final result status to
 * the local storage
 * 
 */
public class GameOverScreen extends Screen {

	/**
	 * Session-count divisors, each tested with a modulo in updateScreen: the counts 11, 22 and 33
	 * match the ad divisor, 17 matches the rate divisor and 31 matches the remove-ads divisor.
	 */
	private final static int NUMBER_OF_SESSIONS_TO_DISPLAY_INTERSTITIAL_AD = 11;
	private final static int NUMBER_OF_SESSIONS_TO_DISPLAY_RATING_DIALOG = 17;
	private final static int NUMBER_OF_SESSIONS_TO_DISPLAY_REMOVE_AD_DIALOG = 31;
	/**
	 * Statistics of the finished run, read for the texts, the tracking events, the best-time
	 * checks and the goal saving.
	 */
	private GameResult gameResult;

	private RunnerAssets assets;

	/**
	 * Scratch vector that every unproject overwrites in place, so touch events do not allocate.
	 */
	private Vector3 touchPoint = new Vector3();
	/**
	 * Makes the session and goal work in updateScreen run once per screen instance, even though
	 * updateScreen is called every frame.
	 */
	private boolean firstUpdate = true;

	// buttons
	private boolean playButtonPressed = false;
	/**
	 * Pressed flags set while a finger is over a button and cleared on touch up; drawButton uses
	 * them to pick the pressed texture.
	 */
	private boolean refrigeratorButtonPressed = false;
	private boolean homeButtonPressed = false;
	private boolean twitterButtonPressed = false;
  private boolean heyZapButtonPressed = false;

  // button position regions
	private Rectangle homeButtonPositionRegion;
	/**
	 * Rectangles in GUI camera coordinates. Drawing offsets them by posX and posY, while hit tests
	 * compare them with the unprojected touch point without any offset.
	 */
	private Rectangle playButtonPositionRegion;
	private Rectangle refrigeratorButtonPositionRegion;
	private Rectangle twitterButtonPositionRegion;
  private Rectangle heyzapButtonPositionRegion;

	/**
	 * Formatted once in the constructor, so rendering only measures and draws them.
	 */
	private final String timeText;
	private final String scoreText;
	private final String bestTimeText;
	/**
	 * Stored best time in seconds, read once when the screen is built; the share buttons and the
	 * high-score badge depend on the run's seconds being at least this value.
	 */
	private final int bestTime;
	private final String bestTimeFormatted;

	/**
	 * Scratch bounds from the most recent text measurement, used to step each text line down.
	 */
	private BitmapFont.TextBounds textBounds;

	// Popups
	private DessertOwnedPopup dessertOwnedPopup;
	/**
	 * Either the rate dialog or the remove-ads dialog, created only on the first update; null when
	 * no dialog is showing.
	 */
	private DialogPopup dialogPopup;

	private String rateDialogTitle;
	private String removeAdsDialogTitle;
	private String[] rateDialogOptions;
	private String[] removeAdsDialogOptions;

	/**
	 * Both listeners receive this screen so that their buttons can call closeDialogPopup.
	 */
	private RateDialogClickListener rateDialogClickListener;
	private RemoveAdsDialogClickListener removeAdsDialogClickListener;

	/**
	 * Class constructor.
	 * 
	 * @param game
	 *            The game to be given to the screen.
	 * @param gameResult
	 *            The game results containing the system stats.
	 */
	public GameOverScreen(Game game, GameResult gameResult) {
		super(game, RunnerApplication.VIEWPORT_WIDTH, RunnerApplication.VIEWPORT_HEIGHT);
		this.gameResult = gameResult;

		assets = RunnerAssets.getLoadedInstance();

		assets.playMusic(assets.carousel, true);

		// buttons
		homeButtonPositionRegion = new Rectangle(20, 15, assets.homeButtonRegion.getRegionWidth(),
		    assets.homeButtonRegion.getRegionHeight());
		// Like the home rectangle, each rectangle takes the size of its unpressed texture region,
		// so the hit box matches the drawn image at its fixed position.
		playButtonPositionRegion = new Rectangle(525, 8, assets.playButtonRegion.getRegionWidth(),
		    assets.playButtonRegion.getRegionHeight());
		refrigeratorButtonPositionRegion = new Rectangle(119, 19,
		    assets.refrigeratorButtonRegion.getRegionWidth(),
		    assets.refrigeratorButtonRegion.getRegionHeight());
    twitterButtonPositionRegion = new Rectangle(404, 119,
        assets.twitterButtonRegion.getRegionWidth(), assets.twitterButtonRegion.getRegionHeight());
    heyzapButtonPositionRegion = new Rectangle(492, 118,
        assets.heyzapButtonRegion.getRegionWidth(), assets.heyzapButtonRegion.getRegionHeight());

		// Texts
		timeText = MessageFormat.format(assets.textsProperties.getProperty("time"), gameResult.
		    getDreamingTime().getFormattedSeconds());
		scoreText = MessageFormat.format(assets.textsProperties.getProperty("total.score"),
		    String.valueOf(gameResult.getScore()));
		// A missing key reads as "0", so on the first ever game any run counts as a best time; a
		// non-numeric stored value makes parseInt throw NumberFormatException.
		bestTime = Integer.parseInt(GameData.getInstance(this.game.getPersistenceAdapter()).get("bestTime", "0"));
		// Minutes and zero-padded seconds, for example 125 gives 125 / 60 = 2 and 125 % 60 = 5, so
		// "2:05".
		bestTimeFormatted =
		    String.format("%d:%02d", bestTime / 60, bestTime % 60);
		bestTimeText = MessageFormat.format(assets.textsProperties.getProperty("best.time"), bestTimeFormatted);
		rateDialogTitle = assets.textsProperties.getProperty("rate.application.dialog.title");
		removeAdsDialogTitle = assets.textsProperties.getProperty("remove.ads.dialog.title");
		
		// Both dialogs use the same three localized options, in the order yes, no, later.
		rateDialogOptions =
		    new String[] { assets.textsProperties.getProperty("dialog.yes"),
		        assets.textsProperties.getProperty("dialog.no"),
		        assets.textsProperties.getProperty("dialog.later") };
		removeAdsDialogOptions =
		    new String[] { assets.textsProperties.getProperty("dialog.yes"),
		        assets.textsProperties.getProperty("dialog.no"),
		        assets.textsProperties.getProperty("dialog.later") };
		
		rateDialogClickListener = new RateDialogClickListener(this, assets.preferences, game.getIntegrationAdapter());
		removeAdsDialogClickListener = new RemoveAdsDialogClickListener(this, assets.preferences, game.getIntegrationAdapter());
		
		// Tracking runs in the constructor, so each screen instance reports the run exactly once.
		trackGameResult(this.gameResult);
	}
	
	/**
	 * Sends data to be tracked by integration adapter.
	 *
	 * @param gameResult The game results from this game
	 */
  private void trackGameResult(GameResult gameResult) {
  	IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
  	IntMap<Integer> candyCountMap;
  	IntMap<Integer> powerUpCountMap;
  	IntMap<Integer> enemyCountMap;
  	String eventLabelCausaAwakenis;
  	
  	// Run events go under the dreamland category and the final totals under the game-over
  	// category.
  	final String CATEGORY_DREAMLAND_SCREEN = "category_dreamland_screen";
  	final String CATEGORY_GAME_OVER_SCREEN = "category_game_over_screen";
  	
  	
  	// Candies collected (small, big)
  	candyCountMap = gameResult.getCandyCountMap();
  	// Each item ID sends its own event, with the count looked up in the matching map.
  	trackItemCount(integrationAdapter, candyCountMap, SmallCandy.ID, 
  			CATEGORY_DREAMLAND_SCREEN, "action_eat_small_candy", TrackingConstants.GROUPING_DREAMLAND_SCREEN_EAT_CANDY);
  	trackItemCount(integrationAdapter, candyCountMap, BigCandy.ID, 
  			CATEGORY_DREAMLAND_SCREEN, "action_eat_big_candy", TrackingConstants.GROUPING_DREAMLAND_SCREEN_EAT_CANDY);
  	
  	// Power UPs collected (super candy, catnip, floating balloon, surprise box)
  	powerUpCountMap = gameResult.getPowerUpCountMap();
  	trackItemCount(integrationAdapter, powerUpCountMap, PowerUpFactory.SUPER_CANDY_ID,
  			CATEGORY_DREAMLAND_SCREEN, "action_use_super_candy", TrackingConstants.GROUPING_DREAMLAND_USE_POWER_UP);
  	trackItemCount(integrationAdapter, powerUpCountMap, PowerUpFactory.CATNIP_ID,
  			CATEGORY_DREAMLAND_SCREEN, "action_use_catnip", TrackingConstants.GROUPING_DREAMLAND_USE_POWER_UP);
  	trackItemCount(integrationAdapter, powerUpCountMap, PowerUpFactory.FLOATING_BALLOON_ID,
  			CATEGORY_DREAMLAND_SCREEN, "action_use_floating_balloon", TrackingConstants.GROUPING_DREAMLAND_USE_POWER_UP);
  	trackItemCount(integrationAdapter, powerUpCountMap, PowerUpFactory.SURPRISE_BOX_ID,
  			CATEGORY_DREAMLAND_SCREEN, "action_use_surprise_box", TrackingConstants.GROUPING_DREAMLAND_USE_POWER_UP);
  	
  	// Enemies knocked out (devil dog, rainy cloud)
  	enemyCountMap = gameResult.getEnemyCountMap();
  	trackItemCount(integrationAdapter, enemyCountMap, DevilDog.ID,
  			CATEGORY_DREAMLAND_SCREEN, "action_knock_devil_dog_out", TrackingConstants.GROUPING_DREAMLAND_SCREEN_KNOCK_ENEMY_OUT);
  	trackItemCount(integrationAdapter, enemyCountMap, RainyCloud.ID,
  			CATEGORY_DREAMLAND_SCREEN, "action_knock_rainy_cloud_out", TrackingConstants.GROUPING_DREAMLAND_SCREEN_KNOCK_ENEMY_OUT);
  	
  	// Woke with (cause of awakenis)
  	switch (gameResult.getCausaAwakenis()) {
  	// Devil dog, rainy cloud, platform and falling get their own labels; any other cause value
  	// falls through to the energy label in default.
  	case Cat.CAUSA_AWAKENIS_DEVIL_DOG:
  		eventLabelCausaAwakenis = "label_causa_awakenis_devil_dog";
  		break;
		case Cat.CAUSA_AWAKENIS_RAINY_CLOUD:
			eventLabelCausaAwakenis = "label_causa_awakenis_rainy_cloud";
			break;
		case Cat.CAUSA_AWAKENIS_PLATFORM:
			eventLabelCausaAwakenis = "label_causa_awakenis_platform";
			break;
		case Cat.CAUSA_AWAKENIS_FALLING:
			eventLabelCausaAwakenis = "label_causa_awakenis_falling";
			break;
  	default:
  		eventLabelCausaAwakenis = "label_causa_awakenis_energy";
  		break;
  	}
  	integrationAdapter.trackEvent(CATEGORY_DREAMLAND_SCREEN, "action_awake", eventLabelCausaAwakenis);
  	
  	// Final Score
  	integrationAdapter.trackEvent(CATEGORY_GAME_OVER_SCREEN, "action_final_score",
  			this.gameResult.getScore(), TrackingConstants.GROUPING_GAME_OVER_SCREEN_FINAL_SCORE);
  	
  	// Final Time
  	integrationAdapter.trackEvent(CATEGORY_GAME_OVER_SCREEN, "action_final_time",
  			this.gameResult.getDreamingTime().getSeconds(), TrackingConstants.GROUPING_GAME_OVER_SCREEN_FINAL_TIME);
  	
  }

	/**
	 * Sends one count event for a single item ID. A missing entry is sent as zero, so every listed
	 * item is reported on every run; for example, a candy map holding only the small candy ID with
	 * 7 sends 7 for small candies and 0 for big ones.
	 */
	private void trackItemCount(IntegrationAdapter integrationAdapter,
			IntMap<Integer> itemCountMap, int itemID, String eventCategory, String eventAction,
			long eventGrouping) {
		Integer itemCount = itemCountMap.get(itemID);
		if (itemCount == null) {
			itemCount = 0;
		}
		integrationAdapter.trackEvent(eventCategory, eventAction, itemCount, eventGrouping);
	}

	/**
	 * Runs the session bookkeeping on the first frame only. The if/else chain shows at most one
	 * prompt: the rate dialog has priority, and the remove-ads dialog or interstitial ad is
	 * considered only when the full version is not available. For example, a count of 187 is a
	 * multiple of both 11 and 17, so it shows the rate dialog if show_rate_dialog is true;
	 * otherwise, on a version that is not full, it shows the ad, because 187 % 31 is 1.
	 */
	@Override
	public void updateScreen(float deltaTime) {

		// only done once, on the first screen update
		if (firstUpdate) {
			GameData gameData = GameData.getInstance(game.getPersistenceAdapter());
			// A missing count reads as "1", so the first session is 1 and matches none of the
			// divisors.
			int numberOfSessions = Integer.parseInt(gameData.get("numberOfSessions", "1"));
			boolean isToShowRateDialog = assets.preferences.getBoolean("show_rate_dialog", true);
			
			// show rate dialog at each x number of sessions (if is available)
			if (numberOfSessions % NUMBER_OF_SESSIONS_TO_DISPLAY_RATING_DIALOG == 0 && isToShowRateDialog) {
				dialogPopup = 
						new DialogPopup(guiCam, assets, rateDialogTitle, rateDialogOptions, rateDialogClickListener);
			} 
			//the other popups and interstitial ads are only seen if the full version is not available
			else if (!game.getIntegrationAdapter().isFullVersion()) {
				boolean isToShowRemoveAdsDialog = assets.preferences.getBoolean("show_remove_ads_dialog", true);
				
				// show remove ad dialog at each x number of sessions (if is available)
				if (numberOfSessions % NUMBER_OF_SESSIONS_TO_DISPLAY_REMOVE_AD_DIALOG == 0 && isToShowRemoveAdsDialog) {
					dialogPopup = 
							new DialogPopup(guiCam, assets, removeAdsDialogTitle, removeAdsDialogOptions, removeAdsDialogClickListener);
				}
				// show interstitial ads at each x number of sessions
				else if (numberOfSessions % NUMBER_OF_SESSIONS_TO_DISPLAY_INTERSTITIAL_AD == 0 ) {
					game.getIntegrationAdapter().displayInterstitialAd();
				}
			}
			
			// increment number of sessions
			gameData.put("numberOfSessions", String.valueOf(numberOfSessions + 1));
			
			// Check to see if any information about a dessert earned/improved needs to be sent
			// to persistence
			saveGoal();

			// Cleared after the counter increment and saveGoal, so neither of them repeats on
			// later frames.
			firstUpdate = false;
		}
	}

	/**
	 * Draws every element relative to posX and posY, so the whole screen can be drawn at an offset
	 * while a transition moves it.
	 */
	@Override
	public void renderAtPosition(SpriteBatch spriteBatch, float posX, float posY) {

		// draw background
		for (float backgroundX = 0; backgroundX < guiCam.viewportWidth; backgroundX +=
		    (float) assets.screenBackgroundRegion.getRegionWidth()) {
			// Tiles the background from x = 0 in steps of the region width until the viewport
			// width is passed, so the last tile may overhang. For example, a 256-wide region in an
			// 800-wide viewport is drawn at 0, 256, 512 and 768.
			spriteBatch.draw(assets.screenBackgroundRegion, posX + backgroundX, posY);
		}

		// draw meow bed image
		spriteBatch.draw(assets.meowBedRegion, posX, posY);

		// draw game over cat image
		spriteBatch.draw(assets.gameOverCatRegion, 54 + posX, 27 + posY);

		// draw game buttons
		drawButton(spriteBatch, homeButtonPressed, assets.homeButtonPressedRegion,
		    assets.homeButtonRegion, homeButtonPositionRegion, posX, posY);
		drawButton(spriteBatch, refrigeratorButtonPressed,
		    assets.refrigeratorButtonPressedRegion, assets.refrigeratorButtonRegion,
		    refrigeratorButtonPositionRegion, posX, posY);
		spriteBatch.draw(assets.gameResultsBackgroundRegion, 368 + posX, 138 + posY);

    // draw woke up info
    spriteBatch.draw(assets.wokeUpRegion, 414 + posX, 352 + posY);

    // draw best time info only if current time is greater than or equal to best
    if (gameResult.getDreamingTime().getSeconds() >= bestTime) {
      // The share buttons and the new-high-score badge are drawn only when the run ties or beats
      // the stored best time.
      drawButton(spriteBatch, twitterButtonPressed, assets.twitterButtonPressedRegion,
          assets.twitterButtonRegion, twitterButtonPositionRegion, posX, posY);
      spriteBatch.draw(assets.newHighScoreRegion, 582 + posX, 109 + posY);
      drawButton(spriteBatch, heyZapButtonPressed, assets.heyzapButtonPressedRegion,
          assets.heyzapButtonRegion, heyzapButtonPositionRegion, posX, posY);
		}
		
		// The play button is drawn after the results background, so it sits on top of it.
		drawButton(spriteBatch, playButtonPressed, assets.playButtonPressedRegion,
		    assets.playButtonRegion, playButtonPositionRegion, posX, posY);

		// draw game texts
		float textY = posY + 345;

		// time text
		assets.fontText.setColor(assets.titleFont.getColor().r, assets.titleFont.getColor().g,
		    assets.titleFont.getColor().b, spriteBatch.getColor().a);
		// The line above copies the title font's colour but takes the batch's alpha, so the texts
		// fade together with the rest of the screen during a transition.
		textBounds = assets.fontText.getBounds(timeText);
		assets.fontText.draw(spriteBatch, timeText, posX + 404, textY);

		// score text
		textBounds = assets.fontText.getBounds(scoreText);
		// Each line moves down by the height of the text about to be drawn plus a 20-pixel gap.
		// For example, starting at posY + 345 with a height of 24, the score line lands at posY +
		// 301.
		textY -= textBounds.height + 20;
		assets.fontText.draw(spriteBatch, scoreText, posX + 404, textY);

    // best time text
		textBounds = assets.fontText.getBounds(bestTimeText);
		textY -= textBounds.height + 20;
		assets.fontText.draw(spriteBatch, bestTimeText, posX + 404, textY);

		// Alpha is put back to 1 because fontText is shared through the assets object and other
		// screens draw with it.
		assets.fontText.setColor(assets.titleFont.getColor().r, assets.titleFont.getColor().g,
		    assets.titleFont.getColor().b, 1f);

		// Popups are drawn last so that they cover the screen. When the dessert popup is showing,
		// the dialog popup is not drawn.
		if (dessertOwnedPopup != null) {
			dessertOwnedPopup.present(spriteBatch);
		}
		
		else if (dialogPopup != null) {
			dialogPopup.present(spriteBatch);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Closes the dessert popup and, if a dialog is open, closes it and stays on this screen. When
	 * only the dessert popup was open, it is cleared and the screen still moves to the main menu.
	 */
	@Override
	public void handleBackPressed() {
		
		if (dessertOwnedPopup != null) {
			dessertOwnedPopup = null;
		}
		
		if (dialogPopup != null) {
			dialogPopup = null;
			return;
		}

		transition(new MainMenuScreen(game), ScreenTransitionDirection.FADE_OUT);

	}

	/**
	 * The dessert popup gets the touch first. Buttons react only when no dialog is showing, and a
	 * touch down while a dialog is showing does nothing.
	 */
	@Override
	public void handleTouchDown(int x, int y, int pointer, int button) {
		
		if (dessertOwnedPopup != null) {
			dessertOwnedPopup.handleTouchDown(x, y);
		}
		
		else if (dialogPopup == null) {
			// This call sets the pressed flag; the chain below repeats the hit test only to play
			// the press sound for the first button that matches.
			updateButtonPressed(x, y);

			guiCam.unproject(touchPoint.set(x, y, 0));

			if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
				playButtonPressed = true;
				assets.playSound(assets.pressbuttons);
			}

			else if (CollisionDetector.isPointInsideRectangle(touchPoint,
				homeButtonPositionRegion)) {
				homeButtonPressed = true;
				assets.playSound(assets.pressbuttons);
			}

			else if (CollisionDetector.isPointInsideRectangle(touchPoint,
				refrigeratorButtonPositionRegion)) {
				refrigeratorButtonPressed = true;
				assets.playSound(assets.pressbuttons);
			}

			else if (CollisionDetector
				.isPointInsideRectangle(touchPoint, twitterButtonPositionRegion)) {
				twitterButtonPressed = true;
				assets.playSound(assets.pressbuttons);
			}
		}
	}

	/**
	 * Touch up clears the pressed flags and picks the action from where the finger is lifted, not
	 * from where it first went down. Dialogs receive their clicks here rather than on touch down.
	 */
	@Override
	public void handleTouchUp(int x, int y, int pointer, int button) {
		
		if (dessertOwnedPopup != null) {
			dessertOwnedPopup.handleTouchUp(x, y);
		}
		
		else if (dialogPopup == null) {
			turnButtonsPressedOff();

			guiCam.unproject(touchPoint.set(x, y, 0));

			if (CollisionDetector.isPointInsideRectangle(touchPoint, homeButtonPositionRegion)) {
				transition(new MainMenuScreen(game), ScreenTransitionDirection.FADE_OUT);
			}

			else if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
				transition(new BeforeGameScreen(game), ScreenTransitionDirection.UP);
			}

			else if (CollisionDetector.isPointInsideRectangle(touchPoint,
				refrigeratorButtonPositionRegion)) {
				transition(new FridgeScreen(game, this), ScreenTransitionDirection.RIGHT);
			}

			else if (CollisionDetector
				.isPointInsideRectangle(touchPoint, twitterButtonPositionRegion)) {
				// The share rectangles are hit-tested even when their buttons are not drawn; the
				// best-time check inside sendBestTimeTweet makes a tap there do nothing unless the
				// run ties or beats the best time.
				sendBestTimeTweet();
			}

      else if (CollisionDetector.isPointInsideRectangle(touchPoint,
          heyzapButtonPositionRegion)) {
        heyZapCheckIn();
      }
		}
		//Send touch to dialog popup if it is being displayed
		else {
			// The dialog popup gets raw screen coordinates, not the unprojected touch point.
			dialogPopup.click(x, y);
		}
	}

	/**
	 * Keeps the pressed highlight under the finger while it moves, unless a dialog is showing.
	 */
	@Override
	protected void handleTouchDragged(int x, int y, int pointer) {
		
		if (dessertOwnedPopup != null) {
			dessertOwnedPopup.handleTouchDragged(x, y);
		}
		
		else if (dialogPopup == null) {
			updateButtonPressed(x, y);
		}
	}
	
	/**
	 * Method used by popups to close the popup through the button click.
	 */
	public void closeDialogPopup(){
		if (dialogPopup != null){
			dialogPopup = null;
		}
	}

	/**
	 * Checks what button the user has touched and updates its pressed state.
	 * 
	 * @param x
	 *            The user's x touch point.
	 * @param y
	 *            The user's y touch point.
	 */
	private void updateButtonPressed(int x, int y) {
		// Clearing every flag first keeps at most one button pressed. Where rectangles overlap,
		// the order of the chain decides which button wins.
		turnButtonsPressedOff();

		guiCam.unproject(touchPoint.set(x, y, 0));

		if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
			playButtonPressed = true;
		}

		else if (CollisionDetector.isPointInsideRectangle(touchPoint, homeButtonPositionRegion)) {
			homeButtonPressed = true;
		}

		else if (CollisionDetector.isPointInsideRectangle(touchPoint,
			refrigeratorButtonPositionRegion)) {
			refrigeratorButtonPressed = true;
		}

		else if (CollisionDetector.isPointInsideRectangle(touchPoint,
			twitterButtonPositionRegion)) {
			twitterButtonPressed = true;
    }

    else if (CollisionDetector.isPointInsideRectangle(touchPoint,
      heyzapButtonPositionRegion)) {
      heyZapButtonPressed = true;
		}
	}

	private void turnButtonsPressedOff() {
		playButtonPressed = false;
		refrigeratorButtonPressed = false;
		homeButtonPressed = false;
		twitterButtonPressed = false;
    heyZapButtonPressed = false;
	}

	/**
	 * Both textures are stretched to the rectangle size, which comes from the unpressed region, so
	 * the pressed image is scaled to match.
	 */
	private void drawButton(SpriteBatch spriteBatch, boolean pressed,
	    TextureRegion textureRegionPressed, TextureRegion textureRegion,
	    Rectangle positionRegion, float posX, float posY) {
		if (pressed) {
			spriteBatch.draw(textureRegionPressed, posX + positionRegion.x, posY + positionRegion.y,
			    positionRegion.width, positionRegion.height);
		}

		else {
			spriteBatch.draw(textureRegion, posX + positionRegion.x, posY + positionRegion.y,
			    positionRegion.width, positionRegion.height);
		}
	}

	/**
	 * Shares only when the run ties or beats the stored best time. The message template receives
	 * the raw seconds as text, not the m:ss form, so a 95-second run inserts "95".
	 */
	private void sendBestTimeTweet() {
		if (gameResult.getDreamingTime().getSeconds() >= bestTime) {
			IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
			integrationAdapter.trackEvent("category_game_over_screen",
					"action_share_result_on_twitter", null);

			String newTemplateTweet =
			    assets.textsProperties.getProperty("tweeter.new.best.time.message");

			String newTweetMsg =
			    MessageFormat.format(newTemplateTweet,
			        String.valueOf(gameResult.getDreamingTime().getSeconds()));

			integrationAdapter.sendTweet(newTweetMsg);
		}
	}

  /**
   * Follows the same best-time check and raw-seconds formatting as sendBestTimeTweet, but sends
   * the message through heyzapCheckin.
   */
  private void heyZapCheckIn() {
    if (gameResult.getDreamingTime().getSeconds() >= bestTime) {
      IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
      integrationAdapter.trackEvent("category_game_over_screen",
          "action_share_result_on_heyzap", null);

      String newTemplateHeyZap =
          assets.textsProperties.getProperty("heyzap.new.best.time.message");

      String newHeyZapMsg =
          MessageFormat.format(newTemplateHeyZap,
              String.valueOf(gameResult.getDreamingTime().getSeconds()));

      integrationAdapter.heyzapCheckin(newHeyZapMsg);
    }
  }

	/**
	 * Saves the game data related to the Goal and tasks completed for the user
	 */
	private void saveGoal() {
		// Check to see if any information about a dessert earned/improved needs to be sent to
		// persistence
		Goal goal = gameResult.getCurrentGoal();

		// Every completed task is saved under the goal's id before the goal's own completion is
		// checked.
		Array<String> completedTasks = goal.getCompletedTasks();
		// Loop through all of the tasks related to the completed goal and save them to persistence
		for (int index = 0; index < completedTasks.size; index++) {
			game.getPersistenceAdapter().completeTask(goal.getId(), completedTasks.get(index));
		}

		// The goal is marked complete and the dessert popup is created only when the whole goal is
		// finished; from then on that popup takes touches and is drawn over the dialog.
		if (goal.isComplete()) {
			game.getPersistenceAdapter().completeGoal(goal.getId());
			dessertOwnedPopup =
			    new DessertOwnedPopup(assets, guiCam, gameResult.getCurrentGoal(), game, this);
		}
	}

	/**
	 * Method for the popup to allow it to close itself.
	 */
	public void closeDessertOwnedPopup(){
		dessertOwnedPopup = null;
	}

}
