/*
 * Lets the user edit a shop nickname and submit it to the server. The field is prefilled from the
 * "nick_name" intent extra. On submit a non-empty value is posted with the busid stored in the
 * "id" preferences, and a success status hands it back to the caller under "nickname_str" with
 * result code 11 before the screen closes.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

public class NicknameActivity extends Activity{

	private EditText nick_name;
	private SharedPreferences Loginid;
	private String nickname_str;
	@SuppressLint("InlinedApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_nickname);
		init();
	}

	private void init() {
		// Read later in the click handler for busid, so it must be set before any submit.
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		int width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(width, width/8);
		inc_home.setLayoutParams(params_1);
		TextView top_text= (TextView) findViewById(R.id.top_text);
		top_text.setText("修改昵称");
		
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NicknameActivity.this.finish();
			}
		});
		
		nick_name = (EditText) findViewById(R.id.nick_name);
		nick_name.setText(getIntent().getStringExtra("nick_name"));
		findViewById(R.id.nickname_ok).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				nickname_str = nick_name.getText().toString();
				// Only an empty string is rejected; text of spaces alone passes and is posted.
				if(nickname_str.equals("")||nickname_str==null){
					MyApplication.getInstance().Toast(NicknameActivity.this, "会员昵称不能为空!");
				}else{
					Prompt.Loading(NicknameActivity.this, "提交中...");
					// A new client per submit, so repeated taps send separate requests.
					AsyncHttpClient client =  new AsyncHttpClient();
					// The request times out after 10 seconds.
					client.setTimeout(10000);   
					RequestParams params = new RequestParams();
					params.put("busid", Loginid.getString("busid",""));
					params.put("shopName", nickname_str);
					String url = SellerHttpUrl.updateBus;
					client.post(url, params, new Filowers_false_JsonHttpResponseHandler() {
						@Override
						public void onSuccess(String jsonData) {
							try{
								JSONObject arr = new JSONObject(jsonData);
								// The server's message is shown for every parsed reply, success or
								// not; a missing "message" or "status" key throws JSONException
								// into the catch, so no result is set.
								MyApplication.getInstance().Toast(NicknameActivity.this, arr.getString("message"));
								if(arr.getString("status").equals("success")){
									Bundle bundle = new Bundle();  
									// nickname_str holds the text read at click time, which a
									// later click overwrites.
									bundle.putString("nickname_str", nickname_str);  
									Intent mIntent=new Intent();   
									mIntent.putExtras(bundle);  
									// setResult comes before finish so the caller receives code 11
									// along with the name.
									setResult(11, mIntent);  
									finish();  
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						@Override
						public void onFailures() {
							MyApplication.getInstance().Toast(NicknameActivity.this, "数据请求超时,请检查您的当前网络!");
						}
					});
				}
			}
		});
	}
}
