/*
 * Adds an offline fallback to the async HTTP callbacks. Every successful body is stored in
 * CacheJsonDao under the constructor's url before onSuccess(String) sees it. A failure with no
 * active network replays that stored text through the same onSuccess(String), so subclasses cannot
 * tell fresh content from cached. onFailures() runs when a network exists, and parseOnFailure()
 * runs when nothing is cached.
 */
package com.zallalix.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zallalix.database.CacheJsonDao;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class FlowersJsonHttpResponseHandler extends AsyncHttpResponseHandler {

	private static final String TAG = "DoctorJsonHttpResponseHandler";
	private String url;
	private Context context;

	/**
	 * url serves only as the cache key, so requests built with the same url string share one cache
	 * entry.
	 */
	public FlowersJsonHttpResponseHandler(Context context, String url) {
		this.url = url;
		this.context = context;
	}

	public void onSuccess(String content) {
	}

	public void onFailures() {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Prompt.getInstance().cloase();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// Only fall back to cached data when there is no network connection
		if (activeNetInfo != null) {
			onFailures();
		} else {
			Log.d(TAG, "请求数据错误，获取缓存数据");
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

	protected void parseOnFailure() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Prompt.getInstance().cloase();
		String res = new String(responseBody);

		CacheJsonDao cache = new CacheJsonDao(context);
		// The body is cached before the hook runs, so it stays stored even if onSuccess(String)
		// throws.
		cache.insertCacheData(url, res);

		onSuccess(res);
	}

}
