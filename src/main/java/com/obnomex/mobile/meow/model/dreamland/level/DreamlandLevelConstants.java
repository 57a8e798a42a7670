/*
 * Nine value tables, one per level, in the order DreamlandLevel reads them: duration first, then
 * the eight probabilities from bouncy platform through surprise box.
 */
package com.obnomex.mobile.meow.model.dreamland.level;

public class DreamlandLevelConstants {
	/**
	 * Level 1 lasts 5 with every probability zero; later levels last 10 and turn features on step
	 * by step, e.g. level 4 adds rainy cloud and super candy at 0.2 each.
	 */
	public static final float[] LEVEL_1 = {5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
	public static final float[] LEVEL_2 = {10.0f, 0.25f, 0.0f, 0.2f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
	public static final float[] LEVEL_3 = {10.0f, 0.25f, 0.0f, 0.2f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};	
	public static final float[] LEVEL_4 = {10.0f, 0.25f, 0.0f, 0.2f, 0.2f, 0.2f, 0.0f, 0.0f, 0.0f};
	public static final float[] LEVEL_5 = {10.0f, 0.25f, 0.25f, 0.25f, 0.25f, 0.2f, 0.0f, 0.0f, 0.0f};
	public static final float[] LEVEL_6 = {10.0f, 0.25f, 0.25f, 0.25f, 0.25f, 0.2f, 0.2f, 0.0f, 0.0f};
	public static final float[] LEVEL_7 = {10.0f, 0.25f, 0.25f, 0.25f, 0.25f, 0.2f, 0.2f, 0.0f, 0.0f};
	public static final float[] LEVEL_8 = {10.0f, 0.25f, 0.25f, 0.25f, 0.25f, 0.15f, 0.15f, 0.15f, 0.0f};
	/**
	 * In every table the devil dog and rainy cloud entries together stay at or below 0.5.
	 */
	public static final float[] LEVEL_9 = {10.0f, 0.25f, 0.25f, 0.25f, 0.25f, 0.12f, 0.12f, 0.12f, 0.12f};
}
