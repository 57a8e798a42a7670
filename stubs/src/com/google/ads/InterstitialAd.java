// Stand-in for the AdMob SDK's InterstitialAd: with no ad network a load finds no fill, so an
// interstitial is never ready and is never shown.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {

	private static final String TAG = "InterstitialAd";

	private final String adUnitId;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public boolean isReady() {
		Log.i(TAG, "ready? no, " + adUnitId + " has nothing loaded");
		return false;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i(TAG, "load " + adUnitId + " " + adRequest + ": no fill");
	}

	public void show() {
		Log.i(TAG, "show " + adUnitId + ": nothing loaded");
	}
}
