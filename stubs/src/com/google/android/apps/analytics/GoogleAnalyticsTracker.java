// Stand-in for Google Analytics' GoogleAnalyticsTracker (the Android SDK's singleton tracker). It
// sends nothing anywhere: it keeps and logs the sessions, page views and events it receives.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final List<String> sessions = new ArrayList<String>();
	private final List<String> pageViews = new ArrayList<String>();
	private final List<String> events = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void startNewSession(String accountId, int dispatchPeriod, Context context) {
		sessions.add(accountId);
		Log.i(TAG, "session " + accountId + ", dispatch every " + dispatchPeriod + " s");
	}

	public void setDebug(boolean debug) {
		Log.i(TAG, "debug " + debug);
	}

	public void setDryRun(boolean dryRun) {
		Log.i(TAG, "dry run " + dryRun);
	}

	public synchronized void trackPageView(String page) {
		pageViews.add(page);
		Log.i(TAG, "page view " + page);
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		String event = category + "/" + action + "/" + label + "/" + value;
		events.add(event);
		Log.i(TAG, "event " + event);
	}

	/** The account ids of the sessions started so far. */
	public synchronized List<String> getSessions() {
		return new ArrayList<String>(sessions);
	}

	/** The pages viewed so far, in order. */
	public synchronized List<String> getPageViews() {
		return new ArrayList<String>(pageViews);
	}

	/** The events tracked so far, in order, as "category/action/label/value". */
	public synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}
}
