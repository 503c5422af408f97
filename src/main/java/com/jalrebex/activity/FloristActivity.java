/*
 * Shows the seller's shop home. It loads shop details from the server, fills in the name, area,
 * logo and QR image, and links to maintenance, goods, orders, income, recommendations, sharing and
 * the ranking list. getBus stores the parsed FloristBean in the static
 * FlowersDataPersistence.mfloristBean, which Share later reads, and caches ShopName and QrCode in
 * the "id" preferences. Returning from the maintenance screen (request code 2) runs getBus again.
 * ShareSDK is started in onCreate and stopped in onDestroy, and its callbacks become Messages on
 * UIHandler so that handleMessage can toast and close the share popup.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.imagedisplay.ImageDisplay;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.zallalix.share.ShareModel;
import com.zallalix.share.SharePopupWindow;
import com.jalrebex.bean.FloristBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint({ "NewApi", "InlinedApi" })
public class FloristActivity extends Activity implements PlatformActionListener,Handler.Callback{

	@SuppressLint("NewApi")
	private ImageView head_imageview;
	private TextView username;
	private TextView displayname;
	private SharedPreferences Loginid;
	private ImageView qr_code_img;
	// A new popup is created on each Share call; this keeps the latest one so onResume and
	// handleMessage can close it.
	private SharePopupWindow share;
	private int width;
	private SharedPreferences.Editor mloginid;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_florist);
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(this);
		initView();
		Prompt.Loading(FloristActivity.this, "数据加载中...");
		getBus();
	}

	private void initView() {
		// The width comes from index 1 of MyApplication's display array, and the header height is
		// width/8.
		width=MyApplication.getInstance().getDisplayHightAndWightPx()[1];
	    RelativeLayout inc_home=(RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width/8));
		TextView top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("我的店铺");
		ImageView drawer=(ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		head_imageview = (ImageView) findViewById(R.id.head_imageview);
		username = (TextView) findViewById(R.id.username);
		displayname = (TextView) findViewById(R.id.displayname);
		
		LinearLayout maintain = (LinearLayout) findViewById(R.id.maintain);
		maintain.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FloristActivity.this,SellerMaintainActivity.class);
				// Request code 2 is the value onActivityResult checks to reload the shop after
				// maintenance.
				startActivityForResult(intent,2);
			}
		});
		
		qr_code_img = (ImageView) findViewById(R.id.qr_code_img);
		// Tapping the QR image opens the same maintenance screen with the same request code, so it
		// also triggers a reload on return.
		qr_code_img.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FloristActivity.this,SellerMaintainActivity.class);
				startActivityForResult(intent,2);
			}
		});
		
		//商品管理
		TextView commodity = (TextView) findViewById(R.id.commodity);
		commodity.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(FloristActivity.this,CommodityActivity.class));
			}
		});
		
		//新订单
		TextView order_seller = (TextView) findViewById(R.id.order_seller);
		order_seller.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(FloristActivity.this,NewOrderActivity.class));
			}
		});
		
		//我的收入
		TextView management = (TextView) findViewById(R.id.management);
		management.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(FloristActivity.this,IncomeActivity.class));
			}
		});
		
		//推荐
		TextView recommend = (TextView) findViewById(R.id.recommend);
		recommend.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(FloristActivity.this,RecommendActivity.class));
			}
		});
		
		//店铺分享
		TextView storeshare = (TextView) findViewById(R.id.storeshare);
		storeshare.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Share();
			}
		});
		
		//英雄榜
		TextView herolist = (TextView) findViewById(R.id.herolist);
		herolist.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(FloristActivity.this,HerolistActivity.class));
			}
		});
		
	}
	
	/**
	 * 分享店铺
	 */
	private void Share() {
		// Before getBus() has succeeded there is no shop to share.
		if (FlowersDataPersistence.mfloristBean == null) {
			Prompt.Toast(FloristActivity.this, "未获取到店铺信息!");
			return;
		}
		// The guard above means this runs only after a successful getBus has set the static bean.
		share = new SharePopupWindow(FloristActivity.this);
		share.setPlatformActionListener(FloristActivity.this);
		ShareModel model=new ShareModel();
		// The image URL is SellerHttpUrl.Icon followed by the logo path from the bean. The title
		// is the shop name.
		model.setImageUrl(SellerHttpUrl.Icon+FlowersDataPersistence.mfloristBean.getData().getBusbase().getShopLogo());
		model.setText("今天想我了吗？我想要鲜花！");
		model.setTitle(FlowersDataPersistence.mfloristBean.getData().getBusbase().getShopName());
		// The shared link is gqfshop followed by the saved busid; for example, busid "17" gives
		// gqfshop + "17".
		model.setUrl(SellerHttpUrl.gqfshop+Loginid.getString("busid", ""));
		share.initShareParams(model);
		share.showShareWindow();
		// A fresh, unattached inflation of the same layout is used only as the anchor view for
		// showAtLocation at the bottom centre.
		View vv = LayoutInflater.from(FloristActivity.this).inflate(R.layout.activity_florist, null);
		share.showAtLocation(vv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	//获取商家信息
	private void getBus() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10 * 1000); // 设置链接超时
		RequestParams params = new RequestParams();
		// The saved busid selects the shop; if it is absent, "" is sent.
		params.put("busid", Loginid.getString("busid", ""));
		String url = SellerHttpUrl.getBus; 
		client.post(url, params, new FlowersJsonHttpResponseHandler(this,url) {
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					// Only a "success" status is mapped to FloristBean. Otherwise the server
					// message is toasted and any earlier bean stays in place.
					if (arr.getString("status").equals("success")) {
						FloristBean bean = mapper.readValue(jsonData, new TypeReference<FloristBean>() {
						});
						// The bean is stored before the UI updates, so Share can use it even if a
						// later line in this block throws.
						FlowersDataPersistence.mfloristBean = bean;
						username.setText(bean.getData().getBusbase().getShopName());
						displayname.setText(bean.getData().getBusbase().getAreaName());
						ImageDisplay.getSingleton().SellerImageLoader(qr_code_img, bean.getData().getBusbase().getQrCode(),false);
						ImageDisplay.getSingleton().SellerImageLoader(head_imageview, bean.getData().getBusbase().getShopLogo(),false);
						
						// ShopName and QrCode are cached in the same "id" preferences that hold
						// busid; commit writes them synchronously before returning.
						mloginid = Loginid.edit();
						mloginid.putString("ShopName", bean.getData().getBusbase().getShopName());
						mloginid.putString("QrCode", bean.getData().getBusbase().getQrCode());
						mloginid.commit();
					}else{
						Prompt.Toast(FloristActivity.this, arr.getString("message").toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailures() {
				MyApplication.getInstance().Toast(FloristActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}

	//从维护店铺返回后重新获取商家信息
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The shop is reloaded for request code 2 whatever the result code, including a cancelled
		// return.
		if (requestCode == 2) {
			getBus();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		// Closes any popup left open by an earlier Share when the screen comes back to the
		// foreground.
		if (share!=null) {
			share.cancel();
			share.dismiss();
		}
		super.onResume();
	}
	
	@Override
	public void onDestroy(){
		// Runs before super.onDestroy, ending the SDK session opened in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Cancel is posted with what 0, so handleMessage only closes the popup.
		Message msg = new Message();
		msg.what = 0;
		UIHandler.sendMessage(msg, this);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		// Success sets arg1 and arg2 but leaves what at its default 0, so handleMessage treats it
		// like a cancel: no toast, and the popup is closed.
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		Message msg = new Message();
		// what 1 is the only value that makes handleMessage show the failure toast.
		msg.what = 1;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each posted platform callback ends here; the popup is closed for every message, and the
		// method returns false in every case.
		if (msg.what==1) {
			Toast.makeText(FloristActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
		}
		if (share!=null) {
			share.cancel();
			share.dismiss();
		}
		return false;
	}

}
