/*
 * Runs the screen that withdraws an available balance to a bank card. On creation it asks the
 * server for the default card with the stored "busid", then shows the card's text and logo and
 * keeps its id in bankId. Picking a card through BankcardActivity (request code 4) reloads the
 * default card on return. The code button posts the stored phone number and, on a reported
 * success, starts a 60-second countdown that disables the button. The confirm button checks card,
 * amount and code, compares the amount with the "momey" extra and posts the withdrawal; on a
 * "success" status a dialog shows the server message and the screen finishes with result code 8.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.bean.WithdrawalsBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONObject;

/*****************************************************
 * 提现
 *****************************************************/
public class WithdrawalsActivity extends Activity {

	/**
	 * Preferences file "id", opened in onCreate before init runs, because init and getDefaultBank
	 * read "tel" and "busid" from it.
	 */
	private SharedPreferences Loginid;
	// 选择银行卡
	private TextView bank_view;
	// 银行logo
	private ImageView withdrawals_img;
	// 已有余额
	private TextView yes_money;
	// 验证码将发送到
	private TextView withdrawals_view;
	// 提现金额
	private EditText bank_card_number;
	// 验证码
	private EditText verification_code;
	// 获取验证码
	private TextView get_verification_code;
	// 银行卡id
	private String bankId = null;

	/**
	 * onCreate
	 */
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The translucent status and navigation flags exist only from KitKat (API 19), so older
		// devices skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_withdrawals);
		// "tel" and "busid" are read from this file, and a missing key yields
		// "".
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		// init has to run before getDefaultBank, because the response callback writes into
		// bank_view and withdrawals_img, which init assigns.
		init();
		// 查询默认银行卡
		getDefaultBank();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 获取设备宽度
		int width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header is one eighth of the width tall; a width of 1080 px gives a 135 px header.
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width / 8));
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("我要提现");
		// 返回
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		withdrawals_img = (ImageView) findViewById(R.id.withdrawals_img);
		TextView right_view = (TextView) findViewById(R.id.right_view);
		right_view.setVisibility(View.VISIBLE);
		right_view.setText("提现记录");
		right_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(WithdrawalsActivity.this, Seller_Present_recordActivity.class));
			}
		});

		// 选择银行卡
		bank_view = (TextView) findViewById(R.id.bank_view);
		bank_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Request code 4 is the one onActivityResult matches; the result code is not
				// checked, so the default card is reloaded however the card screen closes.
				startActivityForResult(new Intent(WithdrawalsActivity.this, BankcardActivity.class), 4);
			}
		});
		// 可提现金额
		yes_money = (TextView) findViewById(R.id.yes_money);
		// The shown amount is the "momey" extra as a string; if the extra is missing, string
		// concatenation prints "null".
		yes_money.setText(Html.fromHtml("可提现金额:" + "\t<h1><font color='#ff0000'>￥" + getIntent().getStringExtra("momey") + "</font></h1>"));
		// 验证码将发送到
		withdrawals_view = (TextView) findViewById(R.id.withdrawals_view);
		withdrawals_view.setText("*验证码将发送到:" + Loginid.getString("tel", ""));
		// 提现金额
		bank_card_number = (EditText) findViewById(R.id.bank_card_number);
		// 验证码
		verification_code = (EditText) findViewById(R.id.verification_code);
		// 获取验证码
		get_verification_code = (TextView) findViewById(R.id.get_verification_code);
		get_verification_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Prompt.Loading(WithdrawalsActivity.this, "获取中...");
				AsyncHttpClient client = new AsyncHttpClient();
				client.setTimeout(10000); // 设置链接超时
				RequestParams params = new RequestParams();
				params.put("mobile", Loginid.getString("tel", ""));
				client.post(SellerHttpUrl.getVerificationCode, params, new Filowers_false_JsonHttpResponseHandler() {
					@Override
					public void onSuccess(String jsonData) {
						// The countdown starts whenever the handler reports success; the response
						// body is only printed, not checked.
						timer.start();
						System.out.println("短信数据：======》》》" + jsonData);
					}

					@Override
					public void onFailures() {
						Prompt.Toast(WithdrawalsActivity.this, "数据请求超时,请检查您的当前网络!");
					}
				});
			}
		});
		// 确定
		TextView determine_button = (TextView) findViewById(R.id.determine_button);
		determine_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in this order: card, then amount, then code. The first empty one
				// shows its own toast and stops the rest, and only when all three are filled are
				// the numbers parsed.
				if (bankId != null && !bankId.equals("")) {
					if (bank_card_number.getText().toString() != null && !bank_card_number.getText().toString().equals("")) {
						if (verification_code.getText().toString() != null && !verification_code.getText().toString().equals("")) {
							try {
								// Both values are parsed as floats. With 100 available, typing 120
								// shows the too-large toast, 100 passes, and 0 or -5 falls through
								// to the must-be-above-zero toast.
								if (Float.parseFloat(bank_card_number.getText().toString()) > Float.parseFloat(getIntent().getStringExtra("momey"))) {
									Prompt.Toast(WithdrawalsActivity.this, "填写金额不能大于可提现金额!");
								} else if (Float.parseFloat(bank_card_number.getText().toString()) > 0) {
									Prompt.Loading(WithdrawalsActivity.this, "提现中...");
									AsyncHttpClient client = new AsyncHttpClient();
									client.setTimeout(10000); // 设置链接超时
									RequestParams params = new RequestParams();
									params.put("busId", Loginid.getString("busid", ""));
									params.put("bankId", bankId);
									// The amount is sent as the typed text, not the parsed float,
									// so "100.50" reaches the server unchanged.
									params.put("momey", bank_card_number.getText().toString());
									params.put("vCode", verification_code.getText().toString());
									client.post(SellerHttpUrl.Withdrawals, params, new Filowers_false_JsonHttpResponseHandler() {
										@Override
										public void onSuccess(String jsonData) {
											System.out.println("提现====" + jsonData);
											try {
												JSONObject arr = new JSONObject(jsonData);
												// Only a "success" status opens the dialog; any
												// other status toasts the server's message. A
												// missing key throws a JSONException, which is
												// caught and printed below.
												if (arr.getString("status").equals("success")) {
													final AlertDialog dlg = new AlertDialog.Builder(WithdrawalsActivity.this).create();
													dlg.show();
													// The dialog cannot be dismissed by Back or by an
													// outside tap, so the OK button is the only way out.
													dlg.setCancelable(false);
													Window window = dlg.getWindow();
													// The custom layout is set on the dialog window
													// after show(), replacing the default dialog
													// content.
													window.setContentView(R.layout.toast_dialog);
													TextView title = (TextView) window.findViewById(R.id.title);
													title.getPaint().setFakeBoldText(true);
													TextView prompt = (TextView) window.findViewById(R.id.prompt);
													prompt.setText(arr.getString("message").toString());
													TextView ok = (TextView) window.findViewById(R.id.btn_ok);
													ok.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View v) {
															dlg.cancel();
															// Result code 8, with an empty intent, is returned
															// to the caller only after a successful withdrawal.
															setResult(8, new Intent());
															finish();
														}
													});
												} else {
													Prompt.Toast(WithdrawalsActivity.this, arr.getString("message").toString());
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onFailures() {
											Prompt.Toast(WithdrawalsActivity.this, "数据请求超时,请检查您的当前网络!");
										}
									});
								} else {
									MyApplication.getInstance().Toast(WithdrawalsActivity.this, "提现金额必须大于0元");
								}
							} catch (NumberFormatException | NullPointerException e) {
								// The amount typed (e.g. only ".") or the available amount (a missing "momey" extra)
								// is not a number.
								Prompt.Toast(WithdrawalsActivity.this, "提现金额有误!");
							}
						} else {
							Prompt.Toast(WithdrawalsActivity.this, "验证码不能为空!");
						}
					} else {
						Prompt.Toast(WithdrawalsActivity.this, "提现金额不能为空!");
					}
				} else {
					Prompt.Toast(WithdrawalsActivity.this, "提现银行卡不能为空!");
				}
			}
		});
	}

	/**
	 * 页面返回结果回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 查询默认银行卡
		if (requestCode == 4) {
			// Only the card-picking request reloads the default card; any other request code just
			// goes to the superclass.
			getDefaultBank();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 查询默认银行卡
	 */
	private void getDefaultBank() {
		// Posts busId. On a "success" status the whole response is mapped into WithdrawalsBean
		// with Jackson. When data is present, its fields fill bankId, the card text and the logo.
		Prompt.Loading(WithdrawalsActivity.this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("busId", Loginid.getString("busid", ""));
		client.post(SellerHttpUrl.getDefaultBank, params, new Filowers_false_JsonHttpResponseHandler() {
			@Override
			public void onSuccess(String jsonData) {
				System.out.println("默认银行卡" + jsonData);
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					if (arr.getString("status").equals("success")) {
						// A parse failure here throws and is caught by the general catch below,
						// leaving bankId and the card views as they were.
						WithdrawalsBean bean = mapper.readValue(jsonData, new TypeReference<WithdrawalsBean>() {
						});
						if (bean.getData() != null && !bean.getData().equals("")) {
							// This is the only place bankId is set, and confirm refuses to proceed
							// while it is null or empty. So no withdrawal can be sent until a
							// default card has loaded.
							bankId = bean.getData().getBankId();
							// The card text shows three lines: bank type, card code, and the
							// holder name after a tab.
							bank_view.setText(bean.getData().getBankType() + "\n" + bean.getData().getBankCode() + "\n持卡人:\t" + bean.getData().getName());
							// The logo URL is the Icon prefix plus the returned logo path. The
							// image is cached on disk but not in memory, drawn with 5 px rounded
							// corners, and replaced by the default icon when the URI is empty or
							// loading fails.
							ImageLoader.getInstance().displayImage(SellerHttpUrl.Icon + bean.getData().getBankLogo(), withdrawals_img,
									new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon)
											.showImageOnFail(R.drawable.default_category_icon).cacheInMemory(false).cacheOnDisc(true)
											.bitmapConfig(Bitmap.Config.ARGB_4444).displayer(new RoundedBitmapDisplayer(5)).build(),
									new AnimateFirstDisplayListener());
						}
					} else {
						Prompt.Toast(WithdrawalsActivity.this, arr.getString("message").toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				Prompt.Toast(WithdrawalsActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}

	/**
	 * 获取验证码 60秒倒计时
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59400 ms left shows "(59s)".
			get_verification_code.setText("(" + millisUntilFinished / 1000 + "s)后重发送");
			// Disabling on every tick keeps the button off for the whole countdown, until onFinish
			// turns it back on.
			get_verification_code.setEnabled(false);// 设置按钮不可点击
		}

		@Override
		public void onFinish() {
			get_verification_code.setText("获取验证码");
			get_verification_code.setEnabled(true);// 设置按钮可点击
		}
	};

}
