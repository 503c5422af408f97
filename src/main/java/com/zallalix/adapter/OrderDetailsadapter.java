/*
 * Lists the products of an order, each with its name, a "数量:" line carrying the quantity and a
 * square thumbnail a seventh of the screen wide. Rows are recycled through a holder kept in the
 * view tag, and only a new row is sized. The context must be an Activity, because the width lookup
 * casts it.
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
import com.zallalix.bean.OrderDetails_Data_ProductList;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class OrderDetailsadapter extends BaseAdapter {// 需要继承 BaseAdapter类 才能使用自定义适配器
	private Context context;
	private List<OrderDetails_Data_ProductList> listitems = null;
	private LayoutInflater listContainer; 
	public OrderDetailsadapter(Context context, List<OrderDetails_Data_ProductList> listitems) {
		super();
		this.context =  context;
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
	
	/**
	 * View holder stored as the row's tag, so a recycled row skips both the lookups and the
	 * sizing.
	 */
	public class ListItemView {
		public TextView description;
		public TextView sum;
		public ImageView img;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ListItemView listItemView = null;
		
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.confirmation_item, null);
			listItemView.description = (TextView) convertView.findViewById(R.id.description);
			listItemView.sum = (TextView) convertView.findViewById(R.id.sum);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);	
    		// The cast requires the thumbnail's parent in confirmation_item to be a LinearLayout.
    		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) listItemView.img.getLayoutParams();	
    		WindowManager wm = ((Activity)context).getWindowManager();
    		// The round-tripped width is divided by 7 using integer division. A 1080 px screen
    		// gives 154 px, since 154.28 is truncated.
    		int W=FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, wm.getDefaultDisplay().getWidth()))/7;
    		para.height =W;
    		para.width = W;
    		listItemView.img.setLayoutParams(para);  
			convertView.setTag(listItemView);

		}else {
			listItemView = (ListItemView)convertView.getTag();
		}

		// Each item must be non-null, since its name, quantity and image path are read directly.
		OrderDetails_Data_ProductList fill = listitems.get(position); // 从集合中获取一个数据项

		listItemView.description.setText(fill.getProductName());// 更新组件的内容
		// The quantity is appended after a tab and an "X", so a quantity of 3 reads as the label
		// followed by "X3".
		listItemView.sum.setText("数量:	X" + fill.getProductQuantity());// 更新组件的内容
		// getImg must not be null. Paths of 8 characters or fewer skip the image load and show the
		// placeholder.
		if (fill.getImg().length()>8) {
    		// Thumbnails load with ARGB_4444 and 5 px rounded corners, and they are cached on disk
    		// only.
    		ImageLoader.getInstance().displayImage(FlowersUrl.Icon +fill.getImg(), listItemView.img, 
	    		new DisplayImageOptions.Builder()
	    		.showImageForEmptyUri(R.drawable.default_category_icon)
		    	.showImageOnFail(R.drawable.default_category_icon)
		        .bitmapConfig(Bitmap.Config.ARGB_4444)
		        .cacheInMemory(false)
    			.cacheOnDisc(true)//设置图片在SD卡上也就是缓存
		        .displayer(new RoundedBitmapDisplayer(5))
		        .build(), 
			new AnimateFirstDisplayListener());  
	
		} else {
			// Stops any load still pending for the recycled view, so the placeholder is not
			// replaced by an image from another row.
			ImageLoader.getInstance().cancelDisplayTask(listItemView.img);
			listItemView.img.setImageResource(R.drawable.default_category_icon);
		}
		return convertView;
	}

}
