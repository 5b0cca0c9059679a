/*
 * Shows an exit dialog that lists promoted games before the host app quits. A caller uses the
 * static show method, which stores the caller's context and exit listener in static fields. It
 * then either exits at once, when there is nothing to show, or starts this activity. The activity
 * fills its list from the shared RalreNoSDKManager.mResult and reports open, close and item-click
 * events through ADLog. A tapped game is downloaded into a cache folder on external storage, and
 * Yes or No either hands the decision to the listener or ends the process itself.
 */
package com.ralreno.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ralreno.sdk.RalreNoSDKManager;
import com.ralreno.sdk.IExitListener;
import com.ralreno.sdk.R;
import com.ralreno.utils.FileUtils;

import java.util.List;

public class AdExitActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Event codes passed as the second ADLog argument; open and close events pass -1 as the first
	 * argument, while item clicks pass the item's id.
	 */
	public final static int ADLOG_OPEN = 1;
	public final static int ADLOG_CLICK = 2;
	public final static int ADLOG_CLOSE = 3;

	/**
	 * Appended to the external storage root to form the download cache directory.
	 */
	private final String ROOT_PATH_CACHE = "/game/dcache";

    private ListView mListView = null;
    /**
     * Set after the More button opens a browser; onResume reads it and onPause clears it.
     */
    private boolean mbOpenBrowser = false;
	
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ralreno_activity_exit);
		init();
		
		// 退出广告展开上报
		RalreNoSDKManager.getInstance(null).ADLog(-1, ADLOG_OPEN);
		
	}

	private void init(){
        Button btnYes = (Button)findViewById(R.id.ralreno_dialog_yes);
        btnYes.setOnClickListener(this);
        Button btnNo = (Button)findViewById(R.id.ralreno_dialog_no);
        btnNo.setOnClickListener(this);
        Button btnMore = (Button)findViewById(R.id.ralreno_dialog_more);
        btnMore.setOnClickListener(this);
        mListView = (ListView)findViewById(R.id.ralreno_dialog_listview);
        mListView.setOnItemClickListener(this);
        
        Log.e("CGGame", "RalreNoSDKManager.mResult = " + RalreNoSDKManager.mResult);
        if (RalreNoSDKManager.mResult != null)
        {
            Log.e("CGGame", "RalreNoSDKManager.mResult.moreURL = " + RalreNoSDKManager.mResult.moreURL);
            if (RalreNoSDKManager.mResult.moreURL != null)
            {
                Log.e("CGGame", "RalreNoSDKManager : moreURL.length = " + RalreNoSDKManager.mResult.moreURL.length());
            }
            else
            {
                Log.e("CGGame", "RalreNoSDKManager.mResult.moreURL = null");
            }
        }
        else
        {
            Log.e("CGGame", "RalreNoSDKManager.mResult = null");
        }
        
        // Hides the More button when moreURL is null or empty; for example, an empty string has
        // length 0, so the button becomes INVISIBLE but still takes its layout space.
        if (RalreNoSDKManager.mResult.moreURL == null || RalreNoSDKManager.mResult.moreURL.length() <= 0)
        {
            btnMore.setVisibility(View.INVISIBLE);
        }
        
        // Errors while binding the list are printed and swallowed, so the dialog still appears
        // with its buttons.
        try {
			updateListView(RalreNoSDKManager.mResult.aditemlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the adapter on first use and reuses it afterwards; the list reference is handed over
	 * as is, and the view is refreshed by notifyDataSetChanged.
	 */
	private void updateListView(List<AdGameInfo> list){
		AdListAdapter adapter = (AdListAdapter)mListView.getAdapter();
		if(adapter == null){
			adapter = new AdListAdapter(this);
			mListView.setAdapter(adapter);
		}
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void finish() {
		super.finish();
		// Applies the dialog animations to this activity's exit; the call follows super.finish()
		// so that it affects this transition.
		overridePendingTransition(R.anim.dialog_enter_anim,R.anim.dialog_exit_anim);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ralreno_dialog_yes){
			// 退出广告关闭上报
			RalreNoSDKManager.getInstance(null).ADLog(-1, ADLOG_CLOSE);
			// Yes closes the dialog first. With no listener registered it finishes the caller
			// activity, if one was stored, and ends the process with System.exit(0); otherwise it
			// reports onGameExit(true) and leaves quitting to the listener.
			finish();
			if(null == mExitListener){			
				if(mContextOut != null){
					((Activity)mContextOut).finish();
				}
				System.exit(0);
			}else{
				mExitListener.onGameExit(true);
			}
		}else if(id == R.id.ralreno_dialog_no){
			// 退出广告关闭上报
			RalreNoSDKManager.getInstance(null).ADLog(-1, ADLOG_CLOSE);
			
			// No only notifies the listener, with false, before closing the dialog, so the host
			// app keeps running.
			if(mExitListener != null){
				mExitListener.onGameExit(false);
			}
			finish();
		}else if(id == R.id.ralreno_dialog_more){
	        // More opens moreURL in whatever app handles ACTION_VIEW, and only afterwards marks
	        // the browser as opened.
	        Intent it = new Intent();
	        it.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(RalreNoSDKManager.mResult.moreURL);
            it.setData(content_url);
            startActivity(it);
            mbOpenBrowser = true;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 退出游戏广告点击上报
				
		if(null == FileUtils.getSdcardPath()){
			// Downloads need external storage, so a missing SD card path only shows a toast.
			Toast.makeText(this, R.string.update_no_sdcard, Toast.LENGTH_SHORT).show();
		}else{
			AdListAdapter adapter = (AdListAdapter)mListView.getAdapter();
			if(adapter == null || adapter.getCount() == 0){
				return;
			}else{
				// The tapped position indexes the adapter's list directly. The download runs in
				// ProgressbarDownloader with the game name as title, and the cache path is the SD
				// root plus ROOT_PATH_CACHE, so a root of /sdcard gives /sdcard/game/dcache.
				AdGameInfo apkinfo = adapter.getList().get(position);
				String msg = getString(R.string.updating);
				String title = apkinfo.getName();
				ProgressbarDownloader pbDownloader = new ProgressbarDownloader(this);
				pbDownloader.setTitle(title).setMessage(msg).setCachePath(FileUtils.getSdcardPath() + ROOT_PATH_CACHE).start(apkinfo.getURL());
				
				// The click is reported with the item's own id only after the download has been
				// started.
				RalreNoSDKManager.getInstance(null).ADLog(apkinfo.getId(), ADLOG_CLICK);
			}
		}		
	}
	
	/**
	 * Static so that show can pass them to the activity instance; they keep the last caller's
	 * context and listener until show is called again.
	 */
	public static IExitListener mExitListener = null;
	public static Context mContextOut = null;
	
	public static void show(Context context,IExitListener listener){
		mContextOut = context;
		mExitListener = listener;
		// Skips the dialog only when the item list is empty and adURL is empty; since both must
		// hold, a non-empty adURL alone still opens it.
		if(RalreNoSDKManager.mResult.aditemlist.size()<=0&&RalreNoSDKManager.mResult.adURL.length()<=0){
			if(null == mExitListener){			
				((Activity)context).finish();
				System.exit(0);
			}else{
				mExitListener.onGameExit(true);
			}
		}else{
			Intent it = new Intent(context, AdExitActivity.class);
			context.startActivity(it);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens moreURL whenever the activity resumes while the flag is still set.
		if (mbOpenBrowser)
		{
			Intent it = new Intent();
            it.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(RalreNoSDKManager.mResult.moreURL);
            it.setData(content_url);
            startActivity(it);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Clears the flag each time the activity leaves the foreground.
		mbOpenBrowser = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
