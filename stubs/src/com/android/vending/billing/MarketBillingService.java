// Stand-in for the Market app's in-app billing service, bound by the game's BillingService through
// Android's service binding (the messages are those of com.obnomex.mobile.meow.billing.Consts).
// Billing is supported unless a test clears billingSupported; a purchase is answered unpaid (the
// user cancelled); a restore finds the purchases this service answered paid, which is none unless a
// test sets answerPaid. A test may have the Market refund or cancel those purchases.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.obnomex.mobile.meow.billing.Consts;
import com.obnomex.mobile.meow.billing.Consts.PurchaseState;
import com.obnomex.mobile.meow.billing.Consts.ResponseCode;

import java.util.ArrayList;
import java.util.List;

public class MarketBillingService extends Service implements Handler.Callback {

	private static final String TAG = "MarketBillingService";

	/** Only a test may set this: then a purchase is answered paid. */
	public static volatile boolean answerPaid;

	/** Only a test may clear this: then the Market answers that billing is not supported. */
	public static volatile boolean billingSupported = true;

	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this));
	private final List<Bundle> purchases = new ArrayList<Bundle>();
	private Messenger lastGame;

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	public boolean handleMessage(Message request) {
		Messenger game = request.replyTo;
		lastGame = game;
		Bundle arguments = request.getData();
		switch (request.what) {
			case Consts.CHECK_BILLING_SUPPORTED:
				answer(game, request, billingSupported ? ResponseCode.RESULT_OK : ResponseCode.RESULT_SERVICE_UNAVAILABLE);
				break;
			case Consts.REQUEST_PURCHASE:
				Log.i(TAG, "purchase of " + arguments.getString(Consts.KEY_ITEM_ID));
				if (answerPaid) {
					answer(game, request, ResponseCode.RESULT_OK);
					Bundle purchase = new Bundle();
					purchase.putString(Consts.KEY_ITEM_ID, arguments.getString(Consts.KEY_ITEM_ID));
					purchase.putString(Consts.KEY_DEVELOPER_PAYLOAD, arguments.getString(Consts.KEY_DEVELOPER_PAYLOAD));
					purchase.putString(Consts.KEY_ORDER_ID, "order-" + (purchases.size() + 1));
					purchase.putLong(Consts.KEY_PURCHASE_TIME, System.currentTimeMillis());
					purchase.putString(Consts.KEY_PURCHASE_STATE, PurchaseState.PURCHASED.name());
					purchases.add(purchase);
					send(game, purchase);
				} else {
					answer(game, request, ResponseCode.RESULT_USER_CANCELED);
				}
				break;
			case Consts.RESTORE_TRANSACTIONS:
				answer(game, request, ResponseCode.RESULT_OK);
				for (Bundle purchase : purchases) {
					send(game, purchase);
				}
				break;
			default:
				Log.w(TAG, "unknown request " + request.what);
				break;
		}
		return true;
	}

	/** Only a test may call this: the paid purchases are refunded or cancelled, and the game is told. */
	public void changePurchases(PurchaseState state) {
		for (Bundle purchase : purchases) {
			purchase.putString(Consts.KEY_PURCHASE_STATE, state.name());
			send(lastGame, purchase);
		}
	}

	private void answer(Messenger game, Message request, ResponseCode responseCode) {
		Log.i(TAG, "request " + request.what + " #" + request.arg1 + ": " + responseCode);
		Message answer = Message.obtain(null, request.what, request.arg1, 0);
		answer.getData().putString(Consts.KEY_RESPONSE_CODE, responseCode.name());
		reply(game, answer);
	}

	private void send(Messenger game, Bundle purchase) {
		Message change = Message.obtain(null, Consts.PURCHASE_STATE_CHANGED);
		change.getData().putAll(purchase);
		reply(game, change);
	}

	private void reply(Messenger game, Message message) {
		try {
			game.send(message);
		} catch (RemoteException e) {
			Log.e(TAG, "the game is gone", e);
		}
	}
}
