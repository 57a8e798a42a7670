/*
 * Implements the game's platform calls on Android by handing each one to a collaborator passed to
 * the constructor. Tracking calls go straight to the tracker. Ad, billing and Heyzap requests are
 * posted as messages whose arg1 holds the handler's request code, so the work runs on that
 * handler's thread and the caller only enqueues it. Sharing, tweeting, rating and opening links
 * start activities from the main activity. A locale change rewrites both the activity's and the
 * application's resources before telling the ad handler.
 */
package com.obnomex.mobile.meow.integration;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Message;
import android.util.DisplayMetrics;

import com.obnomex.mobile.meow.MainActivity;
import com.obnomex.mobile.meow.Tracker;
import com.obnomex.mobile.meow.advertisement.DisplayAdvertisementHandler;
import com.obnomex.mobile.meow.billing.BillingHandler;
import com.obnomex.mobile.meow.heyzap.HeyzapHandler;
import com.obnomex.mobile.meow.security.MeowVersionSecurity;

import java.net.URLEncoder;
import java.util.Locale;

public class AndroidIntegrationAdapter implements IntegrationAdapter {
	private MainActivity mainActivity;
	private Tracker tracker;
	private DisplayAdvertisementHandler displayAdvertisementHandler;
	private PersistenceAdapter persistenceAdapter;
	private BillingHandler billingHandler;
	private HeyzapHandler heyzapHandler;

	/**
	 * All six collaborators are set once here and never replaced; none is checked for null, so a
	 * null one fails only when a method that uses it runs.
	 */
	public AndroidIntegrationAdapter(MainActivity mainActivity, Tracker tracker,
			DisplayAdvertisementHandler displayAdvertisementHandler,
			PersistenceAdapter persistenceAdapter, BillingHandler billingHandler,
			HeyzapHandler heyzapHandler) {
		this.mainActivity = mainActivity;
		this.tracker = tracker;
		this.displayAdvertisementHandler = displayAdvertisementHandler;
		this.persistenceAdapter = persistenceAdapter;
		this.billingHandler = billingHandler;
		this.heyzapHandler = heyzapHandler;
	}

	@Override
	public void trackPageView(String pageName) {
		tracker.trackPageView(pageName);
	}

	@Override
	public void trackEvent(String category, String action, String optionalLabel) {
		tracker.trackEvent(category, action, optionalLabel);
	}

	@Override
	public void trackEvent(String category, String action, long value, long grouping) {
		tracker.trackEvent(category, action, value, grouping);
	}

	@Override
	public void loadInterstitialAd() {
		// Message.obtain takes a message from the platform pool; only arg1 is set, carrying the
		// request code, and the Looper recycles the message after it is handled.
		Message message = Message.obtain();
		message.arg1 = DisplayAdvertisementHandler.LOAD_INTERSTITIAL;
		displayAdvertisementHandler.sendMessage(message);
	}

	@Override
	public void displayInterstitialAd() {
		Message message = Message.obtain();
		message.arg1 = DisplayAdvertisementHandler.DISPLAY_INTERSTITIAL;
		displayAdvertisementHandler.sendMessage(message);
	}

	@Override
	public void displayBanner() {
		Message message = Message.obtain();
		message.arg1 = DisplayAdvertisementHandler.DISPLAY_BANNER;
		displayAdvertisementHandler.sendMessage(message);
	}

	@Override
	public void hideBanner() {
		Message message = Message.obtain();
		message.arg1 = DisplayAdvertisementHandler.HIDE_BANNER;
		displayAdvertisementHandler.sendMessage(message);
	}

	@Override
	public void sharingActivity(String subject, String text) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// With the plain-text type, any installed app that accepts text may be offered;
		// startActivity throws ActivityNotFoundException if none exists.
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		mainActivity.startActivity(sendIntent);
	}

	@Override
	public void sendTweet(String message) {
		String encodedTweetText = URLEncoder.encode(message);
		String tweetUrl = "http://mobile.twitter.com/home?status=" + encodedTweetText;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
		// Suppresses the window transition when the viewing app opens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mainActivity.startActivity(intent);
	}

	@Override
	public void rateApplication() {
		// Opens the store page for this package through the market scheme; if no app handles that
		// scheme, startActivity throws.
		Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse("market://details?id=com.obnomex.mobile.meow"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mainActivity.startActivity(intent);
	}

	@Override
	public boolean isFullVersion() {
		return MeowVersionSecurity.isFullVersion(mainActivity, persistenceAdapter);
	}

	@Override
	public void openURL(String url) {
		// The url is parsed as given, so its scheme decides which app opens it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mainActivity.startActivity(intent);
	}

	@Override
	public void changeResourcesLocale(Locale locale) {
		// A new Configuration carries only the locale; the activity's and then the application's
		// Resources are each updated, since each context holds its own Resources and would
		// otherwise keep the old language.
		Configuration config = new Configuration();
		config.locale = locale;
		Resources resources = mainActivity.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		resources.updateConfiguration(config, displayMetrics);
		
		Context applicationContext = mainActivity.getApplicationContext();
		Resources applicationResources = applicationContext.getResources();
		displayMetrics = applicationResources.getDisplayMetrics();
		applicationResources.updateConfiguration(config, displayMetrics); 
		
		// Notifies the advertisement handler of the locale change.
		Message message = Message.obtain();
		message.arg1 = DisplayAdvertisementHandler.UPDATE_BACKGROUND;
		displayAdvertisementHandler.sendMessage(message);
	}

	@Override
	public void buyRemoveAds() {
		Message message = Message.obtain();
		message.arg1 = BillingHandler.BUY_REMOVE_ADS;
		billingHandler.sendMessage(message);
	}

	@Override
	public void restoreRemoveAds() {
		Message message = Message.obtain();
		message.arg1 = BillingHandler.RESTORE_REMOVE_ADS;
		billingHandler.sendMessage(message);
	}

	@Override
	public void heyzapLoader() {
		Message message = Message.obtain();
		// Heyzap requests go through the handler's queue like the ad and billing ones, with the
		// code in arg1, which HeyzapHandler switches on.
		message.arg1 = HeyzapHandler.LOAD;
		heyzapHandler.sendMessage(message);

	}

	@Override
	public void heyzapCheckin() {
		Message message = Message.obtain();
		message.arg1 = HeyzapHandler.CHECKIN;
		heyzapHandler.sendMessage(message);

	}

	@Override
	public void heyzapCheckin(String achieved_dessert) {
		Message message = Message.obtain();
		message.arg1 = HeyzapHandler.CHECKIN_MESSAGE;
		// The text travels with its own message, so two check-ins sent close together keep their
		// own texts.
		message.obj = achieved_dessert;
		heyzapHandler.sendMessage(message);
	}
}
