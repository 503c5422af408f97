/*
 * Binds comment beans to rows of evaluation_item, showing the commenter, a star rating, the
 * content, the date and a square thumbnail. Unlike the sibling adapters, the ListItemView holder
 * lives in a field and is reassigned on each getView call. It is either newly built for an
 * inflated row or taken back from a recycled row's tag, so it always refers to the row being
 * bound. Sizing needs the Context to be an Activity.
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

public class Evaluationadapter extends BaseAdapter{
	private LayoutInflater listContainer;         //视图容器
	private List<Allcomment_DataBean> listitems;  //数据集合
	/**
	 * Holds whichever row holder getView used last; getView assigns it before every use, so
	 * nothing carries over between calls.
	 */
	private ListItemView  listItemView;//自定义控件集合 
	private Context context;
	public Evaluationadapter(Context context,List<Allcomment_DataBean> listitems) {
		super();
		this.context = context;
		this.listitems = listitems;
		this.listContainer =LayoutInflater.from(context);   //创建视图容器并设置上下文
	}
	@Override
	public int getCount() {
		return listitems.size();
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
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.evaluation_item, null);	
			listItemView.gridview_img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) listItemView.gridview_img.getLayoutParams(); //取控件gridview_img当前的布局参数
			////////////////////获取手机的宽///////////////////	
				WindowManager wm = ((Activity) context).getWindowManager();
				int px_width=wm.getDefaultDisplay().getWidth(); //取得手机的宽（转换分辨率至手机分辨率）
				// One eighth of the round-tripped screen width, used for both sides; for example,
				// 1080 gives 135 pixels.
				int px_height=FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, px_width))/8;
			    linearParams.height =px_height;// 控件的高强制设成相应的dp
			////////////////////获取手机的宽///////////////////	
			    linearParams.width =px_height;// 控件的宽强制设成相应的dp
			    listItemView.gridview_img.setLayoutParams(linearParams); //使设置好的linearParams应用到控件gridview_img
			    // These lookups run only on inflation; recycled rows reach the same views through
			    // the tag.
			    listItemView.comment_name=(TextView) convertView.findViewById(R.id.comment_name);
				listItemView.comment_stars=(RatingBar) convertView.findViewById(R.id.comment_stars);
				listItemView.content=(TextView) convertView.findViewById(R.id.content);
				listItemView.time=(TextView) convertView.findViewById(R.id.time);	
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}	
		listItemView.comment_name.setText(listitems.get(position).getCompany());
		// The star count arrives as text, so "4" sets a rating of 4.0, while text that is not a
		// number makes Float.parseFloat throw NumberFormatException.
		listItemView.comment_stars.setRating(Float.parseFloat(listitems.get(position).getStarNum()));
	    listItemView.content.setText("内容:	"+listitems.get(position).getContent());
		listItemView.time.setText(listitems.get(position).getCreateDate());
		// Only image paths longer than 8 characters load; null or shorter ones show the
		// placeholder, so a reused row drops its previous thumbnail. Corners stay square here.
		if (listitems.get(position).getImgpath() != null && listitems.get(position).getImgpath().length()>8) {
			// The URL is FlowersUrl.Icon plus the image path; the image decodes as ARGB_4444 and
			// is cached on disk only.
			ImageLoader.getInstance().displayImage(FlowersUrl.Icon+listitems.get(position).getImgpath(), listItemView.gridview_img,new  DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_category_icon)
					.showImageOnFail(R.drawable.default_category_icon)
					.cacheInMemory(false)     //是否緩存都內存中
					.cacheOnDisc(true) //是否緩存到硬盘
					.bitmapConfig(Bitmap.Config.ARGB_4444)//图像将会编码为ARGB_4444
					.build(), new AnimateFirstDisplayListener());		
		 } else {
			// Cancelling stops a pending load for this reused view from replacing the placeholder
			// later.
			ImageLoader.getInstance().cancelDisplayTask(listItemView.gridview_img);
			listItemView.gridview_img.setImageResource(R.drawable.default_category_icon);
		 }
		return convertView;
	}
	 public class ListItemView{
		    public ImageView gridview_img;
		    public TextView comment_name;//评价人
		    public RatingBar  comment_stars;//评价星级
		    public TextView content;//评价内容
		    public TextView time;	
		}
		
}
