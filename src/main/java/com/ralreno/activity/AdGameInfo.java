/*
 * Holds one promoted game, copied once from a JSON object and read only through getters.
 */
package com.ralreno.activity;

import org.json.JSONObject;

/**
 * 推广游戏信息
 */
public class AdGameInfo {

	private int mId;
	private String mName;
	private String mMsg;
	private String mImage;
	private String mURL;

	/**
	 * Missing keys don't throw: a missing id gives 0 and a missing string gives "".
	 */
	public AdGameInfo(JSONObject json) {
		mId = json.optInt("id");
		mName = json.optString("name");
		mMsg = json.optString("msg");
		mImage = json.optString("image");
		mURL = json.optString("url");
	}

	public int getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getMsg() {
		return mMsg;
	}

	public String getImage() {
		return mImage;
	}

	public String getURL() {
		return mURL;
	}
}
