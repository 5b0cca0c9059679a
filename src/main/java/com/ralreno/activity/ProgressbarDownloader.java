/*
 * Downloads a file over HTTP into a cache folder behind a modal percent dialog, then asks the
 * system to install it. start() shows the dialog and runs download() on a new thread. The result
 * is posted to the main looper, where onDownloaded() dismisses the dialog and either shows a
 * failure toast or starts the installer. Title, message and cache path must be set before start(),
 * since the dialog and the download read them from there.
 */
package com.ralreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralreno.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 带进度框的 APK 下载, 下载完成后打开安装界面
 */
public class ProgressbarDownloader {

	private Context mContext;
	private String mTitle;
	private String mMessage;
	private String mCachePath;
	private ProgressDialog mDialog;
	/**
	 * Bound to the main looper so the result posted from the download thread is handled on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public ProgressbarDownloader(Context context) {
		mContext = context;
	}

	public ProgressbarDownloader setTitle(String title) {
		mTitle = title;
		return this;
	}

	public ProgressbarDownloader setMessage(String message) {
		mMessage = message;
		return this;
	}

	public ProgressbarDownloader setCachePath(String path) {
		mCachePath = path;
		return this;
	}

	public void start(final String url) {
		mDialog = new ProgressDialog(mContext);
		mDialog.setTitle(mTitle);
		mDialog.setMessage(mMessage);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setMax(100);
		mDialog.setCancelable(false);
		mDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onDownloaded(apk);
					}
				});
			}
		}).start();
	}

	private File download(String url) {
		try {
			File dir = new File(mCachePath);
			dir.mkdirs();
			// The file is named after the URL's last path segment, so .../files/game.apk becomes
			// game.apk in the cache folder.
			File apk = new File(dir, Uri.parse(url).getLastPathSegment());
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				int total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(apk);
				try {
					byte[] b = new byte[4096];
					long done = 0;
					for (int n; (n = in.read(b)) > 0;) {
						out.write(b, 0, n);
						done += n;
						// getContentLength gives -1 when the length is unknown, so the bar moves
						// only when a total is known; 500 of 2000 bytes shows 25.
						if (total > 0) {
							mDialog.setProgress((int) (done * 100 / total));
						}
					}
				} finally {
					out.close();
					in.close();
				}
				return apk;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// null makes onDownloaded show the failure toast instead of installing.
			return null;
		}
	}

	private void onDownloaded(File apk) {
		mDialog.dismiss();
		if (apk == null) {
			Toast.makeText(mContext, R.string.download_apk_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start even when the context isn't an activity.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(it);
	}
}
