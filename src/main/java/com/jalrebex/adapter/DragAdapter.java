/*
 * Backs an image grid with one cell per ChannelItem and a trailing add cell while there are fewer
 * than MAX images. Each item's name holds either an http address or a local path. setRemove hides
 * a cell, and remove deletes it and renumbers the rest, so setRemove must come first.
 */
package com.jalrebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallalix.R;
import com.jalrebex.bean.ChannelItem;

import java.util.List;

/**
 * 商品图片格子：已选图片（本地路径或网络地址），最后一格是添加图片（满 8 张时不显示）
 */
public class DragAdapter extends BaseAdapter {
	/** 最多图片数 */
	private static final int MAX = 8;
	private List<ChannelItem> channelList;
	private LayoutInflater listContainer;
	/** 要删除的位置 */
	private int remove_position = -1;
	/** 是否显示全部格子 */
	private boolean isVisible = true;

	public DragAdapter(Context context, List<ChannelItem> channelList) {
		this.channelList = channelList;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// For example, 3 images give 4 cells with the add cell at index 3, and 8 images give 8
		// cells with no add cell.
		return channelList.size() < MAX ? channelList.size() + 1 : MAX;
	}

	@Override
	public ChannelItem getItem(int position) {
		return position < channelList.size() ? channelList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, so a hidden cell never carries over into a
		// recycled view.
		View view = listContainer.inflate(R.layout.subscribe_category_item, null);
		ImageView icon_new = (ImageView) view.findViewById(R.id.icon_new);
		if (position == channelList.size()) {
			icon_new.setImageResource(R.drawable.channel_new);
		} else {
			String name = channelList.get(position).getName();
			ImageLoader.getInstance().displayImage(name.startsWith("http") ? name : "file://" + name, icon_new);
		}
		if (!isVisible || position == remove_position) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/** 标记要删除的图片 */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除标记的图片，其余图片按顺序重新编号 */
	public void remove() {
		// remove_position must be a valid index set by setRemove; at -1, List.remove throws.
		channelList.remove(remove_position);
		remove_position = -1;
		for (int i = 0; i < channelList.size(); i++) {
			// Each id becomes goodsImageFileList[i] and each orderId becomes i, so both follow the
			// new list order.
			channelList.get(i).setId("goodsImageFileList[" + i + "]");
			channelList.get(i).setOrderId(i);
		}
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		// Takes effect only on the next getView, because no refresh is requested here.
		isVisible = visible;
	}
}
