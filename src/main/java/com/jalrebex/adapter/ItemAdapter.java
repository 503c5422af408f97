/*
 * Generic list adapter that keeps a mutable list of items and leaves row creation to subclasses
 * through initView, passing them one shared inflater. Each mutator edits the backing list in place
 * and then calls notifyDataSetChanged so the attached list view redraws. The backing list is the
 * one given to the constructor, so the caller sees every change.
 */
package com.jalrebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Subclasses build each row in initView.
 */
public abstract class ItemAdapter<T> extends BaseAdapter
		implements View.OnClickListener {

	private Context mContext;
	private List<T> datas;
	private LayoutInflater mInfalter;

	public ItemAdapter(Context mContext, List<T> datas) {
		this.datas = datas;
		this.mContext = mContext;
		mInfalter = LayoutInflater.from(mContext);
	}

	public List<T> getDatas() {
		return datas;
	}

	/**
	 * Copies values into the existing list rather than swapping the reference. The identity check
	 * skips the clear when values is the backing list itself, because clearing it first would
	 * empty both.
	 */
	public void changeData(List<T> values) {
		if (datas != values) {
			datas.clear();
			datas.addAll(values);
		}
		notifyDataSetChanged();
	}

	public void add(T value) {
		datas.add(value);
		notifyDataSetChanged();
	}

	/**
	 * indexOf matches by equals, so an equal but distinct object replaces the stored one. The view
	 * is refreshed even when nothing matched.
	 */
	public void replace(T value) {
		if (value != null) {
			int index = datas.indexOf(value);
			if (index != -1) {
				T temp = datas.get(index);
				if (temp != value) {
					datas.set(index, value);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void revome(T value) {
		datas.remove(value);
		notifyDataSetChanged();
	}

	protected Context getContext() {
		return mContext;
	}

	public T getValue(int position) {
		return datas.get(position);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are only positions, so an item's id shifts when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initView(mInfalter, position, convertView, parent);
	}

	public abstract View initView(LayoutInflater inflater, int position,
			View convertView, ViewGroup parent);

	@Override
	public void onClick(View v) {

	}

}
