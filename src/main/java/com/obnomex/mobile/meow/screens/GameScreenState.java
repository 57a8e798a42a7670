/*
 * Three fixed singleton states, each with the int that GameScreen switches on; states are compared
 * by reference.
 */
package com.obnomex.mobile.meow.screens;

public class GameScreenState {
	public static final int APPEARING_SEQUENTIAL = 0;
	public static final int DEFAULT_SEQUENTIAL = 1;
	public static final int PAUSE_SEQUENTIAL = 2;

	public static final GameScreenState APPEARING = new GameScreenState(APPEARING_SEQUENTIAL);
	public static final GameScreenState DEFAULT = new GameScreenState(DEFAULT_SEQUENTIAL);
	public static final GameScreenState PAUSE = new GameScreenState(PAUSE_SEQUENTIAL);

	private int sequential;

	private GameScreenState(int sequential) {
		this.sequential = sequential;
	}

	public int getSequential() {
		return sequential;
	}
}
