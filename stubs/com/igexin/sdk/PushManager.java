// Stand-in for the push SDK: no push server; it gives the client an id and keeps the tags it is given.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {

	private static final PushManager instance = new PushManager();
	private String clientId;
	private Tag[] tags = new Tag[0];

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		if (clientId == null) {
			clientId = UUID.randomUUID().toString();
		}
	}

	public String getClientid(Context context) {
		return clientId;
	}

	public int setTag(Context context, Tag[] tags) {
		this.tags = tags.clone();
		return 0;
	}
}
