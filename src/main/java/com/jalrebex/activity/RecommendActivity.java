/*
 * Lists the shops recommended by the signed-in user, keyed by the mobile number stored as "tel" in
 * the "id" preferences. init sets up the header and posts that number. On a success status it maps
 * the whole reply with Jackson into RecommendBean and fills the list through Recommendadapter.
 * Tapping a row opens MerchantshopActivity for that shop's id and name.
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
import com.jalrebex.adapter.Recommendadapter;
import com.jalrebex.bean.RecommendBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class RecommendActivity extends Activity {
	private ListView recommend_listview;
	private SharedPreferences Loginid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_recommend);
		// Must be set before init, which reads "tel" from it for the request.
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		init();
	}
	private void init() {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(width, width/8);
		inc_home.setLayoutParams(params_1);
		TextView top_text= (TextView) findViewById(R.id.top_text);
		top_text.setText("我的推荐");
		
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RecommendActivity.this.finish();
			}
		});
		recommend_listview= (ListView) findViewById(R.id.recommend_listview);
		Prompt.getInstance();
		Prompt.Loading(this, "加载中...");
		AsyncHttpClient client =  new AsyncHttpClient();
		// Requests time out after 10 seconds.
		client.setTimeout(10000);   
		RequestParams params = new RequestParams();
		// An absent "tel" sends an empty mobile string.
		params.put("mobile", Loginid.getString("tel", ""));
		String url = SellerHttpUrl.getRecommendedShop;
		client.post(url, params, new Filowers_false_JsonHttpResponseHandler() {
			@Override
			public void onSuccess(String jsonData) {
				final ObjectMapper mapper = new ObjectMapper();
				try{
					// Parsed once as a JSONObject only to read status and message, then again by
					// Jackson for the full bean.
					JSONObject arr = new JSONObject(jsonData);
					if(arr.getString("status").equals("success")){
						final RecommendBean bean = mapper.readValue(jsonData, new TypeReference<RecommendBean>(){});
						// An empty list sets no adapter, so the view shows no rows and has no
						// click handler.
						if(bean.getData().getRecommendedShop().size()>0){
							recommend_listview.setAdapter(new Recommendadapter(RecommendActivity.this,bean.getData().getRecommendedShop()));
							recommend_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									Intent intent =new Intent(RecommendActivity.this,MerchantshopActivity.class);
									// arg2 is the row position and indexes the same list given to
									// the adapter, so each row opens its own shop.
									intent.putExtra("shopid", bean.getData().getRecommendedShop().get(arg2).getId());
									intent.putExtra("shopname", bean.getData().getRecommendedShop().get(arg2).getName());
									startActivity(intent);
								}
							});
						}
					}else{
						// A non-success reply only shows the server message and leaves the list
						// untouched.
						Prompt.Toast(RecommendActivity.this, arr.getString("message").toString());
					}
				}catch(Exception e){
					// Parse or mapping errors, such as a missing "status" key or a field
					// RecommendBean cannot take, are only printed.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailures() {
				Prompt.Toast(RecommendActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}
}
