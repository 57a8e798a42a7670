/*
 * Fixed set of menu states built as shared constant instances, each carrying an integer code.
 * Because the constructor is private, only these six objects exist, so MainMenuScreen can compare
 * states by reference with ==.
 */
package com.obnomex.mobile.meow.screens;

public class MainMenuScreenState {
	public static final int DEFAULT_SEQUENTIAL = 0;
	public static final int OPTIONS_SEQUENTIAL = 1;
	public static final int RELOAD_SEQUENTIAL = 2;
	/**
	 * The codes do not follow declaration order: SHOPPING is 5, while the two tutorial steps are 3
	 * and 4.
	 */
	public static final int SHOPPING_SEQUENTIAL = 5;
	public static final int TUTORIAL_STEP_1_SEQUENTIAL = 3;
	public static final int TUTORIAL_STEP_2_SEQUENTIAL = 4;

	public static final MainMenuScreenState DEFAULT = new MainMenuScreenState(DEFAULT_SEQUENTIAL);
	public static final MainMenuScreenState OPTIONS = new MainMenuScreenState(OPTIONS_SEQUENTIAL);
	public static final MainMenuScreenState RELOAD = new MainMenuScreenState(RELOAD_SEQUENTIAL);
	public static final MainMenuScreenState TUTORIAL_STEP_1 = new MainMenuScreenState(TUTORIAL_STEP_1_SEQUENTIAL);
	public static final MainMenuScreenState TUTORIAL_STEP_2 = new MainMenuScreenState(TUTORIAL_STEP_2_SEQUENTIAL);
	public static final MainMenuScreenState SHOPPING = new MainMenuScreenState(SHOPPING_SEQUENTIAL);
	
	private int sequential;
	
	private MainMenuScreenState(int sequential) {
		this.sequential = sequential;
	}
	
	public int getSequential() {
		return sequential;
	}

}
