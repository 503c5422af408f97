/*
 * Shows every order of the logged-in member in a list and opens a detail screen for the order
 * tapped. onCreate sets up a translucent window and a title bar one eighth of the screen width
 * tall, then init wires the list and httpOne posts the stored member id with orderStatus "all".
 * The parsed response is kept in the static FlowersDataPersistence.mOrder_list_Bean and bound to
 * the list. The click handler reads that same static field by row position, so it depends on the
 * list and the field coming from the same response.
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
import com.zallalix.adapter.Orderadapter;
import com.zallalix.bean.Order_list_Bean;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class FragmentOne extends Activity{
	private ListView listview;
	private TextView prompt_textview;
	private LinearLayout order_prompt;
    /**
     * Preferences file "id", opened in onCreate before httpOne runs; httpOne reads its "id" key as
     * the member id.
     */
    private SharedPreferences Loginid;
    private Editor mloginid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features can only be requested before setContentView, so this call has to stay
		// above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        // Translucent status and navigation bars need KitKat (API 19) or later; older devices keep
        // their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } 
        setContentView(R.layout.fragment_one);
		
        Loginid = getSharedPreferences("id", Context.MODE_PRIVATE); 
        
        // The title bar height is one eighth of the display width, so a 1080 px wide screen gets a
        // 1080 x 135 px bar.
        @SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
    	RelativeLayout inc_home =(RelativeLayout)findViewById(R.id.title);
        inc_home.setLayoutParams(new LayoutParams(width, width/8));
		
		
        TextView top_text = (TextView)findViewById(R.id.top_text);
        top_text.setText("我的订单");
        ImageView back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {//返回按钮
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
				
        
        // init runs first so the views and the click listener exist before the asynchronous
        // response is handled.
        init();//初始化控件
		httpOne();//数据请求
	}

	
	
    private void init()
    {
    	prompt_textview = (TextView)findViewById(R.id.prompt_textview);
    	order_prompt = (LinearLayout)findViewById(R.id.order_prompt);
    	listview = (ListView)findViewById(R.id.onelistview);
    	listview.setOnItemClickListener(new OnItemClickListener() 
        {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(FragmentOne.this, OrderDetailsActivity.class);//跳转到订单详情页面
				// The row position indexes the static list saved by httpOne, which is the list the
				// adapter was built from, so row N maps to the N-th order of the last response.
				intent.putExtra("id",FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getOrderId());//将订单id传递到下一页面
				// The "five" label comes from three status strings: unpaid/unprocessed/unshipped
				// gives 立即付款, paid/unprocessed/unshipped gives 提醒发货, and paid/processed/shipped
				// gives 确认收货. Any other combination falls through to 立即评论, for example
				// paid/unprocessed/shipped.
				if(FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getPaymentStatus().equals("unpaid")&&FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getOrderStatus().equals("unprocessed")&&FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getShippingStatus().equals("unshipped"))
				{
					intent.putExtra("five", "立即付款");
				}else if(FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getShippingStatus().equals("unshipped")&&FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getPaymentStatus().equals("paid")&&FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getOrderStatus().equals("unprocessed"))
				{
					intent.putExtra("five", "提醒发货");
				}else if(FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getShippingStatus().equals("shipped")&&FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getPaymentStatus().equals("paid")&&FlowersDataPersistence.mOrder_list_Bean.getDatas().get(arg2).getOrderStatus().equals("processed"))
				{
					intent.putExtra("five","确认收货");//将确认收货传递到下一个页面	
				}else
				{
					intent.putExtra("five", "立即评论");
				}
				startActivity(intent);//开始执行跳转到下一个页面
			}
		});
    	
    }
    
    
    
    private void httpOne()
    {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The timeout is in milliseconds, so the request gives up after 10 seconds.
		httpClient.setTimeout(10000);
		String URL = FlowersUrl.order_list_all;//访问全部订单的接口地址
		
		// If no id has been stored, the empty default is sent as the member id.
		params.put("member.id", Loginid.getString("id", ""));//会员id
		params.put("orderStatus", "all");//所有订单

		httpClient.post(URL, params, new FlowersJsonHttpResponseHandler(this,URL) {

			@SuppressWarnings({ "unused", "unchecked" })
			@Override
			public void onSuccess(String data) {
				ObjectMapper objectMapper = new ObjectMapper();// 用于json转bean和map
				try {
					Order_list_Bean mOrder_list_Bean = objectMapper.readValue(data,
							new TypeReference<Order_list_Bean>() {
							});
					// This is assigned before the size check, so the static field is replaced even
					// when the list is empty.
					FlowersDataPersistence.mOrder_list_Bean = mOrder_list_Bean;//将值传递到全局变量里面
					// With orders, the empty-state layout is hidden and the list is filled. With
					// none, the list is hidden and the prompt text is set, while order_prompt
					// stays visible.
					if(mOrder_list_Bean.getDatas().size()>0)
					{
						order_prompt.setVisibility(View.GONE);//如果数据不等于0,则隐藏
						Orderadapter mOrderadapter = new Orderadapter(FragmentOne.this, mOrder_list_Bean.getDatas());//订单列表数据适配器
						listview.setAdapter(mOrderadapter);//将适配器设置到列表
					}else
					{
						listview.setVisibility(View.GONE);//隐藏订单列表
						prompt_textview.setText("您还没有相关订单");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Prompt.Toast(FragmentOne.this, "数据请求超时,请检查您的当前网络!");
				}
			}

			@Override
			public void onFailures() {
				Prompt.Toast(FragmentOne.this, "数据请求超时,请检查您的当前网络!");
			}
		});
    }
	
}
