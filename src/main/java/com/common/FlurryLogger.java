package com.common;

import android.content.Context;

import java.util.HashMap;

/** Usage events; no analytics service is used, the events go to the log. */
public class FlurryLogger {
	public static void startSession(Context context) {
		AppLog.log("session start");
	}

	public static void endSession(Context context) {
		AppLog.log("session end");
	}

	public static void logEvent(String key, HashMap<String, String> params) {
		AppLog.info("event %s %s", key, params);
	}
}
