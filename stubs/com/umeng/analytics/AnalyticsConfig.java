// Stand-in for the analytics SDK's settings: each call is written to android.util.Log under "analytics".
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {

	static final String TAG = "analytics";

	/**
	 * Only logs; the real SDK uses this as the app key its reports are filed under, in place of
	 * the manifest value.
	 */
	public static void setAppkey(String appkey) {
		Log.d(TAG, "setAppkey " + appkey);
	}

	public static void setChannel(String channel) {
		Log.d(TAG, "setChannel " + channel);
	}

	public static void enableEncrypt(boolean enable) {
		Log.d(TAG, "enableEncrypt " + enable);
	}
}
