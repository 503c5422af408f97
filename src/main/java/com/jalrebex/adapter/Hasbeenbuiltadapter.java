/*
 * Lists the seller's listed goods and lets each row take its item off the shelf or delete it. Rows
 * are read by position from the goods list held in FlowersDataPersistence rather than from a list
 * passed in, so that stored bean must be loaded before the list is shown. Off-shelf and delete
 * each ask for confirmation and POST the goods id to a seller endpoint. On a "success" status they
 * send message 10 to the handler given to the constructor, leaving the reload of data to its
 * owner. The share strip only shows a coming-soon toast.
 */
package com.jalrebex.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.imagedisplay.ImageDisplay;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.bean.HasbeenbuiltDataGoodslistBean;
import com.jalrebex.dialog.CustomDialog;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Hasbeenbuiltadapter extends BaseAdapter {

	private Context context;

	private LayoutInflater listContainer;

	/**
	 * Receives what=10 after a successful off-shelf or delete; the adapter sends nothing else to
	 * it.
	 */
	private Handler mHandler;

	public Hasbeenbuiltadapter(Context context, Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Read from the stored bean on every call, so once a new bean is stored the count follows
		// it after notifyDataSetChanged.
		return FlowersDataPersistence.getmHasbeenbuiltBean().getData().getGoodslist().size();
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
			convertView = listContainer.inflate(R.layout.hasbeenbuilt_item, null);
			listItemView.commodity_name = (TextView) convertView.findViewById(R.id.commodity_name);
			listItemView.commodity_money = (TextView) convertView.findViewById(R.id.commodity_money);
			listItemView.commodity_price = (TextView) convertView.findViewById(R.id.commodity_price);
			listItemView.commodity_description = (TextView) convertView.findViewById(R.id.commodity_description);
			listItemView.commodity_img = (ImageView) convertView.findViewById(R.id.commodity_img);

			LinearLayout.LayoutParams iv_layoutParams = (LinearLayout.LayoutParams) listItemView.commodity_img
					.getLayoutParams();// 取图片控件当前的布局参数
			int[] px = MyApplication.getInstance().getDisplayHightAndWightPx();
			// The image box is made a square of a quarter of the second display-size value, set
			// only when the row is inflated.
			iv_layoutParams.height = px[1] / 4 ; // 控件的强制设高
			iv_layoutParams.width = px[1] / 4 ;// 控件的强制设宽
			listItemView.commodity_img.setLayoutParams(iv_layoutParams);

			// Click listeners are attached once per inflated row, not on every bind; they act on the
			// position the row shows now (listItemView.position, set on every bind).
			listItemView.shresdk = (LinearLayout) convertView.findViewById(R.id.shresdk);
			listItemView.shresdk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyApplication.getInstance().Toast(context, "敬请期待...");
				}
			});

			listItemView.offtheshelf = (LinearLayout) convertView.findViewById(R.id.offtheshelf);
			listItemView.offtheshelf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Each click builds a fresh dialog; the confirm button runs the request and
					// the cancel button only dismisses.
					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setTitle("温馨提示");
					builder.setMessage("确定下架当前商品?");
					builder.setPositiveButton("立即下架",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									Prompt.Loading(context, "加载中...");

									AsyncHttpClient client = new AsyncHttpClient();
									// Requests time out after 10 seconds.
									client.setTimeout(10000);
									RequestParams params = new RequestParams();
									// The goods id is looked up at confirm time from the row's
									// current position, so a row reused for another item posts
									// that item's id.
									params.put("goodsId", FlowersDataPersistence.getmHasbeenbuiltBean().getData()
											.getGoodslist().get(listItemView.position).getId());
									String url = SellerHttpUrl.offShelf;
									client.post(url, params,
											new Filowers_false_JsonHttpResponseHandler() {

												@Override
												public void onSuccess(String response) {
													try {
														JSONObject arr = new JSONObject(response);
														// Only status "success" counts; any other status
														// shows the server's message. A body that is not
														// JSON or lacks these keys throws into the catch,
														// which just prints the trace with no toast.
														if (arr.getString("status").equals("success")) {
															MyApplication.getInstance().Toast(context, "下架成功!");
															// Message 10 asks the handler's owner to refresh,
															// because the stored bean is not changed here and
															// the list would keep showing the item.
															mHandler.sendMessage(mHandler.obtainMessage(10));
														} else {
															MyApplication.getInstance().Toast(context,
																	arr.getString("message").toString());
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
												}

												@Override
												public void onFailures() {
													MyApplication.getInstance().Toast(context, "网络异常,请检查当前网络状况!");
												}

											});
									// The dialog closes as soon as the request is sent, without
									// waiting for the response.
									dialog.dismiss();
								}
							});

					builder.setNegativeButton("暂不下架",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();

				}
			});

			listItemView.delete = (LinearLayout) convertView.findViewById(R.id.delete);
			listItemView.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setTitle("温馨提示");
					builder.setMessage("确定删除当前商品?");
					builder.setPositiveButton("立即删除", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Prompt.Loading(context, "删除中...");

							AsyncHttpClient client = new AsyncHttpClient();
							client.setTimeout(10000);
							RequestParams params = new RequestParams();
							// Same flow as off-shelf, posted to the delete endpoint, with the id
							// again taken from the row's position at confirm time.
							params.put("goodsId", FlowersDataPersistence.getmHasbeenbuiltBean().getData().getGoodslist()
									.get(listItemView.position).getId());
							String url = SellerHttpUrl.delete;
							client.post(url, params, new Filowers_false_JsonHttpResponseHandler() {

								@Override
								public void onSuccess(String response) {
									try {
										JSONObject arr = new JSONObject(response);
										if (arr.getString("status").equals("success")) {
											MyApplication.getInstance().Toast(context, "删除成功!");
											mHandler.sendMessage(mHandler.obtainMessage(10));
										} else {
											MyApplication.getInstance().Toast(context,
													arr.getString("message").toString());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailures() {
									MyApplication.getInstance().Toast(context, "网络异常,请检查当前网络状况!");
								}

							});
							dialog.dismiss();
						}
					});

					builder.setNegativeButton("暂不删除",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();

				}
			});
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		listItemView.position = position;

		// The position must lie within the stored goods list, which holds as long as getCount and
		// this lookup read the same bean.
		HasbeenbuiltDataGoodslistBean fill = FlowersDataPersistence.getmHasbeenbuiltBean().getData().getGoodslist()
				.get(position);

		listItemView.commodity_name.setText(fill.getName());

		// split takes a regex, so the dot is escaped. The price must contain a dot: "12.50" shows
		// "12." in commodity_money and "50" in commodity_price.
		String[] pic = fill.getPrice().split("\\.");// 转义
		
		listItemView.commodity_money.setText(pic[0] + ".");
		listItemView.commodity_price.setText(pic[1]);

		listItemView.commodity_description.setText("销量:" + fill.getSalesVolume() + "\t\t收藏:"
				+ fill.getCollectionQuantity() + "\n库存:" + fill.getStore() + "\t\t添加:" + fill.getTime());

		// The first image path is required, so getImgs must hold at least one entry.
		ImageDisplay.getSingleton().SellerImageLoader(listItemView.commodity_img, fill.getImgs()[0], true);

		return convertView;
	}

	public class ListItemView {
		public TextView commodity_name;
		public TextView commodity_money;
		public TextView commodity_price;
		public TextView commodity_description;
		public ImageView commodity_img;
		public LinearLayout shresdk;
		public LinearLayout offtheshelf;
		public LinearLayout delete;
		public int position;
	}
}
