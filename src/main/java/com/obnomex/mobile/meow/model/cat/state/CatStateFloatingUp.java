/*
 * Lifts the cat by one visible screen height after a balloon power-up, then hands over to the
 * floating state. The first update only records the starting height. Later updates apply the base
 * speeds until the cat is visibleHeight above that start.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.powerup.FloatingBalloon;

public class CatStateFloatingUp extends CatState {

	public static final float ANIMATION_DURATION = 0.1f;

	private static final boolean ANIMATION_LOOPING = true;

	/**
	 * NaN marks that no start has been recorded yet. This private field is never reset by
	 * resetStateTime, so it is set back to NaN on leaving.
	 */
	private float catInitialPositionY = Float.NaN;
	private float powerUpEffectTime;

	public CatStateFloatingUp(Animation animation) {
		super(animation, ANIMATION_LOOPING, null);
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

		Cat cat = dreamland.cat;
		Vector2 catPosition = cat.getPosition();
		DreamingTime dreamingTime = cat.getDreamingTime();
		// Refreshed from DreamingTime on every frame for getTextureRegion.
		powerUpEffectTime = dreamingTime.getPowerUpEffectTime();

		if (Float.isNaN(catInitialPositionY)) {
			// No speed is set on this first frame, so the cat keeps whatever speed it entered
			// with.
			catInitialPositionY = catPosition.y;
		}
		else if (catPosition.y < catInitialPositionY + dreamland.visibleHeight) {
			//Keeps rising until the cat is one visible height above its starting point
			float catHorizontalSpeed = cat.getBaseHorizontalSpeed();
			float catVerticalSpeed = cat.getBaseVerticalSpeed();
			cat.setSpeed(catHorizontalSpeed, catVerticalSpeed);
		}
		else {
			// Cleared before switching so that the next visit to this same pooled instance records
			// a fresh start.
			catInitialPositionY = Float.NaN;
			CatStatePool statePool = cat.getStatePool();
			cat.setState(statePool.getFloating());
		}
	}

	@Override
	public TextureRegion getTextureRegion() {
		return animation.getKeyFrame(FloatingBalloon.EFFECT_DURATION - powerUpEffectTime, animationLooping);
	}

	@Override
	public boolean isContactEnabled() {
		return false;
	}

	@Override
	public boolean isFloating() {
		return true;
	}
}
