/*
 * Supplies the rows of a category picker: row 0 is a fixed "全部商品" entry, and each later row shows
 * the name of the bean one place earlier in the list. The selected row is read from the
 * application-wide category id on every bind. That row is drawn in the flowers_bg colour and all
 * others in flowers_eliminate, so a change of that id only shows once the adapter redraws.
 */
package com.jalrebex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.pattern.MyApplication;
import com.jalrebex.bean.LabelDatagoodsCategoryBean;

import java.util.List;

public class Animationadapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater listContainer;

	private List<LabelDatagoodsCategoryBean> lstDate;

	public Animationadapter(Context context, List<LabelDatagoodsCategoryBean> lstDate) {
		this.lstDate = lstDate;
		mContext = context;
		listContainer = LayoutInflater.from(context);
	}
 
	// 第一项为"全部商品"，其后为各分类
	@Override
	public int getCount() {
		// The extra row is for the fixed first entry, so three categories give a count of 4.
		return lstDate.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.animation_item, null);
			listItemView.gridview_text = (TextView) convertView.findViewById(R.id.gridview_text);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// Selection is matched by row position as a string, not by any bean field. With category
		// id "2", row 2 (which shows lstDate.get(1)) is highlighted, and id "0" highlights the
		// first entry.
		if (position == 0) {
			if (MyApplication.getInstance().getCategoryId().equals("0")) {
				listItemView.gridview_text.setText("全部商品");
				listItemView.gridview_text.setTextColor(mContext.getResources().getColor(R.color.flowers_bg));
			} else {
				listItemView.gridview_text.setText("全部商品");
				listItemView.gridview_text.setTextColor(mContext.getResources().getColor(R.color.flowers_eliminate));
			}
		} else {
			if (MyApplication.getInstance().getCategoryId().equals(String.valueOf(position))) {
				listItemView.gridview_text.setText(lstDate.get(position - 1).getName());
				listItemView.gridview_text.setTextColor(mContext.getResources().getColor(R.color.flowers_bg));
			} else {
				listItemView.gridview_text.setText(lstDate.get(position - 1).getName());
				listItemView.gridview_text.setTextColor(mContext.getResources().getColor(R.color.flowers_eliminate));
			}
		}

		return convertView;
	}

	public class ListItemView {

		private TextView gridview_text;
	}

}
