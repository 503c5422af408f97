/*
 * Checks that a reply fetched through FlowersJsonHttpResponseHandler is served again from its
 * cache when the device is offline. Also checks that CacheJsonDao keeps a reply in a database file
 * whose name the caller gives.
 */
package com.zallalix.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.net.ConnectivityManager;

import com.loopj.android.http.AsyncHttpClient;
import com.zallalix.ShopTest;
import com.zallalix.database.CacheJsonDao;

public class CacheTest extends ShopTest {

	@Test
	public void replayOfflineReplyFromCache() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final String[] got = new String[2];
		String url = FlowersUrl.URL + "goods!getBestGoodsList.action";
		new AsyncHttpClient().get(url, new FlowersJsonHttpResponseHandler(context, url) {
			@Override
			public void onSuccess(String content) {
				got[0] = content;
			}
		});
		waitFor(() -> got[0] != null);

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline to code that asks
		// ConnectivityManager.
		shadowOf(cm).setActiveNetworkInfo(null);
		String down = "http://127.0.0.1:1/flowershop/api/goods!getBestGoodsList.action";
		// This request goes to port 1 on loopback, where nothing answers, but the handler is given
		// the first url. got[1] can only equal got[0] if the cached reply is looked up by that
		// url.
		new AsyncHttpClient().get(down, new FlowersJsonHttpResponseHandler(context, url) {
			@Override
			public void onSuccess(String content) {
				got[1] = content;
			}
		});
		waitFor(() -> got[1] != null);
		assertEquals(got[0], got[1]);
	}

	@Test
	public void cacheInADatabaseGivenByPathKeepsItsReplies() {
		CacheJsonDao cache = new CacheJsonDao(RuntimeEnvironment.getApplication(), "other_cache.db");
		cache.insertCacheData("url", "reply");
		assertEquals("reply", cache.getCacheData("url"));
	}
}
