/*
 * Shows a seller's orders in a list, fetched once per fragment instance. The first onCreateView
 * inflates the layout, reads busid from the "id" preferences and posts one request for page 1 with
 * up to 100 orders of status "waitPing". A success response is parsed with Jackson and stored in
 * the static FlowersDataPersistence.mSellerOrder_Complete. Both the inner adapter and the row
 * click listener read that static field, so it must be filled before the adapter is attached.
 * Tapping a row opens the order details screen with that order's id.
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
import com.jalrebex.bean.SellerOrder_Complete;
import com.jalrebex.bean.SellerOrder_Unprocessed_OrderBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CompleteOrder extends Fragment {
	/**
	 * Cached root view; it is null only before the first onCreateView, so later calls reuse it and
	 * skip the network request.
	 */
	View view;
	private ListView mlistviewexpanded;
	private Hasbeenbuiltadapter adapter;
	// 用户
	private SharedPreferences Loginid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Layout, preferences, click listener and request are set up only on the first call for
		// this fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_alreadymentioned, null);
			Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
			initView();
			initDate();
		}
		// A view can have only one parent, and the container would throw if it were still attached
		// elsewhere, so it is detached from its previous parent before being returned.
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(view);
		}
		return view;
	}

	private void initView() {
		mlistviewexpanded = (ListView) view.findViewById(R.id.mlistviewexpanded);
		mlistviewexpanded.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), Seller_OrderDetailsActivity.class);
				// The position indexes the same static list that getView renders, so the id sent
				// matches the row that was tapped.
				intent.putExtra("order_id", FlowersDataPersistence.mSellerOrder_Complete.getData().getOrder().get(position).getOrderId());
				startActivity(intent);
			}
		});
	}

	private void initDate() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10 * 1000);
		RequestParams params = new RequestParams();
		// Falls back to an empty busid when none is stored.
		params.put("busid", Loginid.getString("busid", ""));
		params.put("order_status", "waitPing");
		// Only page 1 of size 100 is requested, so any orders beyond the first 100 are never
		// loaded.
		params.put("pager.pageNumber", "1");
		params.put("pager.pageSize", "100");
		String urlString = SellerHttpUrl.OrderList;
		client.post(urlString, params,

		new FlowersJsonHttpResponseHandler(getActivity(), urlString) {
			@Override
			public void onSuccess(String data) {
				// 请求成功
				ObjectMapper mapper = new ObjectMapper();
				JSONObject json;
				try {
					json = new JSONObject(data);
					String status = json.getString("status");
					if (status.equals("success")) {
						// The data value must be longer than 10 characters as text; an empty "[]"
						// or "{}" (2 characters) leaves the stored list and the adapter unchanged.
						if (json.getString("data").length() > 10) {
							SellerOrder_Complete mSellerOrder_Past = mapper
									.readValue(
											data,
											new TypeReference<SellerOrder_Complete>() {
											});
							// 数据持久化
							FlowersDataPersistence.mSellerOrder_Complete = mSellerOrder_Past;
							// A new adapter is attached on each successful response; it reads the
							// list just stored above.
							adapter = new Hasbeenbuiltadapter(getActivity());
							mlistviewexpanded.setAdapter(adapter);
						}
					} else {
						// Any non-success status shows the server's message as a toast.
						MyApplication.getInstance().Toast(getActivity(),
								json.getString("message").toString());
					}
				} catch (Exception e) {
					// JSON or mapping errors are only logged, and the list keeps whatever it
					// showed before.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailures() {
				// 请求失败
				MyApplication.getInstance().Toast(getActivity(),
						"数据请求超时,请检查您的当前网络!");

			}
		});
	}

	/**
	 * Holds no data of its own; count and rows come from the static order list, which must be
	 * non-null while this adapter is attached.
	 */
	class Hasbeenbuiltadapter extends BaseAdapter {
		private Context context; // 运行上下文
		private LayoutInflater listContainer; // 视图容器

		public Hasbeenbuiltadapter(Context context) {
			this.context = context; // 创建视图容器并设置上下文
			this.listContainer = LayoutInflater.from(context);
		}

		public int getCount() {
			return FlowersDataPersistence.mSellerOrder_Complete.getData().getOrder().size();

		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// 自定义视图
			ListItemView listItemView = null;

			if (convertView == null) {
				listItemView = new ListItemView();
				convertView = listContainer.inflate(R.layout.seller_order_item, null);
				listItemView.order_state = (TextView) convertView.findViewById(R.id.order_state);
				listItemView.totalamount = (TextView) convertView.findViewById(R.id.totalamount);
				listItemView.ordersn = (TextView) convertView.findViewById(R.id.ordersn);
				listItemView.starttime = (TextView) convertView.findViewById(R.id.starttime);
				listItemView.img = (ImageView) convertView.findViewById(R.id.img);
				LinearLayout.LayoutParams para = 
						(LinearLayout.LayoutParams) listItemView.img.getLayoutParams();
				// The item image is made square at one fifth of element 1 of the display-size
				// array, for example 1080 gives 216 by 216 px.
				int x = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
				para.height = x / 5;
				para.width = x / 5;
				listItemView.img.setLayoutParams(para);
				listItemView.description = (TextView) convertView.findViewById(R.id.description);
				// The holder is stored on the row so recycled rows skip the findViewById lookups.
				convertView.setTag(listItemView);// 设置控件集到convertView
			} else {
				listItemView = (ListItemView) convertView.getTag();// 否则，减少了findViewById的次数，来提高性能减
			}
			SellerOrder_Unprocessed_OrderBean orderBean = FlowersDataPersistence.mSellerOrder_Complete.getData().getOrder().get(position);
			// The state label is hidden; instead the description always ends with the fixed
			// completed-status text.
			listItemView.order_state.setVisibility(View.GONE);
			//设置文字和图片
			listItemView.totalamount.setText(Html.fromHtml("订单金额:￥<font color='#ff6666'>"+orderBean.getTotalAmount()+"</font>"));
			listItemView.starttime.setText("下单时间:	"+orderBean.getCreateDate());
			listItemView.ordersn.setText("订单号:"+orderBean.getOrderSn());
			listItemView.description.setText(orderBean.getProductName()+"\n"
											+"数量:	"+"X"+orderBean.getProductQuantity()+"\n"
											+"状态:	已完成");
			ImageDisplay.getSingleton().SellerImageLoader(listItemView.img, orderBean.getImg(), true);
			return convertView;
		}

		/**
		 * View holder kept in each row's tag; its fields are filled once, when the row is first
		 * inflated.
		 */
		public final class ListItemView { // 自定义控件集合
			public TextView order_state;
			public TextView totalamount;
			public TextView ordersn;
			public TextView starttime;
			public ImageView img;
			public TextView description;
		}

	}
}
