/*
 * Shows a list of banks fetched from the server and lets the user pick one. onCreate sets up the
 * window and the header, then Bank posts the request. On a success status, the data field is
 * parsed into a BankDataBean and shown through ListViewAdapter. A tap stores the chosen bank's
 * name and id in the MyApplication singleton and finishes with result code 2. Callers read the
 * choice from MyApplication, because no Intent comes back with the result.
 */
package com.jalrebex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.bean.BankDataBean;
import com.jalrebex.bean.BankTypeBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 选择发卡银行：选中后把银行名称和id交给MyApplication，返回码2
 */
public class BankActivity extends Activity {
	private ListView mlistview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView. On KitKat and later, the layout is
		// drawn under translucent status and navigation bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_bank);
		init();
		Bank();
	}

	private void init() {
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header height is one eighth of the screen width; for example, 720 px wide gives a 90
		// px bar.
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width / 8));
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("选择银行");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mlistview = (ListView) findViewById(R.id.mlistview);
	}

	//获取银行列表
	private void Bank() {
		Prompt.Loading(BankActivity.this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		final String url = SellerHttpUrl.busbanklist;
		client.post(url, params, new FlowersJsonHttpResponseHandler(this, url) {
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					// Only the status "success" leads to parsing. Any other status shows the
					// server's message field as a toast. A missing key or malformed JSON throws,
					// and the exception is only printed.
					if (arr.getString("status").equals("success")) {
						// The data field is a nested JSON string that Jackson maps onto
						// BankDataBean. The bean is final so the click listener reads the same
						// list the adapter shows.
						final BankDataBean bean = mapper.readValue(arr.getString("data"), new TypeReference<BankDataBean>() {});
						mlistview.setAdapter(new ListViewAdapter(BankActivity.this, bean.getBankType()));
						mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
								// arg2 is the clicked row position, and it indexes the same list
								// given to the adapter, so the row and the bank always match.
								MyApplication.getInstance().setBankname(bean.getBankType().get(arg2).getName());
								MyApplication.getInstance().setBankid(bean.getBankType().get(arg2).getId());
								setResult(2);
								finish();
							}
						});
					} else {
						Prompt.Toast(BankActivity.this, arr.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				// The handler calls this when the request fails. The text asks the user to check
				// the network.
				Prompt.Toast(BankActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}

	class ListViewAdapter extends BaseAdapter {
		private LayoutInflater listContainer;
		private List<BankTypeBean> listItems;

		public ListViewAdapter(Context context, List<BankTypeBean> listItems) {
			listContainer = LayoutInflater.from(context);
			this.listItems = listItems;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return listItems.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Android passes a recycled convertView when one is available, so only the text is
			// reset on reuse.
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.label_item, null);
			}
			((TextView) convertView.findViewById(R.id.label_name)).setText(listItems.get(position).getName());
			return convertView;
		}
	}
}
