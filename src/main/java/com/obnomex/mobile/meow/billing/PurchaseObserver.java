/*
 * Subclasses implement the four callbacks; ResponseHandler calls the package-private post methods
 * instead. Each post method captures its arguments in a Runnable that calls the matching callback,
 * and post hands that Runnable to the handler, so the callback runs on the handler's thread after
 * the current message. Whether the activity is finishing is checked when the Runnable runs, not
 * when it is posted.
 */
package com.obnomex.mobile.meow.billing;

import android.app.Activity;
import android.os.Handler;

import com.obnomex.mobile.meow.billing.Consts.PurchaseState;
import com.obnomex.mobile.meow.billing.Consts.ResponseCode;

/**
 * Hears the Market's answers while it is registered with ResponseHandler. Each callback runs on
 * the thread of the handler given to the constructor; answers for a finishing activity are dropped
 * (purchases are already recorded in the PurchaseDatabase by then).
 */
public abstract class PurchaseObserver {

	private final Activity mActivity;
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			ResponseCode responseCode);

	/**
	 * The arguments are final so the anonymous Runnable can capture them for the later call.
	 */
	void postBillingSupported(final boolean supported) {
		post(new Runnable() {
			public void run() {
				onBillingSupported(supported);
			}
		});
	}

	void postPurchaseStateChange(final PurchaseState purchaseState, final String itemId,
			final int quantity, final long purchaseTime, final String developerPayload) {
		post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}

	void postRequestPurchaseResponse(final BillingService.RequestPurchase request,
			final ResponseCode responseCode) {
		post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}

	void postRestoreTransactionsResponse(final BillingService.RestoreTransactions request,
			final ResponseCode responseCode) {
		post(new Runnable() {
			public void run() {
				onRestoreTransactionsResponse(request, responseCode);
			}
		});
	}

	/**
	 * Wrapping the callback moves the isFinishing check to run time: an activity that starts
	 * finishing after the post still gets no callback.
	 */
	private void post(final Runnable callback) {
		mHandler.post(new Runnable() {
			public void run() {
				if (!mActivity.isFinishing()) {
					callback.run();
				}
			}
		});
	}
}
