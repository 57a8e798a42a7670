/*
 * Keeps at most one observer in a static field and forwards each answer to its post methods, so
 * callbacks reach the observer's handler thread. Every read or write of the field holds the class
 * lock. register replaces whatever was registered before; unregister clears the field only for the
 * observer currently held.
 */
package com.obnomex.mobile.meow.billing;

import android.content.Context;
import android.util.Log;

import com.obnomex.mobile.meow.billing.Consts.PurchaseState;
import com.obnomex.mobile.meow.billing.Consts.ResponseCode;

/**
 * Hands the Market's answers, as BillingService receives them, to the one registered observer.
 * Purchase state changes are recorded in the PurchaseDatabase first, observer or not.
 */
public class ResponseHandler {

	private static final String TAG = "ResponseHandler";

	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		// Compared by identity, so an older observer unregistering late cannot remove a newer one
		// that registered after it.
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postBillingSupported(supported);
		}
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request,
			ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
		}
	}

	static synchronized void responseCodeReceived(BillingService.RestoreTransactions request,
			ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRestoreTransactionsResponse(request, responseCode);
		}
	}

	/**
	 * Not synchronized as a whole, so the database write runs without holding the class lock.
	 */
	static void purchaseResponse(Context context, PurchaseState purchaseState, String productId,
			String orderId, long purchaseTime, String developerPayload) {
		Log.i(TAG, "purchase state change " + purchaseState + " [product:" + productId + "]");
		// A new helper is opened and closed for each change; the row is written even when no
		// observer is registered.
		PurchaseDatabase purchaseDatabase = new PurchaseDatabase(context);
		purchaseDatabase.insert(orderId, productId, purchaseState, purchaseTime, developerPayload);
		purchaseDatabase.close();
		synchronized (ResponseHandler.class) {
			if (sPurchaseObserver != null) {
				// The quantity is always passed as 1.
				sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, 1, purchaseTime,
						developerPayload);
			}
		}
	}
}
