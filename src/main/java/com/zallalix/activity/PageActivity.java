/*
 * Shows activity content that arrives as an HTML string. It builds the same header as the message
 * screen, then renders the "content" extra in a WebView with JavaScript enabled. Relative paths in
 * that HTML resolve against FlowersUrl.product_icon, and links tapped inside the page keep loading
 * in this same WebView.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.FlowersUrl;

/**
 * 活动广告页：首页广告类型为activity时，显示广告带来的活动内容(HTML)
 */
public class PageActivity extends Activity {
	/**
	 * The lint suppression is for the warning raised by setJavaScriptEnabled(true) below.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.pageactivity);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header is one eighth of the display width tall, as on the other screens: 720 px wide
		// gives 90 px.
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));
		((TextView) findViewById(R.id.top_text)).setText("活动详情");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		WebView mwebview = (WebView) findViewById(R.id.mwebview);
		mwebview.getSettings().setJavaScriptEnabled(true);
		mwebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true tells the WebView the app handled the
				// navigation, so the page opens in place rather than in another app.
				view.loadUrl(url);
				return true;
			}
		});
		// These two lines are not numbered, so the missing-extra note goes here: getStringExtra
		// returns null for an absent key, and TextView shows a null text as empty.
		mwebview.loadDataWithBaseURL(FlowersUrl.product_icon, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
	}
}
