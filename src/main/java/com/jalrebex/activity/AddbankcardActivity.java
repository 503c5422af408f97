/*
 * Collects a cardholder name, an issuing bank and a card number, then posts them to the save-card
 * endpoint. The bank is picked in BankActivity, launched with request code 2. When that screen
 * returns result code 2, the bank's name and id are read back from the MyApplication singleton,
 * which is the state the two screens share. The stored bank id, not the displayed name, is what
 * goes to the server. On a success status a modal dialog shows the server's message, and its OK
 * button closes the screen.
 */
package com.jalrebex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 添加银行卡activity
 */
public class AddbankcardActivity extends Activity {
	private EditText cardholder;// 持卡人
	private TextView bank;// 银行
	private EditText bank_card_number;// 银行卡号
	/**
	 * Id of the bank chosen in BankActivity, sent as bankTypeId; it stays null until a pick
	 * returns result code 2.
	 */
	private String bank_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.addbankcard);
		// "busid" from this file is sent as busId.
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		init();
	}

	private void init() {
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header's height is an eighth of the screen width; for example, a 1080 px wide screen
		// gives a 1080 x 135 header.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 8);
		inc_home.setLayoutParams(params);

		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("绑定银行卡");

		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		cardholder = (EditText) findViewById(R.id.cardholder);

		bank = (TextView) findViewById(R.id.bank);
		bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// onActivityResult checks only the result code, not this request code.
				startActivityForResult(new Intent(AddbankcardActivity.this, BankActivity.class), 2);
			}

		});

		bank_card_number = (EditText) findViewById(R.id.bank_card_number);

		TextView submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String bankname = cardholder.getText().toString();// 持卡人
				String bankid = bank.getText().toString();// 发卡银行
				String banknumber = bank_card_number.getText().toString();// 银行卡号
				// Fields are checked in form order (cardholder, then bank, then card number), and
				// only the first empty one is reported. The bank is checked through its displayed
				// text rather than through bank_id.
				if (!bankname.equals("") && bankname != null) {
					if (!bankid.equals("") && bankid != null) {
						if (!banknumber.equals("") && banknumber != null) {
							Prompt.getInstance();
							Prompt.Loading(AddbankcardActivity.this, "数据加载中...");
							AsyncHttpClient client = new AsyncHttpClient();
							client.setTimeout(10000);
							RequestParams params = new RequestParams();
							final String url = SellerHttpUrl.savebankCard;
							// busId falls back to an empty string when no busid has been stored.
							params.put("busId", Loginid.getString("busid", ""));
							params.put("name", bankname);
							params.put("bankTypeId", bank_id);
							params.put("bankCode", banknumber);
							client.post(url, params, new Filowers_false_JsonHttpResponseHandler() {
								@Override
								public void onSuccess(String jsonData) {
									try {
										JSONObject arr = new JSONObject(jsonData);
										// Any status other than "success" shows the server's
										// message as a toast and leaves the form open with its
										// entries.
										if (arr.getString("status").equals("success")) {
											// 设置对话框界面
											final AlertDialog dlg = new AlertDialog.Builder(AddbankcardActivity.this).create();
											dlg.show();
											// Not cancelable, so back presses do not dismiss it
											// and the OK button is the way out.
											dlg.setCancelable(false);
											Window window = dlg.getWindow();
											window.setContentView(R.layout.toast_dialog);
											TextView title = (TextView) window.findViewById(R.id.title);
											title.getPaint().setFakeBoldText(true);
											TextView prompt = (TextView) window.findViewById(R.id.prompt);
											prompt.setText(arr.getString("message").toString());
											TextView ok = (TextView) window.findViewById(R.id.btn_ok);
											ok.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dlg.cancel();
													// Result code 2 reports a saved card to the caller.
													setResult(2, new Intent());
													finish();
												}
											});
										} else {
											Prompt.Toast(AddbankcardActivity.this, arr.getString("message").toString());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailures() {
									// The form keeps its entries, so the user can submit again
									// after this message.
									Prompt.Toast(AddbankcardActivity.this, "数据请求超时,请检查您的当前网络！");
								}
							});
						} else {
							Prompt.Toast(AddbankcardActivity.this, "银行卡号不能为空!");
						}
					} else {
						Prompt.Toast(AddbankcardActivity.this, "发卡银行不能为空!");
					}
				} else {
					Prompt.Toast(AddbankcardActivity.this, "银行卡持卡人不能为空!");
				}

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pick is read from MyApplication; the returned Intent is ignored.
		if (resultCode == 2) {
			bank.setText(MyApplication.getInstance().getBankname());// 银行名称
			bank_id = MyApplication.getInstance().getBankid();// 银行id
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Preferences file "id", opened in onCreate before init so that the submit handler can read
	 * busid.
	 */
	private SharedPreferences Loginid;
}
