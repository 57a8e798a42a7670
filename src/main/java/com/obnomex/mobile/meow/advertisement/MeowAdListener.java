/*
 * Ad listener that logs each callback and swaps the banner's background. A failed load shows the
 * bundled offline banner image, and a received ad clears it by passing resource id 0.
 */
package com.obnomex.mobile.meow.advertisement;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.obnomex.mobile.meow.R;

public class MeowAdListener implements AdListener {
	
	private static final String TAG = "MeowAdListener";

	private AdView adView;
	
	public MeowAdListener(AdView adView) {
		this.adView = adView;
	}
	
	@Override
	public void onDismissScreen(Ad ad) {
		Log.d(TAG, "onDismissScreen");
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		Log.d(TAG, "failed to receive ad (" + errorCode + ")");
		
		// Uses the same drawable that the handler's UPDATE_BACKGROUND message applies.
		adView.setBackgroundResource(R.drawable.meow_banner);
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.d(TAG, "onLeaveApplication");
	}

	@Override
	public void onPresentScreen(Ad ad) {
		Log.d(TAG, "onPresentScreen");
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d(TAG, "onReceiveAd");

		// Resource id 0 removes the background, so the offline image does not show behind a loaded
		// ad.
		adView.setBackgroundResource(0);
	}
	
}
