/*
 * Collects feedback text with a live character count and posts it, along with the stored member
 * id, to the feedback endpoint. init wires the back button, the text watcher and the submit
 * button. A submit with empty text only shows a toast. The screen closes only when the server
 * replies with status "success".
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class OpinionActivity extends Activity {
	private EditText opinion_view;
	private TextView number;
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
		setContentView(R.layout.opinion);
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		this.init();
	}
	private void init() {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));
		TextView mTextView = (TextView) findViewById(R.id.top_text);
		mTextView.setText("意见反馈");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		opinion_view = (EditText) findViewById(R.id.opinion_view);
		// The watcher updates the counter under the field on every edit; see mTextWatcher below.
		opinion_view.addTextChangedListener(mTextWatcher);
		number = (TextView) findViewById(R.id.number);
		Button opinion_button = (Button) findViewById(R.id.opinion_button);
		opinion_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empty input is stopped here with a toast, so no request is sent for blank
				// feedback.
				if(opinion_view.getText().toString().equals("") || opinion_view.getText().toString()==null){
					Prompt.Toast(OpinionActivity.this, "反馈内容不能为空!");
				}else{
					Prompt.getInstance();
					Prompt.Loading(OpinionActivity.this, "提交中...");
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(10000);
					RequestParams params = new RequestParams();
					final String url = FlowersUrl.feedback;
					// The member id comes from the "id" preferences file and falls back to an
					// empty string if it was never saved.
					params.put("memberId", Loginid.getString("id", ""));
					params.put("content",opinion_view.getText().toString());
					client.post(url, params, new FlowersJsonHttpResponseHandler(OpinionActivity.this, url) {
						public void onSuccess(String jsonData) {
							try {
								JSONObject arr = new JSONObject(jsonData);
								// Only a "success" status closes the screen; any other reply
								// leaves the typed text in place.
								if (arr.getString("status").equals("success")) {
									finish();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						public void onFailures() {
							Prompt.Toast(OpinionActivity.this, "网络异常,请检查当前网络!");
						}
					});
				}
			}
		});
	}
	/**
	 * Holds the latest text given to onTextChanged, so afterTextChanged, which Android calls after
	 * it for the same edit, can count its length.
	 */
	private CharSequence temp;
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// For example, 12 typed characters give "12/150字". The 150 is only displayed here and
			// is not enforced by this code.
			number.setText(temp.length()+"/150字");
		}
	};
}
