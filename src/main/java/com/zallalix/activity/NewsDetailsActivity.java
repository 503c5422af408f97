/*
 * Shows a single message. It hides the title bar, makes the status and navigation bars translucent
 * on KitKat and later, sizes the header bar from the screen width, and fills two TextViews from
 * the "title" and "content" Intent extras.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;

/**
 * 消息详情：显示消息中心传来的标题与内容
 */
public class NewsDetailsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because calling it after the
		// content is set throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.newsdetails);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header height is width / 8 in whole pixels, so a 1080 px wide display gives a bar
		// 135 px tall.
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));
		((TextView) findViewById(R.id.top_text)).setText("消息详情");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back icon only finishes this screen, which returns to whatever started it.
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("content"));
	}
}
