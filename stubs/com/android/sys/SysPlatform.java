// Stand-in for the billing SDK: no money moves. It logs each order and answers unpaid (status 1)
// on the main thread; only a test's own call to answerPaid(true) makes it answer paid (status 0).
package com.android.sys;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.sys.item.SysAppInfo;
import com.android.sys.item.SysInfo;

public class SysPlatform {

	private static final SysPlatform instance = new SysPlatform();
	private static boolean paid = false;

	public static SysPlatform getInstance() {
		return instance;
	}

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public void sysInit(SysAppInfo info) {
		Log.d("billing", "sysInit " + info);
	}

	public void sysUniPay(Context context, final SysInfo order, final SysCallbackListener<SysInfo> listener) {
		Log.d("billing", "sysUniPay " + order);
		final int status = paid ? 0 : 1;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.callback(status, order);
			}
		});
	}
}
