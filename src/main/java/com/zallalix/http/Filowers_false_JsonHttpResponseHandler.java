/*
 * Adapts the async HTTP client's byte-level callbacks to two overridable hooks: both outcomes
 * first close the shared Prompt, then success decodes the body for onSuccess(String) while failure
 * calls onFailures().
 */
package com.zallalix.http;

import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class Filowers_false_JsonHttpResponseHandler extends AsyncHttpResponseHandler {

	public void onSuccess(String content) {
	}

	public void onFailures() {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (error != null && error.getStackTrace() != null) {
			String c = error.getStackTrace().toString();
			if (c.contains("ConnectTimeoutException")) {
			}
		}
		Prompt.getInstance().cloase();
		onFailures();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Prompt.getInstance().cloase();
		// Decoded with the platform's default charset.
		String res = new String(responseBody);
		onSuccess(res);
	}

}
