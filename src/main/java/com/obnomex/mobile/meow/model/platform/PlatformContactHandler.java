/*
 * Decides, before the physics engine resolves a contact between the cat and a platform, what that
 * contact means from the two boxes' positions and sizes: the cat reaching the platform's right
 * edge, landing on its top, or running into its left side. Only beforeContact acts, and onContact
 * and onContactEnd do nothing. When the cat's contact is disabled, the physics contact is switched
 * off so the cat passes through, and a floating cat is first told it should land on the platform.
 */
package com.obnomex.mobile.meow.model.platform;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.google.inject.Singleton;
import com.obnomex.mobile.meow.model.ContactHandler;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

@Singleton
public class PlatformContactHandler implements ContactHandler {

	/**
	 * Edges closer than this count as equal, so boxes that only touch still count as overlapping.
	 */
	private static final float FLOAT_COMPARISON_PRECISION = 0.0001f;

	@Override
	public void beforeContact(Contact contact, Dreamland dreamland, Cat cat,
			PhysicalEntity physicalEntity) {

		Platform platform = (Platform) physicalEntity;
		if (cat.isContactEnabled()) {
			// Must be tested before isTopContact, because isEndOfContact is only true when
			// isTopContact is also true, so a later test would never be reached.
			if (isEndOfContact(cat, platform)) { // ends contact before beginning potential contact again.
				platform.setTouched(true);
				platform.handleCatEndOfContact(cat);
			} else if (isTopContact(cat, platform)) {
				platform.setTouched(true);
				platform.handleCatContact(cat);
			} else if(isLeftContact(cat, platform)) {
				cat.hit(platform);
			}
		} else if (cat.isFloating()) {
			cat.shouldLand(platform);
			// Disabling the contact lets the cat pass through the platform during this step
			// instead of colliding.
			contact.setEnabled(false);
		} else {
			contact.setEnabled(false);
		}
	}
	
	@Override
	public void onContact(Contact contact, Dreamland dreamland, Cat cat,
			PhysicalEntity physicalEntity) {
	}
	
	@Override
	public void onContactEnd(Contact contact, Dreamland dreamland, Cat cat,
			PhysicalEntity physicalEntity) {
	}
	
	/**
	 * True when the boxes overlap vertically and the cat's right edge is at or before the
	 * platform's left x, within tolerance.
	 */
	boolean isLeftContact(Cat cat, PhysicalEntity platform) {
		if (!isLateralContact(cat, platform)) {
			return false;
		}

		float catWidth = cat.getWidth();
		Vector2 catPos = cat.getPosition();

		Vector2 platPos = platform.getPosition();

		return isLessThanWithPrecision(catPos.x + catWidth, platPos.x,
				FLOAT_COMPARISON_PRECISION);
	}

	/**
	 * True when the cat overlaps horizontally and the platform's right edge is at or before the
	 * cat's centre; e.g. platform x 0, width 2 and cat x 1.5, width 1 give 2 against 2.0, so true.
	 */
	boolean isEndOfContact(Cat cat, PhysicalEntity platform) {

		if (!isTopContact(cat, platform)) {
			return false;
		}

		float catWidth = cat.getWidth();
		Vector2 catPos = cat.getPosition();

		float platWidth = platform.getWidth();
		Vector2 platPos = platform.getPosition();

		return isLessThanWithPrecision(platPos.x + platWidth, catPos.x
				+ catWidth / 2, FLOAT_COMPARISON_PRECISION);
	}

	/**
	 * Checks horizontal overlap only, inclusive within tolerance; the vertical order of the boxes
	 * is not tested.
	 */
	boolean isTopContact(Cat cat, PhysicalEntity platform) {

		float catWidth = cat.getWidth();
		Vector2 catPos = cat.getPosition();

		float platWidth = platform.getWidth();
		Vector2 platPos = platform.getPosition();

		return isLessThanWithPrecision(catPos.x, platPos.x + platWidth,
				FLOAT_COMPARISON_PRECISION)
				&& isLessThanWithPrecision(platPos.x, catPos.x + catWidth,
						FLOAT_COMPARISON_PRECISION);
	}

	/**
	 * Vertical overlap test, inclusive within tolerance.
	 */
	boolean isLateralContact(Cat cat, PhysicalEntity platform) {

		float catHeight = cat.getHeight();
		Vector2 catPos = cat.getPosition();

		float platfHeight = platform.getHeight();
		Vector2 platfPos = platform.getPosition();

		return isLessThanWithPrecision(catPos.y, platfPos.y + platfHeight,
				FLOAT_COMPARISON_PRECISION)
				&& isLessThanWithPrecision(platfPos.y, catPos.y + catHeight,
						FLOAT_COMPARISON_PRECISION);
	}

	/**
	 * Approximate "less than or equal": e.g. 1.00005 against 1.0 is true because the gap is under
	 * 0.0001.
	 */
	private boolean isLessThanWithPrecision(float param, float comparedTo,
			float precision) {
		float d = Math.abs(param - comparedTo);
		return d < precision || param < comparedTo;
	}


}
