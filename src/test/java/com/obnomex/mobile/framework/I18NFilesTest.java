/*
 * Checks, on the desktop file backend and a temporary folder, that a file is looked up first in
 * data-es_AR, then in data-es, then in data itself, taking the first of those folders that holds
 * f.txt.
 */
package com.obnomex.mobile.framework;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

import java.io.File;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class I18NFilesTest {
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  @Test
  public void fallsBackFromCountryToLanguageToDefaultFolder() throws Exception {
    Gdx.files = new LwjglFiles();
    String folder = new File(temp.getRoot(), "data").getPath();
    Locale locale = new Locale("es", "AR");

    // No locale folder exists yet, so the base folder is returned even though f.txt is not there
    // either.
    assertEquals(folder + "/f.txt", path(folder, locale));
    new File(temp.newFolder("data-es"), "f.txt").createNewFile();
    assertEquals(folder + "-es/f.txt", path(folder, locale));
    new File(temp.newFolder("data-es_AR"), "f.txt").createNewFile();
    // Once both folders hold the file, the folder with language and country wins over the one with
    // language only.
    assertEquals(folder + "-es_AR/f.txt", path(folder, locale));
  }

  private static String path(String folder, Locale locale) {
    return I18NFiles.getInternalFile(folder, "f.txt", locale).path();
  }
}
