/*
 * Lists the member's orders that are waiting to be shipped, reusing the fragment_one layout and
 * the same title bar setup as the all-orders screen. httpThree posts the member id with
 * orderStatus "waitShip", then stores the parsed Order_list_Three_Bean in the static
 * FlowersDataPersistence.mOrder_list_Three_Bean and binds its datas to the list. Tapping a row
 * opens OrderDetailsActivity with that order's id, taken from the same static list by position.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.Order_Three_adapter;
import com.zallalix.bean.Order_list_Three_Bean;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class FragmentThree extends Activity{
	private ListView listview;
	private TextView prompt_textview;
	private LinearLayout order_prompt;
    /**
     * Preferences file "id", read in httpThree for the member id.
     */
    private SharedPreferences Loginid;
    private Editor mloginid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } 
        
        
        
		// The shared fragment_one layout supplies the title, list and empty-state views that are
		// looked up below and in init.
		setContentView(R.layout.fragment_one);

        Loginid = getSharedPreferences("id", Context.MODE_PRIVATE); 
        
        
        // The bar height is width/8, so a 720 px wide display gets a 90 px tall title bar.
        @SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
    	RelativeLayout inc_home=(RelativeLayout)findViewById(R.id.title);
        inc_home.setLayoutParams(new LayoutParams(width, width/8));
		

        TextView top_text = (TextView)findViewById(R.id.top_text);
        top_text.setText("待发货");
        ImageView back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        
		

		
        init();
		httpThree();
	}
	
    private void init()
    {
    	order_prompt = (LinearLayout)findViewById(R.id.order_prompt);
    	prompt_textview = (TextView)findViewById(R.id.prompt_textview);
    	listview = (ListView)findViewById(R.id.onelistview);
    	listview.setOnItemClickListener(new OnItemClickListener() 
        {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(FragmentThree.this, OrderDetailsActivity.class);
				// This relies on mOrder_list_Three_Bean having been set by the same response that
				// filled the adapter, so row positions line up with its datas.
				intent.putExtra("id",FlowersDataPersistence.mOrder_list_Three_Bean.getDatas().get(arg2).getOrderId());//将订单id传递到下一页面
				// No status fields are read here, so every row gets this label.
				intent.putExtra("five", "提醒发货");//待发货状态传递到下一页面
				startActivity(intent);
				
			}
		});
    	
    }
    

    private void httpThree()
    {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Ten seconds, given in milliseconds.
		httpClient.setTimeout(10000);
		String URL = FlowersUrl.order_list_all;
		
		// An empty string is sent when no member id has been stored.
		params.put("member.id", Loginid.getString("id", ""));
		// This screen uses the same order_list_all URL as the other lists and differs only in this
		// status value.
		params.put("orderStatus", "waitShip");

		httpClient.post(URL, params, new FlowersJsonHttpResponseHandler(this,URL) {

			@SuppressWarnings("unused")
			@Override
			public void onSuccess(String data) {
				ObjectMapper objectMapper = new ObjectMapper();// 用于json转bean和map
				try {
					Order_list_Three_Bean mOrder_list_Three_Bean = objectMapper.readValue(data,
							new TypeReference<Order_list_Three_Bean>() {
							});
					// This is stored before the size check, so an empty result still replaces the
					// previous static list.
					FlowersDataPersistence.mOrder_list_Three_Bean = mOrder_list_Three_Bean;
					// Non-empty results hide the empty-state layout and fill the list. Empty
					// results hide the list and set the prompt text instead.
					if(mOrder_list_Three_Bean.getDatas().size()>0)
					{
						order_prompt.setVisibility(View.GONE);
						Order_Three_adapter mOrder_Three_adapter = new Order_Three_adapter(FragmentThree.this, mOrder_list_Three_Bean.getDatas());
						listview.setAdapter(mOrder_Three_adapter);
					}else
					{
						listview.setVisibility(View.GONE);
						prompt_textview.setText("您还没有相关订单");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				Prompt.Toast(FragmentThree.this, "数据请求超时,请检查您的当前网络!");
			}
		});
    }
	
}
