/*
 * Shows one seller order: it posts the order id taken from the intent, with a ten-second timeout,
 * and fills the recipient, address, date, amount, blessing and memo fields from the reply. The
 * reply is first checked as plain JSON for a "success" status. Only then is it mapped with Jackson
 * onto Seller_OrderDetailsBean, and the product list is bound to the ListView. Errors in parsing
 * or mapping are printed and leave the views as they were, while request failures show a network
 * toast.
 */
package com.jalrebex.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.prompt.Prompt;
import com.jalrebex.adapter.Seller_OrderDetailsadapter;
import com.jalrebex.bean.Seller_OrderDetailsBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class Seller_OrderDetailsActivity extends Activity {

	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;

	private ListView listviewexpanded;
	private TextView shipname;
	private TextView mobile;
	private TextView shipaddress;
	private TextView createdate;
	private TextView blessing;
	private TextView memo;
	private TextView paid;
	private String Money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.seller_orderdetails);
		// Opens the private "id" preferences when the screen is created; init, which runs next,
		// does not read them.
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		init();
	}

	private void init() {
		listviewexpanded = (ListView) findViewById(R.id.listviewexpanded);
		shipname = (TextView) findViewById(R.id.shipname);
		mobile = (TextView) findViewById(R.id.mobile);
		shipaddress = (TextView) findViewById(R.id.shipaddress);
		createdate = (TextView) findViewById(R.id.createdate);
		blessing = (TextView) findViewById(R.id.blessing);
		memo = (TextView) findViewById(R.id.memo);

		TextView text = (TextView) findViewById(R.id.top_text);
		text.setText("订单详情");

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Seller_OrderDetailsActivity.this.finish();
			}
		});

		paid = (TextView) findViewById(R.id.paid);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Timeout in milliseconds, so a request slower than 10 seconds ends up in onFailures.
		client.setTimeout(10000);

		String URL = SellerHttpUrl.getOrderDetail;
		// The order id comes as a string extra from the screen that started this one; a missing
		// extra sends no usable id.
		params.put("id", this.getIntent().getStringExtra("order_id"));
		client.post(URL, params,
				new FlowersJsonHttpResponseHandler(
						Seller_OrderDetailsActivity.this, URL) {

					@Override
					public void onSuccess(String jsonData) {
						System.out.println("订单详情获得数据：" + jsonData);
						ObjectMapper mapper = new ObjectMapper();
						try {
							JSONObject arr = new JSONObject(jsonData);
							// A reply whose status is not "success" leaves every field with its
							// layout default and shows no message.
							if (arr.getString("status").equals("success")) {
								Seller_OrderDetailsBean bean = mapper
										.readValue(
												jsonData,
												new TypeReference<Seller_OrderDetailsBean>() {
												});

								shipname.setText(bean.getData().getOrderDetail()
										.getShipName());
								mobile.setText(bean.getData().getOrderDetail()
										.getMobile());
								shipaddress.setText(bean.getData().getOrderDetail()
										.getShipAddress());
								createdate.setText("下单时间:"+"\t"+bean.getData()
										.getOrderDetail().getCreateDate());
								// The amount is rendered as HTML, so it appears as a heading in
								// the given colour with a currency sign in front.
								paid.setText(Html.fromHtml("实付费:<h2><font color='#ff6666'>￥"+bean.getData().getOrderDetail().getTotalAmount()+"</font></h2>"));
								blessing.setText(bean.getData().getOrderDetail()
										.getBlessing());
								memo.setText(bean.getData().getOrderDetail()
										.getMemo());

								// With an empty product list no adapter is set, so the list stays
								// blank; a null list would throw and be caught below.
								if (bean.getData().getOrderDetail()
										.getProductList().size() > 0) {
									listviewexpanded
											.setAdapter(new Seller_OrderDetailsadapter(
													Seller_OrderDetailsActivity.this,
													bean.getData()
															.getOrderDetail()
															.getProductList()));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailures() {
						// The message tells the user to check the network whichever failure the
						// handler reports.
						Prompt.Toast(Seller_OrderDetailsActivity.this,"数据请求超时,请检查您的当前网络!");
					}
				});
	}
}
