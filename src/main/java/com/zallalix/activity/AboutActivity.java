/*
 * Shows one of two server pages in a WebView under a title bar. The "service" extra chooses the
 * title and the page, and the back image closes the screen.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 关于我们(extra "service" 为 "0")或入驻服务协议(无 extra)：显示服务器上的页面
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On KitKat and later, the status and navigation bars are made translucent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.about);

		// The title bar is made one eighth of the screen width tall. On a 1080 px wide display
		// that is 135 px.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));

		// Calling equals on the literal also handles a missing extra: null simply gives false, so
		// the agreement page shows.
		boolean about = "0".equals(getIntent().getStringExtra("service"));
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText(about ? "关于我们" : "服务协议");

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		WebView mwebview = (WebView) findViewById(R.id.mwebview);
		// Returning true after loadUrl keeps every link the page opens inside this WebView instead
		// of passing it to another app.
		mwebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// FlowersUrl.Icon is used as the base, and only the page name changes with the mode.
		mwebview.loadUrl(FlowersUrl.Icon + (about ? "/about.html" : "/agreement.html"));
	}
}
