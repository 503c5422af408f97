/*
 * Shows a seller's orders for one creation date and one order state, both passed in by the
 * launching Intent. onCreate joins the year, month and day extras into createDate; init wires the
 * views, maps the state extra to a server status and calls getOrderByDate. The response is parsed
 * into a bean that is stored both in the list adapter and in the static FlowersDataPersistence
 * field, which the row click handler later reads by position. The adapter gets the handler so it
 * can send message 12 to ask for a reload.
 */
package com.jalrebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.adapter.Orderadapter;
import com.jalrebex.bean.SellerOrder_UnprocessedBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 卖家以订单日期搜索订单
 */
public class Seller_OrderdateActivity extends Activity {
	private ListView mlistview;
	private Orderadapter  adapter;
	private RelativeLayout reload;
	private TextView prompt_textview;
	private String year;
	private String day;
	/**
	 * createDate is sent to the server on every request; order_status stays null unless state is
	 * "0" to "3".
	 */
	private String createDate,state,order_status;
	/**
	 * Loginid must be assigned before getOrderByDate runs, because the request reads busid from
	 * it.
	 */
	private  SharedPreferences.Editor mloginid;
	private  SharedPreferences Loginid;
	private String month;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//4.4全透状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.orderdate);
		
		year = getIntent().getStringExtra("year");
		month = getIntent().getStringExtra("month");
		day = getIntent().getStringExtra("day");
		// state must not be null, since init calls state.equals on it.
		state = getIntent().getStringExtra("state");
		
		
		
		// The parts are joined as they arrive, with no zero padding, so a month of "5" stays "5";
		// a missing extra becomes the text "null".
		createDate = year+"-"+month+"-"+day;
		
		init();
	}
	/**
	 * Order matters here: Loginid and order_status are set before getOrderByDate, and every view
	 * the callbacks touch is found during init.
	 */
	private void init() {
		
		reload = (RelativeLayout) findViewById(R.id.reload);
		reload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// prompt_textview is found further down in init, which is early enough because
				// this runs only on a later tap.
				prompt_textview.setText("加载中~~~");
				getOrderByDate(createDate);
			}
		});
		
		prompt_textview=(TextView) findViewById(R.id.prompt_textview);
		mlistview=(ListView)  findViewById(R.id.mlistview);
		mlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(Seller_OrderdateActivity.this,Seller_OrderDetailsActivity.class);
				// The order id is read from the bean saved by the last successful load, indexed by
				// the tapped row, so the list and that static bean must come from the same
				// response.
				intent.putExtra("order_id",FlowersDataPersistence.mSellerOrder_UnprocessedBean.getData().getOrder().get(arg2).getOrderId());
				startActivity(intent);
			}
		});
		//获取seller_id
		Loginid = getSharedPreferences("id",MODE_PRIVATE);
				//布局
		RelativeLayout 	inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// Index 1 of the array is used as the screen width, and the title bar is set to one eighth
		// of it.
		int width=MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		inc_home.setLayoutParams(new LayoutParams(width, width/8));
		
		TextView top_text=(TextView) findViewById(R.id.top_text);
		// A state outside "0" to "3" sets no title, leaves order_status null and sends no request.
		if (state.equals("0")) {
			top_text.setText("待接单");
			order_status = "unprocessed";
			getOrderByDate(createDate);
		}else if (state.equals("1")) {
			top_text.setText("待发货");
			order_status = "waitShip";
			getOrderByDate(createDate);
		}else if (state.equals("2")) {
			top_text.setText("待收货");
			order_status = "waitShou";
			getOrderByDate(createDate);
		}else if (state.equals("3")) {
			top_text.setText("已完成");
			order_status = "waitPing";
			getOrderByDate(createDate);
		}
		
		//返回监听
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}


	/**
	 * Posts busid, createDate and order_status, with busid defaulting to "" when none is stored; a
	 * 10-second timeout hands slow requests to onFailures.
	 */
	private void getOrderByDate(String createDate){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10*1000);
		RequestParams params = new RequestParams();
		
		params.put("busid", Loginid.getString("busid",""));
		params.put("createDate", createDate);
		params.put("order_status", order_status);
		
		final String url=SellerHttpUrl.getOrderByDate;
		client.post(url, params,new FlowersJsonHttpResponseHandler(Seller_OrderdateActivity.this, url) {
			@Override
			public void onSuccess(String jsonData) {
				System.out.println("订单"+jsonData);
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					if (arr.getString("status").equals("success")) {
						// The data value is read back as text, and anything of 10 characters or
						// fewer counts as no orders; for example an empty array "[]" has length 2
						// and shows the empty message.
						if (arr.getString("data").length() > 10) {
							reload.setVisibility(View.GONE);
							SellerOrder_UnprocessedBean  bean = mapper.readValue(jsonData,new TypeReference<SellerOrder_UnprocessedBean>() {});
							FlowersDataPersistence.mSellerOrder_UnprocessedBean = bean;
							// A new adapter is built on every successful load, so the list always
							// shows the latest response.
							adapter= new Orderadapter(Seller_OrderdateActivity.this,state,handler,bean.getData().getOrder());
							mlistview.setAdapter(adapter);
						}else {
							reload.setVisibility(View.VISIBLE);
							prompt_textview.setText("今日暂无订单...");
						}
					}else{
						reload.setVisibility(View.VISIBLE);
						prompt_textview.setText("轻触屏幕重新加载...");
						Prompt.Toast(Seller_OrderdateActivity.this, arr.getString("message").toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailures() {
				// The reload area is not made visible here, so the retry prompt shows only if that
				// area is already visible.
				prompt_textview.setText("轻触屏幕重新加载...");
				Prompt.Toast(Seller_OrderdateActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 12 comes from the adapter. It starts a fresh request, and the reply will
			// replace the adapter anyway.
			if (msg.what==12) {
				getOrderByDate(createDate);
				adapter.notifyDataSetChanged();
			}
		};
	};
}
