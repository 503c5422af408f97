/*
 * Collects a rating of a product and a text review, then posts them to FlowersUrl.evaluate. Three
 * rating bars write into three grade fields that start at 5, so a bar the user never touches still
 * sends 5.0. The submit button first requires a member id in the "id" preferences, otherwise it
 * opens LoginActivity, then requires non-empty text. A reply whose "state" is "success" closes the
 * screen with result code 1; any other state shows the server's message.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CommentActivity extends Activity {
	private SharedPreferences.Editor mloginid;
	// 卫生评分
	private RatingBar ratingbar1;
	/**
	 * Grades are sent as the float's string form, e.g. 5f becomes "5.0" and a half-star rating of
	 * 3.5 becomes "3.5".
	 */
	private float sanitationGrade = 5f;
	private RatingBar ratingbar2;
	private float serviceGrade = 5f;
	private RatingBar ratingbar3;
	private float onTimeGrade = 5f;

	// 评论
	private EditText opinion_view;
	private TextView number;

	private SharedPreferences Loginid;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.comment);
		Loginid = getSharedPreferences("id", Activity.MODE_PRIVATE);
		init();
	}

	private void init() {
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				width / 8);
		inc_home.setLayoutParams(params);

		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("我要评价");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ratingbar1 = (RatingBar) findViewById(R.id.ratingbar1);
		ratingbar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				sanitationGrade = rating;
			}
		});
		ratingbar2 = (RatingBar) findViewById(R.id.ratingbar2);
		ratingbar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// This listener stores the second bar into onTimeGrade, which is later sent as
				// "logistics".
				onTimeGrade = rating;
			}
		});
		ratingbar3 = (RatingBar) findViewById(R.id.ratingbar3);
		ratingbar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// This listener stores the third bar into serviceGrade, which is later sent as
				// "customService".
				serviceGrade = rating;
			}
		});
		opinion_view = (EditText) findViewById(R.id.opinion_view);
		opinion_view.addTextChangedListener(mTextWatcher);
		number = (TextView) findViewById(R.id.number);
		Button opinion_button = (Button) findViewById(R.id.opinion_button);
		opinion_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty stored id counts as signed out; the review is not kept, so the user
				// must submit again after signing in.
				if (Loginid.getString("id", "")
						.equals("")) {
					Intent intent = new Intent(CommentActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					if (!opinion_view.getText().toString().equals("")
							&& opinion_view.getText().toString() != null) {
						Prompt.getInstance();
						Prompt.Loading(CommentActivity.this, "加载中...");
						AsyncHttpClient client = new AsyncHttpClient();
						client.setTimeout(10000);// 设置超时
						RequestParams params = new RequestParams();
						// 传递请求数据
						params.put(
								"memberId",
								Loginid.getString("id", ""));
						// The goods id comes from the "userid" extra; the calling screen must
						// supply it, otherwise getStringExtra returns null and the call on it
						// throws.
						params.put("goodsId", getIntent()
								.getStringExtra("userid").toString());
						params.put("quality", sanitationGrade + "");
						params.put("logistics", onTimeGrade + "");
						params.put("customService", serviceGrade + "");
						params.put("content", opinion_view.getText().toString());
						String url = FlowersUrl.evaluate;
						client.post(url, params,
								new Filowers_false_JsonHttpResponseHandler() {

									@Override
									public void onSuccess(String jsonData) {
										try {
											JSONObject arr = new JSONObject(
													jsonData);
											// A reply without a "state" or "message" field throws
											// inside the try and is only printed, leaving the
											// screen open with no toast.
											if (arr.getString("state").equals(
													"success")) {
												CommentActivity.this.setResult(
														1, new Intent());
												finish();
											} else {
												Prompt.Toast(
														CommentActivity.this,
														arr.getString("message")
																.toString());
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailures() {
										Prompt.Toast(CommentActivity.this,
												"网络异常,请检查当前网络!");
									}
								});
					} else {
						Prompt.Toast(CommentActivity.this, "评价信息不能为空!");
					}

				}
			}
		});

	}

	/**
	 * Holds the latest text from onTextChanged so afterTextChanged can show its length;
	 * onTextChanged always runs first for an edit.
	 */
	private CharSequence temp;
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The counter shows the current length against 100, e.g. 12 characters gives
			// "12/100字".
			number.setText(temp.length() + "/100字");
		}
	};
}
