/*
 * Shows a static beginner guide screen: it sizes a full-width header bar to one eighth of the
 * screen width, sets its title, and closes on the back button.
 */
package com.jalrebex.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;

public class NoviceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, while the window still accepts feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_novice);
		init();
	}
	private void init() {
		// Width comes from the default display here rather than from MyApplication; e.g. 720
		// pixels gives a 90-pixel header.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(width, width/8);
		inc_home.setLayoutParams(params_1);
		TextView top_text= (TextView) findViewById(R.id.top_text);
		top_text.setText("新手课堂");
		
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// finish closes only this screen, and nothing is returned to the caller.
				NoviceActivity.this.finish();
			}
		});
		
	}
}
