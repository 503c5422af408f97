/*
 * Supplies search-result rows to a list view. Each Search_DataBean becomes a row showing its name,
 * its price prefixed with "￥" and its image loaded through ImageDisplay. Rows are recycled through
 * the ListItemView holder stored as the view tag, so each inflated row looks up its child views
 * only once.
 */
package com.zallalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.bean.Search_DataBean;
import com.zallalix.imagedisplay.ImageDisplay;

import java.util.List;

/**
 * 搜索结果列表：商品图片、名称、价格
 */
public class SearchAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<Search_DataBean> lstDate;

	/**
	 * Keeps a reference to the caller's list rather than copying it, so the caller must call
	 * notifyDataSetChanged after changing that list.
	 */
	public SearchAdapter(Context mContext, List<Search_DataBean> list) {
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
		// The position doubles as the item id, so ids change whenever rows are inserted or
		// removed.
		return arg0;
	}

	/**
	 * A holder for one row's child views, created once per inflated row and reused as long as that
	 * view is recycled.
	 */
	public class ListItemView {
		private ImageView img;
		private TextView name;
		private TextView price;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			// With a null root, the layout_* attributes on the root element of search_item are not
			// applied against the list as a parent.
			convertView = listContainer.inflate(R.layout.search_item, null);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);
			listItemView.name = (TextView) convertView.findViewById(R.id.name);
			listItemView.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(listItemView);
		} else {
			// A recycled view always carries the holder set on the branch above, so the cast
			// holds.
			listItemView = (ListItemView) convertView.getTag();
		}
		listItemView.name.setText(lstDate.get(position).getName());
		listItemView.price.setText("￥" + lstDate.get(position).getPrice());
		// The image request is issued on every bind, so a recycled row is given the image of its
		// new position.
		ImageDisplay.getSingleton().ImageLoader(listItemView.img, lstDate.get(position).getGoodsImage());
		return convertView;
	}
}
