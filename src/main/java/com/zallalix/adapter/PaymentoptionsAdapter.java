/*
 * Shows the payment options as rows of paymentoptions_item, taking each row's label from the
 * ItemText entry of its map and its icon from a fixed three-entry drawable array by position. The
 * selected row, whose index comes from the application-wide MyApplication payid, gets a coloured
 * label and a visible check icon; the others revert to black text with the icon gone. Because the
 * selection is read on every bind, a change to payid shows only when rows are rebound.
 */
package com.zallalix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.pattern.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付方式适配器
 */
public class PaymentoptionsAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private LayoutInflater listContainer;
	private ArrayList<HashMap<String, Object>> lstDate;

	public PaymentoptionsAdapter(Context mContext,
			ArrayList<HashMap<String, Object>> lstDate) {
		this.context = mContext;
		this.lstDate = lstDate;
		listContainer = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return lstDate.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int id) {
		return 0;
	}

	/**
	 * Indexed by row position, so the data list must hold at most three entries or binding throws
	 * ArrayIndexOutOfBoundsException.
	 */
	int[] ItemImage = new int[]{
			R.drawable.pay0,
			R.drawable.pay1,
			R.drawable.pay3
	};
	/** 填充数据 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		/* 自定义视图 */
		if (convertView == null) {
			listItemView = new ListItemView();
			/* 取得布局文件 */
			convertView = listContainer.inflate(R.layout.paymentoptions_item,
					null);
			/* 取得控件 */
			listItemView.payimg = (ImageView) convertView.findViewById(R.id.payimg);
			listItemView.payicon = (ImageView) convertView.findViewById(R.id.payicon);
			listItemView.paytextview = (TextView) convertView.findViewById(R.id.paytextview);
			/* 设置控件集到convertView */
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		/* 设置文字和图片 */
		listItemView.paytextview
				.setText(lstDate.get(position)
						.get("ItemText").toString());
		listItemView.payimg.setImageResource(ItemImage[position]);
		// Both branches set colour and visibility, so a recycled row never keeps an earlier
		// highlight.
		if(position == MyApplication.getInstance().getPayid()){
			listItemView.paytextview.setTextColor(Color.parseColor("#ff6666"));
			listItemView.payicon.setVisibility(View.VISIBLE);
		}else{
			listItemView.paytextview.setTextColor(Color.parseColor("#000000"));
			listItemView.payicon.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holder shared across calls; each getView overwrites it before use.
	 */
	private ListItemView listItemView;

	public class ListItemView {
		private TextView paytextview;
		private ImageView payimg;
		private ImageView payicon;
	}
}
