/*
 * Shows a list of withdrawal records. Each row gives the amount after a ￥ sign, the withdrawal
 * time, the bank name, bank code and holder on three lines, and the bank logo. The logo is loaded
 * through the shared ImageLoader from the Icon base URL plus the bean's logo path. Holder views
 * are cached as the row tag and loaded back into the listItemView field on each getView call.
 */
package com.jalrebex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.jalrebex.bean.InthepresentDatawitemListBean;
import com.jalrebex.http.SellerHttpUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class Evaluationadapter extends BaseAdapter {

	private Context context;
	private List<InthepresentDatawitemListBean> listitems = null;
	private LayoutInflater listContainer;
	/**
	 * Shared across calls and overwritten at the start of each getView, so it only points at the
	 * row currently being bound.
	 */
	private ListItemView listItemView;

	public Evaluationadapter(Context context) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference; getCount and getView read from it directly, so edits to it
	 * show after notifyDataSetChanged.
	 */
	public Evaluationadapter(Context context, List<InthepresentDatawitemListBean> listitems) {
		this.context = context;
		this.listitems = listitems;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listitems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.seller_evaluation_item, null);
			listItemView.momey = (TextView) convertView.findViewById(R.id.momey);
			listItemView.time = (TextView) convertView.findViewById(R.id.time);
			listItemView.bank_view = (TextView) convertView.findViewById(R.id.bank_view);
			listItemView.bankLogo = (ImageView) convertView.findViewById(R.id.bankLogo);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.momey.setText("提现金额:\t\uFFE5" + listitems.get(position).getMomey());

		listItemView.time.setText("提现时间:\t" + listitems.get(position).getTime());

		listItemView.bank_view.setText(
				listitems.get(position).getBankName() + "\n" + listitems.get(position).getBankCode() + "\n持卡人:\t"
						+ listitems.get(position).getHouseholderName());

		// Empty or failed URIs fall back to the default category icon. Images are cached on disk
		// but not in memory, decoded as ARGB_4444 and drawn with corners rounded by 5 pixels.
		ImageLoader.getInstance()
				.displayImage(SellerHttpUrl.Icon + listitems.get(position).getBankLogo(), listItemView.bankLogo, new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon)
						.showImageOnFail(R.drawable.default_category_icon).cacheInMemory(false).cacheOnDisc(true) // 设置下载的图片是否缓存在内存中
						.bitmapConfig(Bitmap.Config.ARGB_4444)
						.displayer(new RoundedBitmapDisplayer(5)).build(),
						new AnimateFirstDisplayListener());

		return convertView;
	}

	public class ListItemView {
		public TextView momey;
		public TextView time;
		public TextView bank_view;
		public ImageView bankLogo;
	}
}
