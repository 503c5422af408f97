/*
 * Binds a list of selected-order beans to rows of the confirmation_item layout, one row per bean,
 * showing the product name, a quantity label and a thumbnail. getView inflates a row only when no
 * recycled view is passed in. It then sizes the row's image as a square from the screen width and
 * stores the looked-up views in a ListItemView tag, so reused rows skip findViewById. The Context
 * must be an Activity, because the width comes from its window manager.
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
import com.zallalix.bean.Order_selectedBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class Confirmationorderadapter extends BaseAdapter{
	private LayoutInflater listContainer;         //视图容器
	private List<Order_selectedBean> listitems=null;  //数据集合
	private Context context;
	ArrayList<String> arr=new ArrayList<String>();
	/**
	 * The list is kept by reference, not copied, so later changes the caller makes to it appear
	 * once the adapter is notified.
	 */
	public Confirmationorderadapter(Context context, List<Order_selectedBean> listitems) {
		super();
		this.context = context;
		this.listitems = listitems;
		this.listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listitems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads beans straight from the list instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate( R.layout.confirmation_item, null);	
			listItemView.description = (TextView) convertView.findViewById(R.id.description);
			listItemView.sum = (TextView) convertView.findViewById(R.id.sum);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) listItemView.img.getLayoutParams(); //取控件img当前的布局参数
			////////////////////获取手机的宽///////////////////	
				WindowManager wm = ((Activity) context).getWindowManager();
				int px_width=wm.getDefaultDisplay().getWidth(); //取得手机的宽（转换分辨率至手机分辨率）
				// The screen width goes through Px2Dp and back through Dp2Px, and integer division
				// by 7 gives the square's side; for example, a result of 1080 gives 154 pixels.
				int px_height=FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, px_width))/7;
			    linearParams.height =px_height;// 控件的高强制设成相应的dp
			////////////////////获取手机的宽///////////////////	
			    linearParams.width =px_height;// 控件的宽强制设成相应的dp
				listItemView.img.setLayoutParams(linearParams); //使设置好的linearParams应用到控件img
			convertView.setTag(listItemView);
		} else {
			// A recycled row brings its holder from the setTag above, and its image keeps the size
			// set when it was inflated.
			listItemView = (ListItemView) convertView.getTag();
		}	
		Order_selectedBean dates=listitems.get(position);
		int  quantity=dates.getQuantity();
		String productName=dates.getProductName();
		listItemView.description.setText(productName);
		// The quantity follows the label, a tab and an X, so a quantity of 3 ends in X3.
		listItemView.sum.setText("数量:	X"+quantity);
		// Paths that are null or of 8 characters or fewer skip loading and show the placeholder,
		// so a recycled row does not keep its earlier image.
		if (dates.getGoodsImage() != null && dates.getGoodsImage().length()>8) {
			// The URL is FlowersUrl.Icon with the stored path appended; the image skips the memory
			// cache, uses the disk cache, decodes as ARGB_4444 and gets corners rounded with
			// radius 5.
			ImageLoader.getInstance().displayImage(FlowersUrl.Icon+dates.getGoodsImage(),listItemView.img,new  DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_category_icon)
					.showImageOnFail(R.drawable.default_category_icon)
					.cacheInMemory(false)     //是否緩存都內存中
					.bitmapConfig(Bitmap.Config.ARGB_4444)//图像将会编码为ARGB_4444
					.cacheOnDisc(true) //是否缓存到硬盘
					.displayer(new RoundedBitmapDisplayer(5))     //设置成圆角图片
					.build(), new AnimateFirstDisplayListener());		
		 } else {
			// Cancelling first stops an earlier load bound to this reused ImageView from replacing
			// the placeholder when it finishes.
			ImageLoader.getInstance().cancelDisplayTask(listItemView.img);
			listItemView.img.setImageResource(R.drawable.default_category_icon);
		 }
		return convertView;
	}
	
	/**
	 * Holder for one row's views, kept as the row view's tag.
	 */
	public class ListItemView{	
		public TextView description;
		public TextView sum;
		public ImageView img;	
		
	}	
}
