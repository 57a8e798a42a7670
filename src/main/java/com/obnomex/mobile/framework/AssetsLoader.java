/*
 * One loading step, given the owning Assets and the locale to load for.
 */
package com.obnomex.mobile.framework;

import java.util.Locale;

public interface AssetsLoader {

  public void load(Assets assets, Locale locale);

}
