/*
 * Handles the cat touching a super candy before the physics contact resolves: once the candy
 * exists and the cat accepts contacts, the level switches to super candy, the cat eats it, a timed
 * effect starts and the candy disappears. The contact is disabled in every case, and the other two
 * callbacks do nothing.
 */
package com.obnomex.mobile.meow.model.powerup;

import com.badlogic.gdx.physics.box2d.Contact;
import com.obnomex.mobile.meow.model.ContactHandler;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

public class SuperCandyContactHandler implements ContactHandler {
	@Override
	public void beforeContact(Contact contact, Dreamland dreamlandModel,
			Cat catModel, PhysicalEntity superCandyModel) {
	  SuperCandy superCandy = (SuperCandy)superCandyModel;
		
		// Only a candy still in the world can be eaten, and only by a cat
		// that accepts contacts.
		if (superCandy.exists() && catModel.isContactEnabled()) {
			// Unlike the balloon and catnip handlers, no sound plays and nothing waits on the
			// cat's resulting state; the level switch comes before eatPowerUp.
			dreamlandModel.swapToSuperCandy();
			dreamlandModel.disablePowerUp();
  		
  		catModel.eatPowerUp(superCandy);
  		
  		DreamingTime dreamingTime = catModel.getDreamingTime();
			dreamingTime.setPowerUpEffectTime(superCandy.getEffectDuration(), false);
			
  		superCandy.disappear();
		}
		
		// Disabled even when the checks fail, so the candy never acts as a solid body in this
		// contact.
		contact.setEnabled(false);
	}

	@Override
	public void onContact(Contact contact, Dreamland dreamlandModel, Cat catModel,
			PhysicalEntity contactHandlableModel) {
	}

	@Override
	public void onContactEnd(Contact contact, Dreamland dreamlandModel, Cat catModel,
			PhysicalEntity contactHandleable) {
	}
}
