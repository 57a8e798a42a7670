/*
 * Launches a bounce in a single update. It sets the cat's speed from the base speeds scaled by the
 * current platform's horizontal and vertical factors, then switches straight to jumping.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.platform.Platform;

public class CatStateShouldBounce extends CatState {

	public CatStateShouldBounce(Animation animation, Sound sound) {
		// Uses a non-looping animation, and its sound is handed to the base state.
		super(animation, false, sound);
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

		Cat cat = dreamland.cat;
		Platform platform = dreamland.getCurrentPlatform();
		// For example, base speeds 10 and 20 on a platform with factors 1.5 and 2 give a speed of
		// (15, 40).
		float catHorizontalSpeed = cat.getBaseHorizontalSpeed() * platform.getHorizontalSpeedFactor();
		float catVerticalSpeed = cat.getBaseVerticalSpeed() * platform.getVerticalSpeedFactor();
		cat.setSpeed(catHorizontalSpeed, catVerticalSpeed);

		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getJumping());
	}
}
