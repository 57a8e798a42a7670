/*
 * Lists the platform services the game core calls: analytics, ads, sharing, store rating, version
 * check, links and locale, purchases and Heyzap check-ins; AndroidIntegrationAdapter implements
 * each one with intents or handler messages.
 */
package com.obnomex.mobile.meow.integration;

import java.util.Locale;

public interface IntegrationAdapter {
	
	void trackPageView(String pageName);
	void trackEvent(String category, String action, String optionalLabel);
	void trackEvent(String category, String action, long value, long grouping);
	
	void loadInterstitialAd();
	void displayInterstitialAd();
	void displayBanner();
	void hideBanner();
	
	void sharingActivity(String subject, String text);
	void sendTweet(String message);
	
	void rateApplication();
	boolean isFullVersion();
	void openURL(String url);
	void changeResourcesLocale(Locale locale);
	
	void buyRemoveAds();
	void restoreRemoveAds();
	
	void heyzapLoader();
	void heyzapCheckin();
	void heyzapCheckin(String achieved_dessert);
	
}
