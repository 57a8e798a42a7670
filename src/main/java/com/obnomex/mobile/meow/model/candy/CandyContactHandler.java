/*
 * Handles the cat reaching a candy entirely before the contact is solved. A candy still present is
 * eaten and hidden when the cat accepts contacts or is floating. The Box2D contact is always
 * disabled, so the candy never pushes the cat. The other two stages do nothing.
 */
package com.obnomex.mobile.meow.model.candy;

import com.badlogic.gdx.physics.box2d.Contact;
import com.google.inject.Singleton;
import com.obnomex.mobile.meow.model.ContactHandler;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

@Singleton
public class CandyContactHandler implements ContactHandler {

	@Override
	public void beforeContact(Contact contact, Dreamland dreamland, Cat cat, PhysicalEntity other) {
		// The cast assumes this handler is attached only to Candy entities.
		Candy candy = (Candy)other;
		// 'disappears' only if visible
		if (candy.exists()) {
			// catches this candy only if possible to contact
			if (cat.isContactEnabled() || cat.isFloating()) {
				cat.eat(candy);
				// The body stays in the world, so later overlaps come back here, but exists() then
				// prevents a second eat.
				candy.disappear();
			}
		}
		// no real contact is needed. disable it!
		contact.setEnabled(false);
	}
	
	@Override
	public void onContact(Contact contact, Dreamland dreamland, Cat cat, PhysicalEntity other) { }

	@Override
	public void onContactEnd(Contact contact, Dreamland dreamland, Cat cat, PhysicalEntity other) { }

}
