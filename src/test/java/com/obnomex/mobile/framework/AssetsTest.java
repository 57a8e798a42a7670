/*
 * StepAssets is an Assets with three loaders, a, b and c, that log their name with the locale, a
 * fixed Italian locale and a preload that only logs. The tests check that loadNextAssets runs one
 * loader per call, that progress is a truncated integer percent, that a loader which throws is run
 * again on the next call, and that reset rewinds the loading and calls preload with the locale.
 */
package com.obnomex.mobile.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class AssetsTest {

  static class StepAssets extends Assets {
    List<String> log = new ArrayList<String>();
    boolean failNext;

    @Override
    protected AssetsLoader[] getAssetsLoaders() {
      return new AssetsLoader[] {step("a"), step("b"), step("c")};
    }

    private static AssetsLoader step(String name) {
      return (assets, locale) -> ((StepAssets) assets).load(name, locale);
    }

    void load(String name, Locale locale) {
      // The flag throws once and then clears, so only one call fails.
      if (failNext) {
        failNext = false;
        throw new IllegalStateException(name);
      }
      log.add(name + " " + locale);
    }

    @Override
    protected Locale getLocale() {
      return Locale.ITALY;
    }

    @Override
    protected void preload(Locale locale) {
      log.add("preload " + locale);
    }
  }

  @Test
  public void runsOneLoaderPerCallAndReportsIntegerPercent() {
    StepAssets assets = new StepAssets();
    // One of three loaders gives 33 and two give 66: 100 * 1 / 3 and 100 * 2 / 3 truncated.
    int[] progress = {33, 66, 100};
    for (int percent : progress) {
      assertFalse(assets.isLoaded());
      assets.loadNextAssets();
      assertEquals(percent, assets.getProgress());
    }
    assertTrue(assets.isLoaded());
    // A call once everything is loaded adds nothing to the log.
    assets.loadNextAssets();
    assertEquals(Arrays.asList("a it_IT", "b it_IT", "c it_IT"), assets.log);
  }

  @Test
  public void runsAThrowingLoaderAgainOnTheNextCall() {
    StepAssets assets = new StepAssets();
    assets.failNext = true;
    assertThrows(IllegalStateException.class, assets::loadNextAssets);
    // The failed loader does not count, and the next call runs a again.
    assertEquals(0, assets.getProgress());
    assets.loadNextAssets();
    assertEquals(Arrays.asList("a it_IT"), assets.log);
  }

  @Test
  public void resetRewindsAndPreloadsForTheLocale() {
    StepAssets assets = new StepAssets();
    assets.loadAllAssets();
    assets.reset();
    assertFalse(assets.isLoaded());
    assertEquals(0, assets.getProgress());
    assets.loadNextAssets();
    // loadAllAssets logged no preload; only reset calls it, before loading starts again from a.
    assertEquals(Arrays.asList("a it_IT", "b it_IT", "c it_IT", "preload it_IT", "a it_IT"),
        assets.log);
  }
}
