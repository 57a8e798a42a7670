// Stand-in for Google Analytics' AnalyticsReceiver, which takes the install referrer broadcast. It
// keeps and logs the referrer it receives.
package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsReceiver extends BroadcastReceiver {

	private static final String TAG = "AnalyticsReceiver";
	private static final List<String> referrers = new ArrayList<String>();

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		synchronized (referrers) {
			referrers.add(referrer);
		}
		Log.i(TAG, "referrer " + referrer);
	}

	/** The referrers received so far, in order. */
	public static List<String> getReferrers() {
		synchronized (referrers) {
			return new ArrayList<String>(referrers);
		}
	}
}
