/*
 * Fetches a list of messages from the server and shows it in a ListView. onCreate sets up the
 * window, init wires the header and views, and activityarea posts an empty request and fills the
 * list from the JSON reply. The reply's status field is checked with org.json before the whole
 * text is mapped onto NewsBean with Jackson. The order_prompt panel stays visible while the list
 * is empty or loading fails, and tapping it repeats the request.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zallalix.adapter.newsadapter;
import com.zallalix.bean.NewsBean;
import com.zallalix.bean.NewsDataBean;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class NewsActivity extends Activity {
	private ListView mlistview;
	private RelativeLayout order_prompt;
	private TextView prompt_textview;
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android rejects the request
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The translucent status and navigation flags only exist from API 19 (KitKat), so older
		// devices skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
		setContentView(R.layout.news);
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		this.init();
		this.activityarea();
	}
	private void init() {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header bar is one eighth of the screen width high; a 1080 px wide display gives a
		// 1080 × 135 px bar.
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));
		TextView mTextView = (TextView) findViewById(R.id.top_text);
		mTextView.setText("消息中心");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mlistview = (ListView) findViewById(R.id.mlistview);
		order_prompt = (RelativeLayout) findViewById(R.id.order_prompt);
		// prompt_textview is assigned a few lines below. That is enough, because this listener
		// only runs on a later tap, after init has finished.
		order_prompt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				prompt_textview.setText("努力加载中~~~");
				activityarea();
			}
		});
		prompt_textview = (TextView) findViewById(R.id.prompt_textview);
	}
	private void activityarea() {
		final AsyncHttpClient client = new AsyncHttpClient();
		// Timeout is in milliseconds, so the request gives up after 10 seconds and ends in
		// onFailures.
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		final String url = FlowersUrl.getgettui;
		client.post(url, params, new FlowersJsonHttpResponseHandler(this, url) {
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				JSONObject arr;
				try {
					arr = new JSONObject(jsonData);
					// The status is checked on the raw JSON before any Jackson mapping, so a
					// failure reply never has to fit NewsBean.
					if (arr.getString("status").equals("success")) {
						final NewsBean bean = mapper.readValue(jsonData,new TypeReference<NewsBean>() {});
						// The panel is hidden only when there is at least one item, so an empty
						// list leaves the prompt in place with its own message.
						if(bean.getData().size()>0){
							order_prompt.setVisibility(View.GONE);
							mlistview.setAdapter(new newsadapter(NewsActivity.this, bean.getData()));
							// bean is final so this listener can capture it; position indexes the
							// same list given to the adapter, so row and item match.
							mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						           @Override
						           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						        	   Intent intent = new Intent(NewsActivity.this, NewsDetailsActivity.class);  
					        		   intent.putExtra("title", bean.getData().get(position).getTitle());
					        		   intent.putExtra("content", bean.getData().get(position).getContent());
						               startActivity(intent);
						           }
						       });
						}else{
							prompt_textview.setText("暂无消息内容!");
						}
					} else {
						// The server's message text is shown as a toast, and the panel is switched
						// to the tap-to-reload hint.
						Prompt.Toast(NewsActivity.this, arr.getString("message"));
						prompt_textview.setText("轻触屏幕重新加载!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					prompt_textview.setText("轻触屏幕重新加载!");
				}
			}
			public void onFailures() {
				Prompt.Toast(NewsActivity.this, "网络异常,请检查当前网络!");
				prompt_textview.setText("轻触屏幕重新加载!");
			}
		});
	}
}
