/*
 * Loads the signed-in member's exchange records from FlowersUrl.getExchange and lists them with
 * Exchangerecordadapter. The request runs once when the screen is created and again each time the
 * reload area is tapped, which also resets the prompt text. A reply whose "status" is "success" is
 * mapped into an ExchangerecordBean whose data list feeds the adapter; other replies and network
 * failures only change the prompt text.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.Exchangerecordadapter;
import com.zallalix.bean.ExchangerecordBean;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Exchangerecord extends Activity{

	private SharedPreferences Loginid;
	private ListView mlistview;
	private RelativeLayout reload;
	private TextView prompt_textview;
	private SharedPreferences.Editor mloginid;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.exchangerecord);
		 
		Loginid = getSharedPreferences("id", Activity.MODE_PRIVATE);
		// init must run before getExchange because the response callback uses the reload, prompt
		// and list views that init assigns.
		init();
		
		getExchange();
	}

	private void init() {
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				width / 8);
		inc_home.setLayoutParams(params);

		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("兑换记录");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		reload=(RelativeLayout) findViewById(R.id.reload);
		reload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The prompt view is assigned later in init, but this listener runs only on a tap,
				// after init has finished.
				prompt_textview.setText("努力加载中~~~");
				getExchange();
			}
		});
		prompt_textview=(TextView) findViewById(R.id.prompt_textview);
		mlistview=(ListView) findViewById(R.id.mlistview);
	}
	private void getExchange() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.setTimeout(10000);
		String URL = FlowersUrl.getExchange;
		params.put("memberId", Loginid.getString("id", ""));
		client.post(URL, params,
				new FlowersJsonHttpResponseHandler(Exchangerecord.this, URL) {

					@Override
					public void onSuccess(String jsonData) {
						ObjectMapper mapper = new ObjectMapper();
						try {
							// The status is checked with org.json before Jackson maps the same
							// text, so a non-success reply is never mapped.
							if (new JSONObject(jsonData).getString("status")
									.equals("success")) {
								// The reload area is hidden on success and shown again if the body
								// fails to map, so any failure leaves it tappable.
								reload.setVisibility(View.GONE);
								ExchangerecordBean bean = mapper
										.readValue(
												jsonData,
												new TypeReference<ExchangerecordBean>() {
												});
								// An empty data list sets no adapter, leaving any earlier rows in
								// place and the reload area hidden.
								if (bean.getData().size() > 0) {
									mlistview.setAdapter(new Exchangerecordadapter(
											Exchangerecord.this,
											bean.getData()));
								}
							} else {
								prompt_textview
										.setText("轻触屏幕重新加载!");
							}
						} catch (Exception e) {
							e.printStackTrace();
							reload.setVisibility(View.VISIBLE);
							prompt_textview.setText("轻触屏幕重新加载!");
						}
					}

					@Override
					public void onFailures() {
						// A network failure changes only the text; the reload area keeps whatever
						// visibility it had, visible at first since success is what hides it.
						prompt_textview.setText("轻触屏幕重新加载!");
					}
				});
	}
}
