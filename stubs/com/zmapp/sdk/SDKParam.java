// Stand-in for the billing SDK's settings.
package com.zmapp.sdk;

public class SDKParam {

	private String appKey;
	private String channelId;

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
