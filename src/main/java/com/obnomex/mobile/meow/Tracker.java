/*
 * Sends analytics to both Flurry and Google Analytics. Call startSession first: setup reads the
 * keys and the debug and dry-run flags from string resources, and then both sessions start with
 * them, while endSession ends only the Flurry session. The event methods look up category, action
 * and label text in the RunnerAssets tracking properties and send the same triple to both
 * services. Flurry receives it as a one-entry map from action to label. The public tracking
 * methods are synchronized on the instance.
 */
package com.obnomex.mobile.meow;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.obnomex.mobile.meow.assets.RunnerAssets;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private Context context;
	private String gaKey;
	private String flurryKey;
	private boolean trackingDebug;
	private boolean trackingDryRun;
	private static final String FLURRY_PAGE_VIEW_CATEGORY = "PageView";
	private static final String FLURRY_REFERRER_CATEGORY = "Referrer";
	private static final String FLURRY_PAGE_VIEW_PARAMETER = "Page";
	private static final Integer ANALYTICS_TRACKING_INTERVAL = 10;

	/**
	 * Guards the Google Analytics start, so repeated startSession calls on the same instance start
	 * that session only once.
	 */
	private boolean isGoogleAnalyticsSessionStarted;
	private GoogleAnalyticsTracker googleAnalyticsTracker;

	public Tracker(Context context) {
		this.context = context;
		googleAnalyticsTracker = GoogleAnalyticsTracker.getInstance();
		isGoogleAnalyticsSessionStarted = false;
	}

	public void startSession() {
		setup();
		startFlurrySession();
		startGoogleAnalyticsSession();
	}

	public void endSession() {
		FlurryAgent.onEndSession(context);
	}

	/**
	 * These values are read here, not in the constructor, so they are set only once startSession
	 * runs. parseBoolean gives false for any text other than "true", ignoring case.
	 */
	private void setup() {
		gaKey = context.getString(R.string.ga_key);
		flurryKey = context.getString(R.string.flurry_key);
		trackingDebug = Boolean.parseBoolean(context.getString(R.string.tracking_debug));
		trackingDryRun = Boolean.parseBoolean(context.getString(R.string.tracking_dry_run));
	}

	private void startFlurrySession() {
		FlurryAgent.setLogEnabled(trackingDebug);
		FlurryAgent.setLogEvents(!trackingDryRun);
		FlurryAgent.onStartSession(context, flurryKey);
	}

	private void startGoogleAnalyticsSession() {
		if (!isGoogleAnalyticsSessionStarted){
			googleAnalyticsTracker.startNewSession(gaKey, ANALYTICS_TRACKING_INTERVAL, context);
			googleAnalyticsTracker.setDebug(trackingDebug);
			googleAnalyticsTracker.setDryRun(trackingDryRun);
			isGoogleAnalyticsSessionStarted = true;
		}
	}

	public synchronized void trackReferrer(Map<String, String> referrerParametersMap) {
		// A missing utm_source or utm_medium appears as the text "null" through string
		// concatenation, as in "null/cpc". Referrers are sent only to Flurry.
		String eventAction = referrerParametersMap.get("utm_source") + "/" + referrerParametersMap.get("utm_medium");
		String eventLabel = referrerParametersMap.get("utm_campaign");
		trackFlurryEvent(FLURRY_REFERRER_CATEGORY, eventAction, eventLabel);
	}

	public synchronized void trackPageView(String pageName) {
		trackGoogleAnalyticsPageView(pageName);
		trackFlurryPageView(pageName);
	}

	public synchronized void trackEvent(String categoryKey, String actionKey, String optionalLabelKey) {
		// Keys that are absent from the tracking properties become null values for both services.
		RunnerAssets runnerAssets = RunnerAssets.getLoadedInstance();
		String category = runnerAssets.trackingProperties.getProperty(categoryKey);
		String action = runnerAssets.trackingProperties.getProperty(actionKey);
		String optionalLabel = null;
		if (optionalLabelKey != null) {
			optionalLabel = runnerAssets.trackingProperties.getProperty(optionalLabelKey); 
		}
		trackGoogleAnalyticsEvent(category, action, optionalLabel);
		trackFlurryEvent(category, action, optionalLabel);
	}
	
	public synchronized void trackEvent(String categoryKey, String actionKey, long value, long grouping) {
		RunnerAssets runnerAssets = RunnerAssets.getLoadedInstance();
		String category = runnerAssets.trackingProperties.getProperty(categoryKey);
		String action = runnerAssets.trackingProperties.getProperty(actionKey);
		String optionalLabel;
		// Buckets the value into ranges of width grouping. With value 25 and grouping 10, the
		// group is 24/10=2 and the bounds are 20 and 30; the lower bound is raised to 21, giving
		// "21-30". Value 5 gives "0-10" because a lower bound of 0 is kept. A value of zero or
		// below is sent as is, for example "0". A zero grouping with a positive value throws
		// ArithmeticException.
		if (value > 0) {
			// Label is the range "from-to" of the group the value falls in
			long quantityGroup = (value - 1) / grouping;
			long quantityRangeInferiorValue = quantityGroup * grouping;
			long quantityRangeSuperiorValue = (1 + quantityGroup) * grouping;
			if (quantityRangeInferiorValue > 0) {
				quantityRangeInferiorValue += 1;				
			}
			// MessageFormat formats the longs with locale number formatting, so bounds of 1000 or
			// more may carry grouping separators, as in "1,001-2,000".
			optionalLabel = MessageFormat.format("{0}-{1}", quantityRangeInferiorValue, quantityRangeSuperiorValue);
		} else {
			optionalLabel = Long.toString(value);
		}
		
		trackGoogleAnalyticsEvent(category, action, optionalLabel);
		trackFlurryEvent(category, action, optionalLabel);
	}

	private void trackGoogleAnalyticsPageView(String pageName) {
		googleAnalyticsTracker.trackPageView(pageName);
	}

	private void trackFlurryPageView(String pageName) {
		// Flurry counts the page view and also logs it as a "PageView" event, with the page name
		// under the "Page" parameter.
		FlurryAgent.onPageView();
		trackFlurryEvent(FLURRY_PAGE_VIEW_CATEGORY, FLURRY_PAGE_VIEW_PARAMETER, pageName);
	}

	private void trackGoogleAnalyticsEvent(String category, String action, String optionalLabel) {
		// The numeric event value sent to Google Analytics is always 0, so any bucket appears only
		// in the label.
		googleAnalyticsTracker.trackEvent(category, action, optionalLabel, 0);
	}

	private void trackFlurryEvent(String category, String action, String optionalLabel) {
		Map<String, String> flurryParameters = new HashMap<String, String>();
		flurryParameters.put(action, optionalLabel);
		if (trackingDebug) {
			Gdx.app.log("FlurryAgent", "Logged event: " + category + " " + flurryParameters);
		}
		FlurryAgent.logEvent(category, flurryParameters);

	}
}
