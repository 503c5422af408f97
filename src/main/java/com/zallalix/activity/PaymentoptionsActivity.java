/*
 * Lets the user pay an order. It reads "order_id" and "sum" from the Intent, shows the amount,
 * loads up to three payment plugins from FlowersUrl.AllDeliverytype into a list, and posts the
 * chosen plugin with the order id to FlowersUrl.Pay. The chosen row index is kept in
 * MyApplication's payid, and the list is redrawn whenever it changes. lstDate and pluginIds are
 * filled in step, so one index picks both a row label and its plugin id. On a "success" reply the
 * screen closes.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.PaymentoptionsAdapter;
import com.zallalix.bean.PurchasewayBean;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 支付方式：显示应付金额和付款方式，选一种后提交付款
 */
public class PaymentoptionsActivity extends Activity {
	/**
	 * Both values come straight from Intent extras; sum is only displayed, and only order_id is
	 * sent with the payment.
	 */
	private String order_id, sum;
	private ListView paylistview;
	private PaymentoptionsAdapter madapter;
	/**
	 * One map per row, holding its display label under "ItemText". The adapter receives this same
	 * list, so adding maps and calling notifyDataSetChanged updates the screen.
	 */
	private ArrayList<HashMap<String, Object>> lstDate = new ArrayList<HashMap<String, Object>>();
	/**
	 * Runs parallel to lstDate: entry i is the plugin id shown on row i, and pay() indexes it with
	 * payid.
	 */
	private ArrayList<String> pluginIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paymentoptions);
		order_id = getIntent().getStringExtra("order_id");
		sum = getIntent().getStringExtra("sum");
		// Resetting payid to 0 makes the first row the default choice each time the screen opens,
		// because the value lives in the application-wide singleton and would otherwise keep an
		// earlier pick.
		MyApplication.getInstance().setPayid(0);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("支付方式");
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView actual = (TextView) findViewById(R.id.actual);
		actual.setText("应付金额: ￥" + sum);
		paylistview = (ListView) findViewById(R.id.paylistview);
		madapter = new PaymentoptionsAdapter(this, lstDate);
		paylistview.setAdapter(madapter);
		paylistview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the tapped row as the chosen method, then redraws the list so the change
				// shows.
				MyApplication.getInstance().setPayid(position);
				madapter.notifyDataSetChanged();
			}
		});
		Button paybutton = (Button) findViewById(R.id.paybutton);
		paybutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty pluginIds means the list request failed or returned no entries, so
				// payment is blocked with a toast. Otherwise payid starts at 0 on this screen and
				// changes only through row clicks, so it names a loaded row.
				if (pluginIds.size() == 0) {
					Prompt.Toast(PaymentoptionsActivity.this, "请选择付款方式!");
				} else {
					pay();
				}
			}
		});
		// Runs last so that the adapter and listeners already exist when rows arrive.
		Paymentway();
	}

	/** 取可用的付款方式 */
	private void Paymentway() {
		Prompt.getInstance();
		Prompt.Loading(this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds: 10000 is ten seconds. onFailures shows a network-timeout
		// toast.
		client.setTimeout(10000);
		client.post(FlowersUrl.AllDeliverytype, new RequestParams(),
				new Filowers_false_JsonHttpResponseHandler() {
					@Override
					public void onSuccess(String jsonData) {
						ObjectMapper mapper = new ObjectMapper();
						try {
							PurchasewayBean bean = mapper.readValue(jsonData, new TypeReference<PurchasewayBean>() {
							});
							// Stops at the list size or three entries, whichever comes first; a
							// reply listing five plugins yields three rows. A null data list
							// throws and is caught below.
							for (int i = 0; i < bean.getData().size() && i < 3; i++) {
								String plugin = bean.getData().get(i).getPaymentPluginId();
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("ItemText", payName(plugin));
								lstDate.add(map);
								pluginIds.add(plugin);
							}
							// A single redraw after the loop shows all added rows at once.
							madapter.notifyDataSetChanged();
						} catch (Exception e) {
							// A parse or null failure is only printed; rows added before the
							// exception stay, and no toast appears.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailures() {
						Prompt.Toast(PaymentoptionsActivity.this, "数据请求超时,请检查您的当前网络!");
					}
				});
	}

	/**
	 * Maps three known plugin ids to display labels and shows any other id unchanged. A null id
	 * throws NullPointerException, which reaches the catch in Paymentway's onSuccess.
	 */
	private String payName(String plugin) {
		if (plugin.equals("alipayPlugin")) {
			return "支付宝支付";
		} else if (plugin.equals("tenpayPlugin")) {
			return "财付通支付";
		} else if (plugin.equals("unionpayPlugin")) {
			return "银联支付";
		}
		return plugin;
	}

	/** 用选中的付款方式提交付款 */
	private void pay() {
		Prompt.getInstance();
		Prompt.Loading(this, "数据提交中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("id", order_id);
		// The plugin id at the chosen index goes out as paymentPluginId, with the order id as
		// "id".
		params.put("paymentPluginId", pluginIds.get(MyApplication.getInstance().getPayid()));
		client.post(FlowersUrl.Pay, params, new Filowers_false_JsonHttpResponseHandler() {
			@Override
			public void onSuccess(String jsonData) {
				try {
					JSONObject arr = new JSONObject(jsonData);
					// Only a status of exactly "success" counts as paid and closes the screen; any
					// other status shows the server's "message" text. A missing key throws
					// JSONException, which is only printed.
					if (arr.getString("status").equals("success")) {
						Prompt.Toast(PaymentoptionsActivity.this, "付款成功!");
						finish();
					} else {
						Prompt.Toast(PaymentoptionsActivity.this, arr.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				Prompt.Toast(PaymentoptionsActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}
}
