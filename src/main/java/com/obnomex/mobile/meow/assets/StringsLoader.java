/*
 * Reads three locale-resolved property tables from data/strings into new Properties fields on
 * RunnerAssets. The tables are created before any file is opened, so each field is non-null even
 * when reading fails. On an IOException the error is logged and not rethrown.
 */
package com.obnomex.mobile.meow.assets;

import com.badlogic.gdx.Gdx;
import com.obnomex.mobile.framework.Assets;
import com.obnomex.mobile.framework.AssetsLoader;
import com.obnomex.mobile.framework.I18NFiles;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class StringsLoader implements AssetsLoader {
	
	private static final String TAG = "StringsLoader";
	
	@Override
	public void load(Assets obj, Locale locale) {
		// The cast throws ClassCastException if the object is not a RunnerAssets.
		RunnerAssets assets = (RunnerAssets) obj;
		
		assets.trackingProperties = new Properties();
		assets.goalsTasksProperties = new Properties();
		assets.goalsTasksShortProperties = new Properties();
		
		// The three loads run only after all three streams have opened. If an open fails, all
		// three tables stay empty. If the second load fails, the first table stays filled.
		// try-with-resources closes every stream that did open.
		try (InputStream tracking = I18NFiles.getInternalFile("data/strings", "tracking.properties", locale).read();
				InputStream goalsTasks = I18NFiles.getInternalFile("data/strings", "goals-tasks.properties", locale).read();
				InputStream goalsTasksShort = I18NFiles.getInternalFile("data/strings", "goals-tasks-short.properties", locale).read()) {
			// Properties.load(InputStream) decodes bytes as ISO 8859-1, so other characters in
			// these files need unicode escapes.
			assets.trackingProperties.load(tracking);
			assets.goalsTasksProperties.load(goalsTasks);
			assets.goalsTasksShortProperties.load(goalsTasksShort);
		} catch (IOException e) {
			// Logging alone lets startup continue with empty or partly filled tables, so later
			// lookups return null rather than failing here.
			Gdx.app.error(TAG, "Error reading string file", e);
		}
	}

}
