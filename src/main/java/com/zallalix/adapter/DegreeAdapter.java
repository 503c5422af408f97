/*
 * Shows a set of text options and highlights the one whose position equals the degree id held in
 * the MyApplication singleton. Constructing the adapter resets that id to 0, so a fresh adapter
 * highlights the first option. getView reads the id each time a cell is bound, so the highlight
 * follows whatever id is stored when rows are redrawn. Cell width comes from the screen, so the
 * Context must be an Activity.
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

public class DegreeAdapter extends BaseAdapter{

	private LayoutInflater listContainer;         //视图容器
	private Context context;
	private List<String> lstImageItem;// 显示的文字集合
    public DegreeAdapter(Context mContext,List<String> lstImageItem1) {
		context= mContext;
    	lstImageItem=lstImageItem1;
    	// The reset happens at construction, before any cell is bound, which makes position 0 the
    	// selected one at first.
    	MyApplication.getInstance().setDegree_id(0);
    	listContainer = LayoutInflater.from(context);
	}
	
    public class ListItemView {//自定义控件集合 
    
    	public TextView tv;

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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.degree_item, null);
		    listItemView.tv=(TextView) convertView.findViewById(R.id.gridview_text);
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listItemView.tv.getLayoutParams(); //取控件tv当前的布局参数
			////////////////////获取手机的宽///////////////////	
				WindowManager wm = ((Activity) context).getWindowManager();
				int px_width=wm.getDefaultDisplay().getWidth(); //取得手机的宽（转换分辨率至手机分辨率）
				int px_height=FlowersApp.Dp2Px((Activity) context, FlowersApp.Px2Dp((Activity) context, px_width));
				// Only the width is forced, to a fifth of the round-tripped screen width, so 1080
				// gives 216; the height stays as the layout sets it.
				int Inside_Frame=px_height/5;
			////////////////////获取手机的宽///////////////////
				linearParams.width =Inside_Frame;// 控件的宽强制设成屏宽的五分之一
				listItemView.tv.setLayoutParams(linearParams); //使设置好的linearParams应用到控件tv	
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}		
		listItemView.tv.setText(lstImageItem.get(position).toString());	
		// Both branches set the text colour and the background, so a recycled cell never keeps the
		// highlight of the position it showed before.
		if(position==MyApplication.getInstance().getDegree_id()){
			listItemView.tv.setTextColor(Color.WHITE);
			listItemView.tv.setBackgroundResource(R.drawable.selected);
		}else{			                                                                                                    		
			listItemView.tv.setTextColor(Color.BLACK);
			listItemView.tv.setBackgroundResource(R.drawable.no_selected);
		}
		
		return convertView;
	}	
}
