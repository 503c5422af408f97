/*
 * Shows size choices as text cells of degree_item, one per string, with inflate-once creation and
 * tag-held widgets for recycled cells. Each cell's width is a fifth of the width derived from the
 * display and is set once at inflation. The highlighted cell is the one whose position equals
 * MyApplication's getSize value, which is read at every bind.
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
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.application.FlowersApp;
import com.zallalix.pattern.MyApplication;

import java.util.List;

/**
 * 尺寸选项适配器
 */
public class SizeAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private List<String> lstImageItem;
	private LayoutInflater listContainer;// 视图容器

	/** 构造方法 */
	public SizeAdapter(Context mContext, List<String> size) {
		this.context = mContext;
		this.lstImageItem = size;
		// Creating the adapter resets the app-wide degree id to 0; the highlight below reads
		// getSize, not that id.
		MyApplication.getInstance().setDegree_id(0);// 初始化规格为0是当前选择项
		this.listContainer = LayoutInflater.from(mContext);

	}

	/** 项目数量 */
	public int getCount() {
		return lstImageItem.size();
	}

	/** 获取项目 */
	public Object getItem(int arg0) {
		return null;
	}

	/** 获取项目ID */
	public long getItemId(int id) {
		return 0;
	}

	/** 填充数据 */
	public View getView(int position, View convertView, ViewGroup parent) {
		/* 自定义视图 */
		ListItemView listItemView = null;

		if (convertView == null) {
			listItemView = new ListItemView();
			/* 取得布局文件 */
			convertView = listContainer.inflate(R.layout.degree_item, null);
			/* 取得控件 */
			listItemView.tv = (TextView) convertView
					.findViewById(R.id.gridview_text);
			android.widget.RelativeLayout.LayoutParams para = null;
			para = (android.widget.RelativeLayout.LayoutParams) listItemView.tv
					.getLayoutParams();
			// The cast requires an Activity context; with a derived width of 1080, cells are 216
			// wide.
			WindowManager wm = ((Activity) context).getWindowManager();
			int width = FlowersApp.Dp2Px((Activity) context, (FlowersApp
					.Px2Dp((Activity) context, wm.getDefaultDisplay().getWidth())));
			para.width = width / 5;
			listItemView.tv.setLayoutParams(para);
			convertView.setTag(listItemView);// 设置控件集到convertView
		} else {

			listItemView = (ListItemView) convertView.getTag();

		}
			listItemView.tv.setText(lstImageItem.get(position).toString());
			// Both branches restyle the cell, so recycled cells do not keep another position's
			// selection.
			if(position == MyApplication.getInstance().getSize()){
				listItemView.tv.setTextColor(Color.parseColor("#ffffff"));
				listItemView.tv.setBackgroundResource(R.drawable.selected);
			}else{
				listItemView.tv.setTextColor(Color.parseColor("#000000"));
				listItemView.tv.setBackgroundResource(R.drawable.no_selected);
			}

		return convertView;
	}

	public class ListItemView { // 自定义控件集合
		public TextView tv;
	}
}
