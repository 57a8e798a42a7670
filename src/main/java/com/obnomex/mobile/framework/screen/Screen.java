/*
 * Base for game screens. Each screen owns an orthographic camera sized to its viewport and a
 * sprite batch, and it is in one of two states. In the default state, update calls updateScreen,
 * drawing goes through renderAtPosition at the origin, and touch and back input reach the handle
 * hooks. After transition is called, a strategy drives both updating and drawing of the outgoing
 * and incoming screens, and all input is dropped. The strategy, not this class, switches screens
 * through Game.setScreen.
 */
package com.obnomex.mobile.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obnomex.mobile.framework.Game;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;

/**
 * Abstract Screen implementation. It should be inherited by the screens of the game.
 */
public abstract class Screen {

  private static final float MAXIMUM_DELTA_TIME_THRESHOLD = 0.1f;
  private static final int STATE_DEFAULT = 0;
  private static final int STATE_TRANSITION = 1;

  public Game game;
  protected OrthographicCamera guiCam;
  protected SpriteBatch spriteBatch;
  private int screenState = STATE_DEFAULT;
  private ScreenTransitionStrategy screenTransitionStrategy;
  private Screen transitionScreen;

  public Screen(final Game game, final float viewportWidth, final float viewportHeight) {
    super();
    this.game = game;
    this.guiCam = new OrthographicCamera(viewportWidth, viewportHeight);
    // Centering the camera on the viewport puts world (0,0) at the bottom-left corner of the
    // screen.
    this.guiCam.position.set(viewportWidth / 2f, viewportHeight / 2f, 0f);
    this.spriteBatch = new SpriteBatch();
    final IntegrationAdapter integrationAdapter = this.game.getIntegrationAdapter();
    // Passes the concrete class's simple name to trackPageView.
    integrationAdapter.trackPageView(getClass().getSimpleName());
  }

  public void update(final float deltaTime) {
    float dt = deltaTime;
    // Caps a slow frame at 0.1 s. A 0.5 s frame becomes 0.1 s, so a slide transition moves at most
    // 400 * 0.1 = 40 units per frame.
    if (dt > MAXIMUM_DELTA_TIME_THRESHOLD) {
      dt = MAXIMUM_DELTA_TIME_THRESHOLD;
    }

    if (screenState == STATE_DEFAULT) {
      updateScreen(dt);
    } else if (screenState == STATE_TRANSITION) {
      screenTransitionStrategy.update(guiCam, dt, game, transitionScreen);
    }
  }

  /**
   * Only this method sets STATE_DEFAULT again after transition, so a screen that is reused after a
   * transition needs this call.
   */
  public void resetState() {
    screenState = STATE_DEFAULT;
  }

  public abstract void updateScreen(final float deltaTime);

  public void present(final float deltaTime) {
    // The camera is updated before its combined matrix is given to the batch, so the batch draws
    // with the current view.
    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

    guiCam.update();
    guiCam.apply(Gdx.gl10);
    spriteBatch.setProjectionMatrix(guiCam.combined);
    spriteBatch.begin();

    // During a transition the strategy draws both screens at offsets; otherwise this screen draws
    // itself at the origin.
    if (screenState == STATE_TRANSITION) {
      screenTransitionStrategy.presentTransition(guiCam, spriteBatch, this, transitionScreen);
    } else {
      renderAtPosition(spriteBatch, 0f, 0f);
    }

    spriteBatch.end();
  }

  public abstract void renderAtPosition(final SpriteBatch spriteBatch, final float xOffset, final float yOffset);

  public abstract void pause();

  public abstract void resume();

  public void dispose() {
    spriteBatch.dispose();
  }

  public void onBackPressed() {
    if (screenState == STATE_DEFAULT) {
      handleBackPressed();
    }
  }

  public abstract void handleBackPressed();

  /**
   * The factory hands out shared strategy instances, so reset must run here to rewind the position
   * or timer left over from an earlier transition.
   */
  protected void transition(final Screen transitionScreen, final ScreenTransitionDirection screenTransitionDirection) {
    this.transitionScreen = transitionScreen;
    screenState = STATE_TRANSITION;
    screenTransitionStrategy = ScreenTransitionStrategyFactory.getInstance().getStrategy(screenTransitionDirection);
    screenTransitionStrategy.reset(guiCam);
  }

  /**
   * Touch input is dropped while a transition runs.
   */
  public void touchDown(final int x, final int y, final int pointer, final int button) {
    if (screenState == STATE_DEFAULT) {
      handleTouchDown(x, y, pointer, button);
    }
  }

  public void touchUp(final int x, final int y, final int pointer, final int button) {
    if (screenState == STATE_DEFAULT) {
      handleTouchUp(x, y, pointer, button);
    }
  }

  public void touchDragged(final int x, final int y, final int pointer) {
    if (screenState == STATE_DEFAULT) {
      handleTouchDragged(x, y, pointer);
    }
  }

  public void touchMoved(final int x, final int y) {
    if (screenState == STATE_DEFAULT) {
      handleTouchMoved(x, y);
    }
  }

  protected void handleTouchDown(final int x, final int y, final int pointer, final int button) {
  }

  protected void handleTouchUp(final int x, final int y, final int pointer, final int button) {
  }

  protected void handleTouchDragged(final int x, final int y, final int pointer) {
  }

  protected void handleTouchMoved(final int x, final int y) {
  }
}
