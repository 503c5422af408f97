/*
 * Shows the member's point total and a daily check-in button, and links to the point history
 * screen. onCreate reads the stored member id, starts the total request and the check-in status
 * request, and then wires the views in init. The response handlers write to views that init
 * assigns. The handlers share two fields: sum holds the displayed total so that a check-in can add
 * to it locally, and boolintegral becomes false once a response shows the check-in is done, after
 * which taps on the button send nothing.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONObject;

public class IntegralActivity extends Activity{
	/**
	 * Preferences file "id", whose "id" key holds the member id; the check-in tap treats an empty
	 * value as not logged in.
	 */
	private SharedPreferences Loginid;
	private TextView integral_sign,integral_sum,integraltime;
	private ProgressBar mprogressbar;
	/**
	 * Last known point total, starting at 0 so init has a number to show before the total response
	 * arrives.
	 */
	private int sum=0; 
	/**
	 * Stays true until a response shows the member has checked in, and gates the check-in request.
	 */
	private boolean boolintegral=true;
	@SuppressLint("InlinedApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.integral);
		Loginid = getSharedPreferences("id", Activity.MODE_PRIVATE);
		// Both requests are sent before init runs, but their handlers use integral_sum,
		// integral_sign and mprogressbar, which only init assigns. Both requests also send the
		// stored id even when it is empty.
		getTotleIntegral();
		isIntegralSign();
		init();
	}
	
	/**
	 * 初始化页面
	 */
	private void init(){
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header bar takes the full display width and is one eighth of that tall; for example,
		// 1080 px wide gives 135 px.
		LayoutParams params = new LayoutParams(width, width / 8);
		inc_home.setLayoutParams(params);
		
		/*标题*/
		TextView top_text = (TextView)findViewById(R.id.top_text);
		top_text.setText("赚积分");
		/*返回*/
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mprogressbar = (ProgressBar)findViewById(R.id.mprogressbar);
		
		/*规则1*/
		TextView tv01 = (TextView)findViewById(R.id.tv01);
		tv01.setText(Html.fromHtml("1.积分主要来源于<font color='#ff6666'>每日签到、购物消费</font>等渠道。"));
		
		/*规则2*/
		TextView tv02 = (TextView)findViewById(R.id.tv02);
		tv02.setText(Html.fromHtml("2.获得的积分可在<font color='#ff6666'>积分商城</font>兑换相应的商品。"));
		
		/*总积分*/
		integral_sum = (TextView)findViewById(R.id.integral_sum);
		// Shows sum as it stands, which is 0 unless the total response has already set it.
		integral_sum.setText(Html.fromHtml("<h1>"+sum+"</h1>"));
		/*时间*/
		integraltime = (TextView)findViewById(R.id.integraltime);
		Calendar c = Calendar.getInstance(); 
		// Calendar.MONTH counts from 0, so adding 1 gives the calendar month; for example, a value
		// of 2 is shown as 3月, followed by the day of the month.
		integraltime.setText((c.get(Calendar.MONTH)+1)+"月"+c.get(Calendar.DAY_OF_MONTH)+"日");
		
		/*签到*/
		integral_sign = (TextView)findViewById(R.id.integral_sign);
		integral_sign.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				// A missing id means the member is not logged in, so the tap opens the login
				// screen and sends no check-in.
				if(Loginid.getString("id", "").equals("")){
					Intent intent = new Intent(IntegralActivity.this,LoginActivity.class);
					startActivity(intent);		
				}else{
					// Once a success or warn response has set boolintegral to false, further taps
					// send no request.
					if(boolintegral == true){
					Prompt.getInstance();
					Prompt.Loading(IntegralActivity.this, "加载中...");
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(10000);
					RequestParams params = new RequestParams();
					params.put("memberId", Loginid.getString("id", "").toString());
					client.post(FlowersUrl.integralSign, params, new Filowers_false_JsonHttpResponseHandler(){
						@Override
						public void onSuccess(String Data) {
							try {
								JSONObject arr = new JSONObject(Data);
								// On success the check-in counted, so the shown total is raised by
								// 10 locally without refetching; for example, 120 becomes 130.
								if(arr.getString("status").equals("success")){
									integral_sign.setText(Html.fromHtml("<font color='#dcdddd'>已签到</font>"));
									boolintegral = false;
									integral_sum.setVisibility(View.VISIBLE);
									sum=sum+10;
									integral_sum.setText(Html.fromHtml("<h1>"+sum+"</h1>"));
								}else if(arr.getString("status").equals("warn")){
									boolintegral = false;
									integral_sign.setText(Html.fromHtml("<font color='#dcdddd'>已签到</font>"));
								}else{
									Prompt.Toast(IntegralActivity.this, arr.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailures() {
							Prompt.Toast(IntegralActivity.this,"数据请求超时,请检查您的当前网络!");
						}
					});
				}
				}
			}
		});
		/*积分详情*/
		TextView integral_details = (TextView)findViewById(R.id.integral_details);
		integral_details.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(IntegralActivity.this,Integral_Details.class);
				startActivity(intent);
			}
		});
	}
	
	/****
	 * 判断当前用户是否签到
	 */
	private void isIntegralSign(){
		// Asks whether the member has already checked in. Only a success status with message
		// "true" marks the button as done; any other reply leaves it tappable.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("memberId", Loginid.getString("id", "").toString());
		String isIntegralSign = FlowersUrl.isIntegralSign;
		client.post(isIntegralSign, params, new FlowersJsonHttpResponseHandler(IntegralActivity.this, isIntegralSign){
			@Override
			public void onSuccess(String Data) {
				try {
					JSONObject arr = new JSONObject(Data);
					if(arr.getString("status").equals("success")){
						if(arr.getString("message").equals("true")){
							boolintegral = false;
							integral_sign.setText(Html.fromHtml("<font color='#dcdddd'>已签到</font>"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailures() {
				Prompt.Toast(IntegralActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}
	
	/********
	 * 获取我的总积分
	 */
	private void getTotleIntegral(){
		// Fetches the total. On success it hides the progress bar and stores the value in sum so
		// that later check-ins add to it. On any other status it shows 0 but leaves sum as it was.
		// Unlike the other two requests here, it overrides no failure callback.
		Prompt.getInstance();
		Prompt.Loading(IntegralActivity.this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("memberId", Loginid.getString("id", "").toString());
		String url = FlowersUrl.getTotleIntegral;
		client.post(url, params, new FlowersJsonHttpResponseHandler(IntegralActivity.this, url){
			@Override
			public void onSuccess(String Data) {
				try {
					JSONObject arr = new JSONObject(Data);
					if(arr.getString("status").equals("success")){
						mprogressbar.setVisibility(View.GONE);
						integral_sum.setVisibility(View.VISIBLE);
						// If totle is not a whole number, parseInt throws before the text is set;
						// by then the progress bar is already hidden and integral_sum keeps its
						// earlier text.
						sum = Integer.parseInt(arr.getString("totle"));
						integral_sum.setText(Html.fromHtml("<h1>"+arr.getString("totle")+"</h1>"));
					}else{
						mprogressbar.setVisibility(View.GONE);
						integral_sum.setVisibility(View.VISIBLE);
						integral_sum.setText(Html.fromHtml("<h1>"+0+"</h1>"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
