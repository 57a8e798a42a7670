/*
 * Handles the install referrer broadcast. It decodes the "referrer" extra and splits it into query
 * parameters. When any parameters are found, it opens a short-lived Tracker session to record them
 * and then ends that session. The intent is then always handed on to the Google Analytics
 * AnalyticsReceiver. A separate helper can recover a referrer by scanning logcat output for market
 * links that name this package.
 */
package com.obnomex.mobile.meow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.apps.analytics.AnalyticsReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrackerReferrerReceiver extends BroadcastReceiver {

	public static final String REFERRER_EXTRA = "referrer";
	private static final String TAG = "TrackerReferrerReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {		
		String encodedReferrerString = intent.getExtras().getString(REFERRER_EXTRA);
		String referrerString = Uri.decode(encodedReferrerString);
		Map<String, String> referrerParametersMap = convertParametersToMap(referrerString);
		// The tracker round trip is skipped when parsing produced no entries.
		if (!referrerParametersMap.isEmpty()) {
			Tracker tracker = new Tracker(context);
			tracker.startSession();
			tracker.trackReferrer(referrerParametersMap);
			tracker.endSession();
		}
		
		AnalyticsReceiver analyticsReceiver = new AnalyticsReceiver();
		analyticsReceiver.onReceive(context, intent);
	}
	
	protected String getReferrerFromLogs(Context context) {
		String[] commandLine = { 
			"logcat", 
			"-d", 
			"ActivityManager:I" 
		};
		
		String lastReferrer = null;
		// Group 1 captures the referrer value, up to the next ampersand or whitespace, on a market
		// link that names this package.
		Pattern pattern = Pattern.compile(".*(?:http://market.android.com/details|market://details).*(?:id=" + context.getPackageName() + ").*referrer=([^&\\s]+).*");
		
		BufferedReader input = null;
		try {
			java.lang.Process process = Runtime.getRuntime().exec(commandLine);
			input = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String line = null;
			// Every line is checked and the last match wins. With no match, or after an
			// IOException, the result stays null.
			while ((line = input.readLine()) != null) {
				Matcher matcher = pattern.matcher(line);
				if (matcher.find()) {
					lastReferrer = matcher.group(1);
				}
			}
		} catch (IOException ioe) {
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ioe) {
				}
			}
		}
		return lastReferrer;
	}
	
	
	/**
	 * Splits on "?", then "&", then "=". For example, "utm_source=a&utm_medium=b" gives
	 * {utm_source=a, utm_medium=b}, a bare "flag" maps to "", and "a=b=c" is logged and skipped. A
	 * repeated name keeps its later value.
	 */
	protected Map<String, String> convertParametersToMap(String referrerString) {
		Map<String, String> parametersMap = new HashMap<String, String>();
		String[] virtualHostParameters = referrerString.split("\\?");
		if (virtualHostParameters.length > 0) {
			for (String virtualHostParameter : virtualHostParameters) {
				String[] parameterValuePairs = virtualHostParameter.split("&");
				if (parameterValuePairs.length > 0) {
					for (String parameterValuePair : parameterValuePairs) {
						String[] splitedParameterValuePair = parameterValuePair.split("=");
						if (splitedParameterValuePair.length == 1) {
							String parameter = splitedParameterValuePair[0];
							String value = "";
							parametersMap.put(parameter, value);
						} else if (splitedParameterValuePair.length == 2) {
							String parameter = splitedParameterValuePair[0];
							String value = splitedParameterValuePair[1];
							parametersMap.put(parameter, value);
						} else {
							Log.e(TAG, "Error parsing parameters: " + parameterValuePair);
						}
					}
				}
			}
		}
		return parametersMap;
	}
}
