/*
 * Turns raw AsyncHttpClient callbacks into a JSON-string hook, with an optional local cache keyed
 * by the request URL. On success the body is cached when willCache is set and passed to
 * onSuccess(String). On failure, timeouts raise a toast; with willCache set, the cached body for
 * the same URL is replayed through onSuccess(String), or parseOnFailure runs when none exists.
 */
package com.jalrebex.http;

import android.content.Context;
import android.util.Log;

import com.zallalix.database.CacheJsonDao;
import com.zallalix.pattern.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class TvAsyncHttpResponseHandler extends
		AsyncHttpResponseHandler {
	private static final String TAG = "TvAsyncHttpResponseHandler";
	private String url;
	private Context context;
	private boolean willCache;

	public TvAsyncHttpResponseHandler(Context c, String url, boolean willCache) {
		this.url = url;
		this.context = c;
		this.willCache = willCache;
	}

	/**
	 * 
	 * 有JSON数据返回正确
	 * 
	 * @param jsonData
	 */
	public void onSuccess(String jsonData) {
	}

	/**
	 * 
	 * 无JSON数据返回
	 * 
	 */
	public void onFailures() {
	}

	protected void parseOnFailure() {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decodes with the platform default charset. A body of exactly OK is only logged, so it
		// neither overwrites the cache nor reaches onSuccess(String).
		String content = new String(responseBody);
		Log.d(TAG, "######请求数据正确返回");
		if (content != null && content.equals("OK")) {
			Log.d(TAG, "请求数据错误，获取缓存数");
		} else {

			if (willCache) {
				CacheJsonDao cache = new CacheJsonDao(context);
				cache.insertCacheData(url, content);
				
			}

			if (content != null)
				onSuccess(content);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

		if (error != null && error.getCause() != null)
			Log.d(TAG, error.getCause().toString());
		// The timeout kind is chosen by text-matching the cause's toString, so any other cause
		// shows no toast and only the cache step below runs.
		if (error != null && error.getCause() != null
				&& error.getCause().toString().contains("ConnectTimeoutException")) {
			
			MyApplication.getInstance().Toast(context,
					"网络缓慢, 请检查您的手机网络设?");
		} else if (error != null
				&& error.getCause() != null
				&& error.getCause().toString()
						.contains("SocketTimeoutException")) {
			MyApplication.getInstance().Toast(context,
					"Sorry, 我们正在努力维护?...");
		}
		// With willCache false neither onSuccess(String) nor parseOnFailure is called, so
		// subclasses see the failure only through this method.
		if (willCache) {
			Log.d(TAG, "请求数据错误，获取缓存数?");
			CacheJsonDao cache = new CacheJsonDao(context);
			String cacheContent = cache.getCacheData(url);
			if (cacheContent == null) {
				Log.d(TAG, "没有获取缓存数据");
				parseOnFailure();
			} else {
				Log.d(TAG, "返回缓存数据");
				onSuccess(cacheContent);
			}
		}

	}

}
