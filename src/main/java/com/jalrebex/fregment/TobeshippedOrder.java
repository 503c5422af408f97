/*
 * A fragment that lists the seller's orders waiting to ship and lets each one be shipped from its
 * row. onResume runs initDate, which posts the seller id to the order-list endpoint and parses the
 * reply into the static FlowersDataPersistence.mSellerOrder_Tobeshipped field. The inner adapter
 * and the row click handler both read that shared field, so a list position always indexes the
 * most recently loaded orders. Pressing a row's button posts that order to the delivery endpoint
 * and, on success, calls initDate again to reload the list.
 */
package com.jalrebex.fregment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.imagedisplay.ImageDisplay;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.activity.Seller_OrderDetailsActivity;
import com.jalrebex.bean.SellerOrder_Tobeshipped;
import com.jalrebex.bean.SellerOrder_Unprocessed_OrderBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 待发货订单
 */
public class TobeshippedOrder extends Fragment {

	/**
	 * The inflated root is kept across onCreateView calls, so the list, its listener and its
	 * adapter survive when the fragment's view is recreated.
	 */
	View view;
	private ListView mlistviewexpanded;
	private Hasbeenbuiltadapter adapter;
	private SharedPreferences Loginid;
	/**
	 * True until the first non-empty load has attached an adapter; later loads only refresh that
	 * adapter.
	 */
	private boolean tobeshippedbool=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view==null){
			view = inflater.inflate(R.layout.fragment_alreadymentioned, null);
			Loginid=getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
			initView();
		}
		// A reused view may still be attached to the container it had before, and it must be
		// detached before it can be returned and added again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	@Override
	public void onResume() {
		// Runs on every resume, so the list is refetched each time the fragment comes back. It
		// depends on Loginid, which onCreateView sets first.
		initDate();
		super.onResume();
	}

	private void initView() {
		mlistviewexpanded = (ListView) view
				.findViewById(R.id.mlistviewexpanded);
		mlistviewexpanded.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(getActivity(), Seller_OrderDetailsActivity.class);
				// arg2 is the row position, which indexes the same shared order list the adapter
				// draws from.
				intent.putExtra("order_id", FlowersDataPersistence.mSellerOrder_Tobeshipped.getData().getOrder().get(arg2).getOrderId());
				startActivity(intent);
			}
		});
	}

	private void initDate() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		// The seller id is read at request time, and an empty string is sent if the preference was
		// never stored.
		params.put("busid", Loginid.getString("busid", ""));
		params.put("order_status", "waitShip");
		params.put("pager.pageNumber", "1");
		// Only the first page of at most 100 orders is requested, so no more than 100 rows can be
		// shown.
		params.put("pager.pageSize", "100");
		String url = SellerHttpUrl.OrderList;
		client.post(url, params, new FlowersJsonHttpResponseHandler(
				getActivity(), url) {
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					if (arr.getString("status").equals("success")) {
						// A data value of 10 characters or fewer is treated as having no orders,
						// and the list is hidden without parsing.
						if(arr.getString("data").length()>10){
							mlistviewexpanded.setVisibility(View.VISIBLE);
							SellerOrder_Tobeshipped bean=mapper.readValue(jsonData,new TypeReference<SellerOrder_Tobeshipped>() {});
							// The parsed result replaces the shared field before the adapter is
							// created or refreshed, because getCount and getView read it directly.
							FlowersDataPersistence.mSellerOrder_Tobeshipped=bean;
							if(tobeshippedbool){
								tobeshippedbool=false;
								adapter = new Hasbeenbuiltadapter(getActivity());
								mlistviewexpanded.setAdapter(adapter);
							}else{
								// Later loads keep the existing adapter and make the list re-query
								// its count and rows from the new shared data.
								adapter.notifyDataSetInvalidated();
							}
						}else{
							mlistviewexpanded.setVisibility(View.GONE);
						}
					}else{
						MyApplication.getInstance().Toast(getActivity(), arr.getString("message"));
					}
				} catch (Exception e) {
					// A parse failure or a missing key only logs the error, and the list keeps
					// whatever it showed before.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailures() {
				MyApplication.getInstance().Toast(getActivity(), "数据请求超时,请检查您的当前网络!");
			}
		});
	} 

	/**
	 * Serves rows straight from the shared order list. Any change to that field must be followed
	 * by a notify call on this adapter.
	 */
	class Hasbeenbuiltadapter extends BaseAdapter {
		private LayoutInflater listContainer;
		private Context context;
		public Hasbeenbuiltadapter(Context context) {
			this.context = context;
			listContainer = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return FlowersDataPersistence.mSellerOrder_Tobeshipped.getData().getOrder().size();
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
			final ListItemView listItemView;
			if (convertView == null) {
				listItemView = new ListItemView();
				convertView = listContainer.inflate(R.layout.seller_order_item, null);
				listItemView.order_state = (TextView) convertView.findViewById(R.id.order_state);
				listItemView.totalamount = (TextView) convertView.findViewById(R.id.totalamount);
				listItemView.ordersn = (TextView) convertView.findViewById(R.id.ordersn);
				listItemView.starttime = (TextView) convertView.findViewById(R.id.starttime);
				listItemView.img = (ImageView) convertView.findViewById(R.id.img);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listItemView.img.getLayoutParams();
				// The image is a square one fifth of the second value in the display-size array.
				// For example, 1080 / 5 gives 216 px.
				int w = MyApplication.getInstance().getDisplayHightAndWightPx()[1] / 5; 
				params.height = w;
				params.width = w;
				listItemView.img.setLayoutParams(params); 
				listItemView.description = (TextView) convertView.findViewById(R.id.description);
				// The holder is stored on the row so recycled rows skip the findViewById lookups.
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}
			final SellerOrder_Unprocessed_OrderBean fill=FlowersDataPersistence.mSellerOrder_Tobeshipped.getData().getOrder().get(position);
			listItemView.order_state.setText("立即发货");
			// The listener is set again on every bind because recycled rows are reused for other
			// positions. It captures fill, the order currently shown in this row.
			listItemView.order_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Prompt.Loading(context, "发货中...");
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(10000);
					RequestParams params = new RequestParams();
					params.put("orderId", fill.getOrderId());
					String url = SellerHttpUrl.delivery;
					client.post(url, params, new FlowersJsonHttpResponseHandler(
							context, url) {
						@Override
						public void onSuccess(String jsonData) {
							try {
								JSONObject arr = new JSONObject(jsonData);
								if (arr.getString("status").equals("success")) {
									MyApplication.getInstance().Toast(context, arr.getString("message").toString());
									// Reloads the list after the server accepts the shipment, so
									// the list matches the server's state.
									initDate();
								}else{
									MyApplication.getInstance().Toast(context, arr.getString("message").toString());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailures() {
							MyApplication.getInstance().Toast(context, "数据请求超时,请检查您的当前网络!");
						}
					}); 
				}
			});
			// The amount is parsed as HTML so that only the number shows in the font colour.
			listItemView.totalamount.setText(Html.fromHtml("订单金额:￥<font color='#ff6666'>"+fill.getTotalAmount()+"</font>"));
			listItemView.starttime.setText("下单时间:\t"+fill.getCreateDate());
			listItemView.ordersn.setText("订单号:"+fill.getOrderSn());
			listItemView.description.setText(fill.getProductName()+"\n"+"数量:\t"+"X"+fill.getProductQuantity()+"\n"+"状态:\t待发货");
			ImageDisplay.getSingleton().SellerImageLoader(listItemView.img, fill.getImg(), true);
			return convertView;
		}

		public class ListItemView {
			public TextView ordersn;// 订单号
			public TextView order_state;// 订单状态
			public TextView totalamount;// 订单总金额
			public TextView starttime;// 下单时间
			public ImageView img;
			public TextView description;// 描述
		}
	}
}
