/*
 * Lets a logged-in member change the phone number on the account. The code button sends the number
 * in the first field to the password-update code endpoint and starts the same 61-second lockout
 * countdown. The submit button checks the original number, the code and the new number. It then
 * posts the stored member id, the new number and the code to the replacement endpoint and shows
 * the server's message. The member id comes from the private "id" preferences file opened in
 * onCreate.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import org.json.JSONObject;

/**
 * 更换手机号码
 * 
 * 
 */
@SuppressLint("HandlerLeak")
public class ReplacementActivity extends Activity
{
	private EditText registration_mon;
	/**
	 * Despite its name, this field holds the new phone number. Its value is sent as
	 * "member.mobile", and an empty value triggers the new-number prompt.
	 */
	private EditText registration_pwd2;
	private EditText registration_verification_code;
	private Button registercode;
	/**
	 * Counts 61 s in 1 s steps and shows the whole seconds left (30900 ms shows "30秒"). It keeps
	 * the code button disabled until onFinish re-enables it.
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
	/**
	 * Opened in onCreate before init; it supplies the member id sent with the change request.
	 */
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.replacement);
		// Must be read before any submit click, because the change request takes the member id
		// from it.
		Loginid=getSharedPreferences("id",Activity.MODE_PRIVATE);
		init();
	}
	private void init()
	{
		int Width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new LayoutParams(Width, Width / 8));
		((TextView) findViewById(R.id.top_text)).setText("更换手机号");
		
		registration_mon = (EditText) findViewById(R.id.registration_mon);
		registration_pwd2 = (EditText) findViewById(R.id.registration_pwd2);
		registration_verification_code = (EditText) findViewById(R.id.registration_verification_code);
		// 判断手机号是否正确，发送验证码
		registercode = (Button) findViewById(R.id.registercode);
		registercode.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final String number_string = registration_mon.getText().toString();
				
				// The code is requested for the number in the first field, and only emptiness is
				// checked.
				if (!number_string.equals("") && number_string != null)
				{
					ConnectivityManager cMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					if (cMgr.getActiveNetworkInfo() != null)
					{
						// The countdown starts when the request is sent, so a failed send still
						// locks the button until the timer ends.
						Prompt.getInstance().Loading(ReplacementActivity.this, "获取中...");
						// 计时关闭
						timer.start();
						AsyncHttpClient client = new AsyncHttpClient();
						client.setTimeout(10 * 1000);
						RequestParams params = new RequestParams();
						params.put("member.mobile", number_string);
						// The code request goes to the password-update code endpoint with the
						// number under "member.mobile".
						client.post(FlowersUrl.updatepwdcode, params,new Filowers_false_JsonHttpResponseHandler()
						{
							@Override
							public void onSuccess(String jsonData)
							{
								System.out.println("短信数据：======》》》"+jsonData);
								// 验证码以短信发送,更换时由服务器校验
							}

							@Override
							public void onFailures()
							{
								Prompt.Toast(ReplacementActivity.this,"数据请求超时,请检查您的当前网络!");
							}
						});
					} else
					{
						Prompt.Toast(ReplacementActivity.this,"网络异常,请检查您的当前网络!");
					}
				} else
				{
					Prompt.Toast(ReplacementActivity.this, "原手机号码不能为空!");
				}
			}
		});
		// 判断验证码是否输入正确
		Button registration_button = (Button) findViewById(R.id.registration_button);
		registration_button.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v)
			{
				final String number_string = registration_mon.getText().toString();
				final String confirmation_pwd_string = registration_pwd2.getText().toString();
				final String confirmation_code = registration_verification_code.getText().toString();
				// The checks run in the order original number, code, new number, and only the
				// first failure is reported. Unlike registration, this path also checks
				// connectivity before posting.
				if (!number_string.equals("") && number_string != null)
				{
					if (!confirmation_code.equals("")&& confirmation_code != null)
					{
						if (!confirmation_pwd_string.equals("")&& confirmation_pwd_string != null)
						{
							ConnectivityManager cMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							if (cMgr.getActiveNetworkInfo() != null)
							{
								Prompt.getInstance().Loading(ReplacementActivity.this,"修改中...");
								AsyncHttpClient client = new AsyncHttpClient();
								client.setTimeout(10 * 1000);
								RequestParams params = new RequestParams();
								// The original number is checked above but not sent; the account
								// is identified by the stored id, falling back to the empty
								// default when none was saved.
								params.put("id",Loginid.getString("id", ""));
								params.put("member.mobile", confirmation_pwd_string);
								params.put("code", confirmation_code);
								System.out.println("修改手机号参数:"+params);
								client.post(FlowersUrl.Replacement, params,new Filowers_false_JsonHttpResponseHandler()
								{
									@Override
									public void onSuccess(String jsonData)
									{
										try
										{
											JSONObject arr = new JSONObject(jsonData);
											System.out.println("修改手机号码:"+jsonData);
											// Both outcomes show the server's "message" and leave
											// the screen open. A missing key is caught below and
											// only printed.
											if (arr.getString("status").equals("success"))
											{
												Prompt.Toast(ReplacementActivity.this,arr.getString("message").toString());
											} else
											{
												Prompt.Toast(ReplacementActivity.this,arr.getString("message").toString());
											}
										} catch (Exception e)
										{
											e.printStackTrace();
										}
									}
									@Override
									public void onFailures()
									{
										Prompt.Toast(ReplacementActivity.this,"数据请求超时,请检查您的当前网络!");
									}
								});
							} else
							{
								Prompt.Toast(ReplacementActivity.this,"网络异常,请检查您的当前网络!");
							}							
						} else
						{
							Prompt.Toast(ReplacementActivity.this, "新手机号码不能为空！");
						}
					} else
					{
						Prompt.Toast(ReplacementActivity.this, "验证码不能为空！");
					}
				} else
				{
					Prompt.Toast(ReplacementActivity.this, "原手机号码不能为空！");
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
