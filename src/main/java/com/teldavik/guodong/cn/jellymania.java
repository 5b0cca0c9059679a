/*
 * Runs the cocos2d-x game and connects its native code to several third-party SDKs. onCreate
 * initialises the SDKs and creates mHandler. Native code then calls the static buyWithTag,
 * keyBackPressed and checkCode; the first two post message codes 3 and 2 so the work runs on the
 * UI thread. Results go back through buyCallBack, checkCodeCallBack and keyBackPressedCallBack.
 * mContext, mHandler and mTag are shared statics, so onCreate must have run before any native
 * request arrives.
 */
package com.teldavik.guodong.cn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.sys.SysCallbackListener;
import com.android.sys.SysPlatform;
import com.android.sys.item.SysAppInfo;
import com.android.sys.item.SysInfo;
import com.ralreno.sdk.RalreNoSDKManager;
import com.ralreno.sdk.IExitListener;
import com.zm.exchange.ZExChange;
import com.zm.payment.user.ZMPayMMUtil;
import com.zm.payment.user.ZMPayUserHelper;
import com.zmapp.sdk.CallbackListenerNullException;
import com.zmapp.sdk.SDKCallbackListener;
import com.zmapp.sdk.SDKParam;
import com.zmapp.sdk.ZmappSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class jellymania extends Cocos2dxActivity{
	
	static
	{
		// Loaded in the static initialiser so the native methods below can be bound before any
		// instance exists.
		System.loadLibrary("cocos2dcpp");
		
	}
	
    public static native void buyCallBack(int nTag,boolean nSuccess);
    public static native void checkCodeCallBack(int nCoin,boolean nSuccess);
    public static native void keyBackPressedCallBack(boolean bExit);
    
    public static String channel;
    public static String mzappid;
    
    /**
     * Tag of the latest purchase request. A new request made before the previous result arrives
     * overwrites it, so the earlier callback then reports the newer tag.
     */
    public static int mTag;
	private static SysCallbackListener<SysInfo> mPayListener;
	
    public static jellymania mContext=null;
    
    /**
     * Every checkCode call resets it to 20, and it is reported as the reward when an exchange
     * succeeds.
     */
    public static int coin;
    
    /**
     * Searched by the index field, not by array position: tag 6 matches the third entry, priced
     * 600.
     */
    public static PayItemInfo[] payItemInfo=new PayItemInfo[]
    		{
		    		new PayItemInfo(0,"新手礼包", 1000, "700金币+5冰封道具+5暴击道具"),
		    		new PayItemInfo(1,"50金币", 200, 	"50金币"),
		    		new PayItemInfo(6,"300送100金币", 600, "300送100金币"),
		    		new PayItemInfo(10,"500送200金币", 1000, "500送200金币"),
		    		new PayItemInfo(15,"750送400金币", 1600,"750送400金币"),
		    		new PayItemInfo(20, "1000送800金币", 2000, "1000送800金币"),
		    		new PayItemInfo(60, "幸运大礼包", 1000, "幸运大礼包"),
		    		new PayItemInfo(70, "幸运大礼包", 1000, "幸运大礼包"),
		    		new PayItemInfo(80, "领取复活大礼包", 1000, "复活大礼包"),
    		};
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Set first because the static payment and exchange paths use it as their Context.
		mContext =this;
		
		String sOnlinePid = "YOUR_ONLINE_PID";
		String sOnlineAppid = "YOUR_ONLINE_APPID";
		String sOnlineChannel = "ZXCG_GUODONG_XYH";
		RalreNoSDKManager.getInstance(this).Online(sOnlinePid,sOnlineAppid,sOnlineChannel);
		
		
		
		
		SysAppInfo appinfo = new SysAppInfo();
		appinfo.setAppId(25567);
		appinfo.setCtx(getApplicationContext());
		
		SysPlatform.getInstance().sysInit(appinfo);
		
			
		
		String AppKey="0";
		// Kept in a static field so checkCode can pass the same channel to ZExChange.
		channel = ZMPayMMUtil.getMMSubChannel(this);
		SDKParam param = new SDKParam();
        param.setAppKey(AppKey);
        param.setChannelId(channel);
        mzappid="0";
        
        ZMPayUserHelper.getInstance(this).init(mzappid, channel);
		
		ZmappSDK sdk = ZmappSDK.defaultSDK();
		
        // Initialisation failures are only printed, and the activity keeps running without this
        // SDK.
        try {
			sdk.initSDK(this, true, param, new SDKCallbackListener<String>() {

				@Override
				public void callback(int seq, String result) {
					
				}
			}, false);
		} catch (CallbackListenerNullException e) {
			e.printStackTrace();
		}catch (Exception e)
        {
			e.printStackTrace();
        }
        
        
        
        
		// Created in onCreate on the UI thread, so messages are handled there. what 2 opens the
		// exit flow, and what 3 starts a purchase for mTag as read when the runnable executes.
		mHandler = new Handler() {
	          	public void handleMessage(Message msg) {
	          		if(msg.what == 2)
	          		{
	          			keyBackPressedInternal();
	          		}
	         		else if(msg.what == 3)
	          		{
		          		runOnUiThread(new Runnable() 
		          		{		
				                 public void run() 
				                 {   
				                	 paywithZM(mTag);
				                 }
		                 });	
	          			
	          		}
	          	}
		};
		
		
	};
	
	public static Handler mHandler;
	
	/**
	 * Looks up the item whose index equals nTag and sends one pay request. If no item matches,
	 * nothing is sent and buyCallBack is never called for that tag.
	 */
	static void paywithZM(int nTag)
    {
    	while (true)
    	{
    		Log.v("@@CG", "PayIndex=" + nTag);
    		
    	    mTag = nTag;
    	    
    	    RalreNoSDKManager.getInstance(mContext).onEvent(mContext,"payReady" + nTag, null);
    	    
    	    
    	    mPayListener = new SysCallbackListener<SysInfo>()
    	    {
    	        public void callback(int status, SysInfo info)
    	        {
    	          Log.v("@@CG", "PayResult=" + status);
    	          // Status 0 is the only success; every other status reports failure to native
    	          // code and logs a payFaild event.
    	          if (status == 0){
    	        	  buyCallBack(mTag, true);
    	        	  RalreNoSDKManager.getInstance(mContext).onEvent(mContext,"paySuccess" + mTag, null);
    	          }
    	          else{
    	        	  RalreNoSDKManager.getInstance(mContext).onEvent(mContext,"payFaild" + mTag, null);
    	              buyCallBack(mTag, false);
    	          }
    	          
    	        }
    	      };
    	      
    	      PayItemInfo info = null;
    	      
    	      for(int i=0;i<payItemInfo.length;i++)
    	      {
    	    	  if(payItemInfo[i].index==nTag)
	    		  {
    	    		  info=payItemInfo[i];
    	    		  break;
	    		  }
    	      }
    	      
    	      if(info!=null)
    	      {
	    	      SysInfo orderinfo = new SysInfo();
	    	      orderinfo.setName(info.name);
	    	      orderinfo.setOrderno("011016371310124");
	    	      orderinfo.setSmid("YOUR_SMID");
	    	      // The price goes to the SDK as text, so 600 becomes "600".
	    	      orderinfo.setPrice(""+info.price);
	    	      orderinfo.setExtraInfo(info.content);
	    	      
	    	      SysPlatform.getInstance().sysUniPay(mContext.getApplicationContext(), orderinfo, mPayListener);
    	      }
    	      return;
    	}
	}
    
	
	@Override
    protected void onDestroy() {
		ZmappSDK.deInit();
        super.onDestroy();
        
        RalreNoSDKManager.getInstance(this).onKillProcess(this);
    }
 
	
	public void keyBackPressedInternal() {

		// The dialog appears only when the SDK reports isExit true; otherwise native code gets no
		// answer to the back press.
		RalreNoSDKManager.getInstance(this).onExit(this, new IExitListener() {
			
			@Override
			public void onGameExit(boolean isExit) {
				if(isExit){					
					
					new AlertDialog.Builder(mContext).setMessage("确定要退出吗？")
		                .setPositiveButton("是", new DialogInterface.OnClickListener()
		                {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								keyBackPressedCallBack(true);
							}
		                })
		            .setNegativeButton("否", new DialogInterface.OnClickListener()
		                {
		                public void onClick(DialogInterface dialog, int which)
		                	{
			                	keyBackPressedCallBack(false);
		                	}
		                })
		            .show();
				}
			}
		});
    }
	
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// jellymania should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    }
    
    /**
     * Records the tag, then posts message 3 so the purchase runs on the UI thread. mHandler must
     * already exist, and it is created only in onCreate.
     */
    static void buyWithTag(int nTag)
    {
    	mTag=nTag;
    	Message msg=new Message();
    	msg.what=3;
    	mHandler.sendMessage(msg);
    }
    
    /**
     * An empty code fails at once with 0 coins. Otherwise a ZExChange result of 1 reports coin as
     * a success, and any other value reports failure.
     */
    static void checkCode(String code)
    {
    	coin=20;
    	if(code.isEmpty())
    	{
    		checkCodeCallBack(0, false);
    	}
    	else{
	    	ZExChange.getInstance().doCheck(mContext, mzappid, channel, code,new ZExChange.ZExChangeListener(){
	            @Override
	            public void onResult(int result,String message) {
	            	if(result==1){
	            		Toast.makeText(mContext,"祝贺你，兑换成功！", Toast.LENGTH_LONG).show();
	            		checkCodeCallBack(jellymania.coin, true);
	            	}
	            	else{
	            		Toast.makeText(mContext, "兑换码不存在或已经使用！", Toast.LENGTH_LONG).show();
	            		checkCodeCallBack(0, false);
	            	}
	            }
	        });
    	}
    }
    
    
	@Override
	public void onResume() {
		super.onResume();
		
		// Lifecycle events are forwarded to RalreNoSDKManager after the Cocos2dx activity has
		// handled them.
		RalreNoSDKManager.getInstance(this).onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
    	
		RalreNoSDKManager.getInstance(this).onPause(this);
	}

	
    /**
     * Posts message 2 so the exit dialog is built on the UI thread rather than on the caller's
     * thread.
     */
    public static void keyBackPressed() {
    	Message msg=new Message();
    	msg.what=2;
    	mHandler.sendMessage(msg);
    }
    
}
