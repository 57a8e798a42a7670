/*
 * Keeps the selected language as an index into LanguagesSupported.LANGUAGES. The index starts from
 * the saved "language" preference or the device locale, and it advances cyclically when asked.
 */
package com.obnomex.mobile.meow.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.obnomex.mobile.meow.LanguagesSupported;

import java.util.Locale;

public class OptionsScreenValidator {

	int currentIndexLanguage = 0;

	private Preferences preferences = Gdx.app.getPreferences("preferences");

	public OptionsScreenValidator() {
		initializeLanguages();
	}

	public String getCurrentLanguage () {
		return LanguagesSupported.LANGUAGES[currentIndexLanguage];
	}
	
	private void initializeLanguages() {
		// An empty saved value is treated like a missing one, so the device's locale language is
		// used instead.
		String currentLanguage = preferences.getString("language");
		if (currentLanguage == null || "".equals(currentLanguage)) {
			currentLanguage = Locale.getDefault().getLanguage();
		} 
		
		// If nothing matches, the index stays 0; if there are duplicate entries, the last match
		// wins.
		for (int i = 0; i < LanguagesSupported.LANGUAGES.length; i++) {
			if (currentLanguage.equals(LanguagesSupported.LANGUAGES[i])) {
				currentIndexLanguage = i;
			}
		}
	}


	/**
	 * Wraps around; for example, with three languages the index goes 2 to 0. Only the in-memory
	 * index changes here.
	 */
	public String nextLanguageAvailable() {
		if ((currentIndexLanguage + 1) == LanguagesSupported.LANGUAGES.length) {
			currentIndexLanguage = 0;
		} else {
			currentIndexLanguage ++;
		}
		return LanguagesSupported.LANGUAGES[currentIndexLanguage];
	}

	
}
