/*
 * Rolling bounce that reuses the plain bounce launch and then overrides the jumping state it sets.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector3;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class CatStateShouldBounceRoll extends CatStateShouldBounce {

	public CatStateShouldBounceRoll(Animation animation, Sound sound) {
		super(animation, sound);
	}

	@Override
	public void update(float deltaTime, Dreamland dreamland, Vector3 visibleTopLeftCorner,
				Vector3 visibleBottomRightCorner) {
		super.update(deltaTime, dreamland, visibleTopLeftCorner, visibleBottomRightCorner);

		Cat cat = dreamland.cat;
		CatStatePool statePool = cat.getStatePool();
		// Replaces the jumping state set by the parent update, so the bounce continues as a
		// rolling jump with the same speed.
		cat.setState(statePool.getJumpRolling());
	}
}
