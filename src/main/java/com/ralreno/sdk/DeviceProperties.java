/*
 * Builds the login request body from appId and channelId plus the device's Android ID, model, OS
 * release and package name.
 */
package com.ralreno.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceProperties {

	public String appId;
	public String channelId;
	private Context mContext;

	public DeviceProperties(Context context) {
		mContext = context;
	}

	/**
	 * 联网登录的请求内容
	 */
	public JSONObject buildJson() throws JSONException {
		JSONObject json = new JSONObject();
		// A null appId or channelId makes put drop that key instead of writing null.
		json.put("appId", appId);
		json.put("channelId", channelId);
		json.put("deviceId", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
		json.put("model", Build.MODEL);
		json.put("osVersion", Build.VERSION.RELEASE);
		json.put("packageName", mContext.getPackageName());
		return json;
	}
}
