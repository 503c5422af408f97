/*
 * Lists the goods of one category so the seller can copy them into their own shop. The caller
 * passes the category id under TAG and a display name under NAME in the arguments. On first
 * creation the first page, of up to 500 entries, is posted to the copy-goods address. A success
 * fills the title with the name and entry count and binds CategoryFragmentadapter. Each row's add
 * icon opens a confirm dialog whose positive button calls Commodityadded, which posts that goods
 * id with the stored busid and toasts the server's reply message.
 */
package com.jalrebex.fregment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.imagedisplay.ImageDisplay;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.bean.AuditBean;
import com.jalrebex.bean.AuditDataGoodslistBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class CategoryFragment extends Fragment {
	/**
	 * Cached root view; inflation and the category request happen only for the first onCreateView.
	 */
	View view;
	/**
	 * Argument key for the display name; TAG below is the argument key for the category id.
	 */
	public static final String NAME = "1";
	public static final String TAG = "CategoryFragment";
	/**
	 * Category id read from the TAG argument and sent as categoryId.
	 */
	private String str;
	/**
	 * Display name read from the NAME argument and used in the list title.
	 */
	private String name;
	private ListView mlistviewexpanded;//数据列表
	private TextView tv_title;
	private SharedPreferences Loginid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_category, null);
			Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
			mlistviewexpanded=(ListView) view.findViewById(R.id.mlistviewexpanded);
			tv_title=(TextView) view.findViewById(R.id.tv_title);
			// The fragment must be given an arguments bundle; getArguments() returns null
			// otherwise and this line throws. A missing key yields null.
			str = getArguments().getString(TAG);
			name=getArguments().getString(NAME);
			
			// Runs only on first creation, so reopening the fragment shows the first load without
			// refreshing.
			copyGoods();
		}
		// Detaches the cached view from any earlier container before it is returned again.
		ViewGroup parent = (ViewGroup) view.getParent(); 
		if (parent != null) { 
			parent.removeView(view); 
		}
		return view;
	}
	/*********************************  商品复用  ********************************/
	private void copyGoods(){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("categoryId", str);
		// Only page 1 with up to 500 entries is asked for, so the title count is the number of
		// returned entries, not a total across pages.
		params.put("pager.pageSize", "500");  //每页显示数量
		params.put("pager.pageNumber", "1");   //当前页
		String url = SellerHttpUrl.copyGoods;
		client.post(url, params, new FlowersJsonHttpResponseHandler(getActivity(), url) {

			@Override
			public void onSuccess(String result) {
				ObjectMapper objectMapper = new ObjectMapper();
				try {
					JSONObject json = new JSONObject(result);
					if (json.getString("status").equals("success")) {
						AuditBean mauditBean = objectMapper.readValue(result,
								new TypeReference<AuditBean>() {
								});
						
						if (mauditBean.getData().getGoodslist().size() > 0) {
							// For example, name "Roses" with 3 returned entries gives the title
							// "Roses(3)".
							tv_title.setText(name+"("+mauditBean.getData().getGoodslist().size()+")");
							mlistviewexpanded.setAdapter(new CategoryFragmentadapter(getActivity(), mauditBean.getData().getGoodslist()));
						}else{
							// An empty result sets only the title; no adapter is bound, so the
							// list stays empty.
							tv_title.setText("暂无该类商品");
						}
					} else {
						// Any other status shows the server's message text and leaves the title
						// unchanged.
						MyApplication.getInstance().Toast(getActivity(), json.getString("message"));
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

	/*******************************  商品添加  *********************************/
	private void Commodityadded(final String goodsId){
		// The loading prompt is shown before the async post starts.
		Prompt.Loading(getActivity(), "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		// The id comes from the row the user confirmed in the dialog.
		params.put("goodsId", goodsId);
		params.put("busId", Loginid.getString("busid", ""));
		String url = SellerHttpUrl.copyGoodsById;
		client.post(url, params, new FlowersJsonHttpResponseHandler(getActivity(), url) {

			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(String result) {
				 try {
						JSONObject json = new JSONObject(result);
						// The message is shown whatever the status is, and the category list is
						// not reloaded afterwards.
						MyApplication.getInstance().Toast(getActivity(), json.getString("message"));
				 	}catch (Exception e) {
						e.printStackTrace();
					}
			}

			@Override
			public void onFailures() {
				MyApplication.getInstance().Toast(getActivity(), "数据请求超时,请检查您的当前网络!");
			}
		});
	}
	/********************************* 商品列表 适配器 ***********************************/
	class CategoryFragmentadapter extends BaseAdapter{
		/**
		 * Adapter over the goods list from the copy-goods reply; rows are bound by position from
		 * listitems.
		 */
		private Context context;
		private LayoutInflater listContainer;
		private List<AuditDataGoodslistBean> listitems = null;
		public CategoryFragmentadapter(Context context,List<AuditDataGoodslistBean> listItem) {
			this.context = context;
			// Keeps the caller's list itself, so getCount and getView read it directly and it must
			// be non-null.
			listitems = listItem;
			listContainer = LayoutInflater.from(context);
		}
		public int getCount() {
			return listitems.size();
		}
		public Object getItem(int position) {
			// Rows are read from listitems in getView, not through getItem, so every position
			// returns null here.
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ListItemView mview = null;
			// A new row is inflated and its child views looked up only once; recycled rows take
			// their ListItemView holder back from the tag.
			if (convertView == null) {
				mview = new ListItemView();
				convertView = listContainer.inflate(	
						R.layout.categoryfragment_item, null);
				mview.commodity_name = (TextView)convertView.findViewById(R.id.commodity_name);
				mview.commodity_money = (TextView)convertView.findViewById(R.id.commodity_money);
				mview.commodity_description = (TextView)convertView.findViewById(R.id.commodity_description);
				mview.commodity_img=(ImageView)convertView.findViewById(R.id.commodity_img);
				mview.jointheshop=(ImageView) convertView.findViewById(R.id.jointheshop);
				// This cast expects commodity_img to sit in a LinearLayout; any other parent
				// layout would throw ClassCastException.
				LinearLayout.LayoutParams para=(LinearLayout.LayoutParams) mview.commodity_img.getLayoutParams();
				// The image is a square with sides one sixth of the second value from
				// getDisplayHightAndWightPx; for example, 1080 gives 180 px.
				int w=MyApplication.getInstance().getDisplayHightAndWightPx()[1]/6;
				para.height = w;//这里是图片的高度
				para.width = w;//这里是图片的宽度
				mview.commodity_img.setLayoutParams(para); 
					convertView.setTag(mview);//绑定ListItemView对象
			} else {
				mview = (ListItemView) convertView.getTag();// 取出ListItemView对象
			}
			final AuditDataGoodslistBean Laudit = listitems.get(position);
			// The click handler reads the row index from this tag when clicked. Tag and listener
			// are reset on every bind, so a recycled row acts on its current item.
			mview.jointheshop.setTag(position);
			mview.commodity_name.setText(Laudit.getName());
			// Price is shown after a full-width yen sign, for example "￥25".
			mview.commodity_money.setText("￥"+Laudit.getPrice());
			// Stock and added time are separated by two tab characters.
			mview.commodity_description.setText("库存:"+Laudit.getStore()+"\t\t添加:"+Laudit.getTime());
			
			
			// Only the first image is shown; getImgs() must return a non-empty array, or this call
			// throws out of getView.
			ImageDisplay.getSingleton().SellerImageLoader(mview.commodity_img, Laudit.getImgs()[0], true);
			
			mview.jointheshop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int itemPosition= (Integer) v.getTag();
		    		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		    		dialog.setTitle("商品添加").setMessage("将该商品添加到个人店铺?")
		    			.setPositiveButton("添加", new DialogInterface.OnClickListener() {
		    				@Override
		    				public void onClick(DialogInterface dialog, int which) {
		    					// The goods id is looked up in listitems at confirmation time,
		    					// using the index stored in the icon's tag.
		    					Commodityadded(listitems.get(itemPosition).getId());
		    				}
		    			});
		    		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		    				@Override
		    				public void onClick(DialogInterface dialog, int which) {
		    					dialog.dismiss();
		    				}
		    		});
		    		// The dialog can't be closed with back or an outside tap, so the user must
		    		// choose add or cancel.
		    		dialog.setCancelable(false);
		    		dialog.create().show();
				}
			});
			return convertView;
			
		}
		/**
		 * Holds a row's child views so recycled rows skip repeated findViewById lookups.
		 */
		public class ListItemView { // 自定义控件集合
			public TextView commodity_name,commodity_money,commodity_description;
			public ImageView commodity_img,jointheshop;
		}
	}
	
}
