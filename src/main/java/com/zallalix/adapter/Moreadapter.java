/*
 * Fills a grid where each cell shows the "ItemText" value of one map and a drawable picked by
 * position from the fixed ItemImage array. The count comes from the list, but images are indexed
 * by position, so the list may hold at most six entries. The context must be an Activity for the
 * width lookup.
 */
package com.zallalix.adapter;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.HashMap;

public class Moreadapter extends BaseAdapter{

	private LayoutInflater listContainer; 
	private ArrayList<HashMap<String, Object>> lstDate;
	private Context context;
	public Moreadapter(Context mContext, ArrayList<HashMap<String, Object>> list ) {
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
		private TextView gridview_text;
		private ImageView gridview_img;

	}
	
	/**
	 * Six drawables in cell order: cell n shows ItemImage[n].
	 */
	int[] ItemImage = {
			R.drawable.home_flower1, 
			R.drawable.home_flower2,
			R.drawable.home_flower3,
			R.drawable.home_flower4,
			R.drawable.home_flower6,
			R.drawable.home_flower7
			};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		ListItemView listItemView = null;
		
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.classification_item, null);
			listItemView.gridview_img = (ImageView) convertView.findViewById(R.id.gridview_img);
    		// The cast requires the image's parent in classification_item to be a LinearLayout.
    		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) listItemView.gridview_img.getLayoutParams();	
    		WindowManager wm = ((Activity)context).getWindowManager();
    		// A sixth of the screen width, after the px-to-dp-to-px round trip. If that keeps the
    		// width, a 1080 px screen gives a 180 px square image.
    		int W=FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, wm.getDefaultDisplay().getWidth()))/6;
    		para.height =W;
    		para.width = W;
    		listItemView.gridview_img.setLayoutParams(para);  
			listItemView.gridview_text = (TextView) convertView.findViewById(R.id.gridview_text);
			convertView.setTag(listItemView);
	
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}

			// Each map needs a non-null "ItemText" entry, since toString is called on it.
			listItemView.gridview_text.setText(lstDate.get(position).get("ItemText").toString());
			listItemView.gridview_img.setImageResource(ItemImage[position]);
		return convertView;
	}

}
