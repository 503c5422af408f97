/*
 * Shows the points mall: the member's current point total, the list of redeemable items and the
 * default delivery address, with links to the redemption record and address screens. onCreate
 * registers a broadcast receiver and then starts the total request and the address request. The
 * item list is requested only after the total comes back with success. The total and the receiver
 * id are also stored on MyApplication, and the broadcast handler redraws the total from that
 * stored value rather than refetching it. The receiver registered in onCreate is removed in
 * onDestroy.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.Integralmslladapter;
import com.zallalix.bean.AddressBean;
import com.zallalix.bean.IntegralmallBean;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 积分商城
 */
public class Integralmall extends Activity{
	private SharedPreferences Loginid;
	private TextView totle,address,address_phone,name,thedefault;
	private ListView mlistview;
	private Integralmslladapter madapter;
	private RelativeLayout defaultaddress;
	private LinearLayout relative_layout;
	/**
	 * sum holds the total as text, exactly as the server returned it. receiver_id stays null until
	 * a default address with an id is loaded.
	 */
	private String sum,receiver_id=null;
	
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
		setContentView(R.layout.integralmall);
		// Only broadcasts with this exact action reach broadcastReceiver, which stays registered
		// until onDestroy.
		IntentFilter filter = new IntentFilter("jason.broadcast.integralmall");  
		registerReceiver(broadcastReceiver, filter);
		Loginid = getSharedPreferences("id", Activity.MODE_PRIVATE);
		init();
		getTotleIntegral();
		// The address request runs alongside the total request, while the item list waits on the
		// total's success.
		Send();
	}
	
	/**
	 * 初始化页面
	 */
	private void init(){
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		LayoutParams params = new LayoutParams(width, width / 8);
		inc_home.setLayoutParams(params);
		
		/*标题*/
		TextView top_text = (TextView)findViewById(R.id.top_text);
		top_text.setText("积分商城");
		/*返回*/
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/*兑换记录*/
		TextView share = (TextView)findViewById(R.id.share);
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Integralmall.this,Exchangerecord.class);
				startActivity(intent);
			}
		});
		totle = (TextView)findViewById(R.id.totle);
		mlistview = (ListView)findViewById(R.id.mlistview);
		
		/*添加默认地址*/
		thedefault = (TextView)findViewById(R.id.thedefault);
		relative_layout = (LinearLayout)findViewById(R.id.relative_layout);
		name = (TextView)findViewById(R.id.name);
		address_phone = (TextView)findViewById(R.id.address_phone);
		address = (TextView)findViewById(R.id.address);
		defaultaddress = (RelativeLayout)findViewById(R.id.defaultaddress);
		defaultaddress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			 Intent intent = new Intent(Integralmall.this,AddressActivity.class);
			 // Request code 0 is what onActivityResult checks to reload the default address on
			 // return.
			 startActivityForResult(intent, 0);
			}
		});
		
	}
	
	/********
	 * 获取总积分
	 */
	@SuppressWarnings("deprecation")
	private void getTotleIntegral(){
		// On success it stores the total in sum and on MyApplication, then loads the item list. On
		// any other status nothing is shown and the list is never requested.
		Prompt.getInstance();
		Prompt.Loading(Integralmall.this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("memberId", Loginid.getString("id", "").toString());
		String url = FlowersUrl.getTotleIntegral;
		client.post(url, params, new FlowersJsonHttpResponseHandler(Integralmall.this, url){
			@Override
			public void onSuccess(String Data) {
				try {
					JSONObject arr = new JSONObject(Data);
					if(arr.getString("status").equals("success")){
						sum=arr.getString("totle").toString();
						totle.setText(Html.fromHtml("当前积分:\t<h3><font color='#ff6666'>" + arr.getString("totle").toString()+"</font></h3>"));
						// Stored on MyApplication so the broadcast handler can redraw the total
						// from there.
						MyApplication.getInstance().setIntegralmsllsum(sum);
						getIntegralMall();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/******
	 * 获取积分商城
	 */
	private void getIntegralMall(){
		// Sends no parameters, so the item list does not depend on the member. An empty list sets
		// no adapter and leaves madapter null, which the broadcast handler checks for.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		String  IntegralMall= FlowersUrl.getIntegralMall;
		client.post(IntegralMall, params, new FlowersJsonHttpResponseHandler(Integralmall.this, IntegralMall){
			@Override
			public void onSuccess(String Data) {
				ObjectMapper mapper = new ObjectMapper();
				JSONObject arr;
				try {
					arr = new JSONObject(Data);
					if(arr.getString("status").equals("success")){
						IntegralmallBean bean = mapper.readValue(Data, new TypeReference<IntegralmallBean>() {});
						if(bean.getData().size()>0){
							madapter = new Integralmslladapter(Integralmall.this,bean.getData());
							mlistview.setAdapter(madapter);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/******
	 * 获取收货地址
	 */
	private void Send(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.setTimeout(10000);
		String URL = FlowersUrl.DefaultReceiver;
		// This request names the member parameter member.id, while the other requests here use
		// memberId.
		params.put("member.id", Loginid.getString("id", ""));
		client.post(URL, params, new FlowersJsonHttpResponseHandler(Integralmall.this, URL){
			@Override
			public void onSuccess(String Data) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr =new JSONObject(Data);
					if(arr.getString("status").equals("success")){
						AddressBean bean = mapper.readValue(Data, new TypeReference<AddressBean>() {});
						// A success whose receiver has a null id changes nothing, so the views
						// keep whatever state the layout or an earlier load gave them.
						if(bean.getReceiver().getId()!=null){
							thedefault.setVisibility(View.GONE);
							relative_layout.setVisibility(View.VISIBLE);
							receiver_id = bean.getReceiver().getId();
							MyApplication.getInstance().setReceiver_id(receiver_id);
							name.setText(bean.getReceiver().getName());
							address_phone.setText(bean.getReceiver().getMobile());
							address.setText(bean.getReceiver().getAddress());
						}
					}else{
						thedefault.setVisibility(View.VISIBLE);
						relative_layout.setVisibility(View.GONE);
						receiver_id = null;
						MyApplication.getInstance().setReceiver_id(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailures() {
				Prompt.Toast(Integralmall.this,"数据请求超时,请检查您的当前网络!");
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for request code 0 whatever resultCode the address screen set, so any return
		// from that screen refreshes the address.
		if(requestCode==0){
			Send();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Rebuilds the total text from the value stored on MyApplication, and redraws the list rows
	 * only if an adapter was set.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {			
		@Override
		public void onReceive(Context context, Intent intent) {
			totle.setText(Html.fromHtml("当前积分:\t<h3><font color='#ff6666'>" + MyApplication.getInstance().getIntegralmsllsum()+"</font></h3>"));
			if (madapter != null) {
				madapter.notifyDataSetChanged();
			}
		}
    };

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate; an activity destroyed with a receiver
		// still registered leaks it.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
}
