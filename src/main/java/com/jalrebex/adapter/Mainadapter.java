/*
 * Feeds a grid of four fixed home images and sizes each image as a square share of the screen
 * width when its row view is first inflated.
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

import com.zallalix.R;

public class Mainadapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private Context context;
	int[] ItemImage = { R.drawable.home3, R.drawable.home4,R.drawable.home5,
			R.drawable.home6};
	public Mainadapter(Context mContext) {
		this.context = mContext;
		listContainer = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The count is fixed at four to match the length of ItemImage, which getView indexes by
		// position, so the two must change together.
		return 4;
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
			convertView = listContainer.inflate(R.layout.main_item, null);
			listItemView.gridview_img = (ImageView) convertView
					.findViewById(R.id.gridview_img);
			RelativeLayout.LayoutParams Img_LayoutParams = (RelativeLayout.LayoutParams) listItemView.gridview_img
					.getLayoutParams();
			// The context must be an Activity, or this cast throws. The image's parent in
			// main_item must also be a RelativeLayout for the cast above.
			WindowManager wm = ((Activity) context).getWindowManager();
			// Integer division runs first: a 1080-pixel-wide display gives 1080 / 14 = 77, then 77
			// * 5 = 385 pixels per side.
			int width = wm.getDefaultDisplay().getWidth() / 14 * 5;
			Img_LayoutParams.height = width;
			Img_LayoutParams.width = width;
			listItemView.gridview_img.setLayoutParams(Img_LayoutParams);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.gridview_img.setImageResource(ItemImage[position]);

		return convertView;
	}

	public class ListItemView {

		private ImageView gridview_img;
	}
}
