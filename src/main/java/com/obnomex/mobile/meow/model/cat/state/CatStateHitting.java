/*
 * Freezes the cat for a short hit reaction, then moves it to the awaking state.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class CatStateHitting extends CatState {

	public static final float ANIMATION_FRAME_DURATION = 0.1f;

	private static final boolean ANIMATION_LOOPING = false;

	public CatStateHitting(Animation animation) {
		super(animation, ANIMATION_LOOPING, null);
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

		Cat cat = dreamland.cat;
		// Speed is zeroed on every frame, not only the first.
		cat.setSpeed(0, 0);

		// Leaves once state time passes two frame durations (0.2 seconds). The pool resets state
		// time when it hands out this state, so each hit gets the full delay.
		if (super.getStateTime() > ANIMATION_FRAME_DURATION * 2) {
			CatStatePool statePool = cat.getStatePool();
			cat.setState(statePool.getAwaking());
		}
	}

	@Override
	public boolean isContactEnabled() {
		return false;
	}


}
