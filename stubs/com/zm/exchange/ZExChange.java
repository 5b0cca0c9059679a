// Stand-in for the redeem-code service: no server; it knows only the codes that a test registers
// with addCode, each redeemable once (result 1); any other code gets result 0. It answers on the main thread.
package com.zm.exchange;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class ZExChange {

	public interface ZExChangeListener {
		void onResult(int result, String message);
	}

	private static final ZExChange instance = new ZExChange();
	private final Set<String> codes = new HashSet<String>();

	public static ZExChange getInstance() {
		return instance;
	}

	public synchronized void addCode(String code) {
		codes.add(code);
	}

	public void doCheck(Context context, String appId, String channel, String code, final ZExChangeListener listener) {
		final boolean ok;
		synchronized (this) {
			ok = codes.remove(code);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(ok ? 1 : 0, ok ? "ok" : "unknown code");
			}
		});
	}
}
