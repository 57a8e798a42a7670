/*
 * Drives the cat through a balloon float that first hovers at a fixed height and then glides down
 * onto a landing platform. Each update counts down a local copy of the power-up time and takes the
 * last platform in the list as the target if it is a BasicPlatform. The cat is held level until
 * that target is the platform at index 2; from then on it is steered straight at the target's top
 * edge. shouldLand passes the contact to the target and clears it, and walk, slide and bounce
 * switch to the matching pooled state.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.platform.BasicPlatform;
import com.obnomex.mobile.meow.model.platform.Platform;
import com.obnomex.mobile.meow.model.powerup.FloatingBalloon;

public class CatStateFloatingDown extends CatState {

	public static final float ANIMATION_DURATION = 0.1f;

	private static final boolean ANIMATION_LOOPING = true;

	/**
	 * Height held while hovering; NaN until the first hovering update captures it.
	 */
	private float catPositionY;
	/**
	 * Latches true once the descent starts and stays set until resetStateTime.
	 */
	private boolean goingDown;
	/**
	 * Local countdown that drives the animation clock; NaN means it has not yet been read from the
	 * cat's DreamingTime.
	 */
	private float powerUpEffectTime;
	/**
	 * Not cleared by resetStateTime; only shouldLand sets it back to null, so a target can outlive
	 * one visit to this pooled state.
	 */
	private Platform targetPlatform;

	public CatStateFloatingDown(Animation animation) {
		super(animation, ANIMATION_LOOPING, null);
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

		Cat cat = dreamland.cat;

		if (Float.isNaN(powerUpEffectTime)) {
			DreamingTime dreamingTime = cat.getDreamingTime();
			powerUpEffectTime = dreamingTime.getPowerUpEffectTime();
		}
		else {
			powerUpEffectTime -= deltaTime;
		}

		Array<Platform> platforms = dreamland.platforms;
		if (targetPlatform == null) {
			Platform platform = platforms.get(platforms.size - 1);
			if (!(platform instanceof BasicPlatform)) {
				//Only a basic platform can become the landing target
				platform = null;
			}

			if (platform != null) {
				targetPlatform = platform;
				targetPlatform.enable();
			}
		}

		// Because goingDown is never cleared here, a later change of the platform at that index
		// does not stop a descent already under way.
		if (targetPlatform == platforms.get(2)) {
			goingDown = true;
		}

		if (goingDown) {
			Vector2 catPosition = cat.getPosition();
			float currentPlatformHeight = targetPlatform.getHeight();
			Vector2 currentPlatformPosition = targetPlatform.getPosition();

			// The vertical speed is the slope to the target's top-left corner times the horizontal
			// speed, so the cat moves in a straight line. Cat at (0, 10), platform at (50, 2) with
			// height 3 and horizontal speed 20 gives (5 - 10) / 50 * 20 = -2.
			float catHorizontalSpeed = cat.getBaseHorizontalSpeed();
			//A rule of three
			float catVerticalSpeed = (currentPlatformPosition.y + currentPlatformHeight - catPosition.y) /
						(currentPlatformPosition.x - catPosition.x) * catHorizontalSpeed;

			cat.setSpeed(catHorizontalSpeed, catVerticalSpeed);
		}
		else {
			// Writes 1 into the cat's power-up effect time on every frame while the cat is still
			// hovering.
			cat.getDreamingTime().setPowerUpEffectTime(1, false);

			Vector2 catPosition = cat.getPosition();
			Vector2 catSpeed = cat.getSpeed();

			if (Float.isNaN(catPositionY)) {
				catPositionY = catPosition.y;
			}

			// Pinning y again each frame and zeroing vertical speed keeps the cat level, while its
			// horizontal speed is left as is.
			cat.setPosition(catPosition.x, catPositionY);
			cat.setSpeed(catSpeed.x, 0);
		}
	}

	@Override
	public TextureRegion getTextureRegion() {
		// Animation time is the elapsed part of the balloon effect, EFFECT_DURATION minus what
		// remains.
		return animation.getKeyFrame(FloatingBalloon.EFFECT_DURATION - powerUpEffectTime, animationLooping);
	}

	@Override
	protected void resetStateTime() {
		super.resetStateTime();

		catPositionY = Float.NaN;
		powerUpEffectTime = Float.NaN;
		goingDown = false;
	}

	@Override
	public boolean isContactEnabled() {
		return false;
	}

	@Override
	public boolean isFloating() {
		return true;
	}

	@Override
	public void shouldLand(Cat cat, Platform platform) {
		// Contacts with any other platform are ignored. The effect time is set to 0 before the
		// target handles the contact, and clearing the target lets the next update choose a new
		// one.
		if (platform == targetPlatform) {
			cat.getDreamingTime().setPowerUpEffectTime(0, false);

			targetPlatform.handleCatContact(cat);
			targetPlatform = null;
		}
	}

	@Override
	public void walk(Cat cat) {
		super.walk(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getWalking());
	}

	@Override
	public void slide(Cat cat) {
		super.slide(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getSliding());
	}

	@Override
	public void bounce(Cat cat) {
		super.bounce(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getShouldBounce());
	}
}
