/*
 * Base of the cat's state machine: it holds an animation, its looping flag and an optional entry
 * sound, and builds up the time spent in the state to pick animation frames. The action methods
 * are empty here, so a state ignores any action it does not override. The query methods default to
 * contact enabled and false for everything else.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.platform.Platform;

public abstract class CatState {

	protected final Animation animation;
	protected final boolean animationLooping;
	/**
	 * Seconds built up by update; it goes back to zero only through resetStateTime.
	 */
	private float stateTime;
	private Sound sound;
	
	public CatState(Animation animation, boolean animationLooping, Sound sound) {
		this.animation = animation;
		this.animationLooping = animationLooping;
		this.sound = sound;
		this.stateTime = 0;
	}

	public TextureRegion getTextureRegion() {
		// The frame is chosen from the built-up state time, so a state that is not updated keeps
		// showing the same frame.
		return animation.getKeyFrame(stateTime, animationLooping);
	}
	
	/**
	 * Cat.setState calls this on each real change; a state built without a sound stays silent.
	 */
	public final void playSound(RunnerAssets runnerAssets) {
		if (sound != null) {
			runnerAssets.playSound(sound);
		}
	}

	protected final float getStateTime() {
		return stateTime;
	}
	
	protected void resetStateTime() {
		stateTime = 0f;
	}

	public void update(float deltaTime, Dreamland dreamland,
			Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		stateTime += deltaTime;
	}

	public boolean isContactEnabled() {
		return true;
	}

	public boolean isInvincible() {
		return false;
	}

	public boolean isFloating() {
		return false;
	}

	public boolean isRolling() {
		return false;
	}

	public boolean isJumping() {
		return false;
	}

	public boolean isAwaking() {
		return false;
	}

	public boolean isAwake() {
		return false;
	}

	/**
	 * Empty by default; subclasses override these to move the cat to another pooled state through
	 * Cat.setState.
	 */
	public void walk(Cat cat) {}

	public void roll(Cat cat) {}

	public void jump(Cat cat) {}

	public void shouldFloat(Cat cat) {}

	public void shouldLand(Cat cat, Platform platform) {}

	public void hit(Cat cat) {}

	public void awake(Cat cat) {}

	public void slide(Cat cat) {}

	public void bounce(Cat cat) {}

	@Override
	public String toString() {
		Class<?> clazz = getClass();
		return clazz.getSimpleName();
	}

}
