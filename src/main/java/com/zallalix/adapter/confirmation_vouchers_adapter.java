/*
 * Binds a list of voucher beans to list rows and caches each row's views in a holder stored as the
 * row's tag. Each row shows the voucher amount in coloured HTML and its validity text. A marker
 * image is visible only on the row whose position equals the index held by the application
 * singleton.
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
import com.zallalix.pattern.MyApplication;

import java.util.List;

/**
 * 代金券adapter
 */
public class confirmation_vouchers_adapter extends BaseAdapter{
	private LayoutInflater listContainer;
	private List<Vouchers_DataBean> lstDate;
	/**
	 * The list is kept by reference, so rows reflect its contents at each getView call; a null
	 * list makes getCount throw.
	 */
	public confirmation_vouchers_adapter(Context mContext,List<Vouchers_DataBean> list) {
		this.lstDate = list;
		listContainer = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return lstDate.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView;
		// A recycled row already carries its holder in the tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			listItemView = new ListItemView(); 
			//获取布局文件的视图
			convertView = listContainer.inflate(R.layout.confirmation_vouchers_item,null);
			//获取控件对象
			listItemView.money= (TextView)convertView.findViewById(R.id.money);
			listItemView.data= (TextView)convertView.findViewById(R.id.data);
			listItemView.img= (ImageView)convertView.findViewById(R.id.img);
			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		// Recycled rows keep their old visibility, so both branches must set it. With a stored
		// index of 2, row 2 shows the image and the other rows hide it while keeping its space
		// (INVISIBLE, not GONE).
		if (MyApplication.getInstance().getConfirmation_vouchers() == position) {
			listItemView.img.setVisibility(View.VISIBLE);
		}else {
			listItemView.img.setVisibility(View.INVISIBLE);
		}
		
		// Html.fromHtml parses the font tag, so only the amount takes the colour and the label
		// keeps the default style.
		listItemView.money.setText(Html.fromHtml("代金券:"+"\t<font color='#ff6666'>"+lstDate.get(position).getMoney()+"</font>"));
		listItemView.data.setText("有效期:"+"\t"+lstDate.get(position).getEffectiveData());
		return convertView;
	}

	
	public class ListItemView{     //自定义控件集合 
		private TextView money; 
		private TextView data;
		private ImageView img;
	} 
}
