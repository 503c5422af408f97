/*
 * Collects a shop name, a city and an optional referrer to finish signing up, then logs the new
 * account in. Tapping the city field posts to the city endpoint and opens a ChangeAddressDialog
 * built from the reply, whose listener fills the field and city_id. The register button checks the
 * inputs and the network, then posts the phone, password and code passed in the launching intent.
 * On success it saves the credentials in the "id" preferences and calls Login(), which reads them
 * back, stores the parsed LandBean and member id, and closes the earlier sign-up screens.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.bean.LandBean;
import com.zallalix.cartview.ChangeAddressDialog;
import com.zallalix.cartview.ChangeAddressDialog.OnAddressCListener;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息
 *
 */
public class PerfectActivity extends Activity{
	/**
	 * Shows the chosen province, city and district joined with no separator; its text is what the
	 * register button checks as non-empty.
	 */
	private TextView Perfectcity;
	private EditText flowers_name;
	private EditText recommendatorymobile;
	/**
	 * Set only by the address dialog's listener and sent as areaId on registration.
	 */
	private String city_id;
	/**
	 * Private preferences file "id", holding the keys tel, password and id.
	 */
	private SharedPreferences Loginid;
	/**
	 * Editor taken afresh from Loginid each time something is written.
	 */
	private Editor mloginid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//顶部状态栏透明
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.perfect);
		// Opened before init() so that the registration and login callbacks can read and write it.
		Loginid = PerfectActivity.this.getSharedPreferences("id",
				Context.MODE_PRIVATE);
		init();

	}

	@SuppressWarnings("deprecation")
	private void init() {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home=(RelativeLayout)findViewById(R.id.inc_home);
		// Gives the header bar the full screen width and one eighth of it as height, e.g. a 1080
		// px wide screen gets a 135 px high bar.
		android.widget.RelativeLayout.LayoutParams layoutParams=new android.widget.RelativeLayout.LayoutParams(width, width/8);
		inc_home.setLayoutParams(layoutParams);
		recommendatorymobile=(EditText) findViewById(R.id.recommendatorymobile);
		TextView title=(TextView) findViewById(R.id.top_text);
		title.setText("完善个人信息");
		flowers_name = (EditText) findViewById(R.id.flowers_name);
		Perfectcity = (TextView) findViewById(R.id.city);
		Perfectcity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//显示正在加载
				Prompt.getInstance();
				Prompt.Loading(PerfectActivity.this, "加载中...");
				//创建AsyncHttpClient链接
				AsyncHttpClient client = new AsyncHttpClient();
				// Timeout in milliseconds, so ten seconds.
				client.setTimeout(10000); //设置请求超时时间
				//创建请求参数
				RequestParams params=new RequestParams();
				//开始请求数据
				client.post(FlowersUrl.registration_city, params,
						new Filowers_false_JsonHttpResponseHandler() {

							//请求数据成功后的回调方法
							@Override
							public void onSuccess( String json_string) {
								//对请求响应的json数据进行解析,判断错误信息带的值
								JSONObject arr;
								try {
									arr = new JSONObject(json_string);
									// This reply is checked under the key "state", while the
									// registration and login replies use "status".
									if (arr.getString("state").equals("success")) {
										// The dialog is given the whole raw reply rather than the
										// parsed object.
										final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(PerfectActivity.this,json_string);
										mChangeAddressDialog.setAddress("上海", "上海市", "长宁区");
										mChangeAddressDialog.show();
										// The listener is attached after show(); each pick
										// overwrites both the text and city_id.
										mChangeAddressDialog.setAddresskListener(new OnAddressCListener() {
											@Override
											public void onClick(String province,String city, String area,String cityid) {
												Perfectcity.setText(province+city+area);
												city_id=cityid;
											}
										});
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							//请求数据失败后的回调方法
							@Override
							public void onFailures() {
								Prompt.Toast(PerfectActivity.this, "网络异常,请检查当前网络!");
							}

						});
			}
		});

		Button registration_button = (Button) findViewById(R.id.registration_button);
		registration_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String city_string=Perfectcity.getText().toString();
				//输入的信息
				String flowers_name_string=	flowers_name.getText().toString();
				// The empty check runs first, so the null check after it never changes the result.
				if (!city_string.equals("")&&city_string!=null) {
					if (!flowers_name_string.equals("")&&flowers_name_string!=null) {
						//判断当前是否有网络
						if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
								.getActiveNetworkInfo() != null) {
							// 显示注册弹出框
							Prompt.getInstance();
							Prompt.Loading(PerfectActivity.this, "注册中...");
							// 创建AsyncHttpClient链接
							AsyncHttpClient client = new AsyncHttpClient();
							client.setTimeout(10000); // 设置请求超时时间
							// 创建请求参数
							RequestParams params = new RequestParams();
							//电话
							params.put("member.mobile", getIntent().getStringExtra("name"));
							//密码
							params.put("member.password", getIntent().getStringExtra("pwd"));
							//城市
							params.put("areaId", city_id);
							//花店名称
							params.put("company",flowers_name_string);
							//邀请码
							params.put("code",getIntent().getStringExtra("code"));
							//推荐人
							if (recommendatorymobile.getText().toString().length()>0) {
								// The referrer is sent only when something was typed; otherwise
								// the key is left out of the request.
								params.put("recommendatory",recommendatorymobile.getText().toString());
							}
							client.post(FlowersUrl.Registration, params,
									new Filowers_false_JsonHttpResponseHandler() {
										// 请求数据成功后的回调方法
										@Override
										public void onSuccess( String json_string) {
											try {
												// 创建json解析对象
												JSONObject arr = new JSONObject(json_string);
												// Any reply without "status" or "message" throws
												// JSONException, which the catch below only logs, so
												// no toast appears.
												if (arr.getString("status").equals("success")) {
													mloginid=Loginid.edit();
													mloginid.putString("tel", getIntent().getStringExtra("name"));
													mloginid.putString("password", getIntent().getStringExtra("pwd"));
													// commit() writes synchronously, so the credentials
													// are already stored when Login() reads them back
													// from Loginid.
													mloginid.commit();
													// Login() makes a second request straight after a
													// successful registration, using the phone and
													// password just saved.
													Login();
												} else {
													//显示提示弹出框
													Prompt.Toast(PerfectActivity.this,arr.getString("message").toString());
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										// 请求数据失败后的回调方法
										@Override
										public void onFailures() {
											Prompt.Toast(PerfectActivity.this,"数据请求超时,请检查您的当前网络!");

										}
				
									});
						} else {
							Prompt.Toast(PerfectActivity.this,"网络异常,请检查您的当前网络!");
						}
					}else {
						Prompt.Toast(PerfectActivity.this,"花店名称不能为空！");
					}
				}else {
					Prompt.Toast(PerfectActivity.this,"城市地址不能为空！");
				}
			}
		});

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Logs in with the tel and password stored in Loginid, defaulting each to an empty string if
	 * absent.
	 */
	private void Login() {
		// 显示登录弹出框
		Prompt.getInstance();
		Prompt.Loading(PerfectActivity.this, "登录中...");
		// 创建AsyncHttpClient链接
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000); // 设置请求超时时间
		// 创建请求参数
		RequestParams params = new RequestParams();
		// 输入的账号
		params.put("member.mobile", Loginid.getString("tel", ""));
		// 输入的密码
		params.put("member.password", Loginid.getString("password", ""));
		// 开始请求数据
		client.post(FlowersUrl.Login, params,
				new Filowers_false_JsonHttpResponseHandler() {

					// 请求数据成功后的回调方法
					@Override
					public void onSuccess( String json_string) {
						//创建json解析对象
						ObjectMapper mapp=new ObjectMapper();
						try {
							//创建json解析对象
							JSONObject arr=new JSONObject(json_string);
							//判断是否成功,
							if (arr.getString("status").equals("success")) {
								// The reply is parsed twice: once with org.json for the status and
								// once with Jackson into LandBean.
								LandBean bean = mapp.readValue(json_string, new TypeReference<LandBean>() {});
								// A static field on FlowersDataPersistence, so the logged-in bean
								// stays reachable from other screens.
								FlowersDataPersistence.mLandBean = bean;
								mloginid=Loginid.edit();
								// The member id from the reply's data is saved under "id", next to
								// tel and password.
								mloginid.putString("id", bean.getData().getMemberId());
								mloginid.commit();

								// Both static instance references are dereferenced here; if either
								// throws, the catch below only logs it and the later lines don't
								// run.
								RegistrationActivity.instance.finish();
								LoginActivity.instance.finish();
								// Result code 2 is what the caller receives when this screen
								// closes.
								setResult(2,new Intent());
								finish();
							}else {
								mloginid=Loginid.edit();
								// A failed login resets the stored id to an empty string but
								// leaves tel and password in place.
								mloginid.putString("id", "");
								mloginid.commit();

								//显示提示弹出框
								Prompt.Toast(PerfectActivity.this, arr.getString("message").toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}


					// 请求数据失败后的回调方法
					@Override
					public void onFailures() {
						Prompt.Toast(PerfectActivity.this, "数据请求超时,请检查您的当前网络!");

					}

				});
	}
}
