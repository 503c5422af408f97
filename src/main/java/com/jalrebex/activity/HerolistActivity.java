/*
 * Shows a ranking list of top shops fetched from the server, reusing the recommend layout and its
 * list view. init sizes the header and wires the back button, then posts an empty request to
 * SellerHttpUrl.getTopShop. On a "success" reply with at least one entry, it installs
 * Herolistadapter and an item click that opens MerchantshopActivity for the tapped shop.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.prompt.Prompt;
import com.jalrebex.adapter.Herolistadapter;
import com.jalrebex.bean.HerolistBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class HerolistActivity extends Activity{

	private SharedPreferences Loginid;
	private ListView recommend_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_recommend);
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		init();
	}
	
	private void init() {
		// Unlike the other screens, the width here comes from the default display rather than
		// MyApplication. The header height is width/8.
		int width=this.getWindowManager().getDefaultDisplay().getWidth();
	     RelativeLayout inc_home=(RelativeLayout) findViewById(R.id.inc_home);
		 inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width/8));
		 TextView top_text=(TextView) findViewById(R.id.top_text);
		 top_text.setText("英雄榜");
		 ImageView drawer=(ImageView) findViewById(R.id.back);
		 drawer.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					finish();
				}
		 });
		 recommend_listview = (ListView) findViewById(R.id.recommend_listview);
		 
		 Prompt.getInstance();
		 Prompt.Loading(HerolistActivity.this, "加载中...");
		 AsyncHttpClient client = new AsyncHttpClient();
		 client.setTimeout(10 * 1000); // 设置链接超时
		 // The request carries no parameters, not even the saved busid.
		 RequestParams params = new RequestParams();
		 String url = SellerHttpUrl.getTopShop; 
		 client.post(url, params, new Filowers_false_JsonHttpResponseHandler() {
				@Override
				public void onSuccess(String jsonData) {
					System.out.println("英雄榜:"+jsonData);
					ObjectMapper mapper = new ObjectMapper();
					try {
						JSONObject arr = new JSONObject(jsonData);
						if (arr.getString("status").equals("success")) {
							// The bean is final so the click listener can index the same list the
							// adapter was built from.
							final HerolistBean bean = mapper.readValue(jsonData, new TypeReference<HerolistBean>() {});
							// An empty list leaves the list view without an adapter and shows no
							// message.
							if (bean.getData().getTopShop().size()>0) {
								recommend_listview.setAdapter(new Herolistadapter(HerolistActivity.this, bean.getData().getTopShop()));
								recommend_listview.setOnItemClickListener(new OnItemClickListener(){
									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {
										Intent intent = new Intent(HerolistActivity.this, MerchantshopActivity.class);
										// arg2 is the tapped row's position, used directly as an
										// index into getTopShop; for example, tapping the third
										// row sends the id and name of get(2).
										intent.putExtra("shopid", bean.getData().getTopShop().get(arg2).getId());//目标店铺ID
										intent.putExtra("shopname", bean.getData().getTopShop().get(arg2).getName());//目标店铺名
										startActivity(intent);
									}
								});
							}
						}else{
							// A non-success status shows the server's message instead of a list.
							Prompt.Toast(HerolistActivity.this, arr.getString("message").toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailures() {
					// Called for failed requests; the list stays empty.
					Prompt.Toast(HerolistActivity.this, "数据请求超时,请检查您的当前网络!");
				}
			});
		
	}

}
