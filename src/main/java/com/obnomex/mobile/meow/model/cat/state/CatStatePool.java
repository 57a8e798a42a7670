/*
 * Holds one long-lived instance of each cat state and hands them out for transitions. The
 * instances arrive through Guice method injection on the setters. Every getter calls
 * resetStateTime on its instance before returning it, so each transition restarts that state's
 * clock and any fields the reset clears. Because the same object is returned every time, a field a
 * state does not clear in resetStateTime carries over from one visit to the next.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.google.inject.Inject;

/**
 * A pool of Cat states
 */
public class CatStatePool {

	/**
	 * Every field stays null until the injector calls its setter, so no getter may be used before
	 * injection has finished.
	 */
	private CatStateWalking walking;
	private CatStateWalkRolling walkRolling;
	private CatStateJumping jumping;
	private CatStateJumpRolling jumpRolling;
	private CatStateShouldJump shouldJump;
	private CatStateShouldJumpRoll shouldJumpRoll;
	private CatStateFloatingUp floatingUp;
	private CatStateFloating floating;
	private CatStateFloatingDown floatingDown;
	private CatStateHitting hitting;
	private CatStateFalling falling;
	private CatStateFallRolling fallRolling;
	private CatStateAwaking awaking;
	private CatStateAwake awake;
	private CatStateSliding sliding;
	private CatStateSlideRolling slideRolling;
	private CatStateShouldBounce shouldBounce;
	private CatStateShouldBounceRoll shouldBounceRoll;

	/**
	 * The reset runs on every call, even when a state asks for itself again. Calling a getter just
	 * to look at a state therefore restarts its clock as well.
	 */
	public CatStateWalking getWalking() {
		walking.resetStateTime();
		return walking;
	}

	@Inject
	public void setWalking(CatStateWalking walking) {
		this.walking = walking;
	}

	public CatStateWalkRolling getWalkRolling() {
		walkRolling.resetStateTime();
		return walkRolling;
	}

	@Inject
	public void setWalkRolling(CatStateWalkRolling walkRolling) {
		this.walkRolling = walkRolling;
	}

	public CatStateShouldJump getShouldJump() {
		shouldJump.resetStateTime();
		return shouldJump;
	}

	@Inject
	public void setShouldJump(CatStateShouldJump shouldJump) {
		this.shouldJump = shouldJump;
	}

	public CatStateShouldJumpRoll getShouldJumpRoll() {
		shouldJumpRoll.resetStateTime();
		return shouldJumpRoll;
	}

	@Inject
	public void setShouldJumpRoll(CatStateShouldJumpRoll shouldJumpRoll) {
		this.shouldJumpRoll = shouldJumpRoll;
	}

	public CatStateJumping getJumping() {
		jumping.resetStateTime();
		return jumping;
	}

	@Inject
	public void setJumping(CatStateJumping jumping) {
		this.jumping = jumping;
	}

	public CatStateJumpRolling getJumpRolling() {
		jumpRolling.resetStateTime();
		return jumpRolling;
	}

	@Inject
	public void setJumpRolling(CatStateJumpRolling jumpRolling) {
		this.jumpRolling = jumpRolling;
	}

	public CatStateFloatingUp getFloatingUp() {
		floatingUp.resetStateTime();
		return floatingUp;
	}

	@Inject
	public void setFloatingUp(CatStateFloatingUp floatingUp) {
		this.floatingUp = floatingUp;
	}

	public CatStateFloating getFloating() {
		floating.resetStateTime();
		return floating;
	}

	@Inject
	public void setFloating(CatStateFloating floating) {
		this.floating = floating;
	}

	/**
	 * This reset clears the floating-down hover height, countdown and descent flag, but that state
	 * keeps its landing target.
	 */
	public CatStateFloatingDown getFloatingDown() {
		floatingDown.resetStateTime();
		return floatingDown;
	}

	@Inject
	public void setFloatingDown(CatStateFloatingDown floatingDown) {
		this.floatingDown = floatingDown;
	}

	/**
	 * The hit state's exit test depends on state time, so this reset is what gives each hit its
	 * full 0.2 seconds.
	 */
	public CatStateHitting getHitting() {
		hitting.resetStateTime();
		return hitting;
	}

	@Inject
	public void setHitting(CatStateHitting hitting) {
		this.hitting = hitting;
	}

	public CatStateFalling getFalling() {
		falling.resetStateTime();
		return falling;
	}

	@Inject
	public void setFalling(CatStateFalling falling) {
		this.falling = falling;
	}

	public CatStateFallRolling getFallRolling() {
		fallRolling.resetStateTime();
		return fallRolling;
	}

	@Inject
	public void setFallRolling(CatStateFallRolling fallRolling) {
		this.fallRolling = fallRolling;
	}

	public CatStateAwaking getAwaking() {
		awaking.resetStateTime();
		return awaking;
	}

	@Inject
	public void setAwaking(CatStateAwaking awaking) {
		this.awaking = awaking;
	}

	public CatStateAwake getAwake() {
		awake.resetStateTime();
		return awake;
	}

	@Inject
	public void setAwake(CatStateAwake awake) {
		this.awake = awake;
	}

	public CatStateSliding getSliding() {
		sliding.resetStateTime();
		return sliding;
	}

	@Inject
	public void setSliding(CatStateSliding sliding) {
		this.sliding = sliding;
	}

	public CatStateSlideRolling getSlideRolling() {
		slideRolling.resetStateTime();
		return slideRolling;
	}

	@Inject
	public void setSlideRolling(CatStateSlideRolling slideRolling) {
		this.slideRolling = slideRolling;
	}

	public CatStateShouldBounce getShouldBounce() {
		shouldBounce.resetStateTime();
		return shouldBounce;
	}

	@Inject
	public void setShouldBounce(CatStateShouldBounce shouldBounce) {
		this.shouldBounce = shouldBounce;
	}

	/**
	 * Reached from the rolling states' bounce. Its own update passes through getJumping before
	 * settling on getJumpRolling, so both are reset in that frame.
	 */
	public CatStateShouldBounceRoll getShouldBounceRoll() {
		shouldBounceRoll.resetStateTime();
		return shouldBounceRoll;
	}

	@Inject
	public void setShouldBounceRoll(CatStateShouldBounceRoll shouldBounceRoll) {
		this.shouldBounceRoll = shouldBounceRoll;
	}
}
