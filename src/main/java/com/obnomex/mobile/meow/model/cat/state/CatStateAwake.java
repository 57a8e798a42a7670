/*
 * State reporting the cat as awake, with no animation; all actions keep the inherited no-ops.
 */
package com.obnomex.mobile.meow.model.cat.state;

import com.badlogic.gdx.audio.Sound;

public class CatStateAwake extends CatState {

	public CatStateAwake(Sound sound) {
		super(null, false, sound);
	}

	@Override
	public boolean isAwake() {
		return true;
	}

}
