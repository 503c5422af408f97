/*
 * Provides grid cells built from classification_item, each showing the ItemText value of the map
 * at its position and the icon at the same index of ItemImage. A cell is inflated only when no
 * recycled view is given; its two widgets are then cached in a ListItemView tag and the icon is
 * sized once to a thirteenth of the screen width. The context must be an Activity.
 */
package com.zallalix.adapter;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.HashMap;

public class Order_grapegridAdapter extends BaseAdapter {

	private LayoutInflater listContainer; // 视图容器
	/**
	 * Each map must hold a non-null ItemText value, because getView calls toString on it.
	 */
	private ArrayList<HashMap<String, Object>> lstDate;// 数据集合
	private Context context; // 运行上下文

	public Order_grapegridAdapter(Context mcontext,
			ArrayList<HashMap<String, Object>> lstDate) {
		this.context = mcontext;
		this.lstDate = lstDate;
		listContainer = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return lstDate.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Icons are picked by position, so the grid must have at most four entries; a fifth position
	 * throws ArrayIndexOutOfBoundsException.
	 */
	int[] ItemImage = { R.drawable.tobepaid,
			R.drawable.tobeshipped, R.drawable.tobeevaluated,
			R.drawable.cancelled, };

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		// 自定义视图
		if (convertView == null) {
			listItemView = new ListItemView();

			// 获取classification_item布局文件的视图
			convertView = listContainer.inflate(R.layout.classification_item,
					null);

			// 获取控件对象
			listItemView.gridview_img = (ImageView) convertView
					.findViewById(R.id.gridview_img);
			
			LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) listItemView.gridview_img.getLayoutParams();
       	    //获取屏幕宽度
      	    WindowManager wm= ((Activity)context).getWindowManager();
      	    int width=wm.getDefaultDisplay().getWidth();
			// The width goes through Px2Dp and Dp2Px before integer division by 13; a 1040-pixel
			// round trip gives an 80-pixel square icon.
			int img_w_h=FlowersApp.Dp2Px(((Activity)context), FlowersApp.Px2Dp(((Activity)context), width))/13;
      	    //设置图片大小
      		lp.height=img_w_h;
      		lp.width=img_w_h;
      		listItemView.gridview_img.setLayoutParams(lp);

			listItemView.gridview_text = (TextView) convertView
					.findViewById(R.id.gridview_text);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// 设置文字和图片
		listItemView.gridview_text.setText(lstDate.get(position).get("ItemText")
				.toString());
		// The icon is reset on every call, so a recycled cell never keeps the icon of its earlier
		// position.
		listItemView.gridview_img.setImageResource(ItemImage[position]);

		return convertView;
	}

	public class ListItemView { // 自定义控件集合
		private TextView gridview_text;
		private ImageView gridview_img;
	}

}
