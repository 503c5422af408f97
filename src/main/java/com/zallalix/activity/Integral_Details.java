/*
 * Lists the member's point records. onCreate reads the stored member id, wires the views in init,
 * and then requests the records. A success response is mapped by Jackson into IntegralBean, and
 * its data is handed to Integraladapter. Other outcomes leave a prompt on screen, and tapping it
 * reloads.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.Integraladapter;
import com.zallalix.bean.IntegralBean;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Integral_Details extends Activity{
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
	private ListView mlistview;
	private RelativeLayout order_prompt; 
	private TextView prompt_textview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.integral_details);
		// The id is read again on each request, so a retry sends whatever value is stored at that
		// moment.
		Loginid = getSharedPreferences("id", Activity.MODE_PRIVATE);
		// init must run first because the response handler uses order_prompt, prompt_textview and
		// mlistview, which init assigns.
		init();
		getIntegral();
	}
	
	private void init(){
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		LayoutParams params = new LayoutParams(width, width / 8);
		inc_home.setLayoutParams(params);
		
		/*标题*/
		TextView top_text = (TextView)findViewById(R.id.top_text);
		top_text.setText("积分详情");
		/*返回*/
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/*提示*/
		order_prompt = (RelativeLayout)findViewById(R.id.order_prompt);
		// Tapping the prompt repeats the request, so a failed or rejected load can be retried
		// without leaving the screen.
		order_prompt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getIntegral();
			}
		});
		prompt_textview = (TextView)findViewById(R.id.prompt_textview);
		/*ListView*/
		mlistview = (ListView)findViewById(R.id.mlistview);
	}

	/******
	 * 获取我的积分记录
	 */
	private void getIntegral(){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("memberId", Loginid.getString("id", "").toString());
		String integral = FlowersUrl.getIntegral;
		client.post(integral, params, new FlowersJsonHttpResponseHandler(Integral_Details.this, integral){
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(String Data) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					// The response text is parsed twice: first as a JSONObject only to read
					// status, then by Jackson into the bean.
					JSONObject arr = new JSONObject(Data);
					if(arr.getString("status").equals("success")){
					    // Hiding the prompt also removes the retry tap target, which happens only
					    // once records are about to be shown.
					    order_prompt.setVisibility(View.GONE);
						IntegralBean bean = mapper.readValue(Data, new TypeReference<IntegralBean>() {});
						mlistview.setAdapter(new Integraladapter(Integral_Details.this,bean.getData()));
					}else{
						// On a non-success status the prompt stays visible with the server's
						// message, and tapping it retries.
						prompt_textview.setText(arr.getString("message").toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailures() {
				// A failed request also leaves the prompt visible, with a tap-to-reload message.
				prompt_textview.setText("轻触屏幕重新加载!");
			}
		});
	}
}
