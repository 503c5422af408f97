/*
 * Builds a grid of order-state cells, each pairing one of four fixed icons with a label read from
 * the "ItemText" entry of the matching map in the supplied list. Icon size is set once per
 * inflated view, and the holder is cached in the tag for reuse.
 */
package com.jalrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Order_Stateadapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private Context context;
	private ArrayList<HashMap<String, Object>> lstDate;
	int[] ItemImage = { R.drawable.waitinglist, R.drawable.sellertobeshipped,R.drawable.sellertobepaid,
			R.drawable.completed};
	public Order_Stateadapter(Context mContext, ArrayList<HashMap<String, Object>> list) {
		this.context = mContext;
		lstDate=list;
		listContainer = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The count follows the list, but getView indexes the four-entry ItemImage by the same
		// position, so the list must hold at most four maps.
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
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.order_state_item, null);
			listItemView.gridview_img = (ImageView) convertView
					.findViewById(R.id.gridview_img);
			RelativeLayout.LayoutParams Img_LayoutParams = (RelativeLayout.LayoutParams) listItemView.gridview_img
					.getLayoutParams();
			WindowManager wm = ((Activity) context).getWindowManager();
			// Each icon is a square one sixth of the display width, for example 1080 / 6 = 180
			// pixels. The context must be an Activity for the cast above.
			int width = wm.getDefaultDisplay().getWidth() / 6;
			Img_LayoutParams.height = width;
			Img_LayoutParams.width = width;
			listItemView.gridview_img.setLayoutParams(Img_LayoutParams);
			listItemView.gridview_text = (TextView) convertView
					.findViewById(R.id.gridview_text);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.gridview_img.setImageResource(ItemImage[position]);
		// A map without "ItemText" returns null here, and toString then throws.
		listItemView.gridview_text.setText(lstDate.get(position).get("ItemText").toString());
		return convertView;
	}

	public class ListItemView {
		private TextView gridview_text;
		private ImageView gridview_img;
	}
}
