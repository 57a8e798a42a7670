/*
 * Receives queued messages and, by the code in arg1, calls the Heyzap library to load it or to
 * check in, optionally with a text carried in obj; any other code is ignored.
 */
package com.obnomex.mobile.meow.heyzap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.heyzap.sdk.HeyzapLib;

public class HeyzapHandler extends Handler {

	// Handler's messages
	public static final int LOAD = 0;
	public static final int CHECKIN = 1;
	public static final int CHECKIN_MESSAGE = 2;

	private android.content.Context context;

	public HeyzapHandler(android.content.Context activityContext) {
		this.context = activityContext;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.arg1) {
		case LOAD:
			HeyzapLib.load(context, false);
			break;

		case CHECKIN:
			HeyzapLib.checkin(context);
			break;

		case CHECKIN_MESSAGE:
			// obj must hold a String here, or the cast throws ClassCastException.
			HeyzapLib.checkin(context, (String) msg.obj);
			break;

		default:
			break;
		}
	}
}
