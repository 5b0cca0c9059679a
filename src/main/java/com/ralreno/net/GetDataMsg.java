/*
 * Sends the login request for this device and keeps two JSON log files, one for ad events and one
 * for pay events, in the app's private files directory. Each log is uploaded right after every
 * entry is added. online() posts the DeviceProperties JSON and parses the reply into the shared
 * OnlineResult. adlog() and paylog() first rewrite their file with one more entry, then post the
 * whole list, and they delete the file only when the reply's r field is 0. Entries and uploads
 * read userID, appId and adConfigID from RalreNoSDKManager's static fields, so that manager must
 * be built before any call here.
 */
package com.ralreno.net;

import android.content.Context;

import com.ralreno.sdk.RalreNoSDKManager;
import com.ralreno.utils.FileUtils;
import com.ralreno.utils.Logger;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataMsg {

	/**
	 * Set only by the constructor, so it always holds the application context of the first
	 * getInstance caller.
	 */
	public static Context mContext;
	
	private static GetDataMsg mInstance;
	
	private GetDataMsg(Context ctx) {
		mContext = ctx;
	}
	
	/**
	 * The first caller's context is the one kept, and later ctx arguments are ignored. The
	 * application context is stored so that the singleton does not keep an Activity alive.
	 */
	public static GetDataMsg getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new GetDataMsg(ctx.getApplicationContext());
		}
		return mInstance;
	}
	
	public void online(String appId, String channelId) {
		online(appId, channelId, false);
	}
	
	/**
	 * A null appId or channelId leaves the value already stored in DeviceProperties in place, so
	 * the no-argument path reuses earlier values. The request blocks for up to a timeout argument
	 * of 5000, so callers run it on a worker thread. Any exception is printed and swallowed, which
	 * leaves mResult unchanged.
	 */
	public void online(String appId, String channelId, boolean out) {
		
		try {
			
			if (appId != null)
				RalreNoSDKManager.mDeviceProperties.appId = appId;
			String msg;
			if (channelId != null)
				RalreNoSDKManager.mDeviceProperties.channelId = channelId;
				msg = RalreNoSDKManager.mDeviceProperties.buildJson().toString();
				
				Logger.d("@@msg= "+msg);
				HTTPHelper.SimpleHTTPResult httpresult = HTTPHelper.simpleInvoke("POST", out ?
						"http://www.game-service.example:8081/xzhService/app/login" : "http://www.game-service.example:8080/xzhService/app/login", "application/json", 5000, msg);
				Logger.d("@@back= " + httpresult.data);
				// A null or empty reply skips parsing, so mResult keeps its previous contents.
				if (httpresult.data != null && httpresult.data.length() > 0) {
					RalreNoSDKManager.mResult.parseJson(new JSONObject(
							httpresult.data));
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This is a read-modify-write of log.v, whose shape is {"list":[...]}. Each call adds one
	 * object with pid, type, a millisecond time and the current adid, so after two calls the list
	 * holds two entries. Unreadable file content throws a JSONException up to adlog, and the send
	 * step is then skipped.
	 */
	private void saveADLog(int adlogid, int op) throws JSONException{
		JSONObject data = new JSONObject();
		if (FileUtils.isFileExist(mContext.getFilesDir().getAbsolutePath()+"/"+ "log.v")) {
			String str = FileUtils.readFile(mContext.getFilesDir().getAbsolutePath()+"/"+"log.v", "UTF-8");
			data = new JSONObject(str);
		}
		// Covers a fresh file or one whose JSON lacks the list key.
		if (!data.has("list"))
			data.put("list", new JSONArray());
		// 添加一条广告日志
		JSONArray arr = data.getJSONArray("list");
		JSONObject o = new JSONObject();
		o.put("pid", adlogid);
		o.put("type", op);
		o.put("time", System.currentTimeMillis());
		o.put("adid", RalreNoSDKManager.mResult.adConfigID);
		arr.put(o);
		data.put("list", arr);
		FileUtils.writeFile(mContext.getFilesDir().getAbsolutePath()+"/"+"log.v", data.toString(), false);
	}
	
	/**
	 * The body carries uid, gid and the stored entries under logList. The file is deleted only on
	 * r == 0, so the next saveADLog starts an empty list. Any other result or failure keeps the
	 * entries so they go out again with the next event.
	 */
	private void sendADLog(boolean out) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("uid", RalreNoSDKManager.mResult.userID);
			obj.put("gid", RalreNoSDKManager.mDeviceProperties.appId);
			JSONObject data = new JSONObject();
			String str = FileUtils.readFile(mContext.getFilesDir().getAbsolutePath()+"/"+"log.v", "UTF-8");
			data = new JSONObject(str);
			JSONArray arr = data.getJSONArray("list");
			obj.put("logList", arr);
			HTTPHelper.SimpleHTTPResult httpresult = HTTPHelper.simpleInvoke("POST", out ?
					"http://www.game-service.example:8081/xzhService/app/promotion/log" : "http://www.game-service.example:8080/xzhService/app/promotion/log", "application/json", 5000, obj.toString());
			if (httpresult.data != null) {
				JSONObject json = new JSONObject(httpresult.data);
				System.out.println(json.toString());
				// If the reply has no r field, getInt throws. The catch below then runs and the
				// file is kept.
				int r = json.getInt("r");
				if (r == 0) {
					FileUtils.deleteFile(mContext.getFilesDir().getAbsolutePath()+"/"+"log.v");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 对广告进行日志记录
	 */
	public void adlog(int adlogid, int op, boolean out) {
		// Saving comes before sending so that the new entry is part of this upload.
		try {
			saveADLog(adlogid, op);
			sendADLog(out);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Works the same as saveADLog but on log.o, and each entry holds pid, time, money (the fee)
	 * and result.
	 */
	private void savePayLog(int payid, int fee, int r) throws JSONException{
		JSONObject data = new JSONObject();
		if (FileUtils.isFileExist(mContext.getFilesDir().getAbsolutePath()+"/"+ "log.o")) {
			String str = FileUtils.readFile(mContext.getFilesDir().getAbsolutePath()+"/"+"log.o", "UTF-8");
			data = new JSONObject(str);
		}
		if (!data.has("list"))
			data.put("list", new JSONArray());
		// 添加一条计费日志
		JSONArray arr = data.getJSONArray("list");
		JSONObject o = new JSONObject();
		o.put("pid", payid);
		o.put("time", System.currentTimeMillis());
		o.put("money", fee);
		o.put("result", r);
		arr.put(o);
		data.put("list", arr);
		FileUtils.writeFile(mContext.getFilesDir().getAbsolutePath()+"/"+"log.o", data.toString(), false);
	}
	
	/**
	 * Unlike sendADLog, the entries go under the key list, and no request is made when the stored
	 * list is absent or empty.
	 */
	private void sendPayLog(boolean out) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("uid", RalreNoSDKManager.mResult.userID);
			obj.put("gid", RalreNoSDKManager.mDeviceProperties.appId);
			JSONObject data = new JSONObject();
			String str = FileUtils.readFile(mContext.getFilesDir().getAbsolutePath()+"/"+"log.o", "UTF-8");
			data = new JSONObject(str);
			if (data.has("list") && data.getJSONArray("list").length() > 0) {
				JSONArray arr = data.getJSONArray("list");
				obj.put("list", arr);
				HTTPHelper.SimpleHTTPResult httpresult = HTTPHelper.simpleInvoke("POST", out ?
						"http://www.game-service.example:8081/xzhService/app/payrecord" : "http://www.game-service.example:8080/xzhService/app/payrecord", "application/json", 5000, obj.toString());
				if (httpresult.data != null) {
					JSONObject json = new JSONObject(httpresult.data);
					System.out.println(json.toString());
					int r = json.getInt("r");
					if (r == 0) {
						FileUtils.deleteFile(mContext.getFilesDir().getAbsolutePath()+"/"+"log.o");
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 计费日志记录
	 */
	public void paylog(int payid, int fee, int r, boolean out) {
		// If saving throws, nothing is sent for this call.
		try {
			savePayLog(payid, fee, r);
			sendPayLog(out);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
}
