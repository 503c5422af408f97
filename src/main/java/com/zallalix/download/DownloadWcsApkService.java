/*
 * Bound service that downloads an APK from the URL held in MyApplication's wcsApkService and then
 * asks the system to install it. A client binds, may register an ICallbackResult through the
 * binder, and then calls start. The download runs on a new thread and its outcome is posted back
 * to the main thread. There it shows a toast on failure, or launches the installer and reports
 * "finish" to the callback.
 */
package com.zallalix.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;

/**
 * 下载新版本安装包，下载完成后打开安装
 */
public class DownloadWcsApkService extends Service {

	private ICallbackResult callback;
	/**
	 * Bound to the main looper so the toast, startActivity and the callback run on the UI thread
	 * rather than the download thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder();
	}

	public class DownloadBinder extends Binder {

		public void addCallback(ICallbackResult callback) {
			DownloadWcsApkService.this.callback = callback;
		}

		/**
		 * Each call starts its own thread, and every thread writes to the same flowers.apk file.
		 */
		public void start() {
			new Thread() {
				@Override
				public void run() {
					final File apk = download(MyApplication.getInstance().getWcsApkService());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (apk == null) {
								Prompt.Toast(DownloadWcsApkService.this, "下载失败,请检查您的当前网络!");
								return;
							}
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// Needed because a Service has no activity task of its own to start
							// the installer in.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(install);
							if (callback != null) {
								callback.OnBackResult("finish");
							}
						}
					});
				}
			}.start();
		}
	}

	private File download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 yields null, which the posted runnable turns into the
			// failure toast.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// Uses a fixed name in the app's external cache directory, so each download replaces
			// the previous file.
			File apk = new File(getExternalCacheDir(), "flowers.apk");
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
