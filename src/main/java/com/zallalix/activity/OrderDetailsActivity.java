/*
 * Shows one order's details and an action button whose label and behaviour come from the caller's
 * "five" extra. init wires the button and views, then at once posts the order id to OrderDetail.
 * The reply fills in the recipient, address, order date, product list, paid amount and delivery
 * contact. The reply also sets Money and, when the total is "0.00", replaces five with "货到付款",
 * which matches none of the button's branches. The button either posts a receipt confirmation to
 * GoodsReceipt or opens PaymentoptionsActivity with the order id and Money.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.OrderDetailsadapter;
import com.zallalix.bean.OrderDetailsBean;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class OrderDetailsActivity extends Activity {

	private ListView listviewexpanded;
	private TextView shipname;
	private TextView mobile;
	private TextView createdate;
	private TextView delivery;
	private TextView shipaddress;
	private String order_id;
	private TextView button;
	/**
	 * The action label passed by the caller; the click handler compares it against fixed strings
	 * to choose what the button does.
	 */
	private String five;
	/**
	 * Set only from the detail reply's total amount, then passed on as "sum" to the payment
	 * screen.
	 */
	private String Money;
	private TextView paid;
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.orderdetails);
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		// Both extras come from the Intent that opened this screen; order_id is sent with the
		// detail request and with the receipt confirmation.
		order_id = getIntent().getStringExtra("id");
		five = getIntent().getStringExtra("five");
		this.init();
	}

	private void init() {
		button = (TextView) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The "提醒发货" and "立即评论" labels only show a toast and send no request.
				if (five.equals("提醒发货")) {
					Prompt.Toast(OrderDetailsActivity.this, "敬请期待...");
				}else if(five.equals("立即评论")){
					Prompt.Toast(OrderDetailsActivity.this, "敬请期待...");
				}else if(five.equals("确认收货")){
					/**
					 * 确认收货
					 */
					Prompt.getInstance();
					Prompt.Loading(OrderDetailsActivity.this, "加载中...");
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					client.setTimeout(10000);
					String	URL = FlowersUrl.GoodsReceipt;
					params.put("id", order_id);
					// This handler is built without the activity or URL, unlike the one used for
					// the detail request.
					client.post(URL, params,new Filowers_false_JsonHttpResponseHandler() {
							@Override
							public void onSuccess(String jsonData) {
								System.out.println("确认收货："+jsonData);
								try {
									JSONObject mObject = new JSONObject(
											jsonData);
									if (mObject.getString("status").equals(
											"success")) {
										// A "success" reply closes the screen; any other status
										// leaves it open with no message.
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							@Override
							public void onFailures() {
								Prompt.Toast(OrderDetailsActivity.this,
										"数据请求超时,请检查您的当前网络!");
							}
						});
				}else if (five.equals("立即付款")) {
					// The payment screen gets the id and the amount from the last detail reply.
					// finish() means Back from payment does not return here.
					Intent intent = new Intent(OrderDetailsActivity.this,
							PaymentoptionsActivity.class);
					intent.putExtra("order_id", order_id);
					intent.putExtra("sum", Money);
					startActivity(intent);
					finish();
				}
			}
		});
		listviewexpanded = (ListView) findViewById(R.id.listviewexpanded);
		shipname = (TextView) findViewById(R.id.shipname);
		mobile = (TextView) findViewById(R.id.mobile);
		shipaddress = (TextView) findViewById(R.id.shipaddress);
		createdate = (TextView) findViewById(R.id.createdate);

		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("订单详情");
		delivery = (TextView) findViewById(R.id.delivery);

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OrderDetailsActivity.this.finish();
			}
		});
		paid = (TextView) findViewById(R.id.paid);
		/**
		 * 订单详情
		 */
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.setTimeout(10000);
		String	URL = FlowersUrl.OrderDetail;
		params.put("id", order_id);
		client.post(URL, params, new FlowersJsonHttpResponseHandler(this, URL) {
			@Override
			public void onSuccess(String jsonData) {
				System.out.println("订单详情获得数据："+jsonData);
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject mObject = new JSONObject(jsonData);
					if (mObject.getString("status").equals("success")) {
						final OrderDetailsBean bean = mapper.readValue(jsonData,new TypeReference<OrderDetailsBean>() {});
						// The adapter is set only when the order has products, so an empty product
						// list leaves the ListView without an adapter.
						if (bean.getData().getProductList().size() > 0) {
							OrderDetailsadapter adapter = new OrderDetailsadapter(
									OrderDetailsActivity.this, bean.getData()
											.getProductList());
							listviewexpanded.setAdapter(adapter);
						}
						shipname.setText(bean.getData().getShipName());
						mobile.setText(bean.getData().getMobile());
						shipaddress.setText(bean.getData().getShipAddress());
						createdate.setText("下单时间:"+bean.getData().getCreateDate());
						
						// This is an exact string match, so only the text "0.00" counts as zero.
						// For example, a total of "0.00" relabels the button as "货到付款" and sets
						// five to the same text.
						if (!bean.getData().getTotalAmount().equals("0.00")) {
							button.setText(five);
						} else {
							button.setText("货到付款");
							five = "货到付款";
						}
						// Html.fromHtml renders the amount as a large heading in the given colour,
						// after the plain "实付费:" label.
						paid.setText(Html.fromHtml("实付费:<h2><font color='#ff6666'>￥" + bean.getData().getTotalAmount() + "</font></h2>"));
						Money = bean.getData().getTotalAmount();
						
						TextView distribution = (TextView) findViewById(R.id.distribution);
						// When both the courier name and the courier phone are null, placeholder
						// text is shown and the call button stays hidden.
						if(bean.getData().getDeliveryCenterConsignor() == null && bean.getData().getDeliveryCenterMobile() == null){
							distribution.setText("送货人:	"+"暂无信息"+"\n"+"联系方式:	"+"暂无信息");
						}else{
							distribution.setText("送货人:	"+bean.getData().getDeliveryCenterConsignor()+"\n"+"联系方式:	"+bean.getData().getDeliveryCenterMobile());
							// The delivery button becomes visible and gets its click action only
							// when contact details were returned.
							delivery.setVisibility(View.VISIBLE);
							delivery.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// show() runs first so the dialog's window is already set up
									// before setContentView swaps in the shrew_dialog layout.
									final AlertDialog dlg = new AlertDialog.Builder(OrderDetailsActivity.this).create();  
							        dlg.show();  
							        Window window = dlg.getWindow();  
							        window.setContentView(R.layout.shrew_dialog);  
							        TextView title = (TextView) window.findViewById(R.id.title);
							        title.getPaint().setFakeBoldText(true);  // 加粗
							        TextView prompt =(TextView) window.findViewById(R.id.prompt);
							        prompt.setText("拨打电话	"+bean.getData().getDeliveryCenterMobile());
							        TextView ok=(TextView) window.findViewById(R.id.btn_ok);
							        ok.setOnClickListener(new View.OnClickListener() { 
				                        @Override  
				                        public void onClick(View v) { 
				                        	// ACTION_CALL places the call directly rather than
				                        	// opening the dialer, and Android requires the
				                        	// CALL_PHONE permission for it.
				                        	Intent phoneIntent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+bean.getData().getDeliveryCenterMobile()));  
				                        	startActivity(phoneIntent);
				                        	dlg.dismiss();
				                        } 
				                    });
							        TextView cancel=(TextView) window.findViewById(R.id.btn_cancel);
				                    cancel.setOnClickListener(new View.OnClickListener() {
				                        @Override  
				                        public void onClick(View v) {
				                        	dlg.cancel();
				                        } 
				                    });
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				Prompt.Toast(OrderDetailsActivity.this,"数据请求超时,请检查您的当前网络!");
			}
		});
	}

}
