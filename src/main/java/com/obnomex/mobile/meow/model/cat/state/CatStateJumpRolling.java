/*
 * Runs a jump while the catnip power-up lasts. It reuses the plain jump update, is invincible, and
 * swaps in rolling versions of falling, walking, sliding, bouncing and jumping. When the effect
 * ends it drops to the plain jump path.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.powerup.Catnip;

public class CatStateJumpRolling extends CatStateJumping {

	public static final float ANIMATION_DURATION = 0.1f;

	private float powerUpEffectTime;

	public CatStateJumpRolling(Animation animation) {
		super(animation);
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		Cat cat = dreamland.cat;
		DreamingTime dreamingTime = cat.getDreamingTime();
		
		//Once the power-up has worn off, continue as a plain jump
		if (!dreamingTime.isPowerUpEffectUp()) {
			CatStatePool statePool = cat.getStatePool();
			cat.setState(statePool.getShouldJump());
			// Calls the cat's updateState again with the same arguments right after switching, all
			// within this frame.
			cat.updateState(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
		}
		else {
			// The parent update may already have set the falling state. The check below then
			// replaces it with the rolling fall, since the last setState wins.
			super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);
			powerUpEffectTime = dreamingTime.getPowerUpEffectTime();

			Vector2 catSpeed = cat.getSpeed();
			// The small negative threshold counts speeds near zero at the top of the arc as still
			// rising.
			if (catSpeed.y < -0.0001f) {
				CatStatePool statePool = cat.getStatePool();
				cat.setState(statePool.getFallRolling());
			}
		}
	}

	@Override
	public TextureRegion getTextureRegion() {
		// Animation time is how much of the catnip effect has elapsed.
		return animation.getKeyFrame(Catnip.EFFECT_DURATION - powerUpEffectTime, animationLooping);
	}

	@Override
	public boolean isInvincible() {
		return true;
	}

	@Override
	public boolean isRolling() {
		return true;
	}

	@Override
	public void walk(Cat cat) {
		// The parent walk sets the plain walking state first, and this second setState replaces it
		// with the rolling one. slide, bounce and jump below work the same way.
		super.walk(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getWalkRolling());
	}

	@Override
	public void slide(Cat cat) {
		super.slide(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getSlideRolling());
	}

	@Override
	public void bounce(Cat cat) {
		super.bounce(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getShouldBounceRoll());
	}

	@Override
	public void jump(Cat cat) {
		super.jump(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getShouldJumpRoll());
	}
}
