// Stand-in for the billing SDK's channel helper: with no channel configuration it names the default channel.
package com.zm.payment.user;

import android.content.Context;

public class ZMPayMMUtil {

	public static String getMMSubChannel(Context context) {
		return "0";
	}
}
