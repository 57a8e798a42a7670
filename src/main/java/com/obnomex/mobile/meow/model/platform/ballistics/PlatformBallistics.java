/*
 * Stateless formulas that chain into an estimate of where the next platform can sit so the cat,
 * jumping from the last one under constant gravity g, can land on it. The caller feeds each result
 * into the next step: apex position, fall time and ballistic landing x, a landing x held at or
 * beyond a minimal gap and eased, the fall time and height for that x, then a vertical range
 * widened by the last platform's vertical speed and an eased height within it.
 */
package com.obnomex.mobile.meow.model.platform.ballistics;

import com.badlogic.gdx.math.Vector2;

public class PlatformBallistics {

	/*
	 * Receives cat's horizontal and vertical speed.
	 * 
	 * Receives last platform's width and position.
	 * 
	 * Assumes constant gravity.
	 * 
	 * Returns the horizontal position of the cat at the top of its jump.
	 */
	public static float calculateCatFlyingPositionX(float catWidth, float catHSpeed, float catVSpeed, float lastPlatformWidth, boolean lastPlatformPositionAtMiddle, Vector2 lastPlatformPosition, float gravity) {
		float catFlyingPositionX;
		if(lastPlatformPositionAtMiddle) {
			// Time to the apex is vV/g, so horizontal travel until then is vH·vV/g; e.g. platform
			// x 0, width 2, right-edge take-off, cat width 1, vH 4, vV 5, g 10 gives 0 + 2 − 0.5 +
			// 2 = 3.5.
			catFlyingPositionX = lastPlatformPosition.x + lastPlatformWidth/2 - catWidth/2 + catHSpeed*catVSpeed / gravity;
		} else {
			catFlyingPositionX = lastPlatformPosition.x + lastPlatformWidth - catWidth/2 + catHSpeed*catVSpeed / gravity;
		}
		return catFlyingPositionX;
	}
	
	public static float calculateCatFlyingPositionY(float catVSpeed, float lastPlatformHeight, Vector2 lastPlatformPosition, float gravity) {
		// Apex height above the platform top is v²/2g; e.g. platform y 0, height 1, v 5, g 10
		// gives 1 + 1.25 = 2.25.
		return lastPlatformPosition.y + lastPlatformHeight + (catVSpeed*catVSpeed / (2*gravity));
	}

	/**
	 * Time from the apex of a jump at speed v down to h below the take-off height; with v=0 this
	 * is sqrt(2h/g). A zero g yields Infinity or NaN, not an exception.
	 */
	public static float calculateCatFallingTime(float v, float h, float g) {
		return (float) Math.sqrt( 2*g*h + v*v ) / g;
	}
	
	public static float calculateCatFallingPositionX(float catHSpeed, float catVSpeed, float catFlyingPositionX, float catFallingTime) {
		// Horizontal speed is constant, so x grows linearly; e.g. 3.5 + 4·0.5 = 5.5.
		return catFlyingPositionX + (catHSpeed * catFallingTime);
	}

	public static float calculateCatMinExpectedFallingPositionX(float catWidth, float lastPlatformWidth, Vector2 lastPlatformPositiion, float minimalGapBetweenPlatformsInProportionToCatWidth) {
		// The gap is a multiple of the cat's width; e.g. 0 + 2 + 1.5·1 = 3.5.
		return lastPlatformPositiion.x + lastPlatformWidth + minimalGapBetweenPlatformsInProportionToCatWidth*catWidth;
	}

	public static float calculateCatExpectedFallingPositionX(float catMinExpectedFallingPositionX, float catFallingPositionX, float easingFactor) {
		float catExpectedFallingPositionX;
		// A reachable landing beyond the minimum is eased toward it; e.g. min 3.5, ballistic 5.5,
		// factor 0.5 give 4.5. Otherwise the minimum is returned even when the ballistic landing
		// falls short of it.
		if(catMinExpectedFallingPositionX < catFallingPositionX) {
			catExpectedFallingPositionX = catMinExpectedFallingPositionX+(catFallingPositionX-catMinExpectedFallingPositionX)*easingFactor;
		} else {
			catExpectedFallingPositionX = catMinExpectedFallingPositionX;
		}
		return catExpectedFallingPositionX;
	}

	public static float calculateCatExpectedFallingTime(float catHSpeed, float catFlyingPositionX, float catExpectedFallingPositionX) {
		// Inverts x = x0 + vH·t; e.g. (4.5 − 3.5) / 4 = 0.25. A zero horizontal speed yields
		// Infinity or NaN.
		return ( catExpectedFallingPositionX - catFlyingPositionX ) / catHSpeed;
	}
	
	public static float calculateCatExpectedFallingPositionY(float catFlyingPositionY, float catExpectedFallingTime, float gravity) {
		// Drop from the apex after t; e.g. 2.25 − 10·0.25²/2 = 1.9375.
		return catFlyingPositionY - (gravity*catExpectedFallingTime*catExpectedFallingTime/2);
	}

	public static float calculatePlatformHeightVariationDown(float catHSpeed, float lastPlatformWidth, float lastPlatformVSpeed, boolean lastPlatformIsBouncy, float canHandleUntilVerticalVelocityThresholdInMsForPlatformOnMiddle) {

		float userInteractionDown;
		if(lastPlatformIsBouncy) {
			// A bouncy last platform adds no downward margin.
			userInteractionDown = 0;
		} else {
			// Vertical distance the last platform moves while the cat covers half its width at vH;
			// e.g. speed 1, width 2, vH 4 give 0.25.
			userInteractionDown = ( lastPlatformVSpeed * lastPlatformWidth ) / ( 2*catHSpeed );
		}

		// A threshold of 1 removes the margin, and 0 keeps it whole.
		return ( 1-canHandleUntilVerticalVelocityThresholdInMsForPlatformOnMiddle ) * userInteractionDown; 
	}
	
	public static float calculatePlatformHeightVariationUp(float catWidth, float catHSpeed, float lastPlatformWidth, float lastPlatformVSpeed, boolean lastPlatformIsBouncy, float canHandleUntilVerticalVelocityThresholdInMsForPlatformOnMiddle) {

		float userInteractionUp;
		
		if(lastPlatformIsBouncy) {
			// Bouncy: movement while the cat covers half of platform plus cat width. Non-bouncy:
			// while it covers half the cat width plus the whole platform width.
			userInteractionUp = ( ( lastPlatformWidth + catWidth ) * lastPlatformVSpeed ) / ( 2*catHSpeed );
		} else {
			userInteractionUp = ( ( catWidth / 2 + lastPlatformWidth ) * lastPlatformVSpeed ) / ( catHSpeed ); 
		}
			
		return ( 1-canHandleUntilVerticalVelocityThresholdInMsForPlatformOnMiddle ) * userInteractionUp;
	}
	
	public static float calculateCatMinPossibleFallingPositionY(float catExpectedFallingPositionY, float platformHeightVariationDown) {
		// Lower bound of the landing range; the upper bound below mirrors it.
		return catExpectedFallingPositionY - platformHeightVariationDown;
	}
	
	public static float calculateCatMaxPossibleFallingPositionY(float catExpectedFallingPositionY, float platformHeightVariationUp) {
		return catExpectedFallingPositionY + platformHeightVariationUp;
	}
	
	
	public static float calculateCatExpectedFallingPositionYConsideringPlatformHeightVariations(float catMinPossibleFallingPositionY, float catMaxPossibleFallingPositionY, float easingFactor) {
		// A factor of 0 gives the lower bound, 1 the upper, and 0.5 the middle.
		return catMinPossibleFallingPositionY + (catMaxPossibleFallingPositionY - catMinPossibleFallingPositionY)*easingFactor;	
	}
}
