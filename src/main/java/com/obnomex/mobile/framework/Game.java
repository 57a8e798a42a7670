package com.obnomex.mobile.framework;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.obnomex.mobile.framework.screen.Screen;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;

/**
 * Runs the current screen: update then present each frame, lifecycle calls, touches and the back
 * key (BACK on Android, ESCAPE on desktop).
 */
public abstract class Game extends InputAdapter implements ApplicationListener {

  private final IntegrationAdapter integrationAdapter;
  private final PersistenceAdapter persistenceAdapter;
  private Screen screen;

  public Game(final IntegrationAdapter integrationAdapter, final PersistenceAdapter persistenceAdapter) {
    this.integrationAdapter = integrationAdapter;
    this.persistenceAdapter = persistenceAdapter;
  }

  public abstract Screen getStartScreen();

  @Override
  public void create() {
    Gdx.input.setInputProcessor(this);
    Gdx.input.setCatchBackKey(true);
    // Built here, not in the constructor: on Android the game exists before any GL context.
    screen = getStartScreen();
  }

  @Override
  public void render() {
    final float deltaTime = Gdx.graphics.getDeltaTime();
    screen.update(deltaTime);
    // The update may have switched screens; the new one is presented.
    screen.present(deltaTime);
  }

  @Override
  public void resize(final int width, final int height) {
  }

  @Override
  public void pause() {
    screen.pause();
  }

  @Override
  public void resume() {
    screen.resume();
  }

  @Override
  public void dispose() {
    screen.dispose();
  }

  /**
   * Switches at once and pauses the old screen. The old screen is not disposed, since some screens
   * come back to it.
   */
  public void setScreen(final Screen screen) {
    if (this.screen != null) {
      this.screen.pause();
    }
    this.screen = screen;
  }

  public Screen getScreen() {
    return screen;
  }

  public IntegrationAdapter getIntegrationAdapter() {
    return integrationAdapter;
  }

  public PersistenceAdapter getPersistenceAdapter() {
    return persistenceAdapter;
  }

  @Override
  public boolean keyUp(final int keycode) {
    if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
      screen.onBackPressed();
      return true;
    }
    return false;
  }

  @Override
  public boolean touchDown(final int x, final int y, final int pointer, final int button) {
    screen.touchDown(x, y, pointer, button);
    return true;
  }

  @Override
  public boolean touchUp(final int x, final int y, final int pointer, final int button) {
    screen.touchUp(x, y, pointer, button);
    return true;
  }

  @Override
  public boolean touchDragged(final int x, final int y, final int pointer) {
    screen.touchDragged(x, y, pointer);
    return true;
  }

  @Override
  public boolean mouseMoved(final int x, final int y) {
    screen.touchMoved(x, y);
    return true;
  }
}
