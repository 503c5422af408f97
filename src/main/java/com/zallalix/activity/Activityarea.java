/*
 * Lists the goods in the activity area. onCreate builds the title bar and retry prompt, then posts
 * a "type=activity" request to the goods-list URL. On success the reply is parsed into an AreaBean
 * and shown in the list, and tapping a row opens DetailsHome for that item's id. On failure or an
 * empty list the prompt stays visible, and tapping it sends the same request again.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.ActivityareaAdapter;
import com.zallalix.bean.AreaBean;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 活动专区：列出参加活动的商品，点一行打开商品详情
 */
public class Activityarea extends Activity {
	/**
	 * Filled in init before activityarea runs, so the response handler can use them.
	 */
	private ListView mlistview;
	/**
	 * Stays visible until a successful non-empty reply hides it. It also serves as the retry
	 * button.
	 */
	private RelativeLayout order_prompt;
	private TextView prompt_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activityarea);
		init();
		// init must run first, because activityarea's callbacks write to order_prompt and
		// prompt_textview.
		activityarea();
	}

	private void init() {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// Header height is width / 8. For example, a 720 px wide screen gets a 90 px bar.
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));
		((TextView) findViewById(R.id.top_text)).setText("活动专区");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mlistview = (ListView) findViewById(R.id.mlistview);
		order_prompt = (RelativeLayout) findViewById(R.id.order_prompt);
		prompt_textview = (TextView) findViewById(R.id.prompt_textview);
		// Each tap sends a new request without cancelling the one before, so quick repeated taps
		// can send several requests.
		order_prompt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				prompt_textview.setText("努力加载中~~~");
				activityarea();
			}
		});
	}

	/**
	 * Builds a new AsyncHttpClient each time, with a 10 second timeout.
	 */
	private void activityarea() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		// "activity" selects which goods the list endpoint returns; the same URL serves other
		// lists with other types.
		params.put("type", "activity");
		final String url = FlowersUrl.getgoodslist;
		client.post(url, params, new FlowersJsonHttpResponseHandler(this, url) {
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject object = new JSONObject(jsonData);
					// Only the exact string "success" counts. Any other status shows the retry
					// text without parsing the body further.
					if (object.getString("status").equals("success")) {
						// Jackson maps the whole reply onto AreaBean. The result is final so the
						// row click handler can read it later.
						final AreaBean bean = mapper.readValue(jsonData, new TypeReference<AreaBean>() {});
						// An empty list leaves the prompt visible with a "no goods" message
						// instead of showing an empty list.
						if (bean.getData().size() > 0) {
							order_prompt.setVisibility(View.GONE);
							mlistview.setAdapter(new ActivityareaAdapter(Activityarea.this, bean.getData()));
							mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// MyApplication's About_Real is set to "1" before DetailsHome
									// opens.
									MyApplication.getInstance().setAbout_Real("1");
									Intent intent = new Intent(Activityarea.this, DetailsHome.class);
									// The position indexes the same list the adapter was built
									// from, so rows and ids stay in step.
									intent.putExtra("id", bean.getData().get(position).getId()); // 商品ID
									startActivity(intent);
								}
							});
						} else {
							prompt_textview.setText("暂无活动商品!");
						}
					} else {
						prompt_textview.setText("轻触屏幕重新加载!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				Prompt.Toast(Activityarea.this, "网络异常,请检查当前网络!");
				prompt_textview.setText("轻触屏幕重新加载!");
			}
		});
	}
}
