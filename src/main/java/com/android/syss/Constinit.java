/*
 * Holds the SDK version string as a public compile-time constant.
 */
package com.android.syss;

public class Constinit {

	/**
	 * SDK 版本号
	 */
	public final static String sdkversion = "net_4.7.12";
}
