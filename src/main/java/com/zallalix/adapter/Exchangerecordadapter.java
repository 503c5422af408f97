/*
 * Lists exchange records from exchangerecord_item, showing the item name, the points spent, the
 * exchange time, a status label and a thumbnail. getView inflates a row only when none is
 * recycled, sizes its image as a square from the screen width, and keeps the found views in a
 * ListItemView tag. Unlike the other adapters here, getItem returns the record itself. The Context
 * must be an Activity for the window manager cast.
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
import com.zallalix.bean.Exchangerecord_DataBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class Exchangerecordadapter extends BaseAdapter{    
	private LayoutInflater listContainer;         //视图容器   
	  private List<Exchangerecord_DataBean> lstDate;
	  private Context context;
	  public Exchangerecordadapter(Context mContext,List<Exchangerecord_DataBean> list){
		  context=mContext;
		  lstDate=list;  
	      listContainer = LayoutInflater.from(mContext);//实例化视图容器	
	}
	  
    public class ListItemView{//自定义控件集合 
    
        private ImageView img;
		private TextView name,integralmsll,stock,mbutton;	
     }
  	@Override
	public int getCount() {
		return lstDate.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean at the position; an index outside 0 to size minus 1 throws from the
		// list.
		return lstDate.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the id 0.
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;
			if (convertView == null) {
				listItemView = new ListItemView();
	 			convertView = listContainer.inflate(R.layout.exchangerecord_item, null);
				listItemView.name = (TextView) convertView.findViewById(R.id.name);
				listItemView.integralmsll = (TextView) convertView.findViewById(R.id.integralmsll);
				listItemView.stock=(TextView) convertView.findViewById(R.id.stock);
				listItemView.mbutton=(TextView) convertView.findViewById(R.id.mbutton);
				listItemView.img = (ImageView) convertView.findViewById(R.id.img);
				LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) listItemView.img.getLayoutParams(); //取控件img当前的布局参数
					////////////////////获取手机的宽///////////////////	
						WindowManager wm = ((Activity) context).getWindowManager();
						int px=wm.getDefaultDisplay().getWidth(); //取得手机的宽（转换分辨率至手机分辨率）
						// The side is one seventh of the round-tripped screen width; for example,
						// 1080 gives 154 pixels.
						int px_fenge=(FlowersApp.Dp2Px((Activity) context, (FlowersApp.Px2Dp((Activity) context, px))))/7;
					////////////////////获取手机的宽///////////////////	
						linearParams.height =px_fenge;// 控件的高强制设成相应的dp
					    linearParams.width =px_fenge;// 控件的宽强制设成相应的dp
						listItemView.img.setLayoutParams(linearParams);
				convertView.setTag(listItemView);
			}else {
				listItemView = (ListItemView)convertView.getTag();
			}
	        listItemView.name.setText(lstDate.get(position).getName());
	        // The points value is followed by a tab and the points label, and the time gets its
	        // label and a tab in front.
	        listItemView.integralmsll.setText(lstDate.get(position).getIntegrate()+"	积分");
			listItemView.stock.setText("兑换时间	"+lstDate.get(position).getCreateDate());
		// undelivery maps to not shipped, delivery to shipped and exchanged to exchanged; matching
		// is exact and case-sensitive, and any other value leaves mbutton's text as it was.
		if(lstDate.get(position).getStatus().equals("undelivery")){
			listItemView.mbutton.setText("未发货");
		}else if(lstDate.get(position).getStatus().equals("delivery")){
			listItemView.mbutton.setText("已发货");
		}
		else if(lstDate.get(position).getStatus().equals("exchanged")){
			listItemView.mbutton.setText("已兑换");
		}
		// Only paths longer than 8 characters start a load, which also rounds the corners with
		// radius 5 and decodes as ARGB_4444.
		if (lstDate.get(position).getImgpath().length()>8) {
			ImageLoader.getInstance().displayImage(FlowersUrl.Icon+lstDate.get(position).getImgpath(),listItemView.img,new  DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_category_icon)
			.showImageOnFail(R.drawable.default_category_icon)
			.cacheInMemory(false)     //是否緩存都內存中
			.cacheOnDisc(true) //是否缓存到硬盘
			.displayer(new RoundedBitmapDisplayer(5))     //设置成圆角图片
			.bitmapConfig(Bitmap.Config.ARGB_4444)//图像将会编码为ARGB_4444
			.build(), new AnimateFirstDisplayListener());	
		 }
		return convertView;
	}
 
   }
