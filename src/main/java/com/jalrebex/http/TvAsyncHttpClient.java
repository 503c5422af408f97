/*
 * Subclasses AsyncHttpClient without changes, giving the app its own client type.
 */
package com.jalrebex.http;

import com.loopj.android.http.AsyncHttpClient;

public class TvAsyncHttpClient extends AsyncHttpClient {

}
