/*
 * Shows the seller's QR code screen: a header sized from the screen width, the shop name and the
 * QR image, with both values read from the "ShopName" and "QrCode" keys of the "id"
 * SharedPreferences. The image is loaded through ImageDisplay's seller loader into a square half
 * as wide as the screen.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.imagedisplay.ImageDisplay;
import com.zallalix.pattern.MyApplication;

public class MyTwodimensionalcodeActivity extends Activity {
	private SharedPreferences Loginid;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// From KitKat on, the status and navigation bars are made translucent so the layout draws
		// behind them.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_mytwodimensionalcode);
		Loginid = getSharedPreferences("id",Activity.MODE_PRIVATE);
		initView();
	}

	private void initView() {
		// Index 1 is used as the width; e.g. 1080 px gives a 135 px header and a 540 px square QR
		// view.
		int wight = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(wight,wight / 8));
		TextView title = (TextView) findViewById(R.id.top_text);
		title.setText("我的二维码");
		// 返回
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyTwodimensionalcodeActivity.this.finish();
			}
		});
		TextView shopname = (TextView) findViewById(R.id.shopname);
		shopname.setText(Loginid.getString("ShopName", ""));
		ImageView qr_code_img = (ImageView) findViewById(R.id.qr_code_img);
		// The cast assumes the QR view's parent is a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qr_code_img.getLayoutParams();// 取二维码控件当前的布局参数
		params.height = wight / 2;// 高设为屏幕宽度的一半
		params.width = wight / 2;// 宽
		qr_code_img.setLayoutParams(params);
		// A missing "QrCode" key falls back to an empty string, which is still passed to the
		// loader.
		ImageDisplay.getSingleton().SellerImageLoader(qr_code_img,Loginid.getString("QrCode", ""),false);
	}
}
