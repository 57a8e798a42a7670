/*
 * Lays out candies for the level and returns them to their pools once they scroll away.
 * getNumberOfCandies decides how many candies a row gets. createCandy places each candy to the
 * right of the one passed as lastCandy, or near the dreamland's last-but-one platform when
 * lastCandy is null. shouldRecycleCandy and recycleCandy send off-screen candies back to the pool
 * that matches their ID. The subclasses override these steps to produce other layouts.
 */
package com.obnomex.mobile.meow.model.candy.factory;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.obnomex.mobile.meow.model.candy.BigCandy;
import com.obnomex.mobile.meow.model.candy.Candy;
import com.obnomex.mobile.meow.model.candy.SmallCandy;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;
import com.obnomex.mobile.meow.model.platform.Platform;

import java.util.Random;

@Singleton
public class CandyFactory {
	/**
	 * Horizontal step between consecutive candies of equal width; the subclasses also use it as
	 * their spacing unit.
	 */
	protected static final float DEFAULT_WIDTH = 0.415f;

	protected Random random;
	protected Pool<SmallCandy> smallCandyPool;
	protected Pool<BigCandy> bigCandyPool;

	@Inject
	public CandyFactory(Random random, Pool<SmallCandy> smallCandyPool, Pool<BigCandy> bigCandyPool) {
		this.random = random;
		this.smallCandyPool = smallCandyPool;
		this.bigCandyPool = bigCandyPool;
	}

	public Array<Candy> getCandyArray(int numberOfCandies) {
		return new Array<Candy>(numberOfCandies);
	}

	/**
	 * Needs at least two platforms, because it reads the last and the last-but-one. Returns 0 if
	 * either of them has an enemy, otherwise 4, 6 or 8, since nextInt(3) gives 0 to 2, which is
	 * doubled and then increased by 4.
	 */
	public int getNumberOfCandies(Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		int candyRowSize;

		Array<Platform> platforms = dreamland.platforms;
		Platform lastPlatform = platforms.get(platforms.size - 1);
		Platform lastButOnePlatform = platforms.get(platforms.size - 2);
		if (lastPlatform.getEnemy() != null || lastButOnePlatform.getEnemy() != null) {
			candyRowSize = 0;
		} else {
			candyRowSize = random.nextInt(3) * 2 + 4;
		}
		return candyRowSize;
	}

	public Candy createCandy(Dreamland dreamland, Cat cat, Candy lastCandy, Vector3 visibleTopLeftCorner,
			Vector3 visibleBottomRightCorner) {
		float candyPositionX;
		float candyPositionY;

		Candy candy;
		// Roughly 85% of candies come from the small pool and the rest from the big pool.
		if (random.nextFloat() < 0.85f) {
			candy = smallCandyPool.obtain();
		} else {
			candy = bigCandyPool.obtain();
		}
		candy.reappear();
		candy.resetStateTime();
		// Example: visibleHeight 4, platform height 1 and nextFloat 0.5 give delta = 0.5*3/2 + 0.5
		// = 1.25, which the coin toss may turn into -1.25.
		if (lastCandy == null) {
			Array<Platform> platforms = dreamland.platforms;
			Platform lastButOnePlatform = platforms.get(platforms.size - 2);
			float lastButOnePlatformHeight = lastButOnePlatform.getHeight();
			Vector2 lastButOnePlatformPosition = lastButOnePlatform.getPosition();
			float candyPositionYDelta = (random.nextFloat() * (dreamland.visibleHeight - lastButOnePlatformHeight) / 2)
					+ lastButOnePlatformHeight / 2;
			if (random.nextBoolean()) {
				candyPositionYDelta *= -1;
			}
			candyPositionX = lastButOnePlatformPosition.x;
			candyPositionY = lastButOnePlatformPosition.y + lastButOnePlatformHeight / 2 + candyPositionYDelta;
		} else {
			float lastCandyWidth = lastCandy.getWidth();
			Vector2 lastCandyPosition = lastCandy.getPosition();

			float candyWidth = candy.getWidth();
			// With equal widths w this reduces to x + DEFAULT_WIDTH; in general the shift is
			// DEFAULT_WIDTH + (lastWidth - width) / 2.
			candyPositionX = lastCandyPosition.x + lastCandyWidth + DEFAULT_WIDTH - lastCandyWidth / 2 - candyWidth / 2;
			candyPositionY = lastCandyPosition.y;
		}

		candy.setPosition(candyPositionX, candyPositionY);
		candy.reappear();
		return candy;
	}

	public boolean shouldRecycleCandy(Candy candy, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		float candyWidth = candy.getWidth();
		Vector2 candyPosition = candy.getPosition();
		// The candy becomes recyclable once x + width drops below the visible left x.
		return candyPosition.x + candyWidth < visibleTopLeftCorner.x;
	}

	public void recycleCandy(Candy candy) {
		candy.disappear();
		// The ID selects the pool; any other ID leaves the candy hidden but in neither pool.
		switch (candy.getID()) {
		case SmallCandy.ID:
			smallCandyPool.free((SmallCandy) candy);
			break;
		case BigCandy.ID:
			bigCandyPool.free((BigCandy) candy);
			break;
		default:
			break;
		}
	}

	public void recycleCandies(Array<Candy> candies) {
		// Pops from the end, so the array is empty when the loop finishes.
		while (candies.size > 0) {
			Candy candy = candies.pop();
			recycleCandy(candy);
		}
	}

	public void handleSwappedCandies(Array<Candy> candies) {
		recycleCandies(candies);
	}

}
