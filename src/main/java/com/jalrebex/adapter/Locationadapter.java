/*
 * Shows a list of POI search results, each row with a title line and an address line built from
 * city, district and snippet. Rows reuse recycled views through a ListItemView holder kept in the
 * view tag, and the first row is styled differently from the rest.
 */
package com.jalrebex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.zallalix.R;

import java.util.ArrayList;

public class Locationadapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private Context context;
	ArrayList<PoiItem> poiitemList;

	public Locationadapter(Context mContext,ArrayList<PoiItem> poiitemList) {
		this.context = mContext;
		this.poiitemList = poiitemList;
		listContainer = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return poiitemList == null ? 0 : poiitemList.size();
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
	public View getView(int positon, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A new view is inflated and its two text views are looked up once, then cached in the tag
		// so recycled rows skip findViewById.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.location_item, null);
			listItemView.address = (TextView) convertView.findViewById(R.id.address);
			listItemView.address_details = (TextView) convertView.findViewById(R.id.address_details);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		// Position 0 gets a "[当前]" prefix and is tinted red by an HTML font tag that Html.fromHtml
		// parses. Every other row gets plain text.
		if (positon == 0) {
			listItemView.address
			.setText(Html
							.fromHtml("<font color='#ff6666'>[当前]"+poiitemList.get(positon).getTitle()+ "</font>"));
		listItemView.address_details
				.setText(Html
							.fromHtml("<font color='#ff6666'>"+poiitemList.get(positon).getCityName()+poiitemList.get(positon).getAdName()+poiitemList.get(positon).getSnippet() + "</font>"));
		} else {
			listItemView.address
			.setText(poiitemList.get(positon).getTitle());
		// City, district and snippet are joined with no separator, so parts A, B and C show as
		// ABC.
		listItemView.address_details
				.setText(poiitemList.get(positon).getCityName()+poiitemList.get(positon).getAdName()+poiitemList.get(positon).getSnippet());
		}
		

		return convertView;
	}

	public class ListItemView {
		private TextView address;
		private TextView address_details;

	}
}
