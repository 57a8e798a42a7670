/*
 * Checks which language the options screen starts with and how it cycles, with no Android or
 * Robolectric. libGDX gets desktop file access and an Application proxy that answers only
 * getPreferences, backed by a file in a per-test temporary folder. The expected cycle is en, pt,
 * es, wrapping back to en.
 */
package com.obnomex.mobile.meow.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OptionsScreenValidatorTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	/**
	 * The default locale is JVM-wide, so it is saved when the test instance is made and put back
	 * after each test.
	 */
	private Locale deviceLocale = Locale.getDefault();

	@Before
	public void setUpApplication() {
		Gdx.files = new LwjglFiles();
		FileHandle file = Gdx.files.absolute(new File(temp.getRoot(), "preferences").getPath());
		// Each getPreferences call builds a new LwjglPreferences on the same file, so a value
		// reaches other readers only after flush.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] {Application.class},
				(proxy, method, args) -> "getPreferences".equals(method.getName())
						? new LwjglPreferences(file) : null);
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(deviceLocale);
	}

	@Test
	public void cyclesFromTheStoredLanguageAndWraps() {
		Preferences preferences = Gdx.app.getPreferences("preferences");
		preferences.putString("language", "pt");
		preferences.flush();
		Locale.setDefault(new Locale("es"));
		OptionsScreenValidator validator = new OptionsScreenValidator();
		assertEquals("pt", validator.getCurrentLanguage());
		assertEquals("es", validator.nextLanguageAvailable());
		assertEquals("en", validator.nextLanguageAvailable());
		assertEquals("pt", validator.nextLanguageAvailable());
	}

	@Test
	public void startsFromTheDeviceLocaleOrTheFirstLanguage() {
		Locale.setDefault(new Locale("es", "MX"));
		assertEquals("es", new OptionsScreenValidator().getCurrentLanguage());
		Locale.setDefault(Locale.FRENCH);
		// French is not offered, so the first language is used as the fallback.
		assertEquals("en", new OptionsScreenValidator().getCurrentLanguage());
	}
}
