/*
 * Holds the cat at the height it had when floating began, zeroing vertical speed but keeping
 * horizontal speed, while the balloon effect runs. It moves on to floating down once one second or
 * less of the effect is left, and contacts are ignored while floating.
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

public class CatStateFloating extends CatState {

	public static final float ANIMATION_FRAME_DURATION = 0.1f;

	private static final boolean ANIMATION_LOOPING = true;

	private float catPositionY;
	private float powerUpEffectTime;

	public CatStateFloating(Animation animation) {
		super(animation, ANIMATION_LOOPING, null);
		// NaN means no height has been captured yet; the first update after entry stores the cat's
		// current y.
		catPositionY = Float.NaN;
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
		Cat cat = dreamland.cat;
		Vector2 catPosition = cat.getPosition();
		Vector2 catSpeed = cat.getSpeed();

		if (Float.isNaN(catPositionY)) {
			catPositionY = catPosition.y;
		}

		// Position and speed are reset on every update, so physics cannot move the cat up or down.
		cat.setPosition(catPosition.x, catPositionY);
		cat.setSpeed(catSpeed.x, 0);

		DreamingTime dreamingTime = cat.getDreamingTime();
		powerUpEffectTime = dreamingTime.getPowerUpEffectTime();

		if (powerUpEffectTime <= 1) {
			// Clearing the height before leaving makes the next entry capture a fresh height
			// instead of reusing this one.
			catPositionY = Float.NaN;
			CatStatePool catStatePool = cat.getStatePool();
			cat.setState(catStatePool.getFloatingDown());
		}
	}

	@Override
	public TextureRegion getTextureRegion() {
		// the remaining power up effect time is reversed to drive the animation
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
