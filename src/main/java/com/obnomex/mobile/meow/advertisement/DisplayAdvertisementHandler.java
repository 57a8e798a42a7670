/*
 * Runs ad commands posted as messages, with the command code carried in msg.arg1 rather than
 * msg.what. Interstitials and banners are loaded and shown only when MeowVersionSecurity reports
 * no full version. Hiding the banner and setting its offline background happen regardless. Each ad
 * request may carry the device's last known network location.
 */
package com.obnomex.mobile.meow.advertisement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.obnomex.mobile.meow.R;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;
import com.obnomex.mobile.meow.security.MeowVersionSecurity;

public class DisplayAdvertisementHandler extends Handler {
	
	private static final String ANDROID_HARDWARE_LOCATION = "android.hardware.location";
	public static final int LOAD_INTERSTITIAL = 0;
	public static final int DISPLAY_INTERSTITIAL = 1;
	public static final int DISPLAY_BANNER = 2;
	public static final int HIDE_BANNER = 3;
	public static final int UPDATE_BACKGROUND = 4;
	
	private Context context;
	private InterstitialAd interstitialAd;
	private AdView adView;
	private PersistenceAdapter persistenceAdapter;
	
	public DisplayAdvertisementHandler(Context context, InterstitialAd interstitialAd, AdView adView,
			PersistenceAdapter persistenceAdapter) {
		// The no-argument Handler constructor binds to the Looper of the constructing thread, so
		// the view and ad calls below run on that thread.
		super();
		this.context = context;
		this.interstitialAd = interstitialAd;
		this.adView = adView;
		this.persistenceAdapter = persistenceAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.arg1) {
			case LOAD_INTERSTITIAL:
				if (!MeowVersionSecurity.isFullVersion(context, persistenceAdapter) ) {
					AdRequest adRequest = createAdRequest();
					
					// A ready interstitial is not reloaded, so repeated load messages keep the ad
					// already fetched.
					if (!interstitialAd.isReady()) {
						interstitialAd.loadAd(adRequest);
					}
				}
				
				break;
			case DISPLAY_INTERSTITIAL:
				if (!MeowVersionSecurity.isFullVersion(context, persistenceAdapter)) {
					// If the interstitial has not finished loading, the display message is
					// dropped, not queued.
					if (interstitialAd.isReady()) {
						interstitialAd.show();
					}
				}
				
				break;
			case DISPLAY_BANNER:
				if (!MeowVersionSecurity.isFullVersion(context, persistenceAdapter)) {
					AdRequest adRequest = createAdRequest();
					
					adView.loadAd(adRequest);
					adView.setVisibility(View.VISIBLE);
				}
				
				break;
			case HIDE_BANNER:
				// GONE also frees the banner's layout space, unlike INVISIBLE.
				adView.setVisibility(View.GONE);
				
				break;
			case UPDATE_BACKGROUND:
				Drawable offlineBanner = context.getResources().getDrawable(R.drawable.meow_banner);
				adView.setBackgroundDrawable(offlineBanner);
				
				break;
			default:
				break;
		}
	}

	private AdRequest createAdRequest() {
		AdRequest adRequest = new AdRequest();
		
		// Location is queried only when the device reports the location feature. Otherwise the
		// request carries no location.
		boolean hasLocationFeature = context.getPackageManager().hasSystemFeature(ANDROID_HARDWARE_LOCATION);
		if (hasLocationFeature) {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			adRequest.setLocation(lastKnownLocation);
		}
		return adRequest;
	}
}
