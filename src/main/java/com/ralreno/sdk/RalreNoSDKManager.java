/*
 * Static entry point for the host game. It builds the shared DeviceProperties and OnlineResult
 * that GetDataMsg reads and writes, sets up the global ImageLoader, and forwards lifecycle and
 * event calls to MobclickAgent. Every Online call posts the login request on a new thread. The
 * four-argument variants also initialise PushManager, tag the client with the channel, and set the
 * analytics key and channel. ADLog and payLog each run on a new thread and reuse the out flag
 * saved by the last Online call.
 */
package com.ralreno.sdk;

import android.content.Context;
import android.util.Log;

import com.ralreno.activity.AdExitActivity;
import com.ralreno.activity.AdMoreActivity;
import com.ralreno.net.GetDataMsg;
import com.ralreno.net.OnlineResult;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class RalreNoSDKManager {
	private static RalreNoSDKManager instance = null;
	private static Context mContext;
	/**
	 * Replaced by every constructor call and shared with GetDataMsg through these public static
	 * fields.
	 */
	public static DeviceProperties mDeviceProperties;
	public static OnlineResult mResult;
	/**
	 * Starts false, so logs sent before any Online call use the non-out endpoints.
	 */
	private static boolean mOutSea = false;

	/**
	 * A direct constructor call replaces both shared objects and sets up the image loader again;
	 * getInstance avoids this after the first call.
	 */
	public RalreNoSDKManager(Context context) {
		mContext = context;
		mDeviceProperties = new DeviceProperties(mContext);
		mResult = new OnlineResult();
		initImageLoader(mContext);
	}

	/**
	 * Only the first call's context is used, and later arguments are logged and then ignored.
	 */
	public static RalreNoSDKManager getInstance(Context context) {
		Log.e("CGGame", "instance = " + instance);
		Log.e("CGGame", "context = " + context);
		if (instance == null) {
			mContext = context;
			instance = new RalreNoSDKManager(context);
		}

		return instance;
	}

	/**
	 * The null arguments keep whatever appId and channelId DeviceProperties already holds.
	 */
	public void Online() {
		getInstance(mContext).Online(null, null);
	}
	
	public void Online(String appId, String channelId) {
		Online(appId, channelId, false);
	}

	public void Online(final String appId, final String channelId, final boolean out) {
		// This is recorded before the thread starts, so later ADLog and payLog calls post to the
		// same endpoint group as this login.
		mOutSea = out;
		Log.d("CGSDK", "online");
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetDataMsg.getInstance(mContext).online(appId, channelId, out);
			}
		}).start();
	}

	public void Online(String appId, String uKey, String channelId) {
		Online(appId, uKey, channelId, false);
	}
	
	public void OnlineOutSea(String appId, String uKey, String channelId) {
		Online(appId, uKey, channelId, true);
	}
	
	/**
	 * The login thread starts first, while push and analytics setup then run on the calling thread
	 * at the same time as the request.
	 */
	private void Online(String appId, String uKey, String channelId, boolean out) {
		// 先联网
		Online(appId, channelId, out);

		// 个推
		PushManager.getInstance().initialize(mContext);
		// 获取个推的clientId
		String clientId = PushManager.getInstance().getClientid(mContext);
		Log.d("CGSDK", "clientId = " + clientId);
		// The channel tag is only set once PushManager returns a client id.
		if (clientId != null) {
			Tag tag = new Tag();
			tag.setName(channelId);
			int rTagValue = PushManager.getInstance().setTag(mContext,
					new Tag[] { tag });
			Log.d("CGSDK", "setTag = " + rTagValue);
		}
		// 友盟
		AnalyticsConfig.setAppkey(uKey);
		AnalyticsConfig.setChannel(channelId);
		MobclickAgent.updateOnlineConfig(mContext);
		AnalyticsConfig.enableEncrypt(true);
	}

	public void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public void onKillProcess(Context context) {
		MobclickAgent.onKillProcess(context);
	}

	public void onEvent(Context context, String event_id, Map<String, String> map) {
		MobclickAgent.onEvent(context, event_id, map);
	}
	
	public void ADLog(final int id, final int type) {
		Log.d("CGSDK", "ADLog");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// mOutSea is read when the thread runs, not when ADLog is called.
				GetDataMsg.getInstance(mContext).adlog(id, type, mOutSea);
			}
		}).start();
	}
	
	/**
	 * 计费日志记录
	 */
	public void payLog(final int pid, final int fee, final int result) {
		Log.d("CGSDK", "payLog");
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetDataMsg.getInstance(mContext).paylog(pid, fee, result, mOutSea);
			}
		}).start();
	}

	public void onExit(Context context, IExitListener listener) {
		AdExitActivity.show(context, listener);
	}

	public void onExit(Context context) {
		AdExitActivity.show(context, null);
	}

	public void onMore(Context context) {
		AdMoreActivity.show(context);
	}

	public boolean isGameListEmpty() {
		// Both checks read the list filled in when the login reply is parsed into mResult.
		return mResult.aditemlist.size() == 0;
	}

	public boolean haveGameList() {
		return mResult.aditemlist.size() > 0;
	}

	// 初始化图片加载器
	public static void initImageLoader(Context context) {
		// The same default drawable is shown while an image loads, for an empty URI and on
		// failure.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ralreno_default_icon)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ralreno_default_icon)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ralreno_default_icon)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象

		// Two loader threads work in LIFO order, so the newest requests are served first. The LRU
		// memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(2)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSizePercentage(13)
				.defaultDisplayImageOptions(defaultOptions)
				.writeDebugLogs() // 打印log信息
				.build(); // 开始构建

		// 全局初始化此配置
		ImageLoader.getInstance().init(config);

	}
}
