/*
 * Binds a list of AreaDataBean entries to rows of activityarea_item, each with a name, the price
 * after a yuan sign and a square rounded image. getView keeps each row's ListItemView holder in
 * the view tag, so lookups and image sizing run only when a row is first inflated. On every call
 * it then fills the text and the image from the bean at that position.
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
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.application.FlowersApp;
import com.zallalix.bean.AreaDataBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 活动区的适配器
 * 
 */
public class ActivityareaAdapter extends BaseAdapter {

	/** 上下文对象 */
	private Context context;
	/** 适配器资源列表 */
	private List<AreaDataBean> lstImageItem;
	/** 视图容器 */
	private LayoutInflater listContainer;

	/**
	 * 构造函数
	 * 
	 * @param mContext
	 *            上下文对象
	 * @param lstImageItem
	 *            图片与标题资源
	 */
	public ActivityareaAdapter(Context mContext,
			List<AreaDataBean> lstImageItem) {
		this.context = mContext;
		this.lstImageItem = lstImageItem;
		this.listContainer = LayoutInflater.from(context); // 初始化视图容器
	}

	@Override
	public int getCount() {
		// The row count follows the held list, which must be non-null; as it is kept by reference,
		// later changes show once the adapter is notified.
		return lstImageItem.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items are not exposed here: getItem gives null and getItemId gives 0, so row data is
		// reached only through the list.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView(); // 自定义控件集合
			convertView = listContainer.inflate(R.layout.activityarea_item,
					null);
			listItemView.name = (TextView) convertView.findViewById(R.id.name);
			listItemView.integralmsll = (TextView) convertView
					.findViewById(R.id.integralmsll);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img); // 图片
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listItemView.img
					.getLayoutParams();
			// The context must be an Activity, or this cast throws ClassCastException on the first
			// inflated row.
			WindowManager wm = ((Activity) context).getWindowManager();
			int width = FlowersApp.Dp2Px(
					((Activity) context),
					FlowersApp.Px2Dp(((Activity) context), wm
							.getDefaultDisplay().getWidth()));
			// Both sides take a fifth of the converted width, so the image stays square; a result
			// of 1080 gives 216 by 216, with integer division dropping any remainder.
			params.height = width / 5;
			params.width = width / 5;
			listItemView.img.setLayoutParams(params);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		listItemView.name.setText(lstImageItem.get(position).getName());
		listItemView.integralmsll.setText("￥"
				+ lstImageItem.get(position).getPrice());
		// Only image names longer than 8 characters are loaded from FlowersUrl.Icon, others show
		// the placeholder; getGoodsImage() must not be null here.
		if (lstImageItem.get(position).getGoodsImage().length() > 8) {
			// Images are cached on disk but not in memory and decoded as ARGB_4444 with corners of
			// radius 5; an empty or failed URL shows the placeholder.
			ImageLoader.getInstance().displayImage(
					FlowersUrl.Icon
							+ lstImageItem.get(position).getGoodsImage(),
					listItemView.img,
					new DisplayImageOptions.Builder()
							.showImageForEmptyUri(
									R.drawable.default_category_icon)
							.showImageOnFail(R.drawable.default_category_icon)
							.cacheInMemory(false).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(5))
							.bitmapConfig(Bitmap.Config.ARGB_4444).build(),
					new AnimateFirstDisplayListener());
		} else {
			// Cancelling first keeps a load still pending from this view's earlier position from
			// replacing the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(listItemView.img);
			listItemView.img.setImageResource(R.drawable.default_category_icon);
		}

		return convertView;
	}

	/**
	 * Holder stored in each row's tag, so reused rows skip findViewById.
	 */
	public class ListItemView { // 自定义控件集合
		private TextView name;
		private TextView integralmsll;
		private ImageView img;
	}
}
