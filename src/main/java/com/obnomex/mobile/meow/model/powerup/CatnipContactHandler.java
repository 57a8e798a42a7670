package com.obnomex.mobile.meow.model.powerup;

import com.badlogic.gdx.physics.box2d.Contact;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.model.ContactHandler;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class CatnipContactHandler implements ContactHandler {
	@Override
	public void beforeContact(Contact contact, Dreamland dreamlandModel,
			Cat catModel, PhysicalEntity catnipModel) {
		Catnip catnip = (Catnip)catnipModel;
		
		// Only a catnip still in the world can be eaten, and only by a cat
		// that accepts contacts.
		if (catnip.exists() && catModel.isContactEnabled()) {
			RunnerAssets runnerAssets = RunnerAssets.getLoadedInstance();
  		runnerAssets.playSound(runnerAssets.getcatnip);
  		
  		// The sound has already played and eatPowerUp has already run before roll() is checked.
  		catModel.eatPowerUp(catnip);
  		catModel.roll();
			// If roll() leaves the cat not rolling, the catnip is not removed. A later contact can
			// then play the sound and call eatPowerUp again.
			if (catModel.isRolling()) {
				DreamingTime dreamingTime = catModel.getDreamingTime();
				// This is the only handler shown that passes true here. The balloon and super
				// candy pass false.
				dreamingTime.setPowerUpEffectTime(catnip.getEffectDuration(), true);
				dreamlandModel.swapToCatnip();
				dreamlandModel.disablePowerUp();
	  		catnip.disappear();
			}
		}
		
		// Cancel the contact so it couldn't be dealt as a blocking contact with
		// the ground or others
		contact.setEnabled(false);
	}

	@Override
	public void onContact(Contact contact, Dreamland dreamlandModel,
			Cat catModel, PhysicalEntity catnipModel) {
	}

	@Override
	public void onContactEnd(Contact contact, Dreamland dreamlandModel,
			Cat catModel, PhysicalEntity contactHandleable) {
	}

}
