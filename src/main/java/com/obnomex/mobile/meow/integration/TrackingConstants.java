/*
 * Holds the fixed keys used for analytics events: CATEGORY_ values name a screen or dialog,
 * ACTION_ values name what happened there, LABEL_ values add detail such as a dessert, an
 * awakening cause or an on/off state, and the long GROUPING_ values are numbers kept for event
 * values. Every string is its constant's name in lower case, so a key seen in the reports maps
 * straight back to its constant. Changing a string starts a new key, and events already recorded
 * keep the old one.
 */
package com.obnomex.mobile.meow.integration;

public class TrackingConstants {

	// Custom categories
	public static final String CATEGORY_DREAMLAND_SCREEN = "category_dreamland_screen";
	/**
	 * Categories are plain strings with no check against the actions below, so any category and
	 * action can be paired; the comment headings are the only record of which actions belong to
	 * which screen.
	 */
	public static final String CATEGORY_OPTIONS_SCREEN = "category_options_screen";
	public static final String CATEGORY_TITLE_SCREEN = "category_title_screen";
	public static final String CATEGORY_PAUSE_SCREEN = "category_pause_screen";
	public static final String CATEGORY_DESSERT_SCREEN = "category_dessert_screen";
	public static final String CATEGORY_GAME_OVER_SCREEN = "category_game_over_screen";
	public static final String CATEGORY_RATE_APPLICATION_DIALOG = "category_rate_application_dialog";
	public static final String CATEGORY_FULL_VERSION_DIALOG = "category_full_version_dialog";
	public static final String CATEGORY_REFRIGERATOR_SCREEN = "category_refrigerator_screen";
	public static final String CATEGORY_TUTORIAL = "category_tutorial";
	public static final String CATEGORY_SHOPPING = "category_shopping";
	/**
	 * Having a category of its own lets successful purchases be counted apart from the choices in
	 * CATEGORY_SHOPPING.
	 */
	public static final String CATEGORY_SHOPPING_SUCCESS = "category_shopping_success";
	
	// Actions/events for Dreamland Screen
	public static final String ACTION_USE_FLOATING_BALLOON = "action_use_floating_balloon";
	public static final String ACTION_USE_CATNIP = "action_use_catnip";
	public static final String ACTION_USE_SURPRISE_BOX = "action_use_surprise_box";
	public static final String ACTION_PAUSE_GAME = "action_pause_game";
	public static final String ACTION_EAT_SMALL_CANDY = "action_eat_small_candy";
	public static final String ACTION_USE_SUPER_CANDY = "action_use_super_candy";
	public static final String ACTION_OFFLINE_BANNER = "action_offline_banner";
	public static final String ACTION_KNOCK_DEVIL_DOG_OUT = "action_knock_devil_dog_out";
	public static final String ACTION_KNOCK_RAINY_CLOUD_OUT = "action_knock_rainy_cloud_out";
	public static final String ACTION_EAT_BIG_CANDY = "action_eat_big_candy";
	public static final String ACTION_ENTER_THE_REFRIGERATOR = "action_enter_the_refrigerator";
	
	// Actions/events for Options Screen
	public static final String ACTION_CHANGE_LANGUAGE = "action_change_language";
	/**
	 * Sound effects and music each have their own action, so the two settings are counted apart.
	 */
	public static final String ACTION_CONFIG_SOUND_EFFECTS = "action_config_sound_effects";
	public static final String ACTION_CONFIG_MUSIC = "action_config_music";
	public static final String ACTION_ABOUT = "action_about";
	/**
	 * The value keeps the same spelling as its name; changing it would start a new key.
	 */
	public static final String ACTION_BUY_ADDS_REMOVAL = "action_buy_adds_removal";
	public static final String ACTION_RESTORE = "action_restore";
	
	// Actions/events for Title Screen
	public static final String ACTION_PLAY_IN_DREAMLAND ="action_play_in_dreamland";
	
	// Actions/events for Pause Screen
	public static final String ACTION_CONTINUE_GAME = "action_continue_game";
	public static final String ACTION_QUIT = "action_quit";
	
	// Actions/events for Dessert Screen
	public static final String ACTION_SHARE_ACHIEVED_DESSERT_ON_TWITTER = "action_share_achieved_dessert_on_twitter";
	/**
	 * Twitter and Heyzap shares are separate actions, matching the separate sendTweet and
	 * heyzapCheckin calls in IntegrationAdapter.
	 */
	public static final String ACTION_SHARE_ACHIEVED_DESSERT_ON_HEYZAP = "action_share_achieved_dessert_on_heyzap";
	public static final String ACTION_NEXT_PAGE = "action_next_page";
	
	// Actions/events for Game Over Screen
	public static final String ACTION_FINAL_TIME = "action_final_time";
	/**
	 * These share their names with the GROUPING_GAME_OVER_SCREEN constants at the end of the
	 * class.
	 */
	public static final String ACTION_FINAL_SCORE = "action_final_score";
	public static final String ACTION_SHARE_RESULT_ON_TWITTER = "action_share_result_on_twitter";
	public static final String ACTION_SHARE_RESULT_ON_HEYZAP = "action_share_result_on_heyzap";
	public static final String ACTION_OK = "action_ok";
	
	// Actions/events for RateApplication Dialog
	public static final String ACTION_RATE = "action_rate";
	/**
	 * The rate dialog has three answers, each its own action, so the choices can be compared.
	 */
	public static final String ACTION_RATE_LATER = "action_rate_later";
	public static final String ACTION_RATE_NEVER = "action_rate_never";
	
	// Actions/events for Refrigerator Screen
	public static final String ACTION_GO_TO_REFRIGERATOR = "action_go_to_refrigerator";
	
	// Actions/events for Tutorial
	public static final String ACTION_TUTORIAL = "action_tutorial";
	public static final String ACTION_CLOSE_TUTORIAL = "action_close_tutorial";
	
	// Actions/events for Shopping
	public static final String ACTION_SHOPPING = "action_shopping";
	public static final String ACTION_SHOPPING_LATER = "action_shopping_later";
	/**
	 * Like the rate dialog, the shop offer has now, later and never answers, followed by two
	 * failure actions.
	 */
	public static final String ACTION_SHOPPING_NEVER = "action_shopping_never";
	public static final String ACTION_BILLING_NOT_SUPPORTED = "action_billing_not_supported";
	public static final String ACTION_CANNOT_CONNECT_TO_MARKET = "action_cannot_connect_to_market";
	public static final String ACTION_AWAKE = "action_awake";
	
	// Action/events for Reset Statistics
    public static final String ACTION_RESET_STATISTICS = "action_reset_statistics";
	
	// Labels for DessertScreen
	public static final String LABEL_DESSERT_NAME_CUPCAKE = "label_dessert_name_cupcake";
	/**
	 * There is one label per dessert, seven in all, in alphabetical order from cupcake to ice
	 * cream sandwich.
	 */
	public static final String LABEL_DESSERT_NAME_DONUT = "label_dessert_name_donut";
	public static final String LABEL_DESSERT_NAME_ECLAIR = "label_dessert_name_eclair";
	public static final String LABEL_DESSERT_NAME_FROZEN_YOGURT = "label_dessert_name_frozen_yogurt";
	public static final String LABEL_DESSERT_NAME_GINGERBREAD = "label_dessert_name_gingerbread";
	public static final String LABEL_DESSERT_NAME_HONEYCOMB = "label_dessert_name_honeycomb";
	public static final String LABEL_DESSERT_NAME_ICE_CREAM_SANDWICH = "label_dessert_name_ice_cream_sandwich";
	
	//Awakenings
	public static final String LABEL_CAUSA_AWAKENIS_DEVIL_DOG = "label_causa_awakenis_devil_dog";
	/**
	 * The five awakening causes are kept as labels rather than actions.
	 */
	public static final String LABEL_CAUSA_AWAKENIS_FALLING = "label_causa_awakenis_falling";
	public static final String LABEL_CAUSA_AWAKENIS_ENERGY = "label_causa_awakenis_energy";
	public static final String LABEL_CAUSA_AWAKENIS_PLATFORM = "label_causa_awakenis_platform";
	public static final String LABEL_CAUSA_AWAKENIS_RAINY_CLOUD = "label_causa_awakenis_rainy_cloud";
	
	// Other labels
	public static final String LABEL_SUCCESS = "label_success";
	public static final String LABEL_ERROR = "label_error";
	public static final String LABEL_NORMAL_GAME = "label_normal_game";
	public static final String LABEL_TUTORIAL = "label_tutorial";
	public static final String LABEL_ON = "label_on";
	public static final String LABEL_OFF = "label_off";
	public static final String LABEL_SCREEN_MAIN_MENU = "label_screen_main_menu";
	
	// Constants for event values
	public static final long GROUPING_DREAMLAND_USE_POWER_UP = 10l;
	public static final long GROUPING_DREAMLAND_SCREEN_EAT_CANDY = 10l;
	public static final long GROUPING_DREAMLAND_SCREEN_KNOCK_ENEMY_OUT = 10l;
	
	public static final long GROUPING_GAME_OVER_SCREEN_FINAL_TIME = 10l;
	/**
	 * Final score uses 100 where final time uses 10, the only grouping that differs from the rest.
	 */
	public static final long GROUPING_GAME_OVER_SCREEN_FINAL_SCORE = 100l;
}
