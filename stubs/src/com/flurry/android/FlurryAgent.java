// Stand-in for Flurry Analytics' FlurryAgent. It sends nothing anywhere: it keeps and logs the
// sessions, page views and events it receives.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private static final List<String> sessions = new ArrayList<String>();
	private static final List<String> events = new ArrayList<String>();
	private static int openSessions;
	private static int pageViews;

	private FlurryAgent() {
	}

	public static void setLogEnabled(boolean logEnabled) {
		Log.i(TAG, "log enabled " + logEnabled);
	}

	public static void setLogEvents(boolean logEvents) {
		Log.i(TAG, "log events " + logEvents);
	}

	public static synchronized void onStartSession(Context context, String apiKey) {
		sessions.add(apiKey);
		openSessions++;
		Log.i(TAG, "session start " + apiKey);
	}

	public static synchronized void onEndSession(Context context) {
		openSessions--;
		Log.i(TAG, "session end, " + openSessions + " open");
	}

	public static synchronized void onPageView() {
		pageViews++;
		Log.i(TAG, "page view " + pageViews);
	}

	public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
		String event = eventId + " " + parameters;
		events.add(event);
		Log.i(TAG, "event " + event);
	}

	/** The api keys of the sessions started so far. */
	public static synchronized List<String> getSessions() {
		return new ArrayList<String>(sessions);
	}

	/** The sessions started and not yet ended. */
	public static synchronized int getOpenSessions() {
		return openSessions;
	}

	/** The page views counted so far. */
	public static synchronized int getPageViews() {
		return pageViews;
	}

	/** The events logged so far, in order, as "eventId {parameter=value}". */
	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}
}
