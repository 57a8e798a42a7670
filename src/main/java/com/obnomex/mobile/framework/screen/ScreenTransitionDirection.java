/*
 * Typed constants for the six transition kinds. Each carries a distinct integer, and the factory
 * compares these integers to pick a strategy. The private constructor keeps the set fixed to these
 * six instances.
 */
package com.obnomex.mobile.framework.screen;

public class ScreenTransitionDirection {
  public static final ScreenTransitionDirection LEFT = new ScreenTransitionDirection(1);
  public static final ScreenTransitionDirection RIGHT = new ScreenTransitionDirection(2);
  public static final ScreenTransitionDirection UP = new ScreenTransitionDirection(3);
  public static final ScreenTransitionDirection DOWN = new ScreenTransitionDirection(4);
  public static final ScreenTransitionDirection FADE_IN = new ScreenTransitionDirection(5);
  public static final ScreenTransitionDirection FADE_OUT = new ScreenTransitionDirection(6);
  
  private final int sequential;
  
  private ScreenTransitionDirection(final int sequential) {
    this.sequential = sequential;
  }
  
  public int getSequential() {
    return this.sequential;
  }
  
}
