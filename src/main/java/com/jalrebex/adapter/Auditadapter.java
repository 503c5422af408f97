/*
 * Turns a list of goods beans into display-only rows in the hasbeenbuilt_item layout: name, price,
 * a two-line stats summary and the first product image. The per-row action strip and the fill
 * image are hidden when a row is first inflated and never shown again here, so reused rows stay
 * hidden too. Views are cached in a ListItemView stored as the row's tag, so a reused row only
 * rebinds data.
 */
package com.jalrebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.imagedisplay.ImageDisplay;
import com.zallalix.pattern.MyApplication;
import com.jalrebex.bean.AuditDataGoodslistBean;

import java.util.List;

public class Auditadapter extends BaseAdapter {
	private Context context;
	private List<AuditDataGoodslistBean> listitems = null;
	private LayoutInflater listContainer;

	public Auditadapter(Context context, List<AuditDataGoodslistBean> listitems) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(
					R.layout.hasbeenbuilt_item, null);
			listItemView.commodity_name = (TextView) convertView
					.findViewById(R.id.commodity_name);
			listItemView.commodity_money = (TextView) convertView
					.findViewById(R.id.commodity_money);
			listItemView.commodity_description = (TextView) convertView
					.findViewById(R.id.commodity_description);
			listItemView.commodity_img = (ImageView) convertView
					.findViewById(R.id.commodity_img);

			// The image box is forced to a square a quarter of the second value returned by the
			// display-size helper. This runs only at inflate, so reused rows keep the size.
			LinearLayout.LayoutParams iv_layoutParams = (LinearLayout.LayoutParams) listItemView.commodity_img
					.getLayoutParams();// 取图片控件当前的布局参数
			int[] px = MyApplication.getInstance().getDisplayHightAndWightPx();
			iv_layoutParams.height = px[1] / 4; // 控件的强制设高
			iv_layoutParams.width = px[1] / 4;// 控件的强制设宽
			listItemView.commodity_img.setLayoutParams(iv_layoutParams);

			listItemView.operation = (LinearLayout) convertView
					.findViewById(R.id.operation);
			listItemView.img_fill = (ImageView) convertView
					.findViewById(R.id.img_fill);
			listItemView.img_fill.setVisibility(View.GONE);
			listItemView.operation.setVisibility(View.GONE);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// Beans are read by position straight from the list passed to the constructor, which the
		// adapter keeps by reference. Changes to that list show after notifyDataSetChanged.
		AuditDataGoodslistBean fill = listitems.get(position);

		listItemView.commodity_name.setText(fill.getName());

		listItemView.commodity_money.setText(fill.getPrice());

		// Builds two lines: sales 12 and favourites 3 on the first, then stock 40 and the time
		// added on the second, with tabs spacing each pair.
		listItemView.commodity_description.setText("销量:"
				+ fill.getSalesVolume() + "\t\t收藏:"
				+ fill.getCollectionQuantity() + "\n库存:" + fill.getStore()
				+ "\t\t添加:" + fill.getTime());

		// Only the first entry of getImgs is shown, so each bean needs at least one image path.
		ImageDisplay.getSingleton().SellerImageLoader(
				listItemView.commodity_img, fill.getImgs()[0], true);
		return convertView;
	}

	public class ListItemView {
		public TextView commodity_name;
		public TextView commodity_money;
		public TextView commodity_description;
		public ImageView commodity_img;
		public LinearLayout operation;
		public ImageView img_fill;

	}
}
