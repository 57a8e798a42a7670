/*
 * A singleton created on first request that holds one instance of each of the six strategies and
 * hands the same instance out on every request. getStrategy matches a direction by its integer,
 * not by reference. Because callers share these instances and their position or timer state, each
 * use must start with reset, as Screen.transition does.
 */
package com.obnomex.mobile.framework.screen;

public class ScreenTransitionStrategyFactory {
  
  private static ScreenTransitionStrategyFactory instance;
  
  private ScreenTransitionStrategy screenTransitionUpStrategy;
  private ScreenTransitionStrategy screenTransitionDownStrategy;
  private ScreenTransitionStrategy screenTransitionLeftStrategy;
  private ScreenTransitionStrategy screenTransitionRightStrategy;
  private ScreenTransitionStrategy screenTransitionFadeOutStrategy;
  private ScreenTransitionStrategy screenTransitionFadeInStrategy;
  
  /**
   * All six strategies are built up front, so getStrategy only looks one up and allocates nothing.
   */
  private ScreenTransitionStrategyFactory() {
    this.screenTransitionUpStrategy = new ScreenTransitionUpStrategy();
    this.screenTransitionDownStrategy = new ScreenTransitionDownStrategy();
    this.screenTransitionLeftStrategy = new ScreenTransitionLeftStrategy();
    this.screenTransitionRightStrategy = new ScreenTransitionRightStrategy();
    this.screenTransitionFadeOutStrategy = new ScreenTransitionFadeOutStrategy();
    this.screenTransitionFadeInStrategy = new ScreenTransitionFadeInStrategy();
  }

  public static ScreenTransitionStrategyFactory getInstance() {
    if (instance == null) {
      instance = new ScreenTransitionStrategyFactory();
    }
    
    return instance;
  }
  
  public ScreenTransitionStrategy getStrategy(final ScreenTransitionDirection screenTransitionDirection) {
    // For example, FADE_OUT carries 6. It fails the UP, DOWN, LEFT and RIGHT tests (3, 4, 1, 2)
    // and gets the shared fade-out instance.
    ScreenTransitionStrategy screenTransitionStrategy = null;
    
    if (screenTransitionDirection.getSequential() == ScreenTransitionDirection.UP.getSequential()) {
      screenTransitionStrategy = this.screenTransitionUpStrategy;
    } else if (screenTransitionDirection.getSequential() == ScreenTransitionDirection.DOWN.getSequential()) {
      screenTransitionStrategy = this.screenTransitionDownStrategy;
    } else if (screenTransitionDirection.getSequential() == ScreenTransitionDirection.LEFT.getSequential()) {
      screenTransitionStrategy = this.screenTransitionLeftStrategy;
    } else if (screenTransitionDirection.getSequential() == ScreenTransitionDirection.RIGHT.getSequential()) {
      screenTransitionStrategy = this.screenTransitionRightStrategy;
    } else if (screenTransitionDirection.getSequential() == ScreenTransitionDirection.FADE_OUT.getSequential()) {
      screenTransitionStrategy = this.screenTransitionFadeOutStrategy;
    } else if (screenTransitionDirection.getSequential() == ScreenTransitionDirection.FADE_IN.getSequential()) {
      screenTransitionStrategy = this.screenTransitionFadeInStrategy;
    }
    
    return screenTransitionStrategy; 
  } 

}
