/*
 * Key names for stored preferences; the LANGUAGE value matches the key MainActivity reads to
 * choose its locale before any strings load.
 */
package com.obnomex.mobile.meow;

public class PreferencesKeys {
    public static final String LANGUAGE = "language";
    public static final String SHOW_RATE_DIALOG = "show_rate_dialog";
    public static final String SHOW_REMOVE_ADS_DIALOG = "show_remove_ads_dialog";
    public static final String SOUND_ENABLED = "sound_enabled";
    public static final String MUSIC_ENABLED = "music_enabled";
    public static final String INPUT_TYPE = "input_type";

}
