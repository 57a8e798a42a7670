/*
 * Holds the result of a run, captured from a cat and the current goal when constructed: score,
 * dreaming time, the candy, enemy and power-up count maps, and the causaAwakenis value. Only
 * getters follow, so the result cannot be changed through this class.
 */
package com.obnomex.mobile.meow.model;

import com.badlogic.gdx.utils.IntMap;
import com.obnomex.mobile.meow.goals.Goal;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.DreamingTime;

public class GameResult {
	private long score;
	private DreamingTime dreamingTime;
	private IntMap<Integer> candyCountMap;
	private IntMap<Integer> enemyCountMap;
	private IntMap<Integer> powerUpCountMap;
	private Goal currentGoal;
	private int causaAwakenis;

	/**
	 * Score and causaAwakenis are primitives copied now. The time and maps are the objects the
	 * cat's getters return, so whether later cat changes show through depends on those getters.
	 */
	public GameResult(Cat cat, Goal currentGoal) {
		this.score = cat.getScore();
		this.dreamingTime = cat.getDreamingTime();
		this.candyCountMap = cat.getCandyCountMap();
		this.enemyCountMap = cat.getEnemyCountMap();
		this.powerUpCountMap = cat.getPowerUpCountMap();
		this.currentGoal = currentGoal;
		this.causaAwakenis = cat.getCausaAwakenis();
	}
	
	public long getScore() {
		return this.score;
	}
	
	public DreamingTime getDreamingTime() {
		return this.dreamingTime;
	}
	
	public IntMap<Integer> getCandyCountMap() {
		return this.candyCountMap;
	}
	
	public IntMap<Integer> getEnemyCountMap() {
		return this.enemyCountMap;
	}
	
	public IntMap<Integer> getPowerUpCountMap() {
		return this.powerUpCountMap;
	}
	
	public Goal getCurrentGoal() {
		return this.currentGoal;
	}
	
	public int getCausaAwakenis() {
		return this.causaAwakenis;
	}
}
