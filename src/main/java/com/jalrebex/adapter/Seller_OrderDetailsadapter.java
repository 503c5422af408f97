/*
 * Lists the products of one order in the seller's order details, each row showing name, price,
 * quantity and a rounded product image fetched from the network. The first bind of a row inflates
 * seller_confirmation_item, sizes the image and caches the widgets in a ListItemView tag. Later
 * binds only refill the text and restart the image load.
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
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.jalrebex.bean.Seller_OrderDetails_productListBean;
import com.jalrebex.http.SellerHttpUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class Seller_OrderDetailsadapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private Context context;
	private List<Seller_OrderDetails_productListBean> listitems = null;

	public Seller_OrderDetailsadapter(Context context, List<Seller_OrderDetails_productListBean> listitems) {
		this.context = context;
		this.listitems = listitems;
		listContainer = LayoutInflater.from(context);
	}

	public int getCount() {
		// The count comes straight from the list, which must not be null; getView reads the same
		// list by position.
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
			convertView = listContainer.inflate(R.layout.seller_confirmation_item, null);
			listItemView.description = (TextView) convertView.findViewById(R.id.description);
			listItemView.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
			listItemView.sum = (TextView) convertView.findViewById(R.id.sum);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listItemView.img.getLayoutParams();
			WindowManager wm = ((Activity) context).getWindowManager();
			// The image is a square one seventh of the display width, for example 1080 / 7 = 154
			// pixels after integer division. The context must be an Activity for the cast above.
			int width = wm.getDefaultDisplay().getWidth() / 7;
			params.height = width;
			params.width = width;
			listItemView.img.setLayoutParams(params);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		Seller_OrderDetails_productListBean fill = listitems.get(position);
		listItemView.description.setText(fill.getProductName());
		// Price and quantity are concatenated as given, so any formatting, such as decimal places,
		// comes from the bean.
		listItemView.productPrice.setText("￥" + fill.getProductPrice());
		listItemView.sum.setText("数量:\tX \t" + fill.getProductQuantity());
		// 显示网络上的图片
		{
			// The bare block only scopes this call. The URL is the Icon base plus the product's
			// image path, and the default category icon shows for an empty or failed URL.
			ImageLoader.getInstance().displayImage(SellerHttpUrl.Icon + fill.getImg(), listItemView.img,
					new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon) // resource or drawable
							.showImageOnFail(R.drawable.default_category_icon) // resource or drawable
							.cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444)
							.displayer(new RoundedBitmapDisplayer(5)).build(), new AnimateFirstDisplayListener());
		}
		// The image above is kept on disk but not in memory and decoded as ARGB_4444, two bytes
		// per pixel, with corners rounded by 5 pixels.
		return convertView;
	}

	public class ListItemView {
		public TextView description;
		public ImageView img;
		public TextView productPrice;
		public TextView sum;
	}
}
