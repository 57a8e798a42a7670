/*
 * Inclusive point-in-rectangle tests for touch points, with one variant for boxes measured
 * downward from their y.
 */
package com.obnomex.mobile.meow;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class CollisionDetector {
	
	public static boolean isPointInsideRectangle(Vector3 touch, Rectangle rect) {
		return (touch.x >= rect.x && touch.x <= rect.x + rect.width && 
                touch.y >= rect.y && touch.y <= rect.y + rect.height);
	}
	
	/**
	 * Example: rect y 50 and height 20 accept touch y from 30 up to 50, both ends included.
	 */
	public static boolean isPointInsideRectangleForText(Vector3 touch, Rectangle rect) {
		return (touch.x >= rect.x && touch.x <= rect.x + rect.width &&
                touch.y <= rect.y && touch.y >= rect.y - rect.height);
	}

}
