package com.obnomex.mobile.meow.billing;

/**
 * What the game and the Market's billing service say to each other. The service is bound with
 * MARKET_BILLING_SERVICE_ACTION in the Market's package, and both sides talk through Messengers:
 * a request's Message.what is its kind and arg1 its id; the answer comes back with the same what
 * and arg1 and a response code, and purchase state changes come as PURCHASE_STATE_CHANGED.
 * Enums travel by name in the message's data.
 */
public class Consts {

	public static final String MARKET_PACKAGE = "com.android.vending";
	public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";

	public static final int CHECK_BILLING_SUPPORTED = 1;
	public static final int REQUEST_PURCHASE = 2;
	public static final int RESTORE_TRANSACTIONS = 3;
	public static final int PURCHASE_STATE_CHANGED = 4;

	public static final String KEY_RESPONSE_CODE = "response_code";
	public static final String KEY_ITEM_ID = "item_id";
	public static final String KEY_DEVELOPER_PAYLOAD = "developer_payload";
	public static final String KEY_PURCHASE_STATE = "purchase_state";
	public static final String KEY_PURCHASE_TIME = "purchase_time";
	public static final String KEY_ORDER_ID = "order_id";

	/** The state of a purchased item, as a purchase state change reports it. */
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}

	/** The Market's answer to a request. */
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE
	}
}
