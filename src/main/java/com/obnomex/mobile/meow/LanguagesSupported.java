/*
 * Holds the two-letter language codes the game offers, with LANGUAGES listing all three.
 */
package com.obnomex.mobile.meow;

public class LanguagesSupported {
	
	public static final String ENGLISH = "en";
	public static final String PORTUGUESE = "pt";
	public static final String SPANISH = "es";
	
	public static final String[] LANGUAGES = 
			new String[]{ENGLISH, PORTUGUESE, SPANISH};

}
