package com.obnomex.mobile.meow.billing;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnomex.mobile.meow.MainActivity;
import com.obnomex.mobile.meow.R;

/**
 * Billing actions run on the thread that owns this handler's Looper.
 */
public class BillingHandler extends Handler {
	
	private static final String TAG = "BillingHandler";
	
	public static final int BUY_REMOVE_ADS = 0;
	public static final int RESTORE_REMOVE_ADS = 1;
	
	private MainActivity mainActivity;
	private BillingService mBillingService;
	private String mSku;
	
    /**
     * The developer payload passed along with purchase requests.
     */
    private String mPayloadContents = null;
			
	public BillingHandler(MainActivity mainActivity, BillingService billingService, String billingSKU) {
		super();
		
		this.mainActivity = mainActivity;
		this.mBillingService = billingService;
		this.mSku = billingSKU;
	}

	@Override
	public void handleMessage(Message msg) {

		// Senders must put the action code in msg.arg1, not msg.what; a value other than
		// BUY_REMOVE_ADS or RESTORE_REMOVE_ADS is ignored.
		switch (msg.arg1) {
		case BUY_REMOVE_ADS:
			buyRemoveAds();
			break;
		case RESTORE_REMOVE_ADS:
			restoreRemoveAds();
			break;

		default:
			break;
		}
	}
	
    private void buyRemoveAds() {
        // When requestPurchase returns false, the billing-not-supported dialog is shown instead.
        // The payload is null, since nothing in this class assigns it.
        if (!mBillingService.requestPurchase(mSku, mPayloadContents)) {
        	mainActivity.showDialog(MainActivity.DIALOG_BILLING_NOT_SUPPORTED_ID);
        }
    }
    
    private void restoreRemoveAds() {
    	restoreDatabase();
    }
    
    /**
     * Sends a RESTORE_TRANSACTIONS request and tells the user that
     * transactions are being restored.
     */
    public void restoreDatabase() {
        mBillingService.restoreTransactions();
        Toast.makeText(mainActivity, R.string.restoring_transactions, Toast.LENGTH_LONG).show();
    }

}
