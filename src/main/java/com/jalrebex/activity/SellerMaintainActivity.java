/*
 * Shop maintenance screen. It reads the shop name and the QR code address from the "id"
 * SharedPreferences, shows them, and opens other screens from them. Tapping the name starts
 * NicknameActivity with the current name and request code 11. A result code of 11 brings back
 * "nickname_str", which is shown on screen and written back to ShopName.
 */
package com.jalrebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zallalix.imagedisplay.ImageDisplay;
import com.zallalix.pattern.MyApplication;

/**
 * 店铺维护：店铺名称、配送设置、我的二维码
 */
public class SellerMaintainActivity extends Activity {
	private SharedPreferences Loginid;
	private TextView username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_maintain);
		// This must be loaded before init, which reads ShopName and QrCode from it. Missing keys
		// fall back to empty strings.
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		init();
	}

	private void init() {
		// The header height is one eighth of the width, and index 1 of the display size array
		// serves as that width.
		int width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width / 8));
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("店铺维护");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		//店铺名称
		username = (TextView) findViewById(R.id.username);
		username.setText(Loginid.getString("ShopName", ""));
		username.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SellerMaintainActivity.this, NicknameActivity.class);
				intent.putExtra("nick_name", username.getText().toString());
				startActivityForResult(intent, 11);
			}
		});

		//配送设置
		findViewById(R.id.distributionprice).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(SellerMaintainActivity.this, DistributionActivity.class));
			}
		});

		//我的二维码
		ImageView qr_code_img = (ImageView) findViewById(R.id.qr_code_img);
		ImageDisplay.getSingleton().SellerImageLoader(qr_code_img, Loginid.getString("QrCode", ""), false);
		qr_code_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(SellerMaintainActivity.this, MyTwodimensionalcodeActivity.class));
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The check uses the result code, not the request code, so the returning screen must call
		// setResult with 11 and an Intent holding nickname_str.
		if (resultCode == 11) {
			String nickname_str = data.getStringExtra("nickname_str");
			username.setText(nickname_str);
			// commit writes synchronously, so the new name is stored before this method returns.
			Loginid.edit().putString("ShopName", nickname_str).commit();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
