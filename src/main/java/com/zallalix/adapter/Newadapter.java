/*
 * Shows a list of banner images, one per row, as wide as the screen and a third of that tall. Each
 * row loads its item's home picture from FlowersUrl.Icon, or shows default_icon when the path is
 * null or short. The context must be an Activity for the width lookup.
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
import android.widget.RelativeLayout;

import com.zallalix.R;
import com.zallalix.application.FlowersApp;
import com.zallalix.bean.ActivityareaDataBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Newadapter extends BaseAdapter{

	private LayoutInflater listContainer; 
	private List<ActivityareaDataBean> lstDate;
	private Context context;
	public Newadapter(Context mContext, List<ActivityareaDataBean> list ) {
		this.context=mContext;
		lstDate = list; 
		listContainer = LayoutInflater.from(context); 
	}

	@Override
	public int getCount() {
		return lstDate.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public class ListItemView {
		private ImageView img;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.new_item, null);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);	
    		// The cast requires the image's parent in new_item to be a RelativeLayout.
    		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) listItemView.img.getLayoutParams();	
    		WindowManager wm = ((Activity)context).getWindowManager();
    		// Unlike the other adapters, the full round-tripped width is kept here and only the
    		// height is divided.
    		int W=FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, wm.getDefaultDisplay().getWidth()));
    		// With a 1080 px width, the banner is 1080 px wide and 360 px tall, and integer
    		// division drops any remainder.
    		para.height =W/3;
    		para.width = W;
    		listItemView.img.setLayoutParams(para);  
			convertView.setTag(listItemView);

		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
			// Only home pictures longer than 8 characters load, otherwise the row shows the
			// placeholder.
			if (lstDate.get(position).getHomePicture() != null && lstDate.get(position).getHomePicture().length()>8) {
	    		// No rounded displayer is set, so banners keep square corners. The image is cached
	    		// on disk with ARGB_4444.
	    		ImageLoader.getInstance().displayImage(FlowersUrl.Icon +lstDate.get(position).getHomePicture(), listItemView.img, 
	    				new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_icon)
	    			.showImageOnFail(R.drawable.default_icon)
	    			.cacheInMemory(false)
	    			.cacheOnDisc(true)//设置图片在SD卡上也就是缓存
	    			.bitmapConfig(Bitmap.Config.ARGB_4444)
	    			.build(), new AnimateFirstDisplayListener());		 
			} else {
				// Cancelling a pending load from the row's earlier item keeps the placeholder in
				// place.
				ImageLoader.getInstance().cancelDisplayTask(listItemView.img);
				listItemView.img.setImageResource(R.drawable.default_icon);
			}

		return convertView;
	}

}
