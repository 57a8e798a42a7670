package com.obnomex.mobile.meow.model;

import com.badlogic.gdx.physics.box2d.Contact;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

/**
 * Receives the three stages of a Box2D contact between the cat and an entity: before the contact
 * is solved, while touching, and at its end. Each call gets the contact, the dreamland, the cat
 * and the entity that forwarded it.
 */
public interface ContactHandler {
	public void beforeContact(Contact contact, Dreamland dreamland, Cat cat, PhysicalEntity other);
	public void onContact(Contact contact, Dreamland dreamland, Cat cat, PhysicalEntity other);
	public void onContactEnd(Contact contact, Dreamland dreamland, Cat cat, PhysicalEntity other);
}
