/*
 * Opens purchase.db at schema version 1 and keeps a purchase_history table that insert adds one
 * row to per call, with the state stored as the enum's name. A version change drops the table and
 * creates it empty.
 */
package com.obnomex.mobile.meow.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obnomex.mobile.meow.billing.Consts.PurchaseState;

/**
 * The history of purchase state changes the Market reported, one row per change.
 */
public class PurchaseDatabase extends SQLiteOpenHelper {

	private static final String DATABASE = "purchase.db";
	private static final int VERSION = 1;

	public PurchaseDatabase(Context context) {
		super(context, DATABASE, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE purchase_history (order_id TEXT, product_id TEXT, state TEXT, "
				+ "purchase_time INTEGER, developer_payload TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade keeps no earlier rows.
		db.execSQL("DROP TABLE IF EXISTS purchase_history");
		onCreate(db);
	}

	public void insert(String orderId, String productId, PurchaseState purchaseState,
			long purchaseTime, String developerPayload) {
		// Values are bound through the ? placeholders in column order; a null purchaseState throws
		// at name() before anything is written.
		getWritableDatabase().execSQL("INSERT INTO purchase_history (order_id, product_id, state, "
				+ "purchase_time, developer_payload) VALUES (?, ?, ?, ?, ?)",
				new Object[] { orderId, productId, purchaseState.name(), purchaseTime, developerPayload });
	}
}
