/*
 * Keeps one long row of candies looping forever instead of recycling them. getNumberOfCandies
 * sizes the row from the visible width. createCandy reuses the base placement but moves the first
 * candy next to the cat. shouldRecycleCandy jumps any candy that leaves on the left forward by the
 * row length and never reports it as recyclable.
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

import java.util.Random;

@Singleton
public class FloatingCandyFactory extends CandyFactory {

	/**
	 * Holds the value from the last getNumberOfCandies call and serves as the wrap distance; it
	 * stays 0 until that call.
	 */
	private int candyRowSize;

	@Inject
	public FloatingCandyFactory(Random random, Pool<SmallCandy> smallCandyPool, Pool<BigCandy> bigCandyPool) {
		super(random, smallCandyPool, bigCandyPool);
	}

	@Override
	public int getNumberOfCandies(Dreamland dreamland, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {		
		// Example: if the cast yields 30, then 30*3/2 = 45 candies.
		candyRowSize = (int) (1.5f * dreamland.visibleWidth / DEFAULT_WIDTH) * 3 / 2;
		return candyRowSize;
	}

	@Override
	public Candy createCandy(Dreamland dreamland, Cat cat, Candy lastCandy, Vector3 visibleTopLeftCorner,
			Vector3 visibleBottomRightCorner) {
		float candyPositionX;
		float candyPositionY;

		// The base call picks the pool and, for later candies, applies the DEFAULT_WIDTH step;
		// only the first candy is repositioned here.
		Candy candy = super.createCandy(dreamland, cat, lastCandy, visibleTopLeftCorner, visibleBottomRightCorner);
		if (lastCandy == null) {
			float catWidth = cat.getWidth();
			float catHeight = cat.getHeight();
			Vector2 catPosition = cat.getPosition();
			candyPositionX = catPosition.x + catWidth;
			// Sits just right of the cat, a full visibleHeight higher in y than its mid-height.
			candyPositionY = catPosition.y + catHeight / 2 + dreamland.visibleHeight;
			candy.setPosition(candyPositionX, candyPositionY);
		}
		return candy;
	}

	@Override
	public boolean shouldRecycleCandy(Candy candy, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		float candyWidth = candy.getWidth();
		Vector2 candyPosition = candy.getPosition();
		if (candyPosition.x + candyWidth < visibleTopLeftCorner.x) {
			// Moves the candy forward by candyRowSize * DEFAULT_WIDTH, which is the row length
			// when all candies have equal width, so the row loops.
			candy.setPosition(candyPosition.x + candyRowSize * DEFAULT_WIDTH, candyPosition.y);
			candy.reappear();
		}
		return false;
	}

	/**
	 * Empty so that the looping candies are kept rather than recycled as in the base class.
	 */
	@Override
	public void handleSwappedCandies(Array<Candy> candies) {
	}

}
