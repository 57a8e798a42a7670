// Stand-in for the Heyzap SDK's HeyzapLib (game check-ins). There is no Heyzap here: it logs the
// loads and the check-ins with their message.
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public final class HeyzapLib {

	private static final String TAG = "HeyzapLib";

	private HeyzapLib() {
	}

	public static void load(Context context, boolean showCheckinButton) {
		Log.i(TAG, "load, check-in button " + showCheckinButton);
	}

	public static void checkin(Context context) {
		Log.i(TAG, "check-in");
	}

	public static void checkin(Context context, String message) {
		Log.i(TAG, "check-in: " + message);
	}
}
