// Stand-in for the billing SDK's user helper: it keeps the app id and channel it is given.
package com.zm.payment.user;

import android.content.Context;

public class ZMPayUserHelper {

	private static ZMPayUserHelper instance;
	private String appId;
	private String channel;

	public static ZMPayUserHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ZMPayUserHelper();
		}
		return instance;
	}

	public void init(String appId, String channel) {
		this.appId = appId;
		this.channel = channel;
	}
}
