/*
 * Lists the member's orders that are still waiting for payment, using the fragment_one layout with
 * its title set to 待付款. httpTwo posts the stored member id with orderStatus "waitPay", saves the
 * parsed Order_list_Two_Bean in the static FlowersDataPersistence.mOrder_list_Two_Bean and hands
 * its datas to Order_Two_adapter. A row tap looks up the order id in that static list by position
 * and opens OrderDetailsActivity with it and a fixed 立即付款 label.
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
import com.zallalix.adapter.Order_Two_adapter;
import com.zallalix.bean.Order_list_Two_Bean;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class FragmentTwo extends Activity{
	private ListView listview;
	private TextView prompt_textview;
	private LinearLayout order_prompt;
    /**
     * Preferences file "id"; its "id" key supplies the member id posted by httpTwo.
     */
    private SharedPreferences Loginid;
    private Editor mloginid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, or the call fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        // Translucent system bars are only requested on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } 
        setContentView(R.layout.fragment_one);
        
        Loginid = getSharedPreferences("id", Context.MODE_PRIVATE); 
        
		
        // The title bar is as wide as the display and one eighth as tall; for example, a 1440 px
        // width gives 180 px.
        @SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
    	RelativeLayout inc_home=(RelativeLayout)findViewById(R.id.title);
        inc_home.setLayoutParams(new LayoutParams(width, width/8));
        
        TextView top_text = (TextView)findViewById(R.id.top_text);
        top_text.setText("待付款");
        ImageView back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        
		
        // The views are looked up before the request starts, so the asynchronous handler can use
        // them.
        init();
		httpTwo();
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
				Intent intent = new Intent(FragmentTwo.this, OrderDetailsActivity.class);
				// Position arg2 indexes the static list that the adapter was built from, so both
				// must come from the same response.
				intent.putExtra("id",FlowersDataPersistence.mOrder_list_Two_Bean.getDatas().get(arg2).getOrderId());
				// Every row gets the same label, because no status fields are checked here.
				intent.putExtra("five", "立即付款");//属于待付款界面,传递立即付款文字到下一页面
				startActivity(intent);
			}
		});
    	
    }
    

    private void httpTwo()
    {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Milliseconds, so the request times out after 10 seconds.
		httpClient.setTimeout(10000);
		String URL = FlowersUrl.order_list_all;
		
		// Falls back to an empty member id when none has been saved.
		params.put("member.id", Loginid.getString("id", ""));//提出会员id
		params.put("orderStatus", "waitPay");//提出待付款

		httpClient.post(URL, params, new FlowersJsonHttpResponseHandler(this,URL) {

			@SuppressWarnings("unused")
			@Override
			public void onSuccess(String data) {
				ObjectMapper objectMapper = new ObjectMapper();// 用于json转bean和map
				try {
					Order_list_Two_Bean mOrder_list_Two_Bean = objectMapper.readValue(data,
							new TypeReference<Order_list_Two_Bean>() {
							});
					// This runs before the emptiness check, so even an empty result replaces the
					// static list.
					FlowersDataPersistence.mOrder_list_Two_Bean = mOrder_list_Two_Bean;
					// Orders present: hide the empty-state layout and bind the adapter. None: hide
					// the list and show the no-orders text.
					if(mOrder_list_Two_Bean.getDatas().size()>0)
					{
						order_prompt.setVisibility(View.GONE);
						Order_Two_adapter mOrder_Two_adapter = new Order_Two_adapter(FragmentTwo.this, mOrder_list_Two_Bean.getDatas());
						listview.setAdapter(mOrder_Two_adapter);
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
				
				Prompt.Toast(FragmentTwo.this, "数据请求超时,请检查您的当前网络!");
			}
		});
    }
	
}
