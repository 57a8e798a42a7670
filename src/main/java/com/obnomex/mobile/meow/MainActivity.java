/*
 * Android entry activity that hosts the game view under a banner that starts hidden and ties
 * in-app billing for ad removal to the game. onCreate first applies any saved language, then
 * builds the ads, billing and the RunnerApplication with its adapters, lays out a full-screen view
 * and checks billing support. Billing results reach ShoppingPurchaseObserver, which is registered
 * with ResponseHandler while the activity is started. Purchase states of the ad-removal item
 * switch the full version on or off and update the main menu. Analytics events from UI callbacks
 * are posted to the game thread.
 */
package com.obnomex.mobile.meow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.obnomex.mobile.meow.advertisement.BannerClickListener;
import com.obnomex.mobile.meow.advertisement.DisplayAdvertisementHandler;
import com.obnomex.mobile.meow.advertisement.MeowAdListener;
import com.obnomex.mobile.meow.billing.BillingHandler;
import com.obnomex.mobile.meow.billing.BillingService;
import com.obnomex.mobile.meow.billing.Consts;
import com.obnomex.mobile.meow.billing.PurchaseDatabase;
import com.obnomex.mobile.meow.billing.PurchaseObserver;
import com.obnomex.mobile.meow.billing.ResponseHandler;
import com.obnomex.mobile.meow.heyzap.HeyzapHandler;
import com.obnomex.mobile.meow.integration.AndroidIntegrationAdapter;
import com.obnomex.mobile.meow.integration.AndroidPersistenceAdapter;
import com.obnomex.mobile.meow.integration.IntegrationAdapter;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;
import com.obnomex.mobile.meow.screens.MainMenuScreen;
import com.obnomex.mobile.meow.security.MeowVersionSecurity;

import java.util.Locale;

public class MainActivity extends MeowActivity {

    /**
     * Milliseconds the backend sleeps after each touch event, passed as touchSleepTime to limit
     * how fast touches flood the game loop.
     */
    private static final int TOUCH_FLOODING_SLEEP_TIME = 16;
    
    private static final String TAG = "MainActivity";
    /**
     * Dialog ids handled in onCreateDialog; any other id yields no dialog.
     */
    public static final int DIALOG_CANNOT_CONNECT_ID = 1;
    public static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

    private RunnerApplication game;
    private IntegrationAdapter integrationAdapter;
    private ShoppingPurchaseObserver mShoppingPurchaseObserver;
    private BillingService mBillingService;
    private PurchaseDatabase mPurchaseDatabase;
    /**
     * Product id of the ad-removal item, read from resources; state changes for other ids are only
     * logged.
     */
    private String mSku;
    private PersistenceAdapter persistenceAdapter;
    private DisplayAdvertisementHandler displayAdHandler;
    private MeowAdListener adListener;
    private HeyzapHandler heyzapHandler;
    private static final String ADMOB_INTERSTITIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// This must run first because it creates the tracker that createGameInstance hands to the
    	// integration adapter.
    	super.onCreate(savedInstanceState);
    	
        // The saved language is applied before any resource string is read, so the getString calls
        // later in onCreate return text in that language.
        checkLocalePreference();
        
        InterstitialAd interstitialAd = new InterstitialAd(this, ADMOB_INTERSTITIAL_UNIT_ID);
        AdView adView = createAdView();
        BillingHandler billingHandler = setupBilling();
     
        // The ads and billing must exist before this, since the game's integration adapter
        // receives them.
        createGameInstance(interstitialAd, adView, billingHandler);
        
        AndroidApplicationConfiguration config = createGameConfiguration();
        RelativeLayout layout = createActivityLayout(adView, config);
        // Window features are requested inside createActivityLayout before this call, as the
        // platform requires.
        setContentView(layout);
        
        mPurchaseDatabase = new PurchaseDatabase(this);
        
        // Registers the observer before asking, so an unsupported reply reaches
        // onBillingSupported; a false return means the service could not be reached and shows the
        // cannot-connect dialog.
        checkBillingSupported();
    }

	@Override
	protected void onStart() {
		super.onStart();
		// The observer gets billing callbacks only between onStart and onStop.
		ResponseHandler.register(mShoppingPurchaseObserver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ResponseHandler.unregister(mShoppingPurchaseObserver);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            tracker.endSession();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the purchase database and the billing service binding created in onCreate.
        mPurchaseDatabase.close();
        
        mBillingService.unbind();
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_CANNOT_CONNECT_ID:
                // The platform builds each dialog once per id and reuses it, so these events are
                // tracked when a dialog is first created, not each time it is shown.
                trackEventOnGameThread("category_shopping", "action_cannot_connect_to_market", null);
                dialog = createDialog(R.string.cannot_connect_title,
                        R.string.cannot_connect_message);
                break;
            case DIALOG_BILLING_NOT_SUPPORTED_ID:
                trackEventOnGameThread("category_shopping", "action_billing_not_supported", null);
                dialog = createDialog(R.string.billing_not_supported_title,
                        R.string.billing_not_supported_message);
                break;
            default:
                break;
        }
        return dialog;
    }


    private AdView createAdView() {
		// The banner comes from a layout resource and gets a MeowAdListener that wraps the same
		// view.
		AdView adView = (AdView)getLayoutInflater().inflate(R.layout.banner, null);
        adListener = new MeowAdListener(adView);
        adView.setAdListener(adListener);
        return adView;
    }


    private BillingHandler setupBilling() {
    	// Billing
        Handler handler = new Handler();
        mShoppingPurchaseObserver = new ShoppingPurchaseObserver(handler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        // The same SKU is given to BillingHandler for requests and used by the observer to
        // recognise this item's state changes.
        mSku = getString(R.string.no_banners_app_id);
        
        return new BillingHandler(this, mBillingService, mSku);
	}


	private void createGameInstance(InterstitialAd interstitialAd, AdView adView, BillingHandler billingHandler) {
		// Built in dependency order: persistence feeds the ad handler, and every handler plus the
		// tracker feeds the integration adapter that RunnerApplication uses.
		persistenceAdapter = new AndroidPersistenceAdapter(this);
        displayAdHandler = new DisplayAdvertisementHandler(this, interstitialAd, adView, persistenceAdapter);
        heyzapHandler = new HeyzapHandler(this);
        integrationAdapter = new AndroidIntegrationAdapter(this, tracker, displayAdHandler, persistenceAdapter, billingHandler, heyzapHandler);
        game = new RunnerApplication(integrationAdapter, persistenceAdapter);

        adView.setClickable(true);
        // Banner clicks are forwarded to the game through BannerClickListener.
        adView.setOnClickListener(new BannerClickListener(game));
	}

	private AndroidApplicationConfiguration createGameConfiguration() {
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useCompass = false;
        // GL 2.0 stays off, matching the camera's use of Gdx.gl10; the wake lock keeps the screen
        // on during play.
        config.useGL20 = false;
        config.useWakelock = true;
        config.useAccelerometer = false;
        config.touchSleepTime = TOUCH_FLOODING_SLEEP_TIME;
		return config;
	}

	private RelativeLayout createActivityLayout(AdView adView, AndroidApplicationConfiguration config) {
		RelativeLayout layout = new RelativeLayout(this);
        // The window is configured before the game view is created and before setContentView.
        configureWindow();
        addGameView(game, config, layout);
        // Added after the game view, so the banner is drawn above it in the RelativeLayout.
        addAdView(adView, layout);
		return layout;
	}
	
	private void checkBillingSupported() {
        ResponseHandler.register(mShoppingPurchaseObserver);
        if (!mBillingService.checkBillingSupported()) {
            showDialog(DIALOG_CANNOT_CONNECT_ID);
        }
    }
	
	 private Dialog createDialog(int titleId, int messageId) {
	        // The help address may carry language and region placeholders filled from the device
	        // locale.
	        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
	        final Uri helpUri = Uri.parse(helpUrl);

	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        // The dialog cannot be cancelled, so it closes only through its buttons: OK just
	        // dismisses it, and Learn more opens the help address in a viewer.
	        builder.setTitle(titleId)
	                .setIcon(android.R.drawable.stat_sys_warning)
	                .setMessage(messageId)
	                .setCancelable(false)
	                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    }
	                })
	                .setNegativeButton(R.string.learn_more,
	                        new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int which) {
	                                Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
	                                startActivity(intent);
	                            }
	                        });

	        return builder.create();
	    }

	
    /**
     * Replaces the language and/or country of the device into the given string.
     * The pattern "%lang%" will be replaced by the device's language and
     * the pattern "%region%" will be replaced with the device's country code.
     *
     * @param str the string to operate on
     * @return the string with the "%lang%" and "%region%" values substituted
     */
    private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            // For example, language pt and country BR turn %lang%-%region% into pt-br.
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }
    
    private void configureWindow() {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
    
    private void addGameView(ApplicationListener app, AndroidApplicationConfiguration config,
			RelativeLayout layout) {
        View gameView = initializeForView(app, config);
    	layout.addView(gameView);
    }
    
    private AdView addAdView(AdView adView, RelativeLayout layout) {
    	adView.setBackgroundResource(R.drawable.meow_banner);
    	// Starts hidden with GONE, so it takes no layout space, and is pinned to the top-left
    	// corner over the game view.
    	adView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(adView, adParams);
		return adView;
    }
    
    private void checkLocalePreference() {
		SharedPreferences sharedPreferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// A null value means no language was chosen, and the resource configuration is left as is.
		String localeLanguage = sharedPreferences.getString("language", null);
		if (localeLanguage != null) {
         Locale locale = new Locale(localeLanguage);
         Configuration configuration = new Configuration();
         // Only the locale is set in a fresh Configuration, which is applied to the base context's
         // resources with the current display metrics.
         configuration.locale = locale;
         
         Context applicationContext = getBaseContext();
         Resources applicationResources = applicationContext.getResources();
         DisplayMetrics applicationDisplayMetrics = applicationResources.getDisplayMetrics();
         
         applicationResources.updateConfiguration(configuration, applicationDisplayMetrics);
       }
	}
    
    // Billing
    /**
     * A {@link PurchaseObserver} is used to get callbacks when Android Market sends
     * messages to this application so that we can update the UI.
     */
    private class ShoppingPurchaseObserver extends PurchaseObserver {
        public ShoppingPurchaseObserver(Handler handler) {
            super(MainActivity.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
            if (!supported) {
                showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
            }
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
                int quantity, long purchaseTime, String developerPayload) {
            if (developerPayload == null) {
                logProductActivity(itemId, purchaseState.toString());
            } else {
                logProductActivity(itemId, purchaseState.toString()
                        + " " + developerPayload);
            }

            // Only the ad-removal SKU affects the game; any state other than PURCHASED for it,
            // such as CANCELED or REFUNDED, turns the full version off.
            if (itemId.equals(mSku)) {
                if (purchaseState == Consts.PurchaseState.PURCHASED) {
            		trackEventOnGameThread("category_shopping", "action_buy_adds_removal", "label_success");
                    successfulPurchase();
                } else {
                	unsuccessfulPurchase(purchaseState);
                }
            }
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
            // Only logs, for example "sending purchase request [product:abc]" on RESULT_OK.
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                logProductActivity(request.mProductId, "sending purchase request");
            } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
                logProductActivity(request.mProductId, "dismissed purchase dialog");
            } else {
                logProductActivity(request.mProductId, "request purchase returned " + responseCode);
            }
        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
            	// Restore results are only tracked, as success or error.
            	trackEventOnGameThread("category_shopping", "action_restore", "label_success");
            } else {
            	trackEventOnGameThread("category_shopping", "action_restore", "label_error");
            }
        }
    }


    public void successfulPurchase() {
		// Stores the full-version flag and then notifies the menu; this requires the current game
		// screen to be a MainMenuScreen, or the cast throws ClassCastException.
		MeowVersionSecurity.enableFullVersion(this, new AndroidPersistenceAdapter(MainActivity.this));
		Log.d(TAG, "SucessfulPurchase");
		MainMenuScreen mainMenuScreen = (MainMenuScreen) game.getScreen();
		mainMenuScreen.successfulPurchase();
	}

	private void unsuccessfulPurchase(Consts.PurchaseState purchaseState) {
		MeowVersionSecurity.disableFullVersion(new AndroidPersistenceAdapter(MainActivity.this));
		Log.d(TAG, "UnsucessfulPurchase" + purchaseState.name());
		// Defaults to a generic error message; only REFUNDED and CANCELED get their own text.
		int reason = R.string.label_error;
		switch (purchaseState) {
			case REFUNDED: { reason =  R.string.refunding_transactions; break; }
			case CANCELED: { reason = R.string.canceling_transactions; break; }
		}
		trackEventOnGameThread("category_shopping", "action_buy_adds_removal", "label_error");
		Toast.makeText(MainActivity.this, reason, Toast.LENGTH_LONG).show();
	}
    
    /**
     * Dialogs and billing callbacks run on the UI thread, but tracking loads the assets, which
     * needs the game's GL thread.
     */
    private void trackEventOnGameThread(final String categoryKey, final String actionKey, final String optionalLabelKey) {
        // The event runs later, when the game loop next processes posted runnables, so it may be
        // recorded after this callback returns.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                tracker.trackEvent(categoryKey, actionKey, optionalLabelKey);
            }
        });
    }

    private void logProductActivity(String product, String activity) {
        // Builds info-level lines such as "dismissed purchase dialog [product:abc]".
        StringBuilder sb = new StringBuilder();
        sb.append(activity).append(" [");
            sb.append("product:");
            sb.append(product);
        sb.append("]");
        Log.i(TAG, sb.toString());
    }
	
}
