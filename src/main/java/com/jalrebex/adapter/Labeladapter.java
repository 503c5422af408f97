/*
 * Adapts a list of LabelDatagoodsCategoryBean to label_item rows that each show the bean's name.
 * The row id is just the position.
 */
package com.jalrebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallalix.R;
import com.jalrebex.bean.LabelDatagoodsCategoryBean;

import java.util.List;

/**
 * 商品分类列表，每行一个分类名称
 */
public class Labeladapter extends BaseAdapter {
	private List<LabelDatagoodsCategoryBean> listitems;
	private LayoutInflater listContainer;

	public Labeladapter(Context context, List<LabelDatagoodsCategoryBean> listitems) {
		this.listitems = listitems;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes to it show up after notifyDataSetChanged.
		return listitems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listitems.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given, then always rewrites the name so a reused
		// row never shows a stale label.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.label_item, null);
		}
		TextView label_name = (TextView) convertView.findViewById(R.id.label_name);
		label_name.setText(listitems.get(position).getName());
		return convertView;
	}
}
