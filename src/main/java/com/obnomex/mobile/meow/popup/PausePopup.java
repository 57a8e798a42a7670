/*
 * Shows a paused-game dialog over a tiled backdrop. It lists the current goal's tasks, each with a
 * checked or unchecked box, and offers play, retry and quit buttons. The constructor lays out
 * every rectangle once, with the panel centred in the camera viewport, and present() then draws
 * from those rectangles each frame through a batch this popup creates and owns. Touch down and
 * drag mark at most one button as pressed so it draws in its pressed image. Touch up clears that
 * state and acts on the button under the release point. dispose() frees the batch, after which
 * present() must not be called.
 */
package com.obnomex.mobile.meow.popup;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.meow.CollisionDetector;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.goals.Goal;
import com.obnomex.mobile.meow.goals.GoalsController;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.screens.GameScreen;
import com.obnomex.mobile.meow.screens.GameScreenState;

public class PausePopup {

  private Camera guiCam;
  private RunnerAssets assets;
  private GameScreen gameScreen;
  private Game game;

  private SpriteBatch spriteBatch;
  /**
   * Bounds of the big panel in camera units; buttons, checkboxes and task rows are all placed as
   * offsets from its x and y, so moving it moves everything.
   */
  private Rectangle pausePopupRegion;
  private Rectangle quitButtonPositionRegion;
  private Rectangle retryButtonPositionRegion;
  private Rectangle playButtonPositionRegion;
  private Rectangle checkboxRectangle;
  private String takingBreakText;
  private Goal currentGoal;
  private GoalsController goalsController;
  /**
   * Scratch vector reused for every unprojected touch, so the touch handlers allocate nothing.
   */
  private Vector3 touchPoint;

  private boolean playButtonPressed = false;
  private boolean retryButtonPressed = false;
  private boolean quitButtonPressed = false;

  private Array<String> tasks;
  /**
   * Scratch bounds shared by present() and drawTask(); each call overwrites it just before reading
   * it.
   */
  private BitmapFont.TextBounds textBounds;

  /**
   * Task rows run downward from this offset above the panel's bottom edge, one TASK_REGION_HEIGHT
   * apart, so row 2 sits at panel y + 324 - 2 * 60 = panel y + 204.
   */
  private static final int FIRST_TASK_REGION_Y = 324;
  private static final int TASK_REGION_X = 47;
  private static final int TASK_REGION_HEIGHT = 60;

  public PausePopup(Camera guiCam, RunnerAssets assets, GameScreen gameScreen, Game game,
      Goal currentGoal, GoalsController goalsController) {
    pausePopupRegion = new Rectangle();
    quitButtonPositionRegion = new Rectangle();
    retryButtonPositionRegion = new Rectangle();
    playButtonPositionRegion = new Rectangle();
    spriteBatch = new SpriteBatch();
    touchPoint = new Vector3();
    checkboxRectangle = new Rectangle();

    this.guiCam = guiCam;
    this.assets = assets;
    this.gameScreen = gameScreen;
    this.game = game;
    this.goalsController = goalsController;
    this.currentGoal = currentGoal;

    pausePopupRegion.width = assets.popupBigBackgroundRegion.getRegionWidth();
    pausePopupRegion.height = assets.popupBigBackgroundRegion.getRegionHeight();
    // Centres the panel: an 800x480 viewport and a 700x440 panel give x = 50 and y = 20.
    pausePopupRegion.x = (guiCam.viewportWidth - pausePopupRegion.width) / 2;
    pausePopupRegion.y = (guiCam.viewportHeight - pausePopupRegion.height) / 2;

    // The play button sits 15 units below the panel's bottom edge, while quit and retry sit on it.
    playButtonPositionRegion.x = pausePopupRegion.x + 460;
    playButtonPositionRegion.y = pausePopupRegion.y - 15;
    playButtonPositionRegion.width = assets.playButtonRegion.getRegionWidth();
    playButtonPositionRegion.height = assets.playButtonRegion.getRegionHeight();

    quitButtonPositionRegion.x = pausePopupRegion.x + 0;
    quitButtonPositionRegion.y = pausePopupRegion.y + 0;
    quitButtonPositionRegion.width = assets.quitButtonRegion.getRegionWidth();
    quitButtonPositionRegion.height = assets.quitButtonRegion.getRegionHeight();

    retryButtonPositionRegion.x = pausePopupRegion.x + 200;
    retryButtonPositionRegion.y = pausePopupRegion.y + 0;
    retryButtonPositionRegion.width = assets.retryButtonRegion.getRegionWidth();
    retryButtonPositionRegion.height = assets.retryButtonRegion.getRegionHeight();

    // The checkbox is drawn at 77% of its image size; its y is set per row in drawTask.
    checkboxRectangle.width = assets.optionsCheckboxCheckedRegion.getRegionWidth() * 0.77f;
    checkboxRectangle.height = assets.optionsCheckboxCheckedRegion.getRegionHeight() * 0.77f;
    checkboxRectangle.x = pausePopupRegion.x + TASK_REGION_X + 9;

    takingBreakText = assets.textsProperties.getProperty("taking.break");

    // The task ids are read once here, but whether each one is complete is asked again on every
    // present().
    tasks = currentGoal.getTasks();
  }

  public void present() {
    spriteBatch.setProjectionMatrix(guiCam.combined);
    spriteBatch.begin();
    // Tiles the backdrop from the origin until it covers the viewport, so the last column and row
    // may run past the edge. A backdrop width or height of zero would keep these loops from
    // ending.
    for (float backgroundPosX = 0; backgroundPosX < guiCam.viewportWidth; backgroundPosX += assets
        .popupBackgroundRegion.getRegionWidth()) {
      for (float backgroundPosY = 0; backgroundPosY < guiCam.viewportHeight; backgroundPosY += assets
          .popupBackgroundRegion.getRegionHeight()) {
        spriteBatch.draw(assets.popupBackgroundRegion, backgroundPosX, backgroundPosY);
      }
    }
    spriteBatch.draw(assets.popupBigBackgroundRegion, pausePopupRegion.x, pausePopupRegion.y);
    spriteBatch.draw(assets.titleMarkRegion,
        pausePopupRegion.x + (pausePopupRegion.width - assets.titleMarkRegion.getRegionWidth()) / 2,
        pausePopupRegion.y + 384);
    // The heading is centred on the whole viewport width, which matches the panel because the
    // panel is centred too.
    textBounds = assets.titleFont.getBounds(takingBreakText);
    assets.titleFont.draw(spriteBatch, takingBreakText, (guiCam.viewportWidth - textBounds.width)
        / 2, pausePopupRegion.y + 421);

    // Index 0 is the top row, and each later task sits one row height lower.
    for (int index = 0; index < tasks.size; index++) {
      float posY = pausePopupRegion.y + FIRST_TASK_REGION_Y - index * TASK_REGION_HEIGHT;
      String taskId = tasks.get(index);
      String taskText = goalsController.getTaskText(taskId);
      boolean isTaskCompleted = currentGoal.isTaskComplete(taskId);
      drawTask(taskText, isTaskCompleted, posY);
    }

    // draw button icons pressed or not
    drawButton(spriteBatch, playButtonPressed, assets.playButtonPressedRegion,
        assets.playButtonRegion, playButtonPositionRegion);
    drawButton(spriteBatch, quitButtonPressed, assets.quitButtonPressedRegion,
        assets.quitButtonRegion, quitButtonPositionRegion);
    drawButton(spriteBatch, retryButtonPressed, assets.retryButtonPressedRegion,
        assets.retryButtonRegion, retryButtonPositionRegion);
    spriteBatch.end();
  }

  private void drawTask(String taskText, boolean isTaskCompleted, float posY) {
    // The box sits 9 units above the row's bottom edge.
    checkboxRectangle.y = posY + 9;
    if (isTaskCompleted) {
      spriteBatch.draw(assets.optionsCheckboxCheckedRegion, checkboxRectangle.x, checkboxRectangle.y,
          checkboxRectangle.width, checkboxRectangle.height);
    } else {
      spriteBatch.draw(assets.optionsCheckboxUncheckedRegion, checkboxRectangle.x, checkboxRectangle.y,
          checkboxRectangle.width, checkboxRectangle.height);
    }
    textBounds = assets.fontText.getMultiLineBounds(taskText);
    // The text starts 68 units to the right of the checkbox's left edge.
    float taskTextX = pausePopupRegion.x + TASK_REGION_X + 9 + 68;
    // BitmapFont takes the top edge of the text as y, so this centres the block in the row. A
    // 20-unit block in a 60-unit row gets its top at posY + 40 and spans posY + 20 to posY + 40.
    float taskTextY = posY + (TASK_REGION_HEIGHT + textBounds.height) / 2;
    assets.fontText.drawMultiLine(spriteBatch, taskText, taskTextX, taskTextY);
  }

  /**
   * updateButtonPressed already sets the pressed flag. The repeated hit test here adds the press
   * sound, which plays only when a touch starts on a button.
   */
  public void handleTouchDown(int x, int y) {
    updateButtonPressed(x, y);
    // unproject turns screen pixels, with y growing downward, into camera units, with y growing
    // upward, so the point can be compared with the rectangles directly.
    guiCam.unproject(touchPoint.set(x, y, 0));
    if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
      playButtonPressed = true;
      assets.playSound(assets.pressbuttons);
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, retryButtonPositionRegion)) {
      retryButtonPressed = true;
      assets.playSound(assets.pressbuttons);
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, quitButtonPositionRegion)) {
      quitButtonPressed = true;
      assets.playSound(assets.pressbuttons);
    }
  }

  /**
   * Pressed flags are cleared first, and the action goes to the button under the release point. A
   * press dragged off a button and let go elsewhere therefore does nothing.
   */
  public void handleTouchUp(int x, int y) {
    final IntegrationAdapter integrationAdapter = game.getIntegrationAdapter();

    turnButtonsPressedOff();
    guiCam.unproject(touchPoint.set(x, y, 0));
    if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
      integrationAdapter.trackEvent("category_pause_screen", "action_continue_game", null);
      // Resuming is done by switching the game screen back to its DEFAULT state.
      gameScreen.setScreenState(GameScreenState.DEFAULT);
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, quitButtonPositionRegion)) {
      integrationAdapter.trackEvent("category_pause_screen", "action_quit", null);
      gameScreen.finishGame();
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, retryButtonPositionRegion)) {
      integrationAdapter.trackEvent("category_pause_screen", "action_play_in_dreamland", null);
      // Retry starts a fresh GameScreen rather than resetting this one. Pausing this screen stops
      // the shared music, so it is started again once the new screen is current.
      game.setScreen(new GameScreen(game));
      // The batch is freed after the new screen is set, so this popup must not draw again from
      // here on.
      dispose();
      assets.playMusic(assets.music, true);
    }
  }

  /**
   * Keeps the pressed image following the finger as it moves between buttons or off them, with no
   * sound.
   */
  public void handleTouchDragged(int x, int y) {
    updateButtonPressed(x, y);
  }

  /**
   * Every flag is cleared first, so at most one button shows pressed and none does when the point
   * misses all three.
   */
  private void updateButtonPressed(int x, int y) {
    turnButtonsPressedOff();
    guiCam.unproject(touchPoint.set(x, y, 0));
    if (CollisionDetector.isPointInsideRectangle(touchPoint, playButtonPositionRegion)) {
      playButtonPressed = true;
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, retryButtonPositionRegion)) {
      retryButtonPressed = true;
    } else if (CollisionDetector.isPointInsideRectangle(touchPoint, quitButtonPositionRegion)) {
      quitButtonPressed = true;
    }
  }

  /**
   * Both images are stretched to the button rectangle, whose size came from the unpressed image.
   */
  private void drawButton(SpriteBatch spriteBatch, boolean pressed,
      TextureRegion textureRegionPressed, TextureRegion textureRegion, Rectangle positionRegion) {
    if (pressed) {
      spriteBatch.draw(textureRegionPressed, positionRegion.x, positionRegion.y,
          positionRegion.width, positionRegion.height);
    } else {
      spriteBatch.draw(textureRegion, positionRegion.x, positionRegion.y, positionRegion.width,
          positionRegion.height);
    }
  }

  /**
   * Frees only the batch this popup created; the camera and assets passed in are left alone.
   */
  public void dispose() {
    spriteBatch.dispose();
  }

  private void turnButtonsPressedOff() {
    playButtonPressed = false;
    retryButtonPressed = false;
    quitButtonPressed = false;
  }
}
