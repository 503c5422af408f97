/*
 * Holds a Context for subclasses and decides whether a loading prompt appears when a request
 * starts.
 */
package com.jalrebex.http;

import android.content.Context;

import com.zallalix.prompt.Prompt;

/**
 * 网络请求基类：请求时可显示加载框
 */
public class TvHttpRequestBase {

	private Context context;
	/**
	 * False by default, so startLoadingProgress shows nothing unless setShowLoadingProgress(true)
	 * was called first.
	 */
	private boolean showLoadingProgress;

	public TvHttpRequestBase(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setShowLoadingProgress(boolean showLoadingProgress) {
		this.showLoadingProgress = showLoadingProgress;
	}

	public void startLoadingProgress() {
		if (showLoadingProgress) {
			Prompt.Loading(context, "数据加载中...");
		}
	}

	public void dismissLoadingprogress() {
		// Calls Prompt.cloase whatever the flag says, so it runs even when no prompt was shown.
		Prompt.cloase();
	}
}
