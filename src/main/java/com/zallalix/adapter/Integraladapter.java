/*
 * Shows points-history entries from integral_item, one row per bean with its source, points amount
 * and sign date, and reuses recycled rows through a ListItemView tag.
 */
package com.zallalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.bean.IntegralDataBean;

import java.util.List;

public class Integraladapter extends BaseAdapter {
	private LayoutInflater listContainer;         //视图容器
	private List<IntegralDataBean> lstDate;
	 /**
	  * Keeps the caller's list by reference; no Activity is needed, since nothing is sized from
	  * the screen.
	  */
	 public Integraladapter(Context mContext,List<IntegralDataBean> list2) {
		    lstDate=list2;  
	        listContainer = LayoutInflater.from(mContext);//实例化视图容器	
	    }
	  
	      public class ListItemView{//自定义控件集合 
	           private TextView description,integrate,signdate;		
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

	  	@Override
	  	public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView  listItemView;
			if (convertView == null) {
				listItemView = new ListItemView();
	 			convertView = listContainer.inflate(R.layout.integral_item, null);
				listItemView.description = (TextView) convertView.findViewById(R.id.description);
				listItemView.integrate = (TextView) convertView.findViewById(R.id.integrate);
				listItemView.signdate=(TextView) convertView.findViewById(R.id.signdate);
				convertView.setTag(listItemView);
			}else {
				listItemView = (ListItemView)convertView.getTag();
			}
			
			// The source and the date each get a label and a tab before the value, while the
			// points label is appended, so 10 shows as 10积分.
			listItemView.description.setText("来源:	"+lstDate.get(position).getSource());
			 listItemView.integrate.setText(lstDate.get(position).getIntegrate()+"积分");
			 listItemView.signdate.setText("时间:	"+lstDate.get(position).getSignDate());
			return convertView;
		} 
	
}
