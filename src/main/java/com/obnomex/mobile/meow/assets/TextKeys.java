/*
 * Holds the string keys used to look up user-facing text. The string values, not the field names,
 * are what get looked up, so a value must match its key in the text file exactly.
 */
package com.obnomex.mobile.meow.assets;

/**
 * The fields are compile-time constants that Java inlines into calling classes. Changing a value
 * therefore needs those classes recompiled.
 */
public class TextKeys {

	public static final String DIALOG_YES = "dialog.yes";
	public static final String DIALOG_NO = "dialog.no";
	public static final String DIALOG_LATER = "dialog.later";
	public static final String DIALOG_CLOSE = "dialog.close";
	public static final String DIALOG_MORE_INFO = "dialog.more.info";
	public static final String TERMS_AND_CONDITIONS_DIALOG_TITLE = "terms.and.conditions.dialog.title";
	public static final String OBNOMEX_TERMS_AND_CONDITIONS_LINK = "obnomex.terms.and.conditions.link";
	public static final String CLEAR_STATISTICS_DIALOG_TITLE = "clear.statistics.dialog.title";
	/**
	 * Key values can differ from field names, so search by value when editing text files.
	 */
	public static final String RATE_APPLICATION_DIALOG_TILE = "rate.application.dialog.title";
	
	public static final String REMOVE_ADS_DIALOG_TILE = "remove.ads.dialog.title";
	public static final String SHOPPING_TITLE = "shopping.title";
	public static final String RESTORE_PURCHASE = "restore.purchase";
	public static final String SUCESSFUL_PURCHASE = "sucessful.purchase";
	public static final String ALREADY_BOUGHT = "already.bought";
	
	public static final String OPTIONS_TITLE = "options.title";
	public static final String OPTIONS_MUSIC = "options.music";
	public static final String OPTIONS_SOUND = "options.sound";
	public static final String OPTIONS_LANGUAGE = "options.language";
	public static final String OPTIONS_CLEAR_STATISTICS = "options.clear.statistics";
	
	/**
	 * Here the field name and key differ: the key is taking.break.
	 */
	public static final String TAKING_A_BREAK = "taking.break";
	
	public static final String LOADING_TEXT = "loading.text";
	
	public static final String BEST_TIME = "best.time";
	public static final String TOTAL_SCORE = "total.score";
	public static final String TIME = "time";
	/**
	 * NEW_HIGH_SCORE resolves to the dialog.new.best.time key, not to a highscore key.
	 */
	public static final String NEW_HIGH_SCORE = "dialog.new.best.time";
	
	public static final String HEYZAP_NEW_BEST_TIME_MESSAGE = "heyzap.new.best.time.message";
	/**
	 * Each social message comes in pairs with the Heyzap variant, so adding a message usually
	 * means adding both keys.
	 */
	public static final String TWEETER_NEW_BEST_TIME_MESSAGE = "tweeter.new.best.time.message";
	
	public static final String HEYZAP_DESSERT_OWNED_MESSAGE = "heyzap.dessert.owned.message";
	public static final String TWEETER_DESSERT_OWNED_MESSAGE = "tweeter.dessert.owned.message";
	public static final String DESSERT_OWNED = "dessert.owned";
}
