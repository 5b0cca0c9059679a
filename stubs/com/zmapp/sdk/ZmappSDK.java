// Stand-in for the billing SDK's entry: it keeps its settings and listener and sells nothing.
package com.zmapp.sdk;

import android.content.Context;

public class ZmappSDK {

	private static ZmappSDK sdk;
	private SDKParam param;
	private SDKCallbackListener<String> listener;

	public static ZmappSDK defaultSDK() {
		if (sdk == null) {
			sdk = new ZmappSDK();
		}
		return sdk;
	}

	public void initSDK(Context context, boolean debug, SDKParam param, SDKCallbackListener<String> listener, boolean landscape)
			throws CallbackListenerNullException {
		if (listener == null) {
			throw new CallbackListenerNullException();
		}
		this.param = param;
		this.listener = listener;
	}

	public static void deInit() {
		sdk = null;
	}
}
