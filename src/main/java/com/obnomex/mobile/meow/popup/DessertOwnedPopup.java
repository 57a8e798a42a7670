/*
 * Shows the popup that announces a newly owned dessert goal over the game-over screen, and handles
 * its three buttons. The constructor lays out each region from the image sizes and the GUI camera
 * viewport. It also resolves the goal's display text, plays a sound and reports the achievement to
 * analytics. present draws the current state each frame. Touch down and drag only change the
 * pressed-highlight flags. Touch up clears those flags and runs the action of the button under the
 * release point: closing through the game-over screen, tweeting, or a Heyzap check-in.
 */
package com.obnomex.mobile.meow.popup;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.di.MeowInjectionModule;
import com.obnomex.mobile.meow.goals.Goal;
import com.obnomex.mobile.meow.goals.GoalsController;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.screens.GameOverScreen;

import java.text.MessageFormat;

public class DessertOwnedPopup {
    /**
     * Hit and draw area of the Heyzap button, placed on the Twitter button's row, 89 units to its
     * right.
     */
    private Rectangle heyzapButtonPositionRegion = new Rectangle();
    
    private RunnerAssets assets;
    private Camera guiCam;
    private Rectangle popupRegion = new Rectangle();
    private Rectangle twitterButtonPositionRegion = new Rectangle();
    private Rectangle closeButtonPositionRegion = new Rectangle();
    /**
     * Scratch result reused for every text measurement in present; it carries nothing between
     * frames.
     */
    private BitmapFont.TextBounds textBounds;
    /**
     * Maps the goal ids G01 to G07 to their dessert images. present looks up the current goal's id
     * here, so an id outside this set yields a null region.
     */
    private ObjectMap<String, TextureRegion> dessertsTextures = new ObjectMap<String, TextureRegion>();
    /**
     * Scratch vector reused for every touch conversion, so no vector is allocated per event.
     */
    private Vector3 touchPoint = new Vector3();
    private Goal goal;
    /**
     * At most one pressed flag is true at a time, because each hit test clears all three before
     * setting one. The flags only choose between the pressed and normal images.
     */
    private boolean twitterButtonPressed = false;
    private boolean heyzapButtonPressed = false;
    private boolean closeButtonPressed = false;
    /**
     * Goal display text, inserted as argument {0} into the title and into both share messages.
     */
    private String goalText;
    private String titleText;
    /**
     * Set once by trackDessertAchieved during construction and reused as the label of both share
     * events.
     */
    private String eventLabelDessertName;
    private GameOverScreen gameOverScreen;
    private Game game;
    
    public DessertOwnedPopup(RunnerAssets assets, Camera guiCam, Goal goal, Game game, GameOverScreen gameOverScreen) {
        this.assets = assets;
        this.guiCam = guiCam;
        this.goal = goal;
        this.game = game;
        this.gameOverScreen = gameOverScreen;
        
        // A new injector is built only to supply the GoalsController used for the goal text lookup
        // below; the controller is not kept after the constructor returns.
        Injector injector = Guice.createInjector(new MeowInjectionModule());
        GoalsController goalsController = new GoalsController(assets, injector, game.getPersistenceAdapter());
        
        dessertsTextures.put("G01", assets.insideFridgeDessertCupcakeRegion);
        dessertsTextures.put("G02", assets.insideFridgeDessertDonutRegion);
        dessertsTextures.put("G03", assets.insideFridgeDessertEclairRegion);
        dessertsTextures.put("G04", assets.insideFridgeDessertFroyoRegion);
        dessertsTextures.put("G05", assets.insideFridgeDessertGingerbreadRegion);
        dessertsTextures.put("G06", assets.insideFridgeDessertHoneycombRegion);
        dessertsTextures.put("G07", assets.insideFridgeDessertIcecreamSandwichRegion);

        popupRegion.width = assets.popupBigBackgroundRegion.getRegionWidth();
        popupRegion.height = assets.popupBigBackgroundRegion.getRegionHeight();
        // Centres the popup in the viewport. For example, a viewport width of 800 and a 700-wide
        // background give x = 50.
        popupRegion.x = (guiCam.viewportWidth - popupRegion.width) / 2;
        popupRegion.y = (guiCam.viewportHeight - popupRegion.height) / 2;
        
        // Button positions are fixed offsets from the popup's bottom-left corner, so they move
        // with the centred popup.
        twitterButtonPositionRegion.x = popupRegion.x + 38;
        twitterButtonPositionRegion.y = popupRegion.y + 22;
        twitterButtonPositionRegion.width = assets.twitterButtonRegion.getRegionWidth();
        twitterButtonPositionRegion.height = assets.twitterButtonRegion.getRegionHeight();
        
        closeButtonPositionRegion.width = assets.closeButtonRegion.getRegionWidth();
        closeButtonPositionRegion.height = assets.closeButtonRegion.getRegionHeight();
        closeButtonPositionRegion.x = popupRegion.x + 639;
        closeButtonPositionRegion.y = popupRegion.y + 340;
      
        heyzapButtonPositionRegion.x = twitterButtonPositionRegion.x + 89;
        heyzapButtonPositionRegion.y = twitterButtonPositionRegion.y ;
        // The size comes from the pressed image, and drawButton stretches both states to it.
        heyzapButtonPositionRegion.width = assets.heyzapButtonPressedRegion.getRegionWidth();
        heyzapButtonPositionRegion.height = assets.heyzapButtonPressedRegion.getRegionHeight();
        
        goalText = goalsController.getGoalText(goal.getId());
        // The "dessert.owned" template receives the goal text as {0} to form the title.
        titleText = MessageFormat.format(assets.textsProperties.getProperty("dessert.owned"), goalText);
        
        // The sound plays through the loaded shared assets instance rather than through the assets
        // argument.
        RunnerAssets tempAssets = RunnerAssets.getLoadedInstance(); 
        tempAssets.playSound(tempAssets.desertowned);
        // Each construction sends one achievement event, so creating the popup twice for the same
        // goal reports it twice.
        trackDessertAchieved(this.game, this.goal);
    }

    /**
     * Maps the goal id to a fixed analytics label. Ids other than G01 to G07 leave the label
     * empty, and the event is still sent.
     */
    private void trackDessertAchieved(Game game, Goal goal) {
        eventLabelDessertName = "";
        String goalID = goal.getId();
        if (goalID.equals("G01")) {
            eventLabelDessertName = "label_dessert_name_cupcake";
        } else if (goalID.equals("G02")) {
            eventLabelDessertName = "label_dessert_name_donut";
        } else if (goalID.equals("G03")) {
            eventLabelDessertName = "label_dessert_name_eclair";
        } else if (goalID.equals("G04")) {
            eventLabelDessertName = "label_dessert_name_frozen_yogurt";
        } else if (goalID.equals("G05")) {
            eventLabelDessertName = "label_dessert_name_gingerbread";
        } else if (goalID.equals("G06")) {
            eventLabelDessertName = "label_dessert_name_honeycomb";
        } else if (goalID.equals("G07")) {
            eventLabelDessertName = "label_dessert_name_ice_cream_sandwich";
        } 
        IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
        integrationAdapter.trackEvent("category_dessert_screen", 
                "action_dessert_achieved", eventLabelDessertName);

    }

    public void present(SpriteBatch spriteBatch) {
        // Draw order matters because later draws cover earlier ones: background, lights and stars,
        // title mark and title, dessert, then buttons.
        spriteBatch.draw(assets.popupBigBackgroundRegion, popupRegion.x, popupRegion.y);
        
        spriteBatch.draw(assets.dessertLightsRegion, popupRegion.x + 31, popupRegion.y + 33);
        spriteBatch.draw(assets.dessertStarsRegion, popupRegion.x + 38, popupRegion.y + 102);

        // Flips the shared star region horizontally to draw a mirrored copy on the right, then
        // flips it back. Without the second flip the orientation would alternate every frame.
        assets.dessertStarsRegion.flip(true, false);
        spriteBatch.draw(assets.dessertStarsRegion, popupRegion.x + 520, popupRegion.y + 102);
        assets.dessertStarsRegion.flip(true, false);
        
        spriteBatch.draw(assets.titleMarkRegion,
                popupRegion.x + (popupRegion.width - assets.titleMarkRegion.getRegionWidth()) / 2, popupRegion.y + 367);

        // The title is measured every frame to centre it. Adding the text height lifts the font's
        // top-based origin, so the text sits above the 377 offset, over the title mark drawn at
        // 367.
        textBounds = assets.titleFont.getBounds(titleText);
        assets.titleFont.draw(spriteBatch, titleText, popupRegion.x + (popupRegion.width - textBounds.width) / 2, 
                popupRegion.y + textBounds.height + 377);
        
        // Horizontal centring uses the cupcake image's width for every dessert. A dessert image of
        // another width is shifted by half the width difference.
        spriteBatch.draw(dessertsTextures.get(goal.getId()), 
                popupRegion.x + (popupRegion.width - assets.insideFridgeDessertCupcakeRegion.getRegionWidth()) / 2, 
                popupRegion.y + 52);

        drawButton(spriteBatch, twitterButtonPressed, assets.twitterButtonPressedRegion, 
                assets.twitterButtonRegion, twitterButtonPositionRegion);

        drawButton(spriteBatch, heyzapButtonPressed, assets.heyzapButtonPressedRegion, 
                assets.heyzapButtonRegion, heyzapButtonPositionRegion);

        drawButton(spriteBatch, closeButtonPressed, assets.closeButtonPressedRegion, 
                assets.closeButtonRegion, closeButtonPositionRegion);
    }

    /**
     * Highlights the button under the touch and plays the press sound on every touch down,
     * including touches outside all buttons. The close, Twitter, Heyzap test order decides which
     * button wins if regions overlap.
     */
    public void handleTouchDown(int screenX, int screenY) {
        updateButtonPressed(screenX, screenY);

        
        guiCam.unproject(touchPoint.set(screenX, screenY, 0));
        if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
            closeButtonPressed = true;
        } else if (CollisionDetector.isPointInsideRectangle(touchPoint, twitterButtonPositionRegion)) {
            twitterButtonPressed = true;
        } else if (CollisionDetector.isPointInsideRectangle(touchPoint, heyzapButtonPositionRegion)) {
            heyzapButtonPressed = true;
        }
        
        assets.playSound(assets.pressbuttons);
    }
    
    public void handleTouchUp(int screenX, int screenY) {
        // The flags are cleared first, so the highlight ends whether or not the release lands on a
        // button.
        turnButtonsPressedOff();
        
        guiCam.unproject(touchPoint.set(screenX, screenY, 0));
        // The action depends only on the release point, so pressing one button and releasing over
        // another fires the second one.
        if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
            gameOverScreen.closeDessertOwnedPopup();
        } else if (CollisionDetector.isPointInsideRectangle(touchPoint, twitterButtonPositionRegion)) {
            sendDessertOwnedTweet();
        } else if (CollisionDetector.isPointInsideRectangle(touchPoint, heyzapButtonPositionRegion)) {
            heyZapCheckIn();
        }
    }

    /**
     * Re-running the hit test while dragging makes the highlight follow the finger and drop when
     * it leaves every button.
     */
    public void handleTouchDragged(int screenX, int screenY) {
        updateButtonPressed(screenX, screenY);
    }
    
    /**
     * Draws the image stretched to the button's rectangle, so the pressed and normal images share
     * one footprint.
     */
    private void drawButton(SpriteBatch spriteBatch, boolean buttonPressed, TextureRegion pressedRegion, 
            TextureRegion regularRegion, Rectangle buttonPositionRegion) {
        if (buttonPressed) {
            spriteBatch.draw(pressedRegion, buttonPositionRegion.x, buttonPositionRegion.y, 
                    buttonPositionRegion.width, buttonPositionRegion.height);
        } else {
            spriteBatch.draw(regularRegion, buttonPositionRegion.x, buttonPositionRegion.y, 
                    buttonPositionRegion.width, buttonPositionRegion.height);
        }
    }
    
    private void updateButtonPressed(int screenX, int screenY) {
        turnButtonsPressedOff();
        
        // unproject turns screen pixels, with y pointing down, into the camera coordinates the
        // regions use.
        guiCam.unproject(touchPoint.set(screenX, screenY, 0));
        if (CollisionDetector.isPointInsideRectangle(touchPoint, closeButtonPositionRegion)) {
            closeButtonPressed = true;
        } else if (CollisionDetector.isPointInsideRectangle(touchPoint, twitterButtonPositionRegion)) {
            twitterButtonPressed = true;
        } else if (CollisionDetector.isPointInsideRectangle(touchPoint, heyzapButtonPositionRegion)) {
            heyzapButtonPressed = true;
        }
    }
    
    private void turnButtonsPressedOff() {
        closeButtonPressed = false;
        twitterButtonPressed = false;
        heyzapButtonPressed = false;
    }
    
    /**
     * Unlike the other events, this one is tracked under the game-over category. The message
     * template gets the goal text as {0} before the check-in.
     */
    private void heyZapCheckIn() {
        IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
        integrationAdapter.trackEvent("category_game_over_screen", 
                "action_share_achieved_dessert_on_heyzap", eventLabelDessertName);
        String message = assets.textsProperties.getProperty("heyzap.dessert.owned.message");
        message = MessageFormat.format(message, goalText);
        integrationAdapter.heyzapCheckin(message);        
    }

    
    /**
     * Tracks the share and then sends the tweet template, formatted with the goal text as {0}.
     */
    private void sendDessertOwnedTweet() {
        IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();
        integrationAdapter.trackEvent("category_dessert_screen", 
                "action_share_achieved_dessert_on_twitter", eventLabelDessertName);
        String tweet = assets.textsProperties.getProperty("tweeter.dessert.owned.message");
        tweet = MessageFormat.format(tweet, goalText);        
        integrationAdapter.sendTweet(tweet);
    }
}
