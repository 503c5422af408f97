/*
 * Binds a list of order records to rows of the order_item layout, one row per list entry. getView
 * inflates a row only when no recycled view is offered, sizes its square image to a fifth of a
 * width derived from the display, and stores the looked-up widgets in a ListItemView tag so
 * recycled rows skip findViewById. Each bind then fills the price, order number, description and
 * action label from the record's three status strings, and loads the product image through the
 * shared ImageLoader. The context must be an Activity, since row creation casts it to reach the
 * window manager.
 */
package com.zallalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.zallalix.application.FlowersApp;
import com.zallalix.bean.Order_list_datas;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器
 */
public class Orderadapter extends BaseAdapter {
	/**
	 * Backs getCount and getView; the caller's list is held by reference, so changes the caller
	 * makes appear on the next rebind.
	 */
	private List<Order_list_datas> listitems = null;
	private LayoutInflater listContainer;
	private Context context;

	ArrayList<String> arr = new ArrayList<String>();

	public Orderadapter(Context context, List<Order_list_datas> listitems) {
		this.context = context;
		this.listitems = listitems;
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

			convertView = listContainer.inflate(R.layout.order_item, null);
			listItemView.order_state = (TextView) convertView
					.findViewById(R.id.order_state);
			listItemView.totalamount = (TextView) convertView
					.findViewById(R.id.totalamount);
			listItemView.ordersn = (TextView) convertView
					.findViewById(R.id.ordersn);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams para = null;
			para = (LinearLayout.LayoutParams) listItemView.img
					.getLayoutParams();
			// Casting here means a context that is not an Activity throws ClassCastException when
			// the first row is inflated.
			WindowManager wm = ((Activity) context).getWindowManager();
			// Example: if the Px2Dp then Dp2Px round trip yields 1080, the image becomes 216 by
			// 216; the size is set once per inflated view and carried by recycled rows.
			int width = FlowersApp.Dp2Px(
					(Activity) context,
					(FlowersApp.Px2Dp((Activity) context, wm
							.getDefaultDisplay().getWidth()))) / 5;
			para.height = width;
			para.width = width;
			listItemView.img.setLayoutParams(para);
			listItemView.description = (TextView) convertView
					.findViewById(R.id.description);
			// The tag carries the widget holder so the else branch can reuse it without new
			// lookups.
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		Order_list_datas maps = listitems.get(position);
		// This is a string comparison, so only the exact text 0.00 takes this branch; 0 or 0.0
		// fall to the priced label, and a null amount throws NullPointerException.
		if (maps.getTotalAmount().equals("0.00")) {
			listItemView.totalamount.setText(Html.fromHtml("<font color='#ff6666'>预约订单</font>"));
		} else {
			listItemView.totalamount.setText(Html.fromHtml("订单总价:￥<font color='#ff6666'>"+maps.getTotalAmount()+"</font>"));
		}
		listItemView.ordersn.setText("订单号:" + maps.getOrderSn());
		// Unpaid, unprocessed and unshipped must all match; the action label then depends again on
		// whether the amount is exactly 0.00.
		if (maps.getPaymentStatus().equals("unpaid")
				&& maps.getOrderStatus().equals("unprocessed")
				&& maps.getShippingStatus().equals("unshipped")) {
			// 未付款 ，末处理，未发货
			listItemView.description.setText(maps.getProductName() + "\n数量:"
					+ "	X" + maps.getProductQuantity() + "\n状态:" + "	待付款");
			if (maps.getTotalAmount().equals("0.00")) {
				listItemView.order_state.setText("货到付款");
			} else {
				listItemView.order_state.setText("立即付款");

			}
		} else if (maps.getShippingStatus().equals("unshipped")// 未发货
				&& maps.getPaymentStatus().equals("paid")// 已付款
				&& maps.getOrderStatus().equals("unprocessed") // 未处理
		) {
			// Reached when the order is paid and unprocessed but still unshipped.
			listItemView.description.setText(maps.getProductName() + "\n数量:"
					+ "	X" + maps.getProductQuantity() + "\n状态:" + "	待发货");
			listItemView.order_state.setText("提醒发货");
		} else if (maps.getShippingStatus().equals("shipped")// 已发货
				&& maps.getPaymentStatus().equals("paid")// 已付款
				&& maps.getOrderStatus().equals("processed")// 己处理
		) {
			// Reached only when shipped, paid and processed all hold together.
			listItemView.description.setText(maps.getProductName() + "\n数量:"
					+ "	X" + maps.getProductQuantity() + "\n状态:" + "	待收货");
			listItemView.order_state.setText("确认收货");
		} else {
			// Catch-all: any other mix of the three status strings, including unexpected values,
			// is shown as completed.
			listItemView.description.setText(maps.getProductName() + "\n数量:"
					+ "	X" + maps.getProductQuantity() + "\n状态:" + "	已完成");
			listItemView.order_state.setText("立即评论");
		}
		// Paths of eight characters or fewer load nothing and show the placeholder instead, so a
		// recycled ImageView never keeps its earlier picture.
		if (maps.getImg().length() > 8) {
			ImageLoader.getInstance().displayImage(FlowersUrl.Icon + maps.getImg(),
					listItemView.img, new DisplayImageOptions.Builder()
							.showImageForEmptyUri(
									R.drawable.default_category_icon)
							.showImageOnFail(
									R.drawable.default_category_icon)
							.cacheInMemory(false).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(5))
							// 圆角图片
							.bitmapConfig(Bitmap.Config.ARGB_4444).build(),
					new AnimateFirstDisplayListener());
		} else {
			ImageLoader.getInstance().cancelDisplayTask(listItemView.img);
			listItemView.img.setImageResource(R.drawable.default_category_icon);
		}
		return convertView;
	}

	/**
	 * Holds the widgets found once per inflated row.
	 */
	public class ListItemView {
		public TextView order_state;// 当前订单的状态
		public TextView totalamount;// 订单总价钱
		public TextView description;
		public TextView ordersn;// 订单编号
		public ImageView img;
	}
}
