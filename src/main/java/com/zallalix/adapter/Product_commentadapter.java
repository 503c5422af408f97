/*
 * Renders product comments as rows of product_commentadapter_item: a square image, the commenter's
 * company, a star rating, the content and the creation date. Row views are inflated only when none
 * is recycled, the image is sized once to an eighth of the width derived from the display, and the
 * widgets are cached in a ListItemView tag. Each bind reads the comment bean at that position and
 * pulls the picture through the shared ImageLoader, using the FlowersUrl.Icon prefix plus the
 * bean's path. The context must be an Activity, because row creation casts it.
 */
package com.zallalix.adapter;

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
import com.zallalix.application.FlowersApp;
import com.zallalix.bean.Allcomment_DataBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品评论适配器
 */
public class Product_commentadapter extends BaseAdapter {

	private Context context;
	private LayoutInflater listContainer;
	private List<Allcomment_DataBean> listitems;

	public Product_commentadapter(Context context,
			List<Allcomment_DataBean> listitems) {
		this.context = context;
		this.listitems = listitems;
		this.listContainer = LayoutInflater.from(context);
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
		/* 自定义视图 */
		if (convertView == null) {
			listItemView = new ListItemView();
			/* 取得布局文件 */
			convertView = listContainer.inflate(
					R.layout.product_commentadapter_item, null);
			/* 取得图片 */
			listItemView.gridview_img = (ImageView) convertView
					.findViewById(R.id.img);
			LinearLayout.LayoutParams para = null;
			para = (LinearLayout.LayoutParams) listItemView.gridview_img
					.getLayoutParams();
			// Example: a derived width of 1080 gives a 135 by 135 image; integer division drops
			// the remainder, so 1085 also gives 135.
			WindowManager wm = ((Activity) context).getWindowManager();
			int width = FlowersApp.Dp2Px((Activity) context, (FlowersApp
					.Px2Dp((Activity) context, wm.getDefaultDisplay()
							.getWidth()))) / 8;
			para.height = width;
			para.width = width;
			listItemView.gridview_img.setLayoutParams(para);
			/* 取得控件 */
			listItemView.comment_name = (TextView) convertView
					.findViewById(R.id.comment_name);
			listItemView.comment_stars = (RatingBar) convertView
					.findViewById(R.id.comment_stars);
			listItemView.content = (TextView) convertView
					.findViewById(R.id.content);
			listItemView.time = (TextView) convertView.findViewById(R.id.time);
			/* 设置控件集到convertView */
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		System.out.println("不执行么????");
		/* 设置文字和图片 */
		if (listitems.get(position).getCompany() != null
				&& !listitems.get(position).getCompany().equals("")) {
			listItemView.comment_name.setText(listitems.get(position)
					.getCompany());
		} else {
			listItemView.comment_name.setText("匿名商店");
		}
		// The star count arrives as a string; a value that is not a number throws
		// NumberFormatException, and a null one throws NullPointerException.
		listItemView.comment_stars.setRating(Float.parseFloat(listitems.get(
				position).getStarNum()));
		listItemView.content.setText("内容:	"
				+ listitems.get(position).getContent());
		// The date is shown exactly as the bean gives it, with no formatting here.
		listItemView.time.setText(listitems.get(position).getCreateDate());
		/* 设置显示图片 */
		if (listitems.get(position).getImgpath() != null
				&& !listitems.get(position).getImgpath().equals("")) {
			// Rows with a null or empty image path skip loading and show the placeholder instead.
			// Images are cached on disk only and drawn without rounded corners.
			ImageLoader.getInstance().displayImage(
					FlowersUrl.Icon + listitems.get(position).getImgpath(),
					listItemView.gridview_img,
					new DisplayImageOptions.Builder()
							.showImageForEmptyUri(
									R.drawable.default_category_icon)
							.showImageOnFail(
									R.drawable.default_category_icon)
							.cacheInMemory(false).cacheOnDisc(true)
							.bitmapConfig(Bitmap.Config.ARGB_4444).build(),
					new AnimateFirstDisplayListener());
		} else {
			// Cancelling first stops a pending load for the recycled view's earlier row from later
			// overwriting the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(listItemView.gridview_img);
			listItemView.gridview_img.setImageResource(R.drawable.default_category_icon);
		}
		return convertView;
	}

	/**
	 * Shared holder reused across getView calls; it is valid only within one call.
	 */
	private ListItemView listItemView;

	public class ListItemView {

		public ImageView gridview_img;// 商品图片

		public TextView comment_name;// 评论姓名

		public RatingBar comment_stars;// 评论星级

		public TextView content;// 评论内容

		public TextView time;// 评论时间
	}
}
