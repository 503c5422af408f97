/*
 * Lets a seller edit one shop value, labelled in the UI as a minimum delivery amount, and post it
 * to the server. onCreate sets up the window and layout, then init wires the back button and the
 * OK button. The field starts from the "nick_name" intent extra. On OK, a non-empty value is sent
 * with the saved busid, the server's message is toasted, and the screen closes only when the
 * reply's status is "success".
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class DistributionActivity extends Activity{

	/**
	 * Private "id" preferences; their "busid" entry identifies the shop in the update request.
	 */
	private SharedPreferences Loginid;
	private EditText nick_name;
	private String nickname_str;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_distribution);
		init();
	}
	
	private void init() {
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		// Index 1 of MyApplication's display array is used as the width, and the header bar gets
		// height width/8; for example, 1080 px wide gives a 135 px bar.
		int width=MyApplication.getInstance().getDisplayHightAndWightPx()[1];
	     RelativeLayout inc_home=(RelativeLayout) findViewById(R.id.inc_home);
		 inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width/8));
		 TextView top_text=(TextView) findViewById(R.id.top_text);
		 top_text.setText("配送设置");
		 ImageView drawer=(ImageView) findViewById(R.id.back);
		 drawer.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					finish();
				}
		 });
		 
		nick_name = (EditText) findViewById(R.id.nick_name);
		nick_name.setText(getIntent().getStringExtra("nick_name"));
		findViewById(R.id.nickname_ok).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				nickname_str = nick_name.getText().toString();
				// Only the empty string is rejected; any other text, including spaces, is sent as
				// typed.
				if (nickname_str.equals("") || nickname_str ==null) {
					MyApplication.getInstance().Toast(DistributionActivity.this, "最低配送金额不能为空!");
				}else{
					Prompt.Loading(DistributionActivity.this, "提交中...");
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(10000);
					RequestParams params = new RequestParams();
					// A missing busid is sent as an empty string rather than stopping the request
					// here.
					params.put("busid", Loginid.getString("busid",""));
					params.put("distributionPrice", nickname_str);
					client.post(SellerHttpUrl.updateBus, params, new Filowers_false_JsonHttpResponseHandler() {
						@Override
						public void onSuccess(String jsonData) {
							try{
								JSONObject arr = new JSONObject(jsonData);
								MyApplication.getInstance().Toast(DistributionActivity.this, arr.getString("message"));
								// Any other status, or a reply that fails to parse, leaves the
								// screen open with the entered value; parse errors are only
								// printed.
								if(arr.getString("status").equals("success")){
									finish();
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						@Override
						public void onFailures() {
							MyApplication.getInstance().Toast(DistributionActivity.this, "数据请求超时,请检查您的当前网络!");
						}
					});
				}
			}
		});
		
	}

}
