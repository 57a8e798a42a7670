/*
 * Fills the visible area with a grid of small candies that wraps vertically and horizontally.
 * getNumberOfCandies resets the index and sizes the grid from the visible height and width.
 * createCandy then fills the grid column by column, advancing currentCandyIndex with each call.
 * shouldRecycleCandy moves candies that leave the bottom, top or left edge across the grid.
 * getNumberOfCandies must run first, because createCandy divides by candyRowSize.
 */
package com.obnomex.mobile.meow.model.candy.factory;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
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
public class SuperCandyFactory extends CandyFactory {
	private static final float SPECIAL_CANDY_WIDTH = 0.2625f;
	private static final float SPECIAL_CANDY_HEIGHT = 0.2625f;
	/**
	 * Each grid step is a 0.2625 cell plus this gap, which makes 0.4625 per step.
	 */
	private static final float DEFAULT_GAP = 0.2f;
	private int candyRowSize;
	private int candyColumnSize;
	/**
	 * Index of the next grid slot; the row is index % candyRowSize and the column is index /
	 * candyRowSize.
	 */
	private int currentCandyIndex;
	
	@Inject
	public SuperCandyFactory(Random random, Pool<SmallCandy> smallCandyPool, Pool<BigCandy> bigCandyPool) {
		super(random, smallCandyPool, bigCandyPool);
	}
	
	@Override
	public int getNumberOfCandies(Dreamland dreamland, Vector3 visibleTopLeftCorner,
			Vector3 visibleBottomRightCorner) {
		currentCandyIndex = 0;
		candyRowSize = calculateCandyRowSize(dreamland.visibleHeight);
		candyColumnSize = calculateCandyColumnSize(dreamland.visibleWidth);
		return candyRowSize * candyColumnSize;
	}

	@Override
	public Candy createCandy(Dreamland dreamland, Cat cat, Candy lastCandy, Vector3 visibleTopLeftCorner,
			Vector3 visibleBottomRightCorner) {
		float candyPositionX, candyPositionY;
		Candy candy = smallCandyPool.obtain();
		candy.reappear();
		candy.resetStateTime();
		if (lastCandy == null) {
			currentCandyIndex = 0;
		}
		// Example: with candyRowSize 12, index 13 gives row 1 and column 1.
		int candyRow = currentCandyIndex % candyRowSize;
		int candyColumn = currentCandyIndex / candyRowSize;
		candyPositionX = visibleTopLeftCorner.x + candyColumn * (SPECIAL_CANDY_WIDTH + DEFAULT_GAP);
		// The (candyRow - 1) term puts row 0 one step below the bottom edge; even rows are then
		// shifted right by the gap, which staggers the grid.
		candyPositionY = visibleBottomRightCorner.y + (candyRow - 1) * (SPECIAL_CANDY_HEIGHT + DEFAULT_GAP);
		candyPositionX += (candyRow % 2 == 0) ? DEFAULT_GAP : 0;
		currentCandyIndex++;
		candy.setPosition(candyPositionX, candyPositionY);
		candy.reappear();
		return candy;
	}
	
	@Override
	public boolean shouldRecycleCandy(Candy candy, Vector3 visibleTopLeftCorner, Vector3 visibleBottomRightCorner) {
		float candyWidth = candy.getWidth();
		float candyHeight = candy.getHeight();
		Vector2 candyPosition = candy.getPosition();
		
		// Shifting by candyRowSize steps moves a candy that fell below the bottom edge to the top
		// of the grid, and the next check does the reverse.
		if (candyPosition.y + candyHeight < visibleBottomRightCorner.y) {
			candy.setPosition(candyPosition.x, candyPosition.y + candyRowSize * (candyHeight + DEFAULT_GAP));
			candy.reappear();
		}
		
		if (candyPosition.y > visibleTopLeftCorner.y) {
			candy.setPosition(candyPosition.x, candyPosition.y - candyRowSize * (candyHeight + DEFAULT_GAP));
			candy.reappear();
		}
		
		// Moving forward by candyColumnSize steps sends a candy that left on the left edge to the
		// far right of the grid.
		if (candyPosition.x + candyWidth < visibleTopLeftCorner.x) {
			candy.setPosition(candyPosition.x + candyColumnSize * (candyWidth + DEFAULT_GAP), candyPosition.y);
			candy.reappear();
		}
		
		return false;
	}
	
	private int calculateCandyRowSize(float height) {
		float candyHeight = SPECIAL_CANDY_HEIGHT+DEFAULT_GAP;
		// Example: height 4.5 gives 4.5/0.4625 ≈ 9.73, which ceil rounds to 10, plus 2 for 12
		// rows.
		return (int) Math.ceil(height / (candyHeight)) + 2;
	}
	
	private int calculateCandyColumnSize(float width) {
		float candyWidth = SPECIAL_CANDY_WIDTH+DEFAULT_GAP;
		// Example: width 8 gives 8/0.4625 ≈ 17.3, which ceil rounds to 18, plus 1 for 19 columns.
		return (int) Math.ceil(width / (candyWidth)) + 1;
	}
}
