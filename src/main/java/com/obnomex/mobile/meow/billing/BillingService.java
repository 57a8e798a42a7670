/*
 * Sends billing requests to the Market and routes the answers back. Each request object either
 * sends itself at once, if a Messenger to the service exists, or binds the service and waits in
 * mPendingRequests; onServiceConnected then sends every waiting request. A sent request is kept in
 * mSentRequests under its id until the answer with that id arrives in handleMessage, which removes
 * it and passes on the response code. Purchase state changes carry no request id and go straight
 * to ResponseHandler.purchaseResponse. setContext must be called before any request or unbind,
 * because binding, unbinding and recording purchases all use mContext.
 */
package com.obnomex.mobile.meow.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.obnomex.mobile.meow.billing.Consts.PurchaseState;
import com.obnomex.mobile.meow.billing.Consts.ResponseCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Market's billing service through Android's service binding (see Consts). Requests
 * made before the service is connected wait for it; the answers arrive on the main thread and go
 * to ResponseHandler.
 */
public class BillingService implements ServiceConnection, Handler.Callback {

	private static final String TAG = "BillingService";

	private Context mContext;
	private boolean mBound;
	private Messenger mMarket;
	/**
	 * Every request sets this as its replyTo. Its Handler runs on the main looper, so
	 * handleMessage, and every ResponseHandler call made from it, runs on the main thread.
	 */
	private final Messenger mAnswers = new Messenger(new Handler(Looper.getMainLooper(), this));
	/**
	 * Requests made while the service is bound but not yet connected; onServiceConnected empties
	 * it.
	 */
	private final List<BillingRequest> mPendingRequests = new ArrayList<BillingRequest>();
	/**
	 * Keyed by request id; an entry lives from just before sending until its answer arrives or the
	 * send fails.
	 */
	private final SparseArray<BillingRequest> mSentRequests = new SparseArray<BillingRequest>();
	/**
	 * Each BillingRequest constructor increments this, so ids run 1, 2, 3 and so on across all
	 * kinds of request on this service.
	 */
	private int mLastRequestId;

	public void setContext(Context context) {
		mContext = context;
	}

	/** Returns false when the Market's billing service cannot be bound. */
	public boolean checkBillingSupported() {
		// True only means the request was sent or queued; whether billing is supported arrives
		// later through ResponseHandler.checkBillingSupportedResponse. False also comes from a
		// failed send.
		return new CheckBillingSupported().run();
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return new RequestPurchase(productId, developerPayload).run();
	}

	public boolean restoreTransactions() {
		return new RestoreTransactions().run();
	}

	public void unbind() {
		if (mBound) {
			mContext.unbindService(this);
			mBound = false;
		}
		// Cleared even when not bound, so the next request cannot send through a stale Messenger
		// and has to bind again.
		mMarket = null;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.i(TAG, "connected to " + name);
		// The loops below work on a copy, so the queue is already empty before any request is
		// handled.
		List<BillingRequest> pending = new ArrayList<BillingRequest>(mPendingRequests);
		mPendingRequests.clear();
		// A null binder fails every waiting request with RESULT_SERVICE_UNAVAILABLE instead of
		// sending it.
		if (service == null) {
			for (BillingRequest request : pending) {
				request.responseCodeReceived(ResponseCode.RESULT_SERVICE_UNAVAILABLE);
			}
			return;
		}
		mMarket = new Messenger(service);
		for (BillingRequest request : pending) {
			request.send();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		Log.i(TAG, "disconnected from " + name);
		// mBound stays true, so a later request is queued until the service connects again rather
		// than binding a second time.
		mMarket = null;
	}

	/** An answer from the Market. */
	public boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// A state change matches no request; Enum.valueOf throws if the stored state string is not
		// a PurchaseState name.
		if (msg.what == Consts.PURCHASE_STATE_CHANGED) {
			ResponseHandler.purchaseResponse(mContext,
					PurchaseState.valueOf(data.getString(Consts.KEY_PURCHASE_STATE)),
					data.getString(Consts.KEY_ITEM_ID), data.getString(Consts.KEY_ORDER_ID),
					data.getLong(Consts.KEY_PURCHASE_TIME), data.getString(Consts.KEY_DEVELOPER_PAYLOAD));
		} else {
			BillingRequest request = mSentRequests.get(msg.arg1);
			// Removing the entry makes a second answer with the same arg1 find nothing, so it is
			// ignored.
			mSentRequests.remove(msg.arg1);
			if (request != null) {
				request.responseCodeReceived(ResponseCode.valueOf(data.getString(Consts.KEY_RESPONSE_CODE)));
			}
		}
		return true;
	}

	private boolean bind() {
		Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION);
		intent.setPackage(Consts.MARKET_PACKAGE);
		try {
			mBound = mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			// A SecurityException counts as not bound, so run returns false, just as when
			// bindService returns false.
			Log.e(TAG, "cannot bind the billing service", e);
			mBound = false;
		}
		return mBound;
	}

	/** One request to the Market; it is answered with a response code. */
	abstract class BillingRequest {
		private final int mKind;
		private final int mId;

		BillingRequest(int kind) {
			mKind = kind;
			mId = ++mLastRequestId;
		}

		/** Sends the request now, or once the service is connected. */
		boolean run() {
			// Three cases: connected, so send now; bound or just bound, so queue for
			// onServiceConnected; binding failed, so return false.
			if (mMarket != null) {
				return send();
			}
			if (mBound || bind()) {
				mPendingRequests.add(this);
				return true;
			}
			return false;
		}

		boolean send() {
			// what carries the request kind and arg1 the id; handleMessage matches the answer on
			// arg1.
			Message message = Message.obtain(null, mKind, mId, 0);
			putArguments(message.getData());
			message.replyTo = mAnswers;
			// Stored before sending, so the answer can always find the request.
			mSentRequests.put(mId, this);
			try {
				mMarket.send(message);
				return true;
			} catch (RemoteException e) {
				// With the entry and mMarket gone, no answer is expected for this id, and since
				// mBound stays true the next request is queued rather than sent.
				Log.e(TAG, "the billing service is gone", e);
				mSentRequests.remove(mId);
				mMarket = null;
				return false;
			}
		}

		/**
		 * By default no arguments are added; RequestPurchase overrides this to add the item id and
		 * payload.
		 */
		void putArguments(Bundle arguments) {
		}

		abstract void responseCodeReceived(ResponseCode responseCode);
	}

	class CheckBillingSupported extends BillingRequest {
		CheckBillingSupported() {
			super(Consts.CHECK_BILLING_SUPPORTED);
		}

		@Override
		void responseCodeReceived(ResponseCode responseCode) {
			// Only RESULT_OK counts as supported; any other code reports false.
			ResponseHandler.checkBillingSupportedResponse(responseCode == ResponseCode.RESULT_OK);
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			super(Consts.REQUEST_PURCHASE);
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}

		@Override
		void putArguments(Bundle arguments) {
			arguments.putString(Consts.KEY_ITEM_ID, mProductId);
			arguments.putString(Consts.KEY_DEVELOPER_PAYLOAD, mDeveloperPayload);
		}

		@Override
		void responseCodeReceived(ResponseCode responseCode) {
			ResponseHandler.responseCodeReceived(this, responseCode);
		}
	}

	public class RestoreTransactions extends BillingRequest {
		RestoreTransactions() {
			super(Consts.RESTORE_TRANSACTIONS);
		}

		@Override
		void responseCodeReceived(ResponseCode responseCode) {
			ResponseHandler.responseCodeReceived(this, responseCode);
		}
	}
}
