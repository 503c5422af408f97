/*
 * Lists recommended shops, each row showing a name, an order count, a star rating and a logo
 * loaded from the network. A view is inflated only when there is none to recycle, with the logo
 * sized as a square one sixth of the screen width. A ListItemView holder in the view tag carries
 * the looked-up widgets between binds.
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
import com.jalrebex.bean.RecommendDataRecommendedShopBean;
import com.jalrebex.http.SellerHttpUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Recommendadapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private Context context;
	private List<RecommendDataRecommendedShopBean> listitems = null;

	public Recommendadapter(Context context, List<RecommendDataRecommendedShopBean> listitems) {
		this.context = context;
		this.listitems = listitems;
		listContainer = LayoutInflater.from(context);
	}

	public int getCount() {
		return listitems.size();
	}

	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so callers must read shops from their own
		// list by position.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.recommend_item, null);
			listItemView.comment_stars = (RatingBar) convertView.findViewById(R.id.comment_stars);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listItemView.img.getLayoutParams();
			// The context must be an Activity and the logo's parent a LinearLayout, or these casts
			// throw. On a 1080-pixel display the width works out to 180 pixels.
			WindowManager wm = ((Activity) context).getWindowManager();
			int width = wm.getDefaultDisplay().getWidth() / 6;
			params.height = width;
			params.width = width;
			listItemView.img.setLayoutParams(params);
			listItemView.username = (TextView) convertView.findViewById(R.id.username);
			listItemView.order_sum = (TextView) convertView.findViewById(R.id.order_sum);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		RecommendDataRecommendedShopBean fill = listitems.get(position);
		listItemView.username.setText(fill.getName());
		listItemView.order_sum.setText(fill.getTotleOrderQ());
		// The level string is parsed as a float, so "4.5" shows four and a half stars. A
		// non-numeric level throws NumberFormatException and a null one throws
		// NullPointerException.
		listItemView.comment_stars.setRating(Float.parseFloat(fill.getLevel()));
		// 显示网络上的图片
		ImageLoader.getInstance().displayImage(SellerHttpUrl.Icon + fill.getLogo(), listItemView.img,
				new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon) // resource or drawable
						.showImageOnFail(R.drawable.default_category_icon) // resource or drawable
						.cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444)
						.build(), new AnimateFirstDisplayListener());
		// The logo request above shows the default category icon for an empty or failed URL and
		// caches on disk only. It has no rounded displayer, so logo corners stay square, unlike
		// the order images.
		return convertView;
	}

	public class ListItemView {
		public RatingBar comment_stars;
		public ImageView img;
		public TextView username;
		public TextView order_sum;

	}
}
