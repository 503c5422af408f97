/*
 * Shows the logged-in seller's unprocessed orders for one creation date and lets the seller accept
 * each one. onCreateView inflates and wires the layout once, then calls evaluation on every
 * creation, which posts the seller id, date and status filter and fills the list from the JSON
 * reply. The parsed result is stored in FlowersDataPersistence.mSellerOrder_UnprocessedBean, so
 * row clicks can look up order ids by position in that same list. Each row's accept button posts
 * the order id and, on success, calls evaluation again to refresh the list. The reload overlay
 * doubles as loading indicator, empty-state message and tap-to-retry target.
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

/**
 * The view is kept in a field and reused across onCreateView calls, so init runs only on the first
 * inflation.
 */
public class Waitingpaid extends Fragment{
	private ListView mlistviewexpanded;
	private RelativeLayout reload;
	private TextView prompt_textview;
	private Hasbeenbuiltadapter adapter;
	/**
	 * Preferences file "id", read for the "busid" key each time evaluation builds a request.
	 */
	private SharedPreferences Loginid;
	View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both branches show the loading prompt and refetch, so the list is reloaded every time
		// the fragment's view is recreated, not only the first time.
		if (view == null) {
			view = inflater.inflate(R.layout.waitinglist, null);
			Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
			init();
			reload.setVisibility(View.VISIBLE);
			prompt_textview.setText("加载中~~~");
			evaluation();
		} else {
			reload.setVisibility(View.VISIBLE);
			prompt_textview.setText("加载中~~~");
			evaluation();
		}
		// A reused view may still be attached to the container from the last creation, and Android
		// refuses to add a view that already has a parent, so it is detached first.
		ViewGroup group = (ViewGroup) view.getParent();
		if (group != null) {
			group.removeView(view);
		}
		return view;
	}
	
	private void init(){
		reload = (RelativeLayout) view.findViewById(R.id.reload);
		// Tapping the overlay retries the fetch, which is how the "tap to reload" states recover.
		reload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				prompt_textview.setText("加载中~~~");
				evaluation();
			}
		});
		prompt_textview = (TextView) view.findViewById(R.id.prompt_textview);
		mlistviewexpanded = (ListView) view.findViewById(R.id.mlistviewexpanded);
		mlistviewexpanded.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(getActivity(),Seller_OrderDetailsActivity.class);
				// The clicked position indexes the order list of the shared persisted bean; this
				// matches the rows only because the adapter was built from that same list in
				// onSuccess.
				intent.putExtra("order_id", FlowersDataPersistence.mSellerOrder_UnprocessedBean.getData().getOrder().get(arg2).getOrderId());
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Results arrive asynchronously, so the overlay and list change only inside the handler
	 * callbacks; a blank busid is sent if no id was saved.
	 */
	private void evaluation() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10*1000);
		RequestParams params = new RequestParams();
			// An empty string is sent when no seller id has been stored.
			params.put("busid", Loginid.getString("busid", ""));
			params.put("createDate", MyApplication.getInstance().getCreateDate());
			params.put("order_status", "unprocessed");
		final String url = SellerHttpUrl.getOrderByDate;
			client.post(url, params, new FlowersJsonHttpResponseHandler(getActivity(), url) {
				@Override
				public void onSuccess(String message) {
					System.out.println("订单"+message);
					ObjectMapper mapper = new ObjectMapper();
					try {
						JSONObject jsonObject = new JSONObject(message);
						if (jsonObject.getString("status").equals("success")){
							// A success reply whose "data" value is 10 characters or fewer as a
							// string is treated as having no orders, and the "no orders today"
							// message is shown instead of a list.
							if(jsonObject.getString("data").length()>10){
								reload.setVisibility(View.GONE);
								// The whole reply is mapped onto the bean with Jackson; a mapping
								// failure lands in the catch below and shows the retry prompt.
								final SellerOrder_UnprocessedBean fill = mapper.readValue(message, new TypeReference<SellerOrder_UnprocessedBean>(){});
									FlowersDataPersistence.mSellerOrder_UnprocessedBean	= fill;
									// A new adapter is created per successful fetch rather than
									// updating the old one's list.
									adapter = new Hasbeenbuiltadapter(getActivity(),fill.getData().getOrder());
									mlistviewexpanded.setAdapter(adapter);
							}else {
								reload.setVisibility(View.VISIBLE);
								prompt_textview.setText("今日暂无订单...");
							}
						} else {
							reload.setVisibility(View.VISIBLE);
							prompt_textview.setText("轻触屏幕重新加载...");
							// On a non-success status, the server's "message" field is shown as a
							// toast next to the retry prompt.
							Prompt.Toast(getActivity(), jsonObject.getString("message").toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
						reload.setVisibility(View.VISIBLE);
						prompt_textview.setText("轻触屏幕重新加载...");
					}
				}
				
				@Override
				public void onFailures() {
					// Timeouts and network failures set the retry text and show a network toast.
					prompt_textview.setText("轻触屏幕重新加载...");
					Prompt.Toast(getActivity(), "数据请求超时,请检查您的当前网络!");
				}
			});
	}
	/**
	 * Renders one row per order and starts the accept request from each row's button; it needs an
	 * Activity context because getView casts it to read the screen width.
	 */
	class Hasbeenbuiltadapter extends BaseAdapter {

		private Context context;  //运行上下文  
		private List<SellerOrder_Unprocessed_OrderBean> listitems = null;
		private LayoutInflater listContainer;           //视图容器  

		
		public Hasbeenbuiltadapter(Context context,
				List<SellerOrder_Unprocessed_OrderBean> listitems) {
			super();
			this.context = context;
			this.listitems = listitems;
			listContainer = LayoutInflater.from(context);
		}

		public int getCount() {
			return listitems.size();
		}

		/**
		 * getItem and getItemId are not used for lookups; row clicks read from the persisted bean
		 * instead.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Standard view-holder reuse: widgets are looked up and the image is sized only when a
			// row is first inflated, and recycled rows get their holder back from the tag.
			ListItemView listItemView = null;
			if (convertView == null) {
				listItemView = new ListItemView();
				//获取seller_order_item布局文件的视图
				convertView = listContainer.inflate(R.layout.seller_order_item, null);
				listItemView.order_state = (TextView) convertView.findViewById(R.id.order_state);
				listItemView.totalamount = (TextView) convertView.findViewById(R.id.totalamount);
				listItemView.ordersn = (TextView) convertView.findViewById(R.id.ordersn);
				listItemView.starttime = (TextView) convertView.findViewById(R.id.starttime);
				/* 展示图片 */
				listItemView.img = (ImageView) convertView.findViewById(R.id.img);
				LinearLayout.LayoutParams params_image = (LinearLayout.LayoutParams) listItemView.img.getLayoutParams();
				WindowManager wm = ((Activity)context).getWindowManager();
				int width = (wm.getDefaultDisplay().getWidth());
				// The thumbnail is a square one fifth of the screen width, e.g. 1080 px wide gives
				// 216 x 216 px.
				params_image.height = width/5;
				params_image.width = width/5;
				listItemView.img.setLayoutParams(params_image);
				listItemView.description = (TextView) convertView.findViewById(R.id.description);
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}
			final SellerOrder_Unprocessed_OrderBean fill = listitems.get(position);
			listItemView.order_state.setText("立即接单");
			// The listener is set again on every bind, so a recycled row's button always refers to
			// the order now at this position.
			listItemView.order_state.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Shows a loading prompt while the accept request runs.
					Prompt.getInstance();
					Prompt.Loading(context, "接单中...");
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(10*1000);
					RequestParams params = new RequestParams();
						params.put("orderId", fill.getOrderId());
					final String url = SellerHttpUrl.receiveOrder;
						client.post(url, params, new FlowersJsonHttpResponseHandler(context,url) {
							@Override
							public void onSuccess(String message) {
								try {
									JSONObject jsonObject = new JSONObject(message);
									if (jsonObject.getString("status").equals("success")){
										Prompt.Toast(context, jsonObject.getString("message").toString());
										// On success the list is refetched from the server, which
										// replaces the adapter when its reply arrives.
										evaluation();
										adapter.notifyDataSetChanged();
									} else {
										Prompt.Toast(context, jsonObject.getString("message").toString());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							@Override
							public void onFailures() {
								Prompt.Toast(context, "数据请求超时,请检查您的当前网络!");
							}
						});
				}
			});
			// The amount is wrapped in a font tag and parsed as HTML so only the number is
			// colored.
			listItemView.totalamount.setText(Html.fromHtml("订单金额:￥"+"<font color='#ff6666'>"+fill.getTotalAmount()+"</font>"));
			listItemView.starttime.setText("下单时间:\t"+fill.getCreateDate());
			listItemView.ordersn.setText("订单号:"+fill.getOrderSn());
			listItemView.description.setText(fill.getProductName()+"\n"+"数量:\tX"+fill.getProductQuantity()+"\n"+"状态:\t"+"待接单");
			// Image URLs are SellerHttpUrl.Icon followed by the order's image path; empty or
			// failed loads fall back to the default icon, and images are cached on disk but not in
			// memory.
			ImageLoader.getInstance().displayImage(SellerHttpUrl.Icon+fill.getImg(), listItemView.img, 
					new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon) 
							.showImageOnFail(R.drawable.default_category_icon)
							.cacheInMemory(false)
							.cacheOnDisc(true)
							.bitmapConfig(Bitmap.Config.ARGB_4444)
							.displayer(new RoundedBitmapDisplayer(5))
							.build(), 
					new AnimateFirstDisplayListener()); 
			return convertView;
		}

		/**
		 * Holds the row's widgets so recycled rows skip findViewById.
		 */
		public class ListItemView{     //自定义控件集合  
			public TextView 	order_state;
			public TextView		totalamount;
			public TextView		ordersn;
			public ImageView	img;
			public TextView		description;
			public TextView		starttime;
			
		}
	}
}
