/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.ralreno.utils;

import android.util.Log;

public class Logger {

	private static final String TAG = "RalreNoSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
