/*
 * Shows a ranking of shops, each row giving the shop name, its total order figure, a star rating
 * and its logo. The logo is loaded through the shared ImageLoader from the Icon base URL plus the
 * bean's logo path. Views are cached as the row tag, so reused rows only rebind data.
 */
package com.jalrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.jalrebex.bean.HerolistDataTopShopBean;
import com.jalrebex.http.SellerHttpUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 英雄榜adapter
 */
public class Herolistadapter extends BaseAdapter {
	/**
	 * Must be an Activity, because getView casts it to read the window width.
	 */
	private Context context;
	private List<HerolistDataTopShopBean> listitems = null;
	private LayoutInflater listContainer;

	public Herolistadapter(Context context,
			List<HerolistDataTopShopBean> listitems) {
		this.context = context;
		this.listitems = listitems;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listitems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(
					R.layout.recommend_item, null);
			listItemView.comment_stars = (RatingBar) convertView
					.findViewById(R.id.comment_stars);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);

			LinearLayout.LayoutParams iv_layoutParams = (LinearLayout.LayoutParams) listItemView.img
					.getLayoutParams();// 取图片控件当前的布局参数
			// The logo box is forced to a square one sixth of the screen width, such as 90 px on a
			// 540 px wide display. This runs only at inflate, so reused rows keep the size.
			WindowManager wm = ((Activity) context).getWindowManager();
			int px = wm.getDefaultDisplay().getWidth();
			iv_layoutParams.height = px / 6; // 控件的强制设高
			iv_layoutParams.width = px / 6;
			listItemView.img.setLayoutParams(iv_layoutParams);

			listItemView.username = (TextView) convertView
					.findViewById(R.id.username);
			listItemView.order_sum = (TextView) convertView
					.findViewById(R.id.order_sum);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		HerolistDataTopShopBean fill = listitems.get(position);
		
		listItemView.username.setText(fill.getName());

		listItemView.order_sum.setText(fill.getTotleOrderQ());

		// The level string must parse as a float: "4.5" gives four and a half stars, and a
		// non-numeric value throws NumberFormatException out of getView.
		listItemView.comment_stars.setRating(Float.parseFloat(fill.getLevel()));

		// Empty or failed URIs show the default category icon. Images are cached on disk only and
		// decoded as ARGB_4444, with no rounded displayer, unlike the withdrawal rows.
		ImageLoader.getInstance().displayImage(SellerHttpUrl.Icon + fill.getLogo(), listItemView.img,
				new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.default_category_icon)
						.showImageOnFail(R.drawable.default_category_icon)
						.cacheInMemory(false).cacheOnDisc(true)// 设置下载的图片是否缓存在内存中
						.bitmapConfig(Bitmap.Config.ARGB_4444)// 设置图片的解码类型
						.build(), new AnimateFirstDisplayListener());

		return convertView;
	}

	public class ListItemView {
		public TextView username;
		public TextView order_sum;
		public ImageView img;
		public RatingBar comment_stars;
	}

}
