/*
 * Handles the cat touching a floating balloon before the physics contact resolves. If the balloon
 * still exists and the cat accepts contacts, it may play a sound, hands the balloon to the cat and
 * asks it to float. Only when the cat then reports floating does the level switch to floating
 * candy, start a timed effect and remove the balloon. The contact is disabled in every case, and
 * the other two callbacks do nothing.
 */
package com.obnomex.mobile.meow.model.powerup;

import com.badlogic.gdx.physics.box2d.Contact;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.ContactHandler;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class FloatingBalloonContactHandler implements ContactHandler {
	@Override
	public void beforeContact(Contact contact, Dreamland dreamlandModel,
			Cat catModel, PhysicalEntity floatingObjModel) {
	  FloatingBalloon floatingBalloon = (FloatingBalloon)floatingObjModel;
		
		// Only a balloon still in the world can be taken, and only by a cat
		// that accepts contacts.
		if (floatingBalloon.exists() && catModel.isContactEnabled()) {
			RunnerAssets runnerAssets = RunnerAssets.getLoadedInstance();
			// The sound plays only when the sound_enabled preference is true; a missing preference
			// counts as true.
			if (runnerAssets.preferences.getBoolean("sound_enabled", true)) {
    		runnerAssets.playSound(runnerAssets.getbaloon);
			}
  		
  		catModel.eatPowerUp(floatingBalloon);
  		catModel.shouldFloat();
			// If shouldFloat leaves the cat not floating, disappear is not called and the balloon
			// keeps its place.
			if (catModel.isFloating()) {
				dreamlandModel.swapToFloatingCandy();
				
				DreamingTime dreamingTime = catModel.getDreamingTime();
				// Passes false as the second flag, where the catnip handler passes true.
				dreamingTime.setPowerUpEffectTime(floatingBalloon.getEffectDuration(), false);
				dreamlandModel.disablePowerUp();
	  		floatingBalloon.disappear();
			}
		}
		
		// Disabled even when nothing was taken, so the balloon does not act as a solid body in
		// this contact.
		contact.setEnabled(false);
	}

	@Override
	public void onContact(Contact contact, Dreamland dreamlandModel,
			Cat catModel, PhysicalEntity floatingObjectModel) {
	}

	@Override
	public void onContactEnd(Contact contact, Dreamland dreamlandModel,
			Cat catModel, PhysicalEntity contactHandleable) {
	}

}
