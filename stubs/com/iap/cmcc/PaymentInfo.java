// Stand-in for the IAP SDK's settings: the IAP URLs come from the system properties iap.url.0 to iap.url.2.
package com.iap.cmcc;

public class PaymentInfo {

	public static String getIAPURL(int i) {
		return System.getProperty("iap.url." + i);
	}

	/** Whether any IAP URL is set. */
	public static boolean isConnect() {
		for (int i = 0; i < 3; i++) {
			if (getIAPURL(i) != null) {
				return true;
			}
		}
		return false;
	}
}
