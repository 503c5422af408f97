/*
 * Fills a product grid where each cell shows a name, a square image and, optionally, a price split
 * into its integer and fractional parts. The price block appears only when the MyApplication
 * singleton's getAbout_Real value is "1". The context must be an Activity, since getView casts it
 * to measure the screen.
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
import com.zallalix.bean.CommodityDataBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentdapter extends BaseAdapter {// 需要继承 BaseAdapter类 才能使用自定义适配器
	private Context context;
	private LayoutInflater listContainer; 
	private List<CommodityDataBean> listitems = null;
	ArrayList<String> arr=new ArrayList<String>();
	public MyFragmentdapter(Context context, List<CommodityDataBean> listitems ) {
		this.context=context;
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
	 * View holder stored as the cell's tag, so recycled cells keep their child views and their
	 * image size.
	 */
	public class ListItemView { // 自定义控件集合 
		public TextView name;
		public TextView price;
		public TextView money;
		public ImageView gridview_img;
		public LinearLayout price_lineaelayout;//价格布局

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView listItemView = null;
			
			if (convertView == null) {
				listItemView = new ListItemView();
				convertView = listContainer.inflate(R.layout.myfragment_item, null);
				listItemView.price_lineaelayout=(LinearLayout) convertView.findViewById(R.id.price_lineaelayout);
				listItemView.gridview_img = (ImageView) convertView.findViewById(R.id.gridview_img);
	    		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) listItemView.gridview_img.getLayoutParams();	
				
	    		WindowManager wm = ((Activity)context).getWindowManager();
	    		// 100 is taken from the round-tripped screen width before dividing by 4. A 1080 px
	    		// width gives (1080 - 100) / 4 = 245 px per side.
	    		int W=(FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, wm.getDefaultDisplay().getWidth()))-100)/4;
	    		para.height =W;
	    		para.width = W;
	    		listItemView.gridview_img.setLayoutParams(para);  
				
				listItemView.name = (TextView) convertView.findViewById(R.id.gridview_text);
				listItemView.money = (TextView) convertView.findViewById(R.id.money);
				listItemView.price = (TextView) convertView.findViewById(R.id.price);
			
				convertView.setTag(listItemView);
		
			} else {// 否则直接从ViewHolder中得到UI信息
				listItemView = (ListItemView) convertView.getTag();
			}

			// The item must be non-null, since its name, price and image path are read without
			// checks.
			CommodityDataBean fii = listitems.get(position); // 从集合中获取一个数据项

			listItemView.name.setText(fii.getName());// 更新组件的内容
			
	
		// getAbout_Real must be non-null, because equals is called on it. Any value other than "1"
		// hides the price block.
		if (MyApplication.getInstance().getAbout_Real().equals("1")) {
			listItemView.price_lineaelayout.setVisibility(View.VISIBLE);

			// The split is on a literal dot. "12.50" becomes "12." and "50"; a price without a dot
			// shows "12." and "00".
			String[] s = fii.getPrice().split("\\.");
			listItemView.money.setText(s[0] + ".");
			listItemView.price.setText(s.length > 1 ? s[1] : "00");
			
		}else {
			// GONE also frees the block's space, so cells without a price are laid out shorter.
			listItemView.price_lineaelayout.setVisibility(View.GONE);

		}
		 
			// getGoodsImage must not be null. Paths of 8 characters or fewer show the placeholder.
			if (fii.getGoodsImage().length()>8) {
	    		// Loads use RGB_565 bitmaps with 5 px rounded corners, and they cache on disk
	    		// only, because memory caching is off.
	    		ImageLoader.getInstance().displayImage(FlowersUrl.Icon + fii.getGoodsImage(), listItemView.gridview_img, 
		    		new DisplayImageOptions.Builder()
		    		.showImageForEmptyUri(R.drawable.default_category_icon)
			    	.showImageOnFail(R.drawable.default_category_icon)
			        .displayer(new RoundedBitmapDisplayer(5))//圆角显示图片
			        .bitmapConfig(Bitmap.Config.RGB_565)
			        .cacheInMemory(false)
	    			.cacheOnDisc(true)//设置图片在SD卡上也就是缓存
			        .build(), 
				new AnimateFirstDisplayListener());  
		
			} else {
				// Cancels any load still pending from the cell's earlier item, so the placeholder
				// stays.
				ImageLoader.getInstance().cancelDisplayTask(listItemView.gridview_img);
				listItemView.gridview_img.setImageResource(R.drawable.default_category_icon);
			}
			
		return convertView;
	}
}
