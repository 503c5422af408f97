/*
 * Lists the seller's orders with status "waitPay" for the date returned by
 * MyApplication.getCreateDate(), using the "busid" saved in the "id" preferences. evaluation()
 * sends the POST request. A successful response is parsed into the static
 * FlowersDataPersistence.mSellerOrder_UnprocessedBean and shown through Hasbeenbuiltadapter.
 * Tapping a row opens Seller_OrderDetailsActivity with the order id read from that same static
 * bean at the tapped position. The reload overlay shows loading and result messages, and tapping
 * it retries the request.
 */
package com.jalrebex.fregment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.activity.Seller_OrderDetailsActivity;
import com.jalrebex.bean.SellerOrder_UnprocessedBean;
import com.jalrebex.bean.SellerOrder_Unprocessed_OrderBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import org.json.JSONObject;

public class Tobepaid extends Fragment {
	private ListView mlistviewexpanded;
    private SharedPreferences Loginid;
	private RelativeLayout reload;
	private TextView prompt_textview;
	private SharedPreferences.Editor mloginid;
	View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init() must run before evaluation(), because evaluation() uses reload and
		// prompt_textview. The request is sent on every onCreateView, so the list refreshes each
		// time the fragment's view is shown again.
		if (view == null) {
			view = inflater.inflate(R.layout.waitinglist, null);
			Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
			init();
			evaluation();
		}else{
			evaluation();
		}
		// The cached view may still be attached to its old container, and Android refuses to add a
		// view that already has a parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}
	private void init() {
		reload = (RelativeLayout) view.findViewById(R.id.reload);
		// The same overlay shows loading and error text and also acts as the retry button.
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prompt_textview.setText("加载中~~~");
				evaluation();
			}
		});
		prompt_textview = (TextView) view.findViewById(R.id.prompt_textview);
		mlistviewexpanded = (ListView) view.findViewById(R.id.mlistviewexpanded);
		// Positions line up with the static bean because the adapter was built from that bean's
		// order list.
		mlistviewexpanded.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mintent = new Intent(getActivity(), Seller_OrderDetailsActivity.class);
				mintent.putExtra(
						"order_id",
						FlowersDataPersistence.mSellerOrder_UnprocessedBean
								.getData().getOrder().get(position)
								.getOrderId());
				startActivity(mintent);
			}

		});
	}
	private void evaluation() {
		// The overlay is shown with loading text before each request and is hidden only when the
		// orders are parsed.
		reload.setVisibility(View.VISIBLE);
		prompt_textview.setText("加载中~~~");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		// If no busid has been saved, an empty string is sent.
		params.put("busid", Loginid.getString("busid", ""));
		params.put("createDate", MyApplication.getInstance().getCreateDate());
		params.put("order_status","waitPay");
		String url = SellerHttpUrl.getOrderByDate;
		client.post(url, params, new FlowersJsonHttpResponseHandler(getActivity(), url) {
			@Override
			public void onSuccess(String jsonData) {
				System.out.println("订单"+jsonData);
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					if (arr.getString("status").equals("success")) {
						// A data value of 10 characters or fewer counts as no orders for the day.
						// For example, an empty array "[]" is 2 characters, so the "no orders
						// today" text is shown and no adapter is set.
						if(arr.getString("data").length()>10){
						reload.setVisibility(View.GONE);
						SellerOrder_UnprocessedBean bean = mapper.readValue(
								jsonData,
								new TypeReference<SellerOrder_UnprocessedBean>() {
								});
						FlowersDataPersistence.mSellerOrder_UnprocessedBean = bean;
						mlistviewexpanded.setAdapter(new Hasbeenbuiltadapter(getActivity(),
								bean.getData().getOrder()));
						}else{
							prompt_textview.setText("今日暂无订单...");
						}
					} else {
						// A non-success status switches the overlay to the retry text and toasts
						// the server's message.
						prompt_textview.setText("轻触屏幕重新加载...");
						Prompt.Toast(getActivity(), arr.getString("message").toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				// A timeout or other network failure leaves the overlay showing the retry text.
				prompt_textview.setText("轻触屏幕重新加载...");
				Prompt.Toast(getActivity(), "数据请求超时,请检查您的当前网络!");
			}

		});
	}
	/**
	 * One row per order in the list passed in. The click handler does not use getItem or getItemId
	 * and reads the static bean instead.
	 */
	class Hasbeenbuiltadapter extends BaseAdapter {
		private List<SellerOrder_Unprocessed_OrderBean> listitems = null;
		private Context context;
		private LayoutInflater listContainer;

		public Hasbeenbuiltadapter(Context context,
				List<SellerOrder_Unprocessed_OrderBean> listitems) {
			this.context = context;
			this.listitems = listitems;
			this.listContainer = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {

			return this.listitems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;

		}

		@Override
		public long getItemId(int position) {
			return 0;

		}
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView listItemView = null;
			// A row is inflated and its child views are looked up only when no recycled view is
			// passed in; recycled rows get their holder back from the tag.
			if (convertView == null) {

				listItemView = new ListItemView();
				convertView = listContainer.inflate(
						R.layout.seller_order_item, null);
				listItemView.order_state = (TextView) convertView
						.findViewById(R.id.order_state);
				listItemView.order_state.setVisibility(View.GONE);// 此处商家订单状态为待付款，所以不需要显示状态
				listItemView.totalamount = (TextView) convertView
						.findViewById(R.id.totalamount);
				listItemView.ordersn = (TextView) convertView
						.findViewById(R.id.ordersn);
				listItemView.starttime = (TextView) convertView
						.findViewById(R.id.starttime);
				listItemView.img = (ImageView) convertView
						.findViewById(R.id.img);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listItemView.img
						.getLayoutParams();
				// The context must be an Activity for this cast. The image is sized as a square
				// one fifth of the screen width; for example, a 1080 px wide display gives 216 by
				// 216.
				WindowManager wm = ((Activity) context).getWindowManager();
				@SuppressWarnings("deprecation")
				int w = wm.getDefaultDisplay().getWidth() / 5;
				params.height = w;
				params.width = w;
				listItemView.img.setLayoutParams(params);
				listItemView.description = (TextView) convertView
						.findViewById(R.id.description);
				convertView.setTag(listItemView);

			} else {

				listItemView = (ListItemView) convertView.getTag();
			}
			SellerOrder_Unprocessed_OrderBean fill = listitems.get(position);
			// The text and listener are set on every bind, even though the view was hidden when
			// the row was inflated.
			listItemView.order_state.setText("联系客户");
			listItemView.order_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		               
				}
			});
			// Html.fromHtml renders the amount inside a coloured font tag, with the label before
			// it left in the default colour.
			listItemView.totalamount.setText(Html.fromHtml("订单金额:￥<font color='#ff6666'>"+ fill.getTotalAmount() + "</font>"));
			listItemView.starttime.setText("下单时间:\t" + fill.getCreateDate());
			listItemView.ordersn.setText("订单号:" + fill.getOrderSn());
			listItemView.description.setText(fill.getProductName() + "\n"
					+ "数量:\t" + "X" + fill.getProductQuantity() + "\n"
					+ "状态:\t待付款");
			 // The image URL is SellerHttpUrl.Icon followed by the order's image path. The default
			 // category icon is shown when the URI is empty or loading fails. Images are cached on
			 // disk but not in memory, decoded as ARGB_4444 and drawn with 5 px rounded corners.
			 ImageLoader.getInstance().displayImage(SellerHttpUrl.Icon+fill
			 .getImg(), listItemView.img,
			 new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon)
			 .showImageOnFail(R.drawable.default_category_icon)
			 .cacheInMemory(false).cacheOnDisc(true).bitmapConfig(
			 Bitmap.Config.ARGB_4444)
			 .displayer(new RoundedBitmapDisplayer(5)).build(),new
			 AnimateFirstDisplayListener());
			return convertView;
		}

		/**
		 * Holder for a row's child views, stored in the row's tag so that recycled rows skip
		 * findViewById.
		 */
		public class ListItemView {

			public TextView totalamount;
			public TextView ordersn;
			public TextView starttime;
			public TextView description;
			public TextView order_state;
			public ImageView img;
		}

	}
}
