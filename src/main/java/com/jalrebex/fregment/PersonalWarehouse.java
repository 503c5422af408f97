/*
 * Shows a seller's goods list, fetched again each time the fragment resumes, and lets the seller
 * put an item on the shelf or delete it after confirming in a dialog. evaluation() posts the
 * business id from the "id" preferences and sets a fresh Warehouseadapter over the returned
 * goodslist. Each row's two buttons send that item's goods id to the onShelf or delete URL. On a
 * success status they call evaluation() again, so the list is rebuilt to reflect the change. The
 * inflated root view is kept in a field and handed back on later onCreateView calls.
 */
package com.jalrebex.fregment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.imagedisplay.ImageDisplay;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.bean.WarehouseBean;
import com.jalrebex.bean.WarehouseDataGoodslistBean;
import com.jalrebex.dialog.CustomDialog;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class PersonalWarehouse extends Fragment {
	/**
	 * Preferences file "id"; its "busid" entry identifies the seller in the list request, and an
	 * absent entry sends an empty string.
	 */
	private SharedPreferences Loginid;
	private ListView mlistviewexpanded;
	/**
	 * Inflated once and reused, so initView and the preferences lookup run only on the first
	 * onCreateView call.
	 */
	View view;

	// 完成view的初始化
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater
					.inflate(R.layout.fragment_alreadymentioned, null);
			Loginid = getActivity().getSharedPreferences("id",
					Context.MODE_PRIVATE);

			initView(); // 初始化view
		}
		// A reused view may still be attached to the container from an earlier creation; Android
		// refuses to add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	
	@Override
	public void onResume() {
		
		// Runs on the first show and on every return to this fragment, so the list is refetched
		// each time.
		evaluation();
		super.onResume();
	}

	private void initView() {
		mlistviewexpanded=(ListView) view.findViewById(R.id.mlistviewexpanded); 
	}


	
		/**
		 * Requests page 1 with a page size of 500, so the list shows only what that first page
		 * holds. The body is parsed twice: org.json reads status and message, and Jackson maps the
		 * whole body to WarehouseBean only on success.
		 */
		private void evaluation() {
			AsyncHttpClient client = new AsyncHttpClient();
			// Timeout is in milliseconds, so a request gives up after 10 seconds.
			client.setTimeout(10000);
			RequestParams params = new RequestParams();
			params.put("busId", Loginid.getString("busid", ""));
			params.put("isMarketable", "false");
			params.put("auditState", "3");
			params.put("pageSize", "500");
			params.put("pageNumber", "1");
			final String url = SellerHttpUrl.getGoodsByBusId;
			client.post(url, params,
					new FlowersJsonHttpResponseHandler(getActivity(),
							url) {
						@Override
						public void onSuccess(String jsonData) {
							ObjectMapper mapper = new ObjectMapper();
							JSONObject arr;
							try {
								arr = new JSONObject(jsonData);
								// Any other status only toasts the server's message; a malformed
								// body throws, is printed, and leaves the current list in place.
								if (arr.getString("status").equals("success")) {
									WarehouseBean mWarehouseBean=mapper.readValue(
											jsonData,
											new TypeReference<WarehouseBean>() {
											});
									
									// A new adapter is set on every result, an empty one too.
								mlistviewexpanded.setAdapter(new Warehouseadapter(getActivity(), mWarehouseBean.getData().getGoodslist()));
								} else {
									MyApplication.getInstance().Toast(
											getActivity(),
											arr.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// This override does nothing, so a failed request leaves the list as it
						// was.
						@Override
						public void onFailures() {
						}
					});
		}
			/**
			 * Binds one row per goods entry in the list passed in; row actions index this same
			 * list by the position stored in each button's tag.
			 */
			class Warehouseadapter extends BaseAdapter{
				
				private Context context;
				private List<WarehouseDataGoodslistBean> listitems = null;
				private LayoutInflater listContainer;
						
				public Warehouseadapter(Context context,
						List<WarehouseDataGoodslistBean> listitems) {
					this.context = context;
					this.listitems = listitems;
					listContainer = LayoutInflater.from(context);
				}

				@Override
				public int getCount() {
					// Row count comes straight from the list, so an empty goodslist gives an empty
					// ListView.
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
				
					ListItemView listItemView;
					// Widgets and click listeners are built only when a row view is first
					// inflated; recycled rows get them back through the ListItemView holder stored
					// as the view's tag.
					if (convertView == null) {
						listItemView = new ListItemView();

						convertView = listContainer.inflate(
								R.layout.warehouse_item, null);

						listItemView.commodity_name = (TextView) convertView
								.findViewById(R.id.commodity_name);
						listItemView.commodity_money = (TextView) convertView
								.findViewById(R.id.commodity_money);
						listItemView.commodity_description = (TextView) convertView
								.findViewById(R.id.commodity_description);

						listItemView.commodity_img = (ImageView) convertView
								.findViewById(R.id.commodity_img);
						LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listItemView.commodity_img
								.getLayoutParams(); // 取控件当前的布局参数
						// Makes the image square at a quarter of the second display value, e.g.
						// 1080 gives a 270 by 270 px image.
						int w = MyApplication.getInstance()
								.getDisplayHightAndWightPx()[1] / 4;
						linearParams.height = w;
						linearParams.width = w;
						listItemView.commodity_img
								.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
						

						
						listItemView.offtheshelf=(LinearLayout) convertView.findViewById(R.id.offtheshelf);
						listItemView.offtheshelf.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// 行视图会被复用，当前位置取自getView中设置的tag
								final int itemPosition = (Integer) v.getTag();
								CustomDialog.Builder builder=new CustomDialog.Builder(context);
								builder.setTitle("温馨提示");
								builder.setMessage("确定上架当前商品?");
								builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Prompt.Loading(context, "数据加载中...");
										AsyncHttpClient client=new AsyncHttpClient();
										client.setTimeout(10000);
										RequestParams params=new RequestParams();
										// Uses the position read from the tag at click time, not
										// the getView argument, so the request names the item the
										// row shows now.
										params.put("goodsId", listitems.get(itemPosition).getId());
										final String url=SellerHttpUrl.onShelf;
										client.post(url, params, new Filowers_false_JsonHttpResponseHandler() {
											@Override
											public void onSuccess(String jsonData) {
												JSONObject arr;
												try {
													arr = new JSONObject(jsonData);
													if(arr.getString("status").equals("success")){
														Prompt.Toast(context, arr.getString("message").toString());
														// Reloads the list, which sets a new adapter with
														// the updated goods.
														evaluation();
													}else{
														Prompt.Toast(context, arr.getString("message").toString());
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
										// The dialog closes as soon as the request is queued,
										// without waiting for the reply.
										dialog.dismiss();
									}
								});
								builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder.create().show();
								
								
							}
						});
						listItemView.delete=(LinearLayout) convertView.findViewById(R.id.delete);
						listItemView.delete.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// 行视图会被复用，当前位置取自getView中设置的tag
								final int itemPosition = (Integer) v.getTag();
								CustomDialog.Builder builder=new CustomDialog.Builder(context);
								builder.setTitle("温馨提示");
								builder.setMessage("确定删除当前商品?");
								builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Prompt.Loading(context, "删除中...");
										AsyncHttpClient client=new AsyncHttpClient();
										client.setTimeout(10000);
										RequestParams params=new RequestParams();
										params.put("goodsId", listitems.get(itemPosition).getId());
										final String url=SellerHttpUrl.delete;
										client.post(url, params, new Filowers_false_JsonHttpResponseHandler() {
											@Override
											public void onSuccess(String jsonData) {
												ObjectMapper mapper = new ObjectMapper();
												JSONObject arr;
												try {
													arr = new JSONObject(jsonData);
													if(arr.getString("status").equals("success")){
														Prompt.Toast(context, "删除成功!");
														// On success the list is refetched and replaced by a
														// new adapter, so the deleted item drops out.
														evaluation();
													}else{
														Prompt.Toast(context, arr.getString("message").toString());
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											@Override
											public void onFailures() {
												Prompt.Toast(context, "网络异常,请检查当前网络状况!");
											}
										});
										dialog.dismiss();
									}
								});
								builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
									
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

					WarehouseDataGoodslistBean fill= listitems.get(position);
					// Both tags are rewritten on every bind, new or recycled; otherwise a recycled
					// row would act on the item it showed before.
					listItemView.offtheshelf.setTag(position);
					listItemView.delete.setTag(position);

					listItemView.commodity_name.setText(fill.getName());
					listItemView.commodity_money.setText("￥"+fill.getPrice());
					// Builds two lines, e.g. sales 3, collections 1 and stock 20 give 销量:3 and
					// 收藏:1 separated by tabs, then 库存:20 and the added time.
					listItemView.commodity_description.setText("销量:"+fill.getSalesVolume()+"\t\t收藏:"+fill.getCollectionQuantity()+"\n库存:"+fill.getStore()+"\t\t添加:"+fill.getTime());
					
					// Only the first image of each entry is loaded, so every entry must carry at
					// least one image.
					ImageDisplay.getSingleton().SellerImageLoader(
							listItemView.commodity_img, fill.getImgs()[0],
							true);

					return convertView;
				}

				public class ListItemView { // 自定义控件集合
					public TextView commodity_name;
					public TextView commodity_money;
					public TextView commodity_description;
					public ImageView commodity_img;
					public LinearLayout offtheshelf;
					public LinearLayout delete;
				}
				
			}
}
