/*
 * Resolves an internal file for a locale by trying up to three paths in turn:
 * folder-language_country, then folder-language, then the plain folder. Each step keeps the
 * previous handle only if it exists, and otherwise opens the next path. The handle for the plain
 * folder path is returned without checking that it exists.
 */
package com.obnomex.mobile.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.Locale;

/**
 * Loads files for a given locale, trying the language and country folder first, then the language folder, then the default folder.
 */
public class I18NFiles {
	
	private static final String LANGUAGE_DELIMITER = "-";
	private static final String COUNTRY_DELIMITER = "_";
	private static final String FILENAME_DELIMITER = "/";
	
	public static FileHandle getInternalFile(String folder, String filename, Locale locale) {
		FileHandle file = null;
		file = openFileHandle(getPathUsingLanguageAndCountry(folder, filename, locale), file);
		file = openFileHandle(getPathUsingLanguage(folder, filename, locale), file);
		file = openFileHandle(getDefaultPath(folder, filename), file);
		
		return file;
	}

  private static FileHandle openFileHandle(String path, FileHandle file) {
		// A null or missing handle is replaced by a new handle for path; once an earlier handle
		// exists it is passed through to the end.
		return (file != null && file.exists()) ? file : Gdx.files.internal(path);
	}
	
  static String getPathUsingLanguageAndCountry(String folder, String filename, Locale locale) {
		// With folder "text", file "a.txt" and locale en_US this yields "text-en_US/a.txt", then
		// "text-en/a.txt", then "text/a.txt".
		return folder + LANGUAGE_DELIMITER + locale.getLanguage() + COUNTRY_DELIMITER + locale.getCountry() + FILENAME_DELIMITER + filename;
	}

  static String getPathUsingLanguage(String folder, String filename, Locale locale) {
		return folder + LANGUAGE_DELIMITER + locale.getLanguage() + FILENAME_DELIMITER + filename;
	}

  static String getDefaultPath(String folder, String filename) {
		return folder + FILENAME_DELIMITER + filename;
	}
}
