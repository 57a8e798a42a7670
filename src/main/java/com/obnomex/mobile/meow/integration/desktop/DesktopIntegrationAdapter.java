/*
 * Tracking and tweets go to the libGDX application log under the tags "Tracking" and "Tweet" and
 * are sent nowhere else. Ads, sharing, rating, purchases, URL opening and locale changes do
 * nothing, and isFullVersion always reports false. Both event trackers translate their keys
 * through the tracking properties of the loaded RunnerAssets before logging. RunnerAssets must
 * therefore be loaded before any event is tracked.
 */
package com.obnomex.mobile.meow.integration.desktop;

import com.badlogic.gdx.Gdx;
import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;

import java.util.Locale;

public class DesktopIntegrationAdapter implements IntegrationAdapter {

	@Override
	public void sharingActivity(String title, String text) { }

	@Override
	public void displayBanner() { }

	@Override
	public void hideBanner() { }

	@Override
	public void loadInterstitialAd() { }
	
	@Override
	public void displayInterstitialAd() { }
	
	@Override
	public void trackPageView(String pageName) {
		Gdx.app.log("Tracking", "Tracking page view: "+pageName);
	}

	@Override
	public void trackEvent(String category, String action, String optionalLabel) {
		// Each key is looked up in the tracking properties, and the log shows whatever that lookup
		// returns, not the key itself.
		RunnerAssets runnerAssets = RunnerAssets.getLoadedInstance();
		String fullCategory = runnerAssets.trackingProperties.getProperty(category);
		String fullAction = runnerAssets.trackingProperties.getProperty(action);
		
		// A null label skips the lookup and is logged as optionalLabel=null.
		String fullOptionalLabel = null;
		if (optionalLabel != null) {
			fullOptionalLabel = runnerAssets.trackingProperties.getProperty(optionalLabel);
		}
		Gdx.app.log("Tracking", "Tracking event: category="+fullCategory+", action="+fullAction+", optionalLabel="+fullOptionalLabel);
	}

	@Override
	public void trackEvent(String category, String action, long value, long grouping) {
		RunnerAssets runnerAssets = RunnerAssets.getLoadedInstance();
		String fullCategory = runnerAssets.trackingProperties.getProperty(category);
		String fullAction = runnerAssets.trackingProperties.getProperty(action);
		// Value and grouping are logged as given, with no lookup.
		Gdx.app.log("Tracking", "Tracking event: category="+fullCategory+", action="+fullAction+", value="+value+", grouping="+grouping);
	}
	
	@Override
	public void sendTweet(String tweetText) {
		Gdx.app.log("Tweet", tweetText);
	}

	@Override
	public void rateApplication() { }
	
	@Override
	public boolean isFullVersion(){
		// Code that checks this always takes the non-full-version path.
		return false;
	}

	@Override
	public void openURL(String url) { }

	@Override
	public void changeResourcesLocale(Locale locale) { }

	@Override
	public void buyRemoveAds() { }

	@Override
	public void restoreRemoveAds() { }

	@Override
	public void heyzapLoader() { }
	
	@Override
	public void heyzapCheckin() { }

	@Override
	public void heyzapCheckin(String tag) { }

	
}
