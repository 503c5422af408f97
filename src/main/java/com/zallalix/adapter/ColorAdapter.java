/*
 * Shows a list of strings as selectable cells. The cell at the position returned by
 * MyApplication.getInstance().getColor() gets white text on the selected background, and every
 * other cell gets black text on the unselected one. The selection lives in that application
 * singleton, so the adapter reflects a change only when rows are rebound.
 */
package com.zallalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.application.FlowersApp;
import com.zallalix.pattern.MyApplication;

import java.util.List;

public class ColorAdapter extends BaseAdapter {
	    private Context context;//上下文
	    private  List<String> lstImageItem;//存储文字的集合
	    private LayoutInflater listContainer;//视图容器
	    
	    
	    public class  ListItemView{    //自定义控件集合  
		       public TextView tv;    
	    } 
	    
	    /**
	     *  实例化Adapter
	     * @param mContext
	     * @param lstImgItem
	     */
	    public ColorAdapter(Context mContext, List<String> lstImgItem) {
	        context = mContext;
	        this.lstImageItem = lstImgItem;
	        // Resets the singleton's degree id each time an adapter is built; the highlighting
	        // below reads getColor instead.
	        MyApplication.getInstance().setDegree_id(0);
	        listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文
	    }
	    @Override
	    public int getCount() {
	        return lstImageItem.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {

	        return 0;
	    }

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			//自定义视图
			ListItemView  listItemView = null;
			if (convertView == null) {
			    listItemView = new ListItemView();
			    convertView    = listContainer.inflate(R.layout.degree_item, null);// 获取list_item布局文件的视图
			    listItemView.tv = (TextView) convertView.findViewById(R.id.gridview_text);
			    // The casts need the cell's parent to be a RelativeLayout and the context to be an
			    // Activity. The text width is one fifth of the converted display width, for
			    // example 216 for 1080.
			    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) listItemView.tv.getLayoutParams();		    
			    WindowManager wm = ((Activity) context).getWindowManager();		
			    int dpValue = FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, wm.getDefaultDisplay().getWidth()));		
			    relativeParams.width = dpValue/5;
			    listItemView.tv.setLayoutParams(relativeParams);
			    convertView.setTag(listItemView);//设置控件集到convertView
			} else {
				listItemView =(ListItemView)convertView.getTag();//获取控件对象
			}
			//设置文字和选中状态
			listItemView.tv.setText( lstImageItem.get(position).toString());
			// Both branches set the text color and background, so a recycled cell never keeps the
			// highlight of its previous position.
			if(position==MyApplication.getInstance().getColor()){
				listItemView.tv.setTextColor(Color.WHITE);
			    listItemView.tv.setBackgroundResource(R.drawable.selected);
			}else{
				listItemView.tv.setTextColor(Color.BLACK);
			    listItemView.tv.setBackgroundResource(R.drawable.no_selected);
			}
			
			return convertView;
		  }
}
