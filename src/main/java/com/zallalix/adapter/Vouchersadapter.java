/*
 * Lists vouchers as rows of vouchers_item, each showing the validity, amount, source and a state
 * label with a matching background image. Rows inflate only when no recycled view is offered, and
 * the holder tag keeps the five widgets for reuse. The voucher's state string picks one of three
 * fixed presentations.
 */
package com.zallalix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.bean.Vouchers_DataBean;

import java.util.List;

/**
 * 代金券适配器
 */
public class Vouchersadapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<Vouchers_DataBean> lstDate;

	/**
	 * Only the inflater is taken from the context, so any Context works here, unlike the option
	 * adapters that cast it to Activity.
	 */
	public Vouchersadapter(Context mContext,List<Vouchers_DataBean> list) {
		this.lstDate = list;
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

	/** 填充数据 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;

		if (convertView == null) {
			listItemView = new ListItemView();
			/* 取得布局文件 */
			convertView = listContainer.inflate(R.layout.vouchers_item, null);
			/* 取得控件 */
			listItemView.description = (TextView) convertView
					.findViewById(R.id.description);
			listItemView.money = (TextView) convertView
					.findViewById(R.id.money);
			listItemView.source = (TextView) convertView
					.findViewById(R.id.source);
			listItemView.state = (TextView) convertView
					.findViewById(R.id.state);
			listItemView.img = (ImageView) convertView
					.findViewById(R.id.img);
			/* 设置控件集到convertView */
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Values are concatenated as given, so a null field shows as the text null.
		listItemView.description.setText("有效期:	" + lstDate.get(position).getEffectiveData());
		listItemView.money.setText("￥" + lstDate.get(position).getMoney());
		listItemView.source.setText("来源:	" + lstDate.get(position).getSource());
		// Only the strings 0, 1 and 2 are handled, each with its own label colour, and 1 and 2
		// share the vouchers_no image. A null state throws NullPointerException. Any other value
		// leaves the state text and image from whatever row the recycled view last showed.
		if(lstDate.get(position).getState().equals("0")){
			listItemView.state.setText(Html.fromHtml("<font color='#3e3a39'>未使用</font>"));
			listItemView.img.setBackgroundResource(R.drawable.vouchers_yes);
		}else if(lstDate.get(position).getState().equals("1")){
			listItemView.state.setText(Html.fromHtml("<font color='#ff6666'>已使用</font>"));
			listItemView.img.setBackgroundResource(R.drawable.vouchers_no);
		}else if(lstDate.get(position).getState().equals("2")){
			listItemView.state.setText(Html.fromHtml("<font color='#ff0000'>已过期</font>"));
			listItemView.img.setBackgroundResource(R.drawable.vouchers_no);
		}
		return convertView;
	}

	public class ListItemView {
		private TextView description;
		private TextView money;
		private TextView source;
		private TextView state;
		private ImageView img;
	}
}
