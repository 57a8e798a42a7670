/*
 * Decides, before the physics contact is resolved, what happens when the cat touches an enemy; the
 * start and end callbacks do nothing.
 */
package com.obnomex.mobile.meow.model.enemy;

import com.badlogic.gdx.physics.box2d.Contact;
import com.google.inject.Singleton;
import com.obnomex.mobile.meow.model.ContactHandler;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

@Singleton
public class EnemyContactHandler implements ContactHandler {

	@Override
	public void beforeContact(Contact contact, Dreamland dreamland, Cat cat,
			PhysicalEntity entity) {
		// The entity must be an Enemy; any other type throws ClassCastException here.
		Enemy enemy = (Enemy) entity;

		// A disappeared enemy, or a cat with contact switched off, is passed through with no
		// collision.
		if (!enemy.exists() || !cat.isContactEnabled()) {
			contact.setEnabled(false);
		} else {
			// An invincible cat knocks the enemy out and the contact is disabled so the cat is not
			// pushed back; otherwise the cat is hit and the contact stays enabled.
			if (cat.isInvincible()) {
				cat.knockOut(enemy);
				enemy.disappear();
				contact.setEnabled(false);
			} else {
				cat.hit(entity);
			}
		}
	}
	
	@Override
	public void onContact(Contact contact, Dreamland dreamland, Cat cat,
			PhysicalEntity entity) {
	}

	@Override
	public void onContactEnd(Contact contact, Dreamland dreamland, Cat cat,
			PhysicalEntity entity) {
	}

}
