/*
 * Shows an order confirmation screen. It builds the item list from cart positions passed in the
 * intent, loads the member's default address, and can load vouchers so the user can apply one to
 * the payable amount. It then posts the order and opens the payment screen. The "about" extra
 * picks which of two cart beans to read; when it equals "about", the amount line is hidden and a
 * delivery date picker built from three wheels is added. Send() and getEffecVoucherByUser() fill
 * receiver_id and the shared voucher bean, which the submit button, the voucher switch and pay()
 * read later, so init() must have found the views before those callbacks run.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.Confirmationorderadapter;
import com.zallalix.adapter.confirmation_vouchers_adapter;
import com.zallalix.bean.AddressBean;
import com.zallalix.bean.Order_selectedBean;
import com.zallalix.bean.ShoppingCanst;
import com.zallalix.bean.VouchersBean;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.zallalix.widget.TosGallery;
import com.zallalix.widget.Utils;
import com.zallalix.widget.WheelView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the screen's state in fields shared by the listeners. receiver_id, voucherId, boolmessage
 * and money decide what pay() sends, while the mCur fields and the three TextInfo lists back the
 * date wheels.
 */
@SuppressLint("InflateParams")
public class ConfirmationOrderActivity extends Activity {
	private LinearLayout relative_layout,vouchers;
	/**
	 * Stays null until Send() receives a receiver with an id; the submit button refuses to order
	 * while it is null.
	 */
	private String receiver_id = null;// 地址id
	private TextView cancel, thedefault, name, address_phone, address, number;
	private ImageView setting_message_warn_switch;
	/**
	 * True while no voucher is applied; pay() adds voucherId only when it is false.
	 */
	private boolean boolmessage = true;
	@SuppressWarnings("unused")
	private String sum, orde_id,voucherId, Paymentorde_Id;
	/**
	 * Current payable amount. It starts as the intent's money extra (-1 if missing), is lowered by
	 * the applied voucher, and is formatted into the sum passed to the payment screen.
	 */
	private float money;// 传过来的价钱
	/**
	 * Cart positions as strings, split from the comma-separated cart_id extra; each one is parsed
	 * as an index into the cart item list.
	 */
	private String[] delShopIndex;
	private ListView listviewexpanded,mlistview;
	private List<Order_selectedBean> listItems = null;
	private RelativeLayout defaultaddress;
	private SharedPreferences Loginid;
	private Editor mloginid;
	private EditText message;
	/**
	 * Urgent flag mirrored from shop_check and sent as isUrgent.
	 */
	private boolean choice = false;
	private CheckBox shop_check;
	private String about;
	private LinearLayout scheduledtime;
	private TextView time;
	private PopupWindow sharepop;
	private confirmation_vouchers_adapter madapter;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 透明导航栏
		}
		setContentView(R.layout.confirmationorder);
		// The member id under key "id" in this preference file is sent with every request; an
		// empty string is sent when it is absent.
		Loginid = getSharedPreferences("id", MODE_PRIVATE);// 本地信息
		sum = getIntent().getStringExtra("sum");
		money = getIntent().getFloatExtra("money", -1);
		orde_id = getIntent().getStringExtra("orde_id");
		// cart_id must be present, as split is called on it directly; for example "0,2" yields two
		// positions.
		delShopIndex = getIntent().getStringExtra("cart_id").split(",");
		about = getIntent().getStringExtra("about");
		// The title bar is sized to an eighth of the screen width, e.g. 135 px tall on a display
		// 1080 px wide.
		int width=getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home=(RelativeLayout)findViewById(R.id.inc_home);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width, width/8);
		inc_home.setLayoutParams(lp);
		// Resets the shared voucher selection index to the first entry before any voucher list is
		// shown.
		MyApplication.getInstance().setConfirmation_vouchers(0);
		// init() must run before Send(), because Send()'s callback writes into views that init()
		// looks up.
		init();
		Send();
		// Vouchers are fetched only outside the "about" flow and only when the amount exceeds 100.
		if(!about.equals("about") && money > 100){
			getEffecVoucherByUser();
		}
	}
	@SuppressLint("InflateParams")
	private void init() {
		vouchers = (LinearLayout) findViewById(R.id.vouchers);
		setting_message_warn_switch = (ImageView) findViewById(R.id.setting_message_warn_switch);
		setting_message_warn_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// boolmessage true means no voucher is applied. Turning it on applies the voucher
				// at index 0 and sets the selection index back to 0, so the marked voucher is the
				// applied one even after another was picked before the switch went off. The
				// vouchers row only becomes visible when the voucher list is non-empty, so get(0)
				// is only reachable once data exists.
				if (boolmessage) {
					MyApplication.getInstance().setConfirmation_vouchers(0);
					voucherId = FlowersDataPersistence.mVouchersBean.getData().get(0).getVoucherId();
					mlistview.setVisibility(View.VISIBLE);
					boolmessage = false;
					v.setBackgroundResource(R.drawable.switch_icon);
					madapter = new confirmation_vouchers_adapter(
							ConfirmationOrderActivity.this, FlowersDataPersistence.mVouchersBean.getData());
					mlistview.setAdapter(madapter);
					// Both amounts pass through Float.toString before BigDecimal, so the
					// subtraction works on their short decimal forms; for example 120.5 minus a
					// voucher of "20" gives 100.5.
					BigDecimal bd1 = new BigDecimal(Float.toString(money));
					BigDecimal bd2 = new BigDecimal(Float.toString(Float.parseFloat(FlowersDataPersistence.mVouchersBean.getData().get(0).getMoney())));
					money = bd1.subtract(bd2).floatValue();
					cancel.setText(Html
							.fromHtml("实付款:"
									+ "	<h2><font color='#ff6666'>￥" + money
									+ "</font></h2>"));
				} else {
					// Turning the switch off restores the full amount from the intent rather than
					// adding the voucher back.
					money = getIntent().getFloatExtra("money", -1);
					mlistview.setVisibility(View.GONE);
					boolmessage = true;
					v.setBackgroundResource(R.drawable.switch_off);
					cancel.setText(Html
							.fromHtml("实付款:"
									+ "	<h2><font color='#ff6666'>￥" + money
									+ "</font></h2>"));
				}
			}
		});
		mlistview = (ListView)findViewById(R.id.mlistview);
		mlistview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The chosen position is recorded before the list is invalidated. voucherId, taken
				// from the same position, is what pay() sends; the chosen voucher is taken off the
				// original amount from the intent, so money is what pay() passes on.
				MyApplication.getInstance().setConfirmation_vouchers(position);
				madapter.notifyDataSetInvalidated();// 通知列表数据更改重画view
				voucherId = FlowersDataPersistence.mVouchersBean.getData().get(position).getVoucherId();
				BigDecimal bd1 = new BigDecimal(Float.toString(getIntent().getFloatExtra("money", -1)));
				BigDecimal bd2 = new BigDecimal(Float.toString(Float.parseFloat(FlowersDataPersistence.mVouchersBean.getData().get(position).getMoney())));
				money = bd1.subtract(bd2).floatValue();
				cancel.setText(Html
						.fromHtml("实付款:"
								+ "	<h2><font color='#ff6666'>￥" + money
								+ "</font></h2>"));
			}
		});
		scheduledtime = (LinearLayout) findViewById(R.id.scheduledtime);
		thedefault = (TextView) findViewById(R.id.thedefault);
		relative_layout = (LinearLayout) findViewById(R.id.relative_layout);
		name = (TextView) findViewById(R.id.name);
		address_phone = (TextView) findViewById(R.id.address_phone);
		address = (TextView) findViewById(R.id.address);
		time = (TextView) findViewById(R.id.time);

		scheduledtime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The inflated layout only serves as the parent argument for showAtLocation; the
				// popup is placed at the bottom of the window.
				View vv = LayoutInflater.from(ConfirmationOrderActivity.this)
						.inflate(R.layout.confirmationorder, null);
				sharepop.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
			}
		});
		// Only the "about" flow builds the delivery date row and its wheel popup; otherwise
		// sharepop stays null.
		if(about.equals("about")){
			Calendar c = Calendar.getInstance(); 
			scheduledtime.setVisibility(View.VISIBLE);
			// The default delivery day is today plus two, rolling over the month end. Calendar.MONTH
			// is zero-based, hence the +1 when displaying.
			c.add(Calendar.DATE, 2);
			// Shown as year-month-day without padding, e.g. month index 2 and day 7 end in -3-7,
			// which is long enough to pass the submit check.
			time.setText(c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DATE));
			View popview = LayoutInflater.from(this).inflate(
					R.layout.wheel_date, null);
			// The popup fills the screen, and setFocusable(true) lets it take key events such as
			// back.
			sharepop = new PopupWindow(popview,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, false);
			sharepop.setFocusable(true);
			sharepop.setAnimationStyle(R.style.AlterDialogAnima);
			// An empty BitmapDrawable gives the popup a background, which PopupWindow uses to
			// handle touches outside it and the back key.
			sharepop.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));

			TextView cancell = (TextView) popview.findViewById(R.id.cancel);
			cancell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Cancel puts the wheels back on today and restores the placeholder label, so
					// the submit handler treats the date as not chosen.
					Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int date = calendar.get(Calendar.DAY_OF_MONTH);
					mMonthWheel.setSelection(month, true);
					// Year items start at 2012, so a year's row is the year minus 2012.
					mYearWheel.setSelection(year - 2012, true);
					mDateWheel.setSelection(date - 1, true);
					time.setText("到货时间");
					sharepop.dismiss();
				}
			});
			TextView determine = (TextView) popview
					.findViewById(R.id.determine);
			determine.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Confirm only closes the popup; the label already holds the date written by
					// the fling listener.
					sharepop.dismiss();
				}
			});

			int width=getWindowManager().getDefaultDisplay().getWidth();
			mDateWheel = (WheelView) popview.findViewById(R.id.wheel_date);
			// The date and month wheels each take three tenths of the screen width and the year
			// wheel four tenths; all three are width/3+40 px tall.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width/10*3, width/3+40);
			mDateWheel.setLayoutParams(lp);
			mMonthWheel = (WheelView) popview.findViewById(R.id.wheel_month);
			LinearLayout.LayoutParams lm=new LinearLayout.LayoutParams(width/10*3, width/3+40);
			mMonthWheel.setLayoutParams(lm);
			mYearWheel = (WheelView) popview.findViewById(R.id.wheel_year);
			LinearLayout.LayoutParams ly=new LinearLayout.LayoutParams(width/10*4, width/3+40);
			mYearWheel.setLayoutParams(ly);

			// One listener serves all three wheels and tells them apart by identity.
			mDateWheel.setOnEndFlingListener(mListener);
			mMonthWheel.setOnEndFlingListener(mListener);
			mYearWheel.setOnEndFlingListener(mListener);

			mDateWheel.setSoundEffectsEnabled(true);
			mMonthWheel.setSoundEffectsEnabled(true);
			mYearWheel.setSoundEffectsEnabled(true);

			// Each wheel gets its own adapter, which prepareData() and prepareDayData() fill
			// later.
			mDateWheel.setAdapter(new WheelTextAdapter(this));
			mMonthWheel.setAdapter(new WheelTextAdapter(this));
			mYearWheel.setAdapter(new WheelTextAdapter(this));

			// prepareData() casts each wheel's adapter to WheelTextAdapter, so the adapters must
			// be set before this call.
			prepareData();
		}
		// The shared selected-items list is replaced on each init, so it holds only the items of
		// this order.
		ShoppingCanst.mOrder_selectedBean = new ArrayList<Order_selectedBean>();
		listviewexpanded = (ListView) findViewById(R.id.listviewexpanded);
		// Each position picks one cart item. The "about" flow reads the second cart bean and the
		// other flow the first; only image, quantity and product name are copied.
		for (int i = 0; i < delShopIndex.length; i++) {
			Order_selectedBean moder = new Order_selectedBean();
			if(about.equals("about")){
				moder.setGoodsImage(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList()
						.get(Integer.parseInt(delShopIndex[i])).getGoodsImage());
				moder.setQuantity(FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList()
						.get(Integer.parseInt(delShopIndex[i])).getQuantity());
				// 数量
				moder.setProductName(FlowersDataPersistence.mFragmentPage2_Cart_2
						.getCartItemList()
						.get(Integer.parseInt(delShopIndex[i]))
						.getProductName());
			}else{
				moder.setGoodsImage(FlowersDataPersistence.mFragmentPage2_Cart
						.getCartItemList().get(Integer.parseInt(delShopIndex[i]))
						.getGoodsImage());// 商品的图片地址
				moder.setQuantity(FlowersDataPersistence.mFragmentPage2_Cart
						.getCartItemList().get(Integer.parseInt(delShopIndex[i]))
						.getQuantity());
				// 数量
				moder.setProductName(FlowersDataPersistence.mFragmentPage2_Cart
						.getCartItemList()
						.get(Integer.parseInt(delShopIndex[i]))
						.getProductName());
				// 商品的名字
			}
			ShoppingCanst.mOrder_selectedBean.add(moder);
		}
		listItems = ShoppingCanst.mOrder_selectedBean;// 传过来的对象
		listviewexpanded.setAdapter(new Confirmationorderadapter(this,
				listItems));

		defaultaddress = (RelativeLayout) findViewById(R.id.defaultaddress);
		defaultaddress.setOnClickListener(new OnClickListener() {// 选择地址
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(
								ConfirmationOrderActivity.this,
								AddressActivity.class);
						ConfirmationOrderActivity.this.startActivityForResult(
								intent, 0);
					}
				});

		TextView orderdetail_price = (TextView) findViewById(R.id.orderdetail_price);
		// sum is shown as given, prefixed with X.
		orderdetail_price.setText("X" + sum);// 在文本框中显示数量

		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("确认订单");

		cancel = (TextView) findViewById(R.id.cancel);
		// The payable amount line is hidden in the "about" flow; otherwise it shows money in red.
		if(about.equals("about")){
			cancel.setVisibility(View.GONE);
		}else{
			cancel.setText(Html.fromHtml("实付款:" + "	<h2><font color='#ff6666'>￥"
					+ money + "</font></h2>"));
		}

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {// 返回
					@Override
					public void onClick(View arg0) {
						ConfirmationOrderActivity.this.finish();
					}
				});
		shop_check = (CheckBox) findViewById(R.id.shop_check);
		shop_check
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// choice mirrors the checkbox and is read only when pay() builds its
						// request.
						if (isChecked) {
							choice = true;// 选择框逻辑
						} else {
							choice = false;// 不选框逻辑
						}
					}
				});
		TextView telephone = (TextView) findViewById(R.id.telephone);
		telephone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is shown before setContentView, because the window's content is
				// replaced only after show() has built it.
				AlertDialog dlg = new AlertDialog.Builder(
						ConfirmationOrderActivity.this).create();
				dlg.show();
				Window window = dlg.getWindow();
				window.setContentView(R.layout.shrew_dialog);
				TextView title = (TextView) window.findViewById(R.id.title);
				title.setText("联系客服");
				title.getPaint().setFakeBoldText(true); // 加粗
				TextView prompt = (TextView) window.findViewById(R.id.prompt);
				prompt.setText("400-000-0000");
				TextView ok = (TextView) window.findViewById(R.id.btn_ok);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL dials at once and needs the CALL_PHONE permission; the
						// dialog is closed after the call starts.
						Intent phoneIntent = new Intent(
								Intent.ACTION_CALL,
								Uri.parse("tel:" + "400-000-0000"));
						startActivity(phoneIntent);
						dlg.dismiss();
					}
				});
				TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.cancel();
					}
				});
			}
		});

		number = (TextView) findViewById(R.id.number);
		message = (EditText) findViewById(R.id.message);
		// The watcher keeps the character counter beside the message field up to date.
		message.addTextChangedListener(mTextWatcher);

		Button submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// A null active network counts as offline. Otherwise an address is
						// required, and in the "about" flow also a chosen date, before pay() runs.
						ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo net = conn.getActiveNetworkInfo();
						if (net != null) {
							if (receiver_id == null){
								Prompt.Toast(ConfirmationOrderActivity.this,
										"请选择寄送地址！");
							}else{
								if(about.equals("about")){
									// The placeholder "到货时间" has four characters, while any
									// formatted date has at least eight, so a length under five
									// means no date was picked.
									if(time.getText().toString().length() < 5){
										Prompt.Toast(ConfirmationOrderActivity.this,
												"请选择送货时间！");
									}else{
										pay();
									}
								}else{
									pay();
								}
							}
						} else {
							Prompt.Toast(ConfirmationOrderActivity.this,
									"网络异常,请检查您的当前网络!");
						}
					}
				});
	}

	@SuppressWarnings("deprecation")
	private void getEffecVoucherByUser() {// 获取可用优惠券
		// Requests on this screen time out after 10 seconds.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.setTimeout(10000);
		final String URL = FlowersUrl.getEffecVoucherByUser;
		params.put("memberId", Loginid.getString("id", ""));
		client.post(URL, params, new FlowersJsonHttpResponseHandler(this, URL) {
			@Override
			public void onSuccess(String jsonData) {// 实现父类中的解析方法
				System.out.println("优惠券："+jsonData);
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					// Only a "success" status is parsed into VouchersBean; on a parse error the
					// exception is printed and the earlier bean stays in place.
					if (arr.getString("status").equals("success")) {
						VouchersBean bean = mapper.readValue(jsonData,
								new TypeReference<VouchersBean>() {
						});
						// The bean is kept in the shared FlowersDataPersistence field, which the
						// voucher switch and list read by position.
						FlowersDataPersistence.mVouchersBean = bean;
						// An empty list leaves the vouchers row hidden.
						if(bean.getData().size()>0){
							vouchers.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ShowToast")
	private void pay() {// 支付
		Prompt.getInstance();
		// A loading prompt is shown before the request is posted.
		Prompt.Loading(this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.setTimeout(10000);
		final String URL = FlowersUrl.Order;
		// areaId is sent empty and isSaveReceiver as false; cartItemIdsStr carries the orde_id
		// extra, not the cart positions.
		params.put("areaId", "");
		params.put("isSaveReceiver", "false");
		params.put("member.id", Loginid.getString("id", ""));
		params.put("receiver.id", receiver_id);
		params.put("cartItemIdsStr", orde_id);
		// The delivery time is sent only in the "about" flow, as the label text.
		if(about.equals("about")){
			params.put("Time", time.getText().toString());
		}
		params.put("memberMemo", message.getText().toString());
		params.put("isUrgent", choice);
		// voucherId is attached only while a voucher is applied.
		if (!boolmessage) {
			params.put("voucherId", voucherId);
		}
		System.out.println("参数："+params);
		client.post(URL, params, new FlowersJsonHttpResponseHandler(this, URL) {
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(String payjson) {
				System.out.println("获得下订单数据："+payjson);
				try {
					JSONObject arr = new JSONObject(payjson);
					if (arr.getString("status").equals("success")) {
						// On success, data holds the new order id that is passed to the payment
						// screen.
						Paymentorde_Id = arr.getString("data");
						AlertDialog dlg = new AlertDialog.Builder(
								ConfirmationOrderActivity.this).create();
						dlg.show();
						Window window = dlg.getWindow();
						window.setContentView(R.layout.order_dialog);
						TextView title = (TextView) window
								.findViewById(R.id.title);
						title.getPaint().setFakeBoldText(true); // 加粗
						TextView prompt = (TextView) window
								.findViewById(R.id.prompt);
						prompt.setText(arr.getString("message").toString());
						TextView ok = (TextView) window.findViewById(R.id.btn_ok);
						ok.setOnClickListener(new OnClickListener() {
							@SuppressWarnings("static-access")
							@Override
							public void onClick(View v) {
								// money is formatted with two decimals, e.g. 100.5 becomes
								// "100.50", and sent as sum together with order_id.
								DecimalFormat df=new DecimalFormat("0.00");
								Intent intent = new Intent(
										ConfirmationOrderActivity.this,
										PaymentoptionsActivity.class);
								intent.putExtra("order_id", Paymentorde_Id);
								intent.putExtra("sum",df.format(money));
								startActivity(intent);
								dlg.cancel();
								// Both dialog buttons finish this screen once an order has been
								// placed.
								ConfirmationOrderActivity.this.finish();
							}
						});
						TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
						cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dlg.cancel();
								ConfirmationOrderActivity.this.finish();
							}
						});
					} else {
						// A non-success status shows the server message and keeps the screen open
						// for another try.
						Prompt.Toast(ConfirmationOrderActivity.this, arr
								.getString("message").toString());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				Prompt.Toast(ConfirmationOrderActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}

	/**
	 * Posts the member id to the default receiver endpoint. A success with a receiver id fills the
	 * address panel and receiver_id; a non-success status shows the placeholder and clears
	 * receiver_id.
	 */
	private void Send() {
		Prompt.getInstance();
		Prompt.Loading(this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.setTimeout(10000);
		final String URL = FlowersUrl.DefaultReceiver;
		params.put("member.id", Loginid.getString("id", ""));
		client.post(URL, params, new FlowersJsonHttpResponseHandler(this, URL) {
			@Override
			public void onSuccess(String addressjson) {// 实现父类中的解析方法
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(addressjson);
					if (arr.getString("status").equals("success")) {
						AddressBean bean = mapper.readValue(
								addressjson,
								new TypeReference<AddressBean>() {
								});
						// A success without a receiver id changes nothing, so receiver_id keeps
						// its earlier value.
						if (bean.getReceiver().getId() != null) {
							thedefault.setVisibility(View.GONE);
							relative_layout.setVisibility(View.VISIBLE);

							receiver_id = bean.getReceiver().getId();
							name.setText(bean.getReceiver().getName());
							address_phone.setText(bean.getReceiver()
									.getMobile());
							address.setText(bean.getReceiver().getAddress());
						}
					} else {
						thedefault.setVisibility(View.VISIBLE);
						relative_layout.setVisibility(View.GONE);
						receiver_id = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailures() {
				Prompt.Toast(ConfirmationOrderActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}

	/**
	 * onTextChanged stores the latest text, and afterTextChanged, which Android calls after it,
	 * writes its length as "n/50字".
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			int num = temp.length();
			number.setText(String.valueOf(num) + "/50字");
		}
	};

	/**
	 * Current wheel picks: day of month from 1, month index from 0 as in Calendar, and the full
	 * year.
	 */
	int mCurDate = 0;
	int mCurMonth = 0;
	int mCurYear = 0;
	/**
	 * Indexed by zero-based month; prepareDayData replaces February's 28 for leap years.
	 */
	private static final int[] DAYS_PER_MONTH = { 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };
	private static final String[] MONTH_NAME = { "1月", "2月", "3月", "4月", "5月",
			"6月", "7月", "8月", "9月", "10月", "11月", "12月" };
	ArrayList<TextInfo> mMonths = new ArrayList<TextInfo>();
	ArrayList<TextInfo> mYears = new ArrayList<TextInfo>();
	ArrayList<TextInfo> mDates = new ArrayList<TextInfo>();
	WheelView mDateWheel = null;
	WheelView mMonthWheel = null;
	WheelView mYearWheel = null;

	/**
	 * A year change rebuilds the day list for the held month, since February's length follows the
	 * year, and keeps the chosen day within it.
	 */
	private void setYear(int year) {
		if (year != mCurYear) {
			mCurYear = year;
			prepareDayData(year, mCurMonth, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
			mCurDate = Math.min(mCurDate, mDates.size());
		}
	}

	/**
	 * A year is a leap year when it is divisible by 4 and not by 100, or divisible by 400; &&
	 * binds tighter than ||, which gives this grouping.
	 */
	private boolean isLeapYear(int year) {
		if ((year % 4) == 0 && (year % 100) != 0 || year % 400 == 0) {
			return true;
		}
		return false;
	}

	private void setMonth(int month) {
		// A month change rebuilds the day list. It uses the year held at that moment, keeps
		// today's day number marked and pulls the chosen day into the month; for example, the 31st
		// becomes the 28th of a February with 28 days.
		if (month != mCurMonth) {
			mCurMonth = month;
			Calendar calendar = Calendar.getInstance();
			int date = calendar.get(Calendar.DAY_OF_MONTH);
			prepareDayData(mCurYear, month, date);
			mCurDate = Math.min(mCurDate, mDates.size());
		}
	}

	/**
	 * Only the day is stored; no list is rebuilt.
	 */
	private void setDate(int date) {
		if (date != mCurDate) {
			mCurDate = date;
		}
	}

	/**
	 * The month is shifted by one and padded, e.g. month index 2 and day 7 give year/03/07.
	 */
	private String formatDate() {
		return String.format("%d/%02d/%02d", mCurYear, mCurMonth + 1, mCurDate);
	}

	/**
	 * Fills the month and year wheels, marking the current month and year in blue, then builds the
	 * day list and selects today on each wheel. Years run from 2012 to 9999, so the year list
	 * holds 7988 entries.
	 */
	private void prepareData() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		int yearStart = 2012;
		int yearEnd = 9999;

		mCurDate = date;
		mCurMonth = month;
		mCurYear = year;

		for (int i = 0; i < MONTH_NAME.length; i++) {
			mMonths.add(new TextInfo(i, MONTH_NAME[i], (i == month)));
		}
		for (int i = yearStart; i <= yearEnd; i++) {
			mYears.add(new TextInfo(i, i + "年", (i == year)));
		}
		((WheelTextAdapter) mMonthWheel.getAdapter()).setData(mMonths);
		((WheelTextAdapter) mYearWheel.getAdapter()).setData(mYears);

		prepareDayData(year, month, date);
		mMonthWheel.setSelection(month);
		mYearWheel.setSelection(year - yearStart);
		mDateWheel.setSelection(date - 1);
	}

	/**
	 * Rebuilds the shared day list for the given month with days 1 to its length and marks
	 * curDate. The same list object is kept and handed to the day wheel's adapter again.
	 */
	private void prepareDayData(int year, int month, int curDate) {
		mDates.clear();
		int daysOfMonth = DAYS_PER_MONTH[month];
		if (1 == month) {
			daysOfMonth = isLeapYear(year) ? 29 : 28;
		}

		for (int i = 1; i <= daysOfMonth; i++) {
			mDates.add(new TextInfo(i, i + "日", (i == curDate)));
		}
		((WheelTextAdapter) mDateWheel.getAdapter()).setData(mDates);
	}

	/**
	 * One wheel row. mIndex is the value the fling listener passes on (day, month index or year),
	 * and a selected row is drawn blue instead of black.
	 */
	protected class TextInfo {
		public int mIndex;
		public String mText;
		public int mColor = Color.BLACK;
		public boolean mIsSelected = false;

		public TextInfo(int index, String text, boolean isSelected) {
			mIndex = index;
			mText = text;
			mIsSelected = isSelected;
			if (mIsSelected) {
				mColor = Color.BLUE;
			}
		}
	}

	/**
	 * Draws TextInfo rows as centered 20dp text. getItem and getItemId carry no data; rows are
	 * read by position from mData.
	 */
	protected class WheelTextAdapter extends BaseAdapter {
		ArrayList<TextInfo> mData = null;
		int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		int mHeight = 50;
		Context mContext = null;

		public WheelTextAdapter(Context context) {
			mContext = context;
			// The 50 is in dp and is converted to pixels once here.
			mHeight = (int) Utils.dpToPixel(context, mHeight);
		}

		public void setData(ArrayList<TextInfo> data) {
			mData = data;
			notifyDataSetChanged();
		}

		/**
		 * height is taken in dp and converted; width is used as given.
		 */
		public void setItemSize(int width, int height) {
			mWidth = width;
			mHeight = (int) Utils.dpToPixel(mContext, height);
		}

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = null;
			// New views get the item size and styling once; recycled views keep theirs, and only
			// text and color change.
			if (convertView == null) {
				convertView = new TextView(mContext);
				TosGallery.LayoutParams params = new TosGallery.LayoutParams(
						mWidth, mHeight);
				convertView.setLayoutParams(params);
				textView = (TextView) convertView;
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				textView.setTextColor(Color.BLACK);
			}

			if (null == textView)
				textView = (TextView) convertView;

			TextInfo item = mData.get(position);
			textView.setText(item.mText);
			textView.setTextColor(item.mColor);

			return convertView;
		}
	}

	/**
	 * Maps the settled position to its TextInfo and updates the year, month or day, then rewrites
	 * the label in year/MM/DD form, replacing the initial year-M-D text.
	 */
	private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
		@Override
		public void onEndFling(TosGallery v) {
			int pos = v.getSelectedItemPosition();
			if (v == mDateWheel) {
				TextInfo info = mDates.get(pos);
				setDate(info.mIndex);
			} else if (v == mMonthWheel) {
				TextInfo info = mMonths.get(pos);
				setMonth(info.mIndex);
			} else if (v == mYearWheel) {
				TextInfo info = mYears.get(pos);
				setYear(info.mIndex);
			}
			time.setText(formatDate());
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is Activity.RESULT_CANCELED; in that case the default receiver is loaded again through
		// Send().
		if (resultCode == 0) {
			Send();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
