package com.teldavik.guodong.cn;

public final class BuildConfig {

	public final static boolean DEBUG = true;

}
