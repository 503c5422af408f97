/*
 * Turns a list of Order_list_Four_datas records into order_item rows whose action label is always
 * 立即评论 and whose status line reads 已完成. Rows are inflated only when the list view has none to
 * recycle; at that point the widgets are looked up once, cached in a ListItemView tag, and the
 * thumbnail is sized to a fifth of the screen width. Each getView call then writes the record's
 * price, order number and description, and loads or clears the thumbnail. The context given to the
 * constructor must be an Activity.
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
import com.zallalix.bean.Order_list_Four_datas;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class Order_Four_adapter  extends BaseAdapter {
	private Context context;// 上下文
	private LayoutInflater listContainer;// 视图容器
	ArrayList<String> arr = new ArrayList<String>();
	/**
	 * Kept as the caller's own list, not a copy; a null list makes getCount throw.
	 */
	private List<Order_list_Four_datas> listitems = null;// 订单数据集合

	public Order_Four_adapter(Context context, List<Order_list_Four_datas> obj_lstDate) {
		this.context = context;

		listitems = obj_lstDate;
		// 创建视图容器并设置上下文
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

	public View getView(final int listViewPosition, View convertView,
			ViewGroup parent) {

		final ListItemView listItemView;
		// 自定义视图
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取order_item.xml视图
			convertView = listContainer.inflate(R.layout.order_item, null);

			/** 获取listitem视图控件 **/
			listItemView.order_state = (TextView) convertView
					.findViewById(R.id.order_state);

			listItemView.totalamount = (TextView) convertView
					.findViewById(R.id.totalamount);
			listItemView.ordersn = (TextView) convertView
					.findViewById(R.id.ordersn);

			listItemView.img=(ImageView) convertView.findViewById(R.id.img);
	    	// This cast only works while the image's parent in order_item is a LinearLayout.
	    	LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) listItemView.img.getLayoutParams();
       	    //获取屏幕宽度
      	    WindowManager wm= ((Activity)context).getWindowManager();
      	    int width=wm.getDefaultDisplay().getWidth();
			// Screen width is converted to dp and back to pixels before the integer division by 5,
			// so a round trip of 720 pixels gives a 144-pixel square. Casting the context fails
			// unless it is an Activity.
			int img_w_h=FlowersApp.Dp2Px(((Activity)context), FlowersApp.Px2Dp(((Activity)context), width))/5;
      	    //设置图片大小
      		lp.height=img_w_h;
      		lp.width=img_w_h;
      		listItemView.img.setLayoutParams(lp);

			listItemView.description = (TextView) convertView
					.findViewById(R.id.description);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			// The holder set on first inflation saves repeating findViewById; the texts and image
			// are still overwritten below for the new position.
			listItemView = (ListItemView) convertView.getTag();
		}

		// 获取当前位置的订单数据
		final Order_list_Four_datas orderDatas = listitems.get(listViewPosition);
		
		listItemView.order_state.setText("立即评论");
		// Html.fromHtml colors only the amount; the amount string is placed in the markup
		// unchanged.
		listItemView.totalamount.setText(Html.fromHtml("订单总价:" + "￥" + "<font color='#ba6816'>"
				+ orderDatas.getTotalAmount() + "</font>"));

		
		listItemView.ordersn.setText("订单号:" + orderDatas.getOrderSn());
		
		listItemView.description.setText(orderDatas.getProductName()+"\n" +
										 "数量:"+"\t"+"X"+orderDatas.getProductQuantity()+"\n" +
										 "状态:"+"\t"+"已完成");
		
		// getImg() must not be null. Paths of 8 characters or fewer skip the image load and show
		// the placeholder.
		if (orderDatas.getImg().length()>8) {
			// Loads asynchronously from FlowersUrl.Icon plus the image path, using disk caching
			// only, ARGB_4444 decoding and 5-pixel rounded corners; an empty URI or a failed load
			// shows default_category_icon.
			ImageLoader.getInstance().displayImage(FlowersUrl.Icon+orderDatas.getImg(),listItemView.img,
					new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon).
					showImageOnFail(R.drawable.default_category_icon).cacheInMemory(false).
					cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444).
					displayer(new RoundedBitmapDisplayer(5)).build(), new AnimateFirstDisplayListener());
		} else {
			// Without this, a load still running for the row's previous record could replace the
			// placeholder after it is set.
			ImageLoader.getInstance().cancelDisplayTask(listItemView.img);
			listItemView.img.setImageResource(R.drawable.default_category_icon);
		}

		

		return convertView;
	}

	public class ListItemView { // 自定义控件集合
		public TextView order_state;
		public TextView totalamount;
		public TextView ordersn;
		public ImageView img;
		public TextView description;
	}

}
