/*
 * Loads game assets in steps. The loader array is fetched once at construction, and each
 * loadNextAssets call runs one loader and advances nextLoader. getProgress and isLoaded read that
 * same counter, and reset rewinds it to zero and runs preload. All public methods hold the
 * instance lock, so progress never reads a half-advanced counter.
 */
package com.obnomex.mobile.framework;

import java.util.Locale;

public abstract class Assets {
  private static final int FULL_PROGRESS = 100;

  private AssetsLoader[] assetsLoaders;
  private int nextLoader;

  protected Assets() {
    this.assetsLoaders = getAssetsLoaders();
    this.nextLoader = 0;
  }

  protected abstract AssetsLoader[] getAssetsLoaders();

  protected abstract Locale getLocale();

  /**
   * Preload assets needed at the very beginning of the game
   */
  protected abstract void preload(Locale locale);

  /**
   * Runs the next pending loader, if any.
   */
  public final synchronized void loadNextAssets() {
    if (nextLoader < assetsLoaders.length) {
      assetsLoaders[nextLoader].load(this, getLocale());

      nextLoader += 1;
    }
  }

  public final synchronized void loadAllAssets() {
    while (!isLoaded()) {
      loadNextAssets();
    }
  }

  public final synchronized int getProgress() {
    // Integer percentage: with 3 loaders after 2 steps, 2 * 100 / 3 = 66.
    return (nextLoader * FULL_PROGRESS) / assetsLoaders.length;
  }

  public final synchronized boolean isLoaded() {
    return nextLoader >= assetsLoaders.length;
  }

  public final synchronized void reset() {
    nextLoader = 0;

    Locale locale = getLocale();

    preload(locale);
  }
}
