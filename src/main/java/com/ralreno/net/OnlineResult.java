/*
 * Holds what the login answer gives: user id, ad config id, two URLs and the promoted games, all
 * starting empty instead of null.
 */
package com.ralreno.net;

import com.ralreno.activity.AdGameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineResult {

	public String userID = "";
	public String adConfigID = "";
	public String moreURL = "";
	public String adURL = "";
	public List<AdGameInfo> aditemlist = new ArrayList<AdGameInfo>();

	/**
	 * 解析登录返回的广告配置, 缺少的字段保持原值
	 */
	public void parseJson(JSONObject json) throws JSONException {
		userID = json.optString("userID", userID);
		adConfigID = json.optString("adConfigID", adConfigID);
		moreURL = json.optString("moreURL", moreURL);
		adURL = json.optString("adURL", adURL);
		JSONArray list = json.optJSONArray("adlist");
		if (list != null) {
			// Items are built into a new list and assigned only after the loop, so a JSONException
			// from a non-object entry leaves the old list intact.
			List<AdGameInfo> items = new ArrayList<AdGameInfo>();
			for (int i = 0; i < list.length(); i++) {
				items.add(new AdGameInfo(list.getJSONObject(i)));
			}
			aditemlist = items;
		}
	}
}
