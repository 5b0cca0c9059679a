// Stand-in for the billing SDK's app settings.
package com.android.sys.item;

import android.content.Context;

public class SysAppInfo {

	private int appId;
	private Context ctx;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public String toString() {
		return "appId=" + appId;
	}
}
