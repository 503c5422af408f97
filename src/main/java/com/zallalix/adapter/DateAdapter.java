/*
 * Fills grid cells of gridview_item from commodity beans, showing a square image, the name as the
 * description and the price as coloured HTML. Views are looked up once per inflated cell and kept
 * in a ListItemView tag, so recycled cells only rebind text and image. The Context passed in must
 * be an Activity, because the cell size comes from its window manager.
 */
package com.zallalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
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
import com.zallalix.bean.Home1CommodityDataBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DateAdapter extends BaseAdapter{
	private LayoutInflater listContainer;         //视图容器
	private List<Home1CommodityDataBean> lstDate;
	private Context context;
	
	  /**
	   * Keeps the caller's list by reference; getCount and getView read it on every call.
	   */
	  public DateAdapter(Context mContext,List<Home1CommodityDataBean> list
	   )
	  {
	     	context=mContext;  
			lstDate=list;
			listContainer = LayoutInflater.from(mContext);
			
	  }
	  public class ListItemView{//自定义控件集合 
		    private ImageView image;
			private TextView description,show_name;		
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.gridview_item, null);
			listItemView.image = (ImageView) convertView.findViewById(R.id.gridview_img);
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) listItemView.image.getLayoutParams(); //取控件image当前的布局参数
			////////////////////获取手机的宽///////////////////	
				WindowManager wm = ((Activity) context).getWindowManager();
				int px=wm.getDefaultDisplay().getWidth(); //取得手机的宽（转换分辨率至手机分辨率）
				// The square's side is half the round-tripped screen width; for example, 1080
				// gives 540, and integer division drops any odd pixel.
				int px_fenge=(FlowersApp.Dp2Px((Activity) context, (FlowersApp.Px2Dp((Activity) context, px))))/2;
			////////////////////获取手机的宽///////////////////	
			    linearParams.height =px_fenge;// 控件的高强制设成屏宽的一半
			    linearParams.width =px_fenge;// 控件的宽强制设成屏宽的一半
				listItemView.image.setLayoutParams(linearParams); //使设置好的linearParams应用到控件image
            // show_name receives the price, not the name; the name goes to description below.
            listItemView.show_name=(TextView) convertView.findViewById(R.id.gridview_text);
			listItemView.description=(TextView) convertView.findViewById(R.id.description);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}	
		Home1CommodityDataBean dates=lstDate.get(position);
		listItemView.description.setText(dates.getName());
		 String price=dates.getPrice();
		 // The price is wrapped in a font tag so that Html.fromHtml renders it in #ff6666 as
		 // styled text.
		 listItemView.show_name.setText(Html.fromHtml("<font color='#ff6666'>"+price+"</font>"));
			// Only paths longer than 8 characters load, otherwise the cell shows the placeholder.
			// RGB_565 drops alpha to save memory.
			if(dates.getGoodsImage().length()>8){
				// The full URL is FlowersUrl.Icon plus the stored path; the disk cache is used but
				// the memory cache is not, and no rounded displayer is set.
				ImageLoader.getInstance().displayImage(FlowersUrl.Icon+dates.getGoodsImage(),listItemView.image,new  DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.cacheInMemory(false)     //是否緩存都內存中
				.cacheOnDisc(true) //是否緩存到硬盘
				.bitmapConfig(Bitmap.Config.RGB_565)//图像将会编码为RGB_565
				.build(), new AnimateFirstDisplayListener());	
			} else {
				// Cancel any pending load on this reused cell before setting the placeholder, or a
				// late result would overwrite it.
				ImageLoader.getInstance().cancelDisplayTask(listItemView.image);
				listItemView.image.setImageResource(R.drawable.default_icon);
			}
		return convertView;
	}

}
