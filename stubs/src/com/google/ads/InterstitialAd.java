// Stand-in for the AdMob SDK's InterstitialAd: with no ad network a load finds no fill, so an
// interstitial is never ready and is never shown, unless a test sets fill: then a load makes it
// ready, and show shows it (logged) and uses it up.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {

	private static final String TAG = "InterstitialAd";

	/** Only a test may set this: then a load is filled. */
	public static volatile boolean fill;

	private final String adUnitId;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public boolean isReady() {
		Log.i(TAG, "ready? " + (ready ? "yes" : "no, " + adUnitId + " has nothing loaded"));
		return ready;
	}

	public void loadAd(AdRequest adRequest) {
		ready = fill;
		Log.i(TAG, "load " + adUnitId + " " + adRequest + (ready ? ": ready" : ": no fill"));
	}

	public void show() {
		Log.i(TAG, "show " + adUnitId + (ready ? ": shown" : ": nothing loaded"));
		ready = false;
	}
}
