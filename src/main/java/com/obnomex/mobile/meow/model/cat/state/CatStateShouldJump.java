/*
 * Launches a jump in one update. It picks which platform's horizontal speed factor applies and
 * sets the cat's horizontal speed from it, keeping the current vertical speed. It then switches to
 * jumping.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.platform.Platform;

public class CatStateShouldJump extends CatState {

	public CatStateShouldJump(Animation animation) {
		super(animation, false, null);
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

		Cat cat = dreamland.cat;
		Platform platform;

		Platform firstPlatform = dreamland.platforms.get(0);
		Platform currentPlatform = dreamland.getCurrentPlatform();
		if (currentPlatform != firstPlatform) {
			//While the cat is still entirely before the current platform, the first platform's speed factor applies
			float catWidth = cat.getWidth();
			Vector2 catPosition = cat.getPosition();
			Vector2 currentPlatformPosition = currentPlatform.getPosition();
			// Example: a cat at x 10 with width 4 ends at 14, so a current platform starting at x
			// 20 is not reached yet and the first platform's factor is used.
			if (catPosition.x + catWidth < currentPlatformPosition.x) {
				platform = firstPlatform;
			}
			else {
				platform = currentPlatform;
			}
		}
		else {
			platform = currentPlatform;
		}

		float catHorizontalSpeed = cat.getBaseHorizontalSpeed() * platform.getHorizontalSpeedFactor();
		Vector2 catSpeed = cat.getSpeed();
		// Vertical speed is left unchanged; unlike a bounce, no launch speed is applied here.
		cat.setSpeed(catHorizontalSpeed, catSpeed.y);

		CatStatePool statePool = cat.getStatePool();
		cat.setState(statePool.getJumping());
	}

	@Override
	public boolean isJumping() {
		return true;
	}
}
