/*
 * Shows a form for adding a new delivery address or editing a stored one, chosen by the "id"
 * intent extra. In edit mode, init fetches the stored receiver by receiver_Id and fills the fields
 * and city_id from the parsed reply. Tapping the region field fetches a region list and opens a
 * picker whose choice replaces the region text and city_id. The submit button checks the fields in
 * a fixed order, then posts either the edit or the add request, and the activity closes only when
 * the server answers status "success".
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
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
import com.zallalix.bean.ReceiverDetailBean;
import com.zallalix.cartview.ChangeAddressDialog;
import com.zallalix.cartview.ChangeAddressDialog.OnAddressCListener;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改或添加收货地址页
 */
public class ModifyActivity extends Activity {
	private EditText recipients;// 收件人姓名
	private EditText code;// 邮编
	private EditText tel;// 电话
	private EditText address_with;// 详细地址
	private TextView address;// 所在地区
	/**
	 * Holds "2" for adding; init treats any other value as editing, while submit sends the edit
	 * request only for "1" and the add request otherwise.
	 */
	private String mode;// 模式
	private String receiver_Id;// 收货地址id
	/**
	 * Written by the detail load or by the region picker and sent as areaId; in add mode it stays
	 * null until the picker has been used.
	 */
	private String city_id;// 所在地区id
	// 存储登入数据
	private SharedPreferences Loginid;

	/**
	 * The suppression covers the translucent window flags below, which are newer than some
	 * supported API levels and are only applied from KITKAT on.
	 */
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			/* 实现透明状态栏 */
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// The layout must be set before any findViewById call, including the one just below and
		// those in init.
		setContentView(R.layout.modify);
		/** 存储登入账号 */
		Loginid = ModifyActivity.this.getSharedPreferences("id", MODE_PRIVATE);
		// mode must be non-null, because init calls equals on it; a caller that leaves out this
		// extra makes init throw.
		mode = getIntent().getStringExtra("id");// "2"为添加地址，"1"为修改地址
		receiver_Id = getIntent().getStringExtra("receiver_Id");// 从地址列表获取数据
		// address is assigned before init because init both fills it in edit mode and attaches its
		// click listener.
		address = (TextView) findViewById(R.id.address);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 顶部适配
		int width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header bar gets full width and one eighth of it as height, e.g. 1080 px wide gives
		// 135 px; index 1 of the returned array is used as the width.
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, width / 8);
		inc_home.setLayoutParams(linearParams);
		// 标题
		TextView top_text = (TextView) findViewById(R.id.top_text);
		// 修改按钮
		Button modifyButton = (Button) findViewById(R.id.modify);
		// 收件人姓名
		recipients = (EditText) findViewById(R.id.recipients);
		// 邮编
		code = (EditText) findViewById(R.id.code);
		// 电话
		tel = (EditText) findViewById(R.id.tel);
		// 详细地址
		address_with = (EditText) findViewById(R.id.address_with);
		if (mode.equals("2")) {// 添加地址
			top_text.setText("添加收货地址");
			modifyButton.setText("确认添加");
		} else {// 修改地址
			top_text.setText("修改收货地址");
			// 修改状态
			modifyButton.setText("确认修改");
			// 加载Dialog
			Prompt.Loading(ModifyActivity.this, "加载中...");
			// 加载网络框
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// Requests give up after 10 seconds, which leads to onFailures and the timeout toast.
			client.setTimeout(10000);
			String URL = FlowersUrl.ReceiverDetail;
			params.put("id", receiver_Id);
			System.out.println("请求修改地址参数:" + params);
			client.post(URL, params, new FlowersJsonHttpResponseHandler(ModifyActivity.this, URL) {
				@Override
				public void onSuccess(String jsonData) {
					System.out.println("获得修改地址数据：" + jsonData);
					ObjectMapper mapper = new ObjectMapper();
					try {
						JSONObject arr = new JSONObject(jsonData);
						String verification_code = arr.getString("status");
						// Only a "success" status fills the form; any other status leaves it empty
						// without a message, and a missing "status" key throws JSONException into
						// the catch below.
						if (verification_code.equals("success")) {
							// 字符串转化成对象
							ReceiverDetailBean bean = mapper.readValue(jsonData, new TypeReference<ReceiverDetailBean>() {
							});
							recipients.setText(bean.getReceiver().getName());
							code.setText(bean.getReceiver().getZipCode());
							// The stored mobile number goes into the phone field, and submit sends
							// that one field as both phone and mobile.
							tel.setText(bean.getReceiver().getMobile());
							address_with.setText(bean.getReceiver().getAddress());
							address.setText(bean.getDisplayName());
							// Keeping the stored area id lets an edit be submitted without
							// reopening the region picker.
							city_id = bean.getReceiverAreaId();
						}
					} catch (Exception e) {
						// Any parse or mapping error is only printed; the form keeps whatever was
						// already set.
						e.printStackTrace();
					}
				}

				@Override
				public void onFailures() {
					// 提示数据加载失败
					Prompt.Toast(ModifyActivity.this, "数据请求超时,请检查您的当前网络!");
				}
			});
		}
		// Each tap sends a new request with empty params, so the region list is fetched again
		// every time.
		address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载Dialog
				Prompt.Loading(ModifyActivity.this, "加载中...");
				AsyncHttpClient client_A = new AsyncHttpClient();
				client_A.setTimeout(10000);
				RequestParams params = new RequestParams();
				client_A.post(FlowersUrl.registration_city, params, new Filowers_false_JsonHttpResponseHandler() {
					@Override
					public void onSuccess(String jsonData) {
						try {
							JSONObject arr = new JSONObject(jsonData);
							// This endpoint reports its outcome under "state", not "status"; any
							// other value opens no dialog.
							String verification_code = arr.getString("state");
							if (verification_code.equals("success")) {// 获取地区数据
								// 所在地区
								ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(ModifyActivity.this, jsonData);
								// The picker starts preset on this province, city and area before
								// it is shown.
								mChangeAddressDialog.setAddress("上海", "上海市", "长宁区");
								mChangeAddressDialog.show();
								// 监听所在地区选择赋值
								mChangeAddressDialog.setAddresskListener(new OnAddressCListener() {

									@Override
									public void onClick(String province, String city, String area, String cityid) {
										// Names are joined without separators, e.g. "上海" + "上海市" +
										// "长宁区" gives "上海上海市长宁区"; city_id is set in the same
										// callback so the text and the id always match.
										address.setText(province + city + area);
										city_id = cityid;
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailures() {
						// 提示数据加载失败
						Prompt.Toast(ModifyActivity.this, "网络异常,请检查当前网络!");
					}
				});
			}
		});
		// 返回按钮
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ModifyActivity.this.finish();
			}
		});
		// 完成修改或添加
		modifyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in the order name, phone, region, zip code, detail address, and the
				// first empty field stops the submit with its toast; only an exactly empty string
				// counts, so spaces pass.
				if (recipients.getText().toString().equals("") || recipients.getText().toString() == null) {
					Prompt.Toast(ModifyActivity.this, "收货人姓名不能为空！");
				} else if (tel.getText().toString().equals("") || tel.getText().toString() == null) {
					Prompt.Toast(ModifyActivity.this, "联系电话不能为空！");
				} else if (address.getText().toString().equals("") || address.getText().toString() == null) {
					Prompt.Toast(ModifyActivity.this, "所在地区不能为空！");
				} else if (code.getText().toString().equals("") || code.getText().toString() == null) {
					Prompt.Toast(ModifyActivity.this, "邮编不能为空！");
				} else if (address_with.getText().toString().equals("") || address_with.getText().toString() == null) {
					Prompt.Toast(ModifyActivity.this, "详细地址不能为空！");
				} else {
					// 加载Dialog风格提示
					Prompt.getInstance();
					Prompt.Loading(ModifyActivity.this, "数据提交中...");
					// 启动联网模块
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					/** 上传服务数据 */
					String Url = "";
					// The edit request sends the receiver id; the add request sends the member id
					// from preferences instead.
					if (mode.equals("1")) {// 修改
						Url = FlowersUrl.Modify;
						params.put("id", receiver_Id);
						params.put("areaId", city_id);// 城市id
						params.put("receiver.name", recipients.getText().toString());
						params.put("receiver.address", address_with.getText().toString());
						params.put("receiver.zipCode", code.getText().toString());
						// The single phone field is sent as both receiver.phone and
						// receiver.mobile.
						params.put("receiver.phone", tel.getText().toString());
						params.put("receiver.mobile", tel.getText().toString());
					} else {// 添加
						Url = FlowersUrl.addAddress;
						params.put("areaId", city_id);// 城市id
						params.put("receiver.name", recipients.getText().toString());
						params.put("receiver.address", address_with.getText().toString());
						params.put("receiver.zipCode", code.getText().toString());
						params.put("receiver.phone", tel.getText().toString());
						params.put("receiver.mobile", tel.getText().toString());
						// Reads the "id" key of the "id" preferences file, falling back to an
						// empty string when nothing is stored.
						params.put("member.id", Loginid.getString("id", ""));// 会员id
						System.out.println("添加地址传参：" + params);
					}
					client.post(Url, params, new Filowers_false_JsonHttpResponseHandler() {
						@Override
						public void onSuccess(String jsonData) {
							System.out.println("添加地址：" + jsonData);
							try {
								JSONObject arr = new JSONObject(jsonData);
								String status = arr.getString("status");
								// 判断服务器返回数据
								if (status.equals("success")) {// 创建完成
									// On success the activity closes; on any other status it stays
									// open with the entries kept and shows a toast worded by mode.
									ModifyActivity.this.finish();
								} else if (mode.equals("1")) {
									Prompt.Toast(ModifyActivity.this, "修改失败！");
								} else {
									Prompt.Toast(ModifyActivity.this, "添加失败！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
	}
}
