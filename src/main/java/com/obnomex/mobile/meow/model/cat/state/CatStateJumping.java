/*
 * Handles the cat while it rises after a jump or bounce. Each update switches to falling once the
 * vertical speed turns negative. Each event handler calls the base CatState handler and then sets
 * the next state from the pool, which resets that state's time. A subclass that calls these
 * handlers can override the chosen state with its own later setState.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class CatStateJumping extends CatState {

	public static final float ANIMATION_FRAME_DURATION = 0.1f;

	private static final boolean ANIMATION_LOOPING = true;

	public CatStateJumping(Animation animation) {
		super(animation, ANIMATION_LOOPING, null);
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

		Cat cat = dreamland.cat;
		Vector2 catSpeed = cat.getSpeed();
		// The threshold sits below zero so that a speed of exactly zero, or float noise at the
		// apex, does not count as falling.
		if (catSpeed.y < -0.0001f) {
			CatStatePool statePool = cat.getStatePool();
			cat.setState(statePool.getFalling());
		}
	}

	@Override
	public boolean isJumping() {
		return true;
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

	@Override
	public void jump(Cat cat) {
		super.jump(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getShouldJump());
	}

	@Override
	public void hit(Cat cat) {
		super.hit(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getHitting());
	}

	@Override
	public void awake(Cat cat) {
		super.awake(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getAwaking());
	}

	@Override
	public void roll(Cat cat) {
		super.roll(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getJumpRolling());
	}

	@Override
	public void shouldFloat(Cat cat) {
		super.shouldFloat(cat);
		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getFloatingUp());
	}
}
