/*
 * Supplies message rows to a list view. Each NewsDataBean shows its title and content in two
 * TextViews, and rows are recycled through the ListItemView holder kept in the view tag.
 */
package com.zallalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.bean.NewsDataBean;

import java.util.List;

/**
 * 消息中心列表：消息标题与内容摘要
 */
public class newsadapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<NewsDataBean> lstDate;

	/**
	 * Holds the caller's list itself, so any later change to it needs notifyDataSetChanged to
	 * show.
	 */
	public newsadapter(Context mContext, List<NewsDataBean> list) {
		lstDate = list;
		listContainer = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return lstDate.size();
	}

	@Override
	public Object getItem(int arg0) {
		return lstDate.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position is used as the id, so ids are not stable when the list changes.
		return arg0;
	}

	public class ListItemView {
		private TextView title;
		private TextView content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// Only a freshly inflated row looks up its views; a reused row takes the holder from its
		// tag instead.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.news_item, null);
			listItemView.title = (TextView) convertView.findViewById(R.id.title);
			listItemView.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		listItemView.title.setText(lstDate.get(position).getTitle());
		// The full content text is set here; any shortening to a summary would have to come from
		// the news_item layout.
		listItemView.content.setText(lstDate.get(position).getContent());
		return convertView;
	}
}
