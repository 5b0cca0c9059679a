// Stand-in for the analytics SDK: nothing is sent; each call is written to android.util.Log under "analytics".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
		Log.d(AnalyticsConfig.TAG, "updateOnlineConfig " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(AnalyticsConfig.TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Log.d(AnalyticsConfig.TAG, "onResume " + context.getClass().getSimpleName());
	}

	/**
	 * The real SDK saves the session data it holds before the process is killed; this stub keeps
	 * none, so the call only logs.
	 */
	public static void onKillProcess(Context context) {
		Log.d(AnalyticsConfig.TAG, "onKillProcess " + context.getClass().getSimpleName());
	}

	/**
	 * The real SDK records this as a custom event with its attributes for upload; here the map is
	 * only printed.
	 */
	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.d(AnalyticsConfig.TAG, "onEvent " + eventId + " " + map);
	}
}
