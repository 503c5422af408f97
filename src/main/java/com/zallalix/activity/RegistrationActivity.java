/*
 * Lets a user sign up with a phone number, an SMS verification code and a password. The code
 * button posts the number to the code endpoint and starts a 61-second countdown that keeps that
 * button disabled. The register button checks the fields in a fixed order and posts the number and
 * code to the check endpoint. Only when the reply's status is "success" does it pass number,
 * password and code on to PerfectActivity. Both requests run asynchronously and report problems
 * through toasts from the shared Prompt helper.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 * 
 * 
 */

@SuppressLint("HandlerLeak")
public class RegistrationActivity extends Activity
{
	private EditText registration_mon;
	private EditText registration_pwd;
	private EditText registration_verification_code;
	private Button registercode;
	/**
	 * Holds the most recently created screen. onCreate sets it and this class does not clear it,
	 * so it keeps referring to the activity until other code resets it.
	 */
	public static RegistrationActivity instance = null;
	/**
	 * Runs for 61 s with 1 s ticks. Each tick shows the whole seconds left by integer division
	 * (45500 ms shows "45秒") and disables the button again. onFinish restores the label and
	 * enables the button. It uses registercode, which init assigns before any click can start the
	 * timer.
	 */
	private CountDownTimer timer = new CountDownTimer(61000, 1000)
	{
		public void onTick(long millisUntilFinished)
		{
			registercode.setText(millisUntilFinished / 1000 + "秒");
			registercode.setEnabled(false);
		}

		public void onFinish()
		{
			registercode.setText("获取验证码");
			registercode.setEnabled(true);
		}
	};

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView. The translucent bar flags are
		// only added on KitKat and later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.registration);
		instance = this;
		// init looks up views, so it must run after setContentView.
		init();
	}

	private void init()
	{
		int Width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header bar is as wide as the screen and one eighth as tall, e.g. a 1080 px wide
		// display gives a 135 px bar.
		inc_home.setLayoutParams(new LayoutParams(Width, Width / 8));
		((TextView) findViewById(R.id.top_text)).setText("注册");

		registration_mon = (EditText) findViewById(R.id.registration_mon);
		registration_pwd = (EditText) findViewById(R.id.registration_pwd);
		registration_verification_code = (EditText) findViewById(R.id.registration_verification_code);

		// 判断手机号是否正确，发送验证码
		registercode = (Button) findViewById(R.id.registercode);
		registercode.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				final String number_string = registration_mon.getText()
						.toString();
				// Only an empty number is rejected; its format is not checked here.
				if (!number_string.equals("") && number_string != null)
				{
					ConnectivityManager cMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					// A null active network means there is no connection, so no request is sent
					// and a toast is shown instead.
					if (cMgr.getActiveNetworkInfo() != null)
					{
						// The countdown starts when the request is sent, not when it succeeds. A
						// failed send therefore still locks the button for the full countdown.
						Prompt.getInstance().Loading(RegistrationActivity.this,"获取中...");
						// 计时关闭
						timer.start();
						AsyncHttpClient client = new AsyncHttpClient();
						client.setTimeout(10 * 1000);
						RequestParams params = new RequestParams();
						// This endpoint takes the number under "member.mobile", while the check
						// request below uses "mobile".
						params.put("member.mobile", number_string);
						client.post(FlowersUrl.RegisterCode, params,
								new Filowers_false_JsonHttpResponseHandler()
								{
									@Override
									public void onSuccess(String jsonData)
									{
										// The reply is only logged; nothing on screen changes when
										// it succeeds.
										System.out.println("注册验证码:"+jsonData);
									}
									@Override
									public void onFailures()
									{
										Prompt.Toast(RegistrationActivity.this,
												"数据请求超时,请检查您的当前网络!");
									}
								});
					} else
					{
						Prompt.Toast(RegistrationActivity.this,"网络异常,请检查您的当前网络!");
					}
				} else
				{
					Prompt.Toast(RegistrationActivity.this, "手机号码不能为空!");
				}
			}
		});
		// 判断验证码是否输入正确
		Button registration_button = (Button) findViewById(R.id.registration_button);
		registration_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final String number_string = registration_mon.getText()
						.toString();
				final String sign_in_pwd_string = registration_pwd.getText()
						.toString();
				final String confirmation_code = registration_verification_code
						.getText().toString();
				// The checks run in the order phone, code, password, length, and only the first
				// failing one is reported.
				if (!number_string.equals("") && number_string != null)
				{
					if (!confirmation_code.equals("")
							&& confirmation_code != null)
					{
						if (!sign_in_pwd_string.equals("")
								&& sign_in_pwd_string != null)
						{
							// Passwords shorter than six characters stop here, e.g. "12345" is
							// rejected and "123456" goes on to the server check. Unlike the code
							// button, this path does not check connectivity before posting.
							if (sign_in_pwd_string.length() < 6)
							{
								Prompt.Toast(RegistrationActivity.this,
										"密码不能小于6位！");
							} else
							{
								Prompt.getInstance().Loading(RegistrationActivity.this,"加载中...");
								AsyncHttpClient client = new AsyncHttpClient();
								client.setTimeout(10 * 1000);
								RequestParams params = new RequestParams();
								params.put("mobile", number_string);
								params.put("code", confirmation_code);
								// Only the number and code go to the server for checking. The
								// password is kept on the device and handed to PerfectActivity.
								client.post(FlowersUrl.checkCode, params,
										new Filowers_false_JsonHttpResponseHandler()
										{
											@Override
											public void onSuccess(String jsonData)
											{
												System.out.println("看看情况？"+jsonData);
												try
												{
													JSONObject arr = new JSONObject(jsonData);
													// getString throws JSONException when "status" is
													// missing. That exception is caught below and only
													// printed, so the user sees no message.
													if(arr.getString("status").equals("success"))
													{
														Intent mintent = new Intent(RegistrationActivity.this, PerfectActivity.class);
														mintent.putExtra("name", number_string);
														mintent.putExtra("pwd", sign_in_pwd_string);
														mintent.putExtra("code", confirmation_code);
														// This screen is not finished here, so going back
														// from PerfectActivity returns to the filled-in
														// form.
														startActivity(mintent);
													
													}else
													{
														// Any status other than "success" shows the server's
														// "message" text.
														Prompt.Toast(RegistrationActivity.this, arr.getString("message").toString());
													}
												} catch (JSONException e)
												{
													e.printStackTrace();
												}
												}

											@Override
											public void onFailures()
											{
												Prompt.Toast(RegistrationActivity.this,
														"网络异常,请检查当前网络!");
											}
										});
								
							}

						} else
						{
							Prompt.Toast(RegistrationActivity.this, "密码不能为空！");
						}
					} else
					{
						Prompt.Toast(RegistrationActivity.this, "验证码不能为空！");
					}
				} else
				{
					Prompt.Toast(RegistrationActivity.this, "手机号码不能为空！");
				}
					}
		});
		// 功能键
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

	}
}
