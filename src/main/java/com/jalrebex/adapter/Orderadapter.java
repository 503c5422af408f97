/*
 * Lists a seller's orders for one fixed state code, filling each row with amount, order number,
 * time, product description and a remote image. In states "0" and "1", each row's action button
 * posts the order id to the accept or ship endpoint. On a success reply the callback signals the
 * private handler, which relays message 12 to the Handler the owner passed in.
 */
package com.jalrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.prompt.Prompt;
import com.jalrebex.bean.SellerOrder_Unprocessed_OrderBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import org.json.JSONObject;

public class Orderadapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private Context context;
	/**
	 * The state code is fixed for the adapter's life, so every row shares the same button label
	 * and status text.
	 */
	private String state;
	private List<SellerOrder_Unprocessed_OrderBean> listitems = null;
	/**
	 * The owner's handler, which receives message 12 after an accept or ship request succeeds.
	 */
	private Handler mHandler;

	public Orderadapter(Context context, String state, Handler mHandler,
			List<SellerOrder_Unprocessed_OrderBean> listitems) {
		this.context = context;
		this.state = state;
		this.listitems = listitems;
		this.mHandler = mHandler;
		listContainer = LayoutInflater.from(context);
	}

	public int getCount() {
		return listitems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer
					.inflate(R.layout.seller_order_item, null);
			listItemView.order_state = (TextView) convertView
					.findViewById(R.id.order_state);
			listItemView.totalamount = (TextView) convertView
					.findViewById(R.id.totalamount);
			listItemView.ordersn = (TextView) convertView
					.findViewById(R.id.ordersn);
			listItemView.starttime = (TextView) convertView
					.findViewById(R.id.starttime);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listItemView.img
					.getLayoutParams();
			WindowManager wm = ((Activity) context).getWindowManager();
			// The order image is a square one fifth of the display width, for example 1080 / 5 =
			// 216 pixels. The image's parent must be a LinearLayout and the context an Activity,
			// or these casts throw.
			int width = wm.getDefaultDisplay().getWidth() / 5;
			params.height = width;
			params.width = width;
			listItemView.img.setLayoutParams(params);
			listItemView.description = (TextView) convertView
					.findViewById(R.id.description);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// Declared final so the click listener below can capture this row's order.
		final SellerOrder_Unprocessed_OrderBean fill = listitems.get(position);

		if (state.equals("0")) {
			listItemView.order_state.setText("立即接单");
		} else if (state.equals("1")) {
			listItemView.order_state.setText("立即发货");
		} else {
			// Other states hide the button. Since the state never changes, recycled rows never
			// need it shown again.
			listItemView.order_state.setVisibility(View.GONE);
		}

		// Each bind sets a new listener in place of the old one, so a recycled button acts on the
		// order it now shows.
		listItemView.order_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Prompt.getInstance();
				Prompt.Loading(context, state.equals("0") ? "接单中..." : "发货中...");
				AsyncHttpClient httpClient = new AsyncHttpClient();
				// Request timeout in milliseconds, here 10 seconds.
				httpClient.setTimeout(10000);
				RequestParams params = new RequestParams();
				params.put("orderId", fill.getOrderId());
				// State "0" rows accept the order, state "1" rows ship it.
				final String url = state.equals("0") ? SellerHttpUrl.receiveOrder : SellerHttpUrl.delivery;
				httpClient.post(url, params, new FlowersJsonHttpResponseHandler(context,url) {
					@Override
					public void onSuccess(String jsonData) {
						try {
							JSONObject arr = new JSONObject(jsonData);
							// Only a status of "success" triggers the reload; any other status
							// just shows the server's message. A reply that is not JSON, or that
							// lacks these keys, lands in the catch block and is only printed.
							if (arr.getString("status").equals("success")) {
								Prompt.Toast(context, arr.getString("message")
										.toString());
								// Sends what 1 with obj 1, the only code handleMessage reacts to.
								handler.sendMessage(handler.obtainMessage(1,
										Integer.valueOf(1)));
							} else {
								Prompt.Toast(context, arr.getString("message")
										.toString());
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailures() {
						Prompt.Toast(context, "数据请求超时,请检查您的当前网络!");
					}
				});
			}
		});

		// Html.fromHtml lets only the amount be tinted red while the label keeps the default
		// color.
		listItemView.totalamount.setText(Html
				.fromHtml("订单金额:￥" + "<font color='#ff6666'>"
						+ fill.getTotalAmount() + "</font>"));
		listItemView.starttime.setText("下单时间:\t" + fill.getCreateDate());
		listItemView.ordersn.setText("订单号:" + fill.getOrderSn());
		
		// States "0" to "3" each get their own status text.
		if (state.equals("0")) {
			listItemView.description.setText(fill.getProductName() + "\n"
					+ "数量:\tX" + fill.getProductQuantity() + "\n" + "状态:\t"
					+ "待接单");
		} else if (state.equals("1")) {
			listItemView.description.setText(fill.getProductName() + "\n"
					+ "数量:\tX" + fill.getProductQuantity() + "\n" + "状态:\t"
					+ "待发货");
		} else if (state.equals("2")) {
			listItemView.description.setText(fill.getProductName() + "\n"
					+ "数量:\tX" + fill.getProductQuantity() + "\n" + "状态:\t"
					+ "待收货");
		} else if (state.equals("3")) {
			listItemView.description.setText(fill.getProductName() + "\n"
					+ "数量:\tX" + fill.getProductQuantity() + "\n" + "状态:\t"
					+ "已完成");
		}

		// 显示网络上的图片
		ImageLoader.getInstance().displayImage(
				SellerHttpUrl.Icon + fill.getImg(), listItemView.img,
				new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon) // resource or drawable
						.showImageOnFail(R.drawable.default_category_icon) // resource or drawable
						.cacheInMemory(false).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.ARGB_4444)
						.displayer(new RoundedBitmapDisplayer(5)).build()  , new AnimateFirstDisplayListener() );
		// The image request above shows the default category icon for an empty or failed URL. It
		// keeps bitmaps on disk but not in memory, decodes them as ARGB_4444 at two bytes per
		// pixel, and rounds corners by 5 pixels.
		return convertView;
	}

	// Asks the owner to reload the order list after a successful delivery
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The no-arg Handler constructor binds this handler to the looper of the thread that
			// built the adapter, so it runs there. Only what 1 is relayed, and it becomes what 12
			// with obj 1 on the owner's handler.
			if (msg.what == 1) {
				mHandler.sendMessage(mHandler.obtainMessage(
						12, Integer.valueOf(1)));
			}
		}
	};

	public class ListItemView {
		public TextView description;
		public TextView order_state;
		public TextView totalamount;
		public ImageView img;
		public TextView starttime;
		public TextView ordersn;
	}
}
