/*
 * Lists a seller's orders with status waitShou and opens an order's detail screen when a row is
 * tapped. initDate() runs on every resume and posts the business id with page 1 and a page size of
 * 100. It stores the parsed response in the static field
 * FlowersDataPersistence.mSellerOrder_Receiptofgoods. The adapter and the click listener read that
 * static field rather than their own copy, so it must be set before the adapter is attached or
 * notified. Any other write to it changes what this list shows and which order a tap opens.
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
import com.jalrebex.activity.Seller_OrderDetailsActivity;
import com.jalrebex.bean.SellerOrder_Receiptofgoods;
import com.jalrebex.bean.SellerOrder_Unprocessed_OrderBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ReceiptofgoodsOrder extends Fragment {
	private SharedPreferences Loginid;
	private ListView mlistviewexpanded;
	View view;
	/**
	 * True until the first non-empty result arrives; after that the existing adapter is only
	 * notified, not replaced.
	 */
	private boolean tobeshippedbool=true;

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
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	
	@Override
	public void onResume() {
		
		initDate();
		super.onResume();
	}
	private Hasbeenbuiltadapter adapter;
	private void initView() {
		mlistviewexpanded=(ListView) view.findViewById(R.id.mlistviewexpanded); 
		
		// item点击事件
		mlistviewexpanded.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent i = new Intent(getActivity(),
						Seller_OrderDetailsActivity.class);
				// Position indexes the same stored order list the adapter draws rows from, so the
				// tapped row and the opened order match.
				i.putExtra("order_id",
						FlowersDataPersistence.mSellerOrder_Receiptofgoods
								.getData().getOrder().get(position).getOrderId());
				startActivity(i);
			}
		});
	}
		
		private void initDate() {
			AsyncHttpClient client=new AsyncHttpClient();
			client.setTimeout(10000);
			RequestParams params=new RequestParams();
			params.put("busid", Loginid.getString("busid", ""));
			params.put("order_status", "waitShou");
			params.put("pager.pageNumber", "1");
			params.put("pager.pageSize", "100");
			final String url=SellerHttpUrl.OrderList;
			client.post(url, params, new FlowersJsonHttpResponseHandler(getActivity(), url) {
				@Override
				public void onSuccess(String jsonData) {
					ObjectMapper mapper = new ObjectMapper();
					JSONObject arr;
					try {
						arr = new JSONObject(jsonData);
						if(arr.getString("status").equals("success")){
							// Compares the length of the data value read as a string; ten
							// characters or fewer hides the list and leaves the stored orders and
							// adapter unchanged.
							if(arr.getString("data").length()>10){
								mlistviewexpanded.setVisibility(View.VISIBLE);
								SellerOrder_Receiptofgoods mSellerOrderdata=mapper.readValue(jsonData, new TypeReference<SellerOrder_Receiptofgoods>(){});
								// Must be assigned before the adapter is created or notified,
								// because getCount and getView read this field.
								FlowersDataPersistence.mSellerOrder_Receiptofgoods=mSellerOrderdata;
								
								if(tobeshippedbool){
									tobeshippedbool=false;
									adapter=new Hasbeenbuiltadapter(getActivity());
									mlistviewexpanded.setAdapter(adapter);
								}else{
									// notifyDataSetInvalidated makes the ListView rebuild its rows
									// from the newly stored data.
									adapter.notifyDataSetInvalidated();
								}
							}else{
								mlistviewexpanded.setVisibility(View.GONE);
							}
						}else{
							MyApplication.getInstance().Toast(getActivity(), arr.getString("message").toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailures() {
					MyApplication.getInstance().Toast(getActivity(), "数据请求超时,请检查您的当前网络!");
				}
			});
		}
		
		//订单列表Adapter
		class Hasbeenbuiltadapter extends BaseAdapter {
			
			private Context context;
			private LayoutInflater listContainer;
			
			public Hasbeenbuiltadapter(Context context) {
				this.context =context;
				listContainer = LayoutInflater.from(context);
			}

			@Override
			public int getCount() {
				// Counts the orders in the stored response; an empty order list shows no rows.
				return FlowersDataPersistence.mSellerOrder_Receiptofgoods.getData().getOrder().size();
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
				if (convertView == null) {
					listItemView = new ListItemView();
					
					convertView = listContainer.inflate(R.layout.seller_order_item, null);
					
					listItemView.order_state = (TextView) convertView.findViewById(R.id.order_state);
					listItemView.totalamount = (TextView) convertView.findViewById(R.id.totalamount);
					listItemView.ordersn = (TextView) convertView.findViewById(R.id.ordersn);
					listItemView.starttime= (TextView) convertView.findViewById(R.id.starttime);
					listItemView.img= (ImageView) convertView.findViewById(R.id.img);
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listItemView.img.getLayoutParams(); // 取控件当前的布局参数
					 // Makes the image square at a fifth of the second display value, e.g. 1080
					 // gives 216 px.
					 int w = MyApplication.getInstance().getDisplayHightAndWightPx()[1] / 5;
					linearParams.height = w;
					linearParams.width = w;
				    listItemView.img.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
					listItemView.description= (TextView) convertView.findViewById(R.id.description);
					
					
					convertView.setTag(listItemView);

				} else {
					listItemView = (ListItemView) convertView.getTag();
				}
				
				SellerOrder_Unprocessed_OrderBean fill=FlowersDataPersistence.mSellerOrder_Receiptofgoods.getData().getOrder().get(position);
				
				// The state label is hidden on every bind; the status is written into the
				// description text instead.
				listItemView.order_state.setVisibility(View.GONE);
				// Html.fromHtml colours only the amount #ff6666, e.g. 订单金额:￥25.00 with just 25.00
				// coloured.
				listItemView.totalamount.setText(Html.fromHtml("订单金额:￥<font color='#ff6666'>"+fill.getTotalAmount()+"</font>"));
				listItemView.starttime.setText("下单时间:\t"+fill.getCreateDate());
				listItemView.ordersn.setText("订单号:"+fill.getOrderSn());
				// Three lines: product name, quantity as X followed by the count, then the fixed
				// status text 待收货.
				listItemView.description.setText(fill.getProductName()+"\n"+"数量:\t"+"X"+fill.getProductQuantity()+"\n"+"状态:\t待收货");
				ImageDisplay.getSingleton().SellerImageLoader(listItemView.img, fill.getImg(), true);		

				return convertView;
			}		
			public class ListItemView { // 自定义控件集合
				public TextView order_state;
				public TextView totalamount;
				public TextView ordersn;
				public TextView starttime;
				public ImageView img;
				public TextView description;
			}
		}
}
