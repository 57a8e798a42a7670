/*
 * Rolling jump launch that runs the plain jump launch for the horizontal speed, then replaces the
 * jumping state it sets with the rolling jump.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class CatStateShouldJumpRoll extends CatStateShouldJump {

	public CatStateShouldJumpRoll(Animation animation) {
		super(animation);
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

		Cat cat = dreamland.cat;
		CatStatePool statePool = cat.getStatePool();
		// Both states come from the pool, so both have their state time reset in this frame.
		cat.setState(statePool.getJumpRolling());
	}
}
