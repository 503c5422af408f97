/*
 * Changes the user's password with an SMS code. One button asks the server to send a code to the
 * typed mobile number and starts a countdown that disables it; the confirm button checks the
 * inputs and posts the new password with the code. Both buttons send their request only when the
 * device reports an active network. The password request identifies the user by the id stored in
 * the "id" preferences, not by the typed number, and the server's message is shown as a toast
 * whatever the status.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class Modify_passwordActivity extends Activity {
	private EditText registration_mon; // 手机号码
	private EditText registration_pwd; // 新密码
	private EditText registration_pwd2; // 确认密码
	private EditText registration_verification_code; // 验证码
	private Button registercode; // 获取验证码
	private Editor mloginid;
	/**
	 * Preferences file "id", read at submit for the stored user id.
	 */
	private SharedPreferences Loginid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			/* 实现透明状态栏 */
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.modify_password);
		Loginid = Modify_passwordActivity.this.getSharedPreferences("id", MODE_PRIVATE);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 屏幕的宽
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// 顶部适配
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// Header height is one eighth of the screen width, e.g. 720 px wide gives 90 px.
		android.widget.RelativeLayout.LayoutParams linearParams = new android.widget.RelativeLayout.LayoutParams(width, width / 8);
		inc_home.setLayoutParams(linearParams);
		// 顶部标题
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("修改密码");
		// 手机
		registration_mon = (EditText) findViewById(R.id.registration_mon);
		// 密码
		registration_pwd = (EditText) findViewById(R.id.registration_pwd);
		// 确认密码
		registration_pwd2 = (EditText) findViewById(R.id.registration_pwd2);
		// 验证码
		registration_verification_code = (EditText) findViewById(R.id.registration_verification_code);
		// 获取验证码
		registercode = (Button) findViewById(R.id.registercode);
		registercode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 账号信息 */
				String number_string = registration_mon.getText().toString();
				// Only an empty number is rejected; its format isn't checked, so whatever was
				// typed is sent.
				if (number_string.equals("") || number_string == null) {// 账号信息不能为空！
					Prompt.Toast(Modify_passwordActivity.this, "手机号码不能为空!");
				} else {
					// 连接网络服务
					Context ctx = Modify_passwordActivity.this.getApplicationContext();
					// 获得连接管理器
					ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
					// 获得网络信息
					NetworkInfo info = conn.getActiveNetworkInfo();
					// 检测网络状态
					if (info != null) {
						// 加载Dialog风格提示
						Prompt.getInstance();
						// The countdown starts as soon as the request goes out, before any reply,
						// so the button stays disabled for the whole period even if the request
						// fails.
						Prompt.Loading(Modify_passwordActivity.this, "获取中...");
						// 启动重新获取倒计时
						timer.start();
						// 启动联网模块
						AsyncHttpClient client = new AsyncHttpClient();
						client.setTimeout(10000);
						// 请求需要的数据
						RequestParams params = new RequestParams();
						// 手机号码
						params.put("member.mobile", number_string);
						// The reply body is ignored; the code arrives by SMS and is checked by the
						// server when the password is changed.
						client.post(FlowersUrl.updatepwdcode, params, new Filowers_false_JsonHttpResponseHandler() {
							@Override
							public void onSuccess(String jsonData) {
								// 验证码以短信发送,修改时由服务器校验
							}

							@Override
							public void onFailures() {
								// 提示数据加载失败
								Prompt.Toast(Modify_passwordActivity.this, "数据请求超时,请检查您的当前网络!");
							}
						});
					} else {// 检查当前网络
						// With no active network nothing is sent and the countdown does not start,
						// so the button stays usable.
						Prompt.Toast(Modify_passwordActivity.this, "网络异常,请检查您的当前网络!");
					}
				}
			}
		});
		// 确认修改按钮
		Button registration_button = (Button) findViewById(R.id.registration_button);
		registration_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 读取输入内容 */
				// 手机号码
				String number_string = registration_mon.getText().toString();
				// 新密码
				String sign_in_pwd_string = registration_pwd.getText().toString();
				// 确认密码
				String confirmation_pwd_string = registration_pwd2.getText().toString();
				// 验证码
				String confirmation_code = registration_verification_code.getText().toString();
				// 判断手机号码
				if (number_string.equals("") || number_string == null) {
					// Checks run in order: number, new password empty, new password shorter than
					// 6, confirmation empty, confirmation shorter than 6, mismatch, code empty;
					// e.g. "abc12" stops at the second check with length 5.
					Prompt.Toast(Modify_passwordActivity.this, "手机号码不能为空！");
				} else if (sign_in_pwd_string.equals("") || sign_in_pwd_string == null) {// 新密码
					Prompt.Toast(Modify_passwordActivity.this, "密码不能为空！");
				} else if (sign_in_pwd_string.length() < 6) {
					Prompt.Toast(Modify_passwordActivity.this, "密码不能小于6位！");
				} else if (confirmation_pwd_string.equals("") || confirmation_pwd_string == null) {// 确认密码
					Prompt.Toast(Modify_passwordActivity.this, "确认密码不能为空！");
				} else if (confirmation_pwd_string.length() < 6) {
					Prompt.Toast(Modify_passwordActivity.this, "确认密码不能小于6位！");
				} else if (!sign_in_pwd_string.equals(confirmation_pwd_string)) {
					// Comparison is exact, so a trailing space in only one field counts as a
					// mismatch.
					Prompt.Toast(Modify_passwordActivity.this, "您输入的两次密码不一致，请重新输入！");
				} else if (confirmation_code.equals("") || confirmation_code == null) {// 验证码
					Prompt.Toast(Modify_passwordActivity.this, "验证码不能为空！");
				} else {
					// 连接网络服务
					Context ctx = Modify_passwordActivity.this.getApplicationContext();
					// 获得连接管理器
					ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
					// 获得网络信息
					NetworkInfo info = conn.getActiveNetworkInfo();
					// 检测网络状态
					if (info != null) {
						// 加载Dialog风格提示
						Prompt.getInstance();
						Prompt.Loading(Modify_passwordActivity.this, "修改中...");
						// 启动联网模块
						AsyncHttpClient client = new AsyncHttpClient();
						client.setTimeout(10000);
						RequestParams params = new RequestParams();
						// 用户id
						params.put("id", Loginid.getString("id", ""));
						// 密码
						params.put("member.password", confirmation_pwd_string);
						// 验证码
						params.put("code", confirmation_code);
						// The typed mobile number is not sent; the server receives only the stored
						// id, the confirmed password and the code.
						client.post(FlowersUrl.updatepwd, params, new Filowers_false_JsonHttpResponseHandler() {
							@Override
							public void onSuccess(String jsonData) {
								System.out.println("修改密码获取数据:" + jsonData);
								try {
									JSONObject arr = new JSONObject(jsonData);
									String status = arr.getString("status");
									if (status.equals("success")) {
										// Both branches toast the server's message; on either
										// status the activity stays open and the fields keep their
										// text, and a missing "message" key throws into the catch
										// below.
										Prompt.Toast(Modify_passwordActivity.this, arr.getString("message").toString());
									} else {
										Prompt.Toast(Modify_passwordActivity.this, arr.getString("message").toString());
									}
								} catch (Exception e) {
									// A malformed reply is only printed, and the user sees no
									// toast.
									e.printStackTrace();
								}
							}

							@Override
							public void onFailures() {
								// 提示数据加载失败
								Prompt.Toast(Modify_passwordActivity.this, "数据请求超时,请检查您的当前网络!");
							}
						});
					} else {// 检查当前网络
						Prompt.Toast(Modify_passwordActivity.this, "网络异常,请检查您的当前网络!");
					}
				}
			}
		});
		// 返回按钮
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 重新获取验证码倒计时
	 */
	private CountDownTimer timer = new CountDownTimer(60000 + 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// The timer runs 61000 ms with 1000 ms ticks; the first tick comes right after start
			// with just under 61000 ms left, e.g. 60998 / 1000 = 60 in integer division, so the
			// label starts at 60秒.
			registercode.setText(millisUntilFinished / 1000 + "秒");
			// Disabling on every tick keeps the button off for the whole countdown; the timer only
			// starts from that button's click, after init has assigned registercode.
			registercode.setEnabled(false);
		}

		@Override
		public void onFinish() {
			registercode.setText("获取验证码");
			// Re-enables the button so a new code can be requested once the countdown ends.
			registercode.setEnabled(true);
		}
	};
}
