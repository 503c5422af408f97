/*
 * Lists the business's bank cards fetched from getbankList and lets the user add one, delete one
 * or pick a default. onCreate builds the views, then calls Bankcard(), which posts busId, parses
 * the reply into BankcardBean and binds the cards to ListViewAdapter. The footer opens
 * AddbankcardActivity with request code 2, and any return from it reloads the list. Tapping a row
 * posts setDefaultBank and, on success, finishes with result code 4. Each row's delete button asks
 * for confirmation, posts busbankdelete and drops the card from the adapter's list.
 */
package com.jalrebex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.prompt.Prompt;
import com.jalrebex.bean.BankcardBean;
import com.jalrebex.bean.BankcardDataBankListBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import org.json.JSONObject;

/**
 * 银行卡
 */
public class BankcardActivity extends Activity {
	/**
	 * Card list; its adapter and item listener are set only after a non-empty list arrives.
	 */
	private ListView list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.bankcard);
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		init();
		// Loads at once so the list fills without user action; init must run first because the
		// success path writes into list.
		Bankcard();
	}

	private void init() {
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// Header height is an eighth of the screen width; for example, a 720 px wide screen gives
		// a 90 px tall header.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 8);
		inc_home.setLayoutParams(params);
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("银行卡");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(RESULT_CANCELED, new Intent());
				finish();
			}
		});
		LinearLayout bottonview = (LinearLayout) findViewById(R.id.bottonview);
		bottonview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BankcardActivity.this, AddbankcardActivity.class);
				startActivityForResult(intent, 2);
			}
			
		});
		
		
		list = (ListView) findViewById(R.id.list);
		list.setFocusable(false);
		list.setDividerHeight(0);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matched on the request code alone, so the list reloads after every return from
		// AddbankcardActivity, whether or not a card was saved.
		if (requestCode == 2) {
			Bankcard();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fetches the card list; it is called from onCreate and again after each return from the add
	 * screen. The status is read with JSONObject first, and Jackson maps the whole reply only on
	 * success.
	 */
	private void Bankcard() {
		Prompt.getInstance();
		Prompt.Loading(BankcardActivity.this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		final String url = SellerHttpUrl.getbankList;
		params.put("busId", Loginid.getString("busid", ""));
		client.post(url, params, new FlowersJsonHttpResponseHandler(this, url) {
			public void onSuccess(String jsonData) {
				System.out.println("银行卡:"+jsonData);
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					if (arr.getString("status").equals("success")) {
						final BankcardBean bean = mapper.readValue(jsonData,new TypeReference<BankcardBean>() {});
						// An empty list leaves the ListView untouched, so an adapter set by an
						// earlier load keeps showing.
						if (bean.getData().getBankList().size() > 0) {
							listViewAdapter = new ListViewAdapter(BankcardActivity.this, bean.getData().getBankList());
							list.setAdapter(listViewAdapter);
							// The listener captures this load's bean, and arg2, the tapped row's
							// position, indexes into that bean's card list to find the bankId.
							list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
									
									Prompt.getInstance();
									Prompt.Loading(BankcardActivity.this, "加载中...");
									AsyncHttpClient client = new AsyncHttpClient();
									client.setTimeout(10000);
									RequestParams params = new RequestParams();
									final String url = SellerHttpUrl.setDefaultBank;
									params.put("busId", Loginid.getString("busid", ""));
									params.put("bankId", bean.getData().getBankList().get(arg2).getBankId());
									client.post(url, params, new Filowers_false_JsonHttpResponseHandler() {
										@Override
										public void onSuccess(String jsonData) {
											System.out.println("看看状态:"+jsonData);
											try {
												JSONObject dataJson = new JSONObject(jsonData);
												// Only a success status finishes the screen; any
												// other status is dropped without a message.
												if (dataJson.getString("status").equals("success")) {
													// Result code 4 is sent only after a successful
													// default change; the back button reports
													// RESULT_CANCELED instead.
													setResult(4, new Intent());
													finish();
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										@Override
										public void onFailures() {
											Prompt.Toast(BankcardActivity.this, "数据请求超时,请检查您的当前网络！");
										}
									});
								}
							});
						}
					} else {
						// A non-success status shows the server's message and leaves any earlier
						// list in place.
						Prompt.Toast(BankcardActivity.this, arr.getString("message"));
					}
				} catch (Exception e) {
					// A malformed reply or a Jackson mapping failure is only logged, so the list
					// stays as it was.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailures() {
				Prompt.Toast(BankcardActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
	}

	/**
	 * listview的adapter
	 */
	class ListViewAdapter extends BaseAdapter {
		private Context context; // 运行上下文
		private LayoutInflater listContainer; // 视图容器
		/**
		 * Holds the list object passed in; delete removes items from this same list, so getCount
		 * and the row numbers shrink with it.
		 */
		private List<BankcardDataBankListBean> listItems; // 银行卡列表集合

		public ListViewAdapter(Context context, List<BankcardDataBankListBean> listItems) {
			this.context = context;
			listContainer = LayoutInflater.from(context); // 创建视图容器，并设置上下文
			this.listItems = listItems;
		}

		@Override
		public int getCount() {
			return listItems.size();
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
			// Rows are recycled: a new row is inflated, and its child views cached in a
			// ListItemView tag, only when convertView is null; otherwise the cached holder is
			// reused.
			ListItemView listItemView = null;
			if (convertView == null) {
				listItemView = new ListItemView();
				convertView = listContainer.inflate(R.layout.seller_address_list_item, null);
				listItemView.bankcard_icon = (ImageView) convertView.findViewById(R.id.bankcard_icon);// 银行卡图标
				listItemView.bankcard_name = (TextView) convertView.findViewById(R.id.bankcard_name);// 银行卡名
				listItemView.mark = (TextView) convertView.findViewById(R.id.mark);// 序号
				listItemView.icon = (ImageView) convertView.findViewById(R.id.icon);// 默认图标
				listItemView.delete = (TextView) convertView.findViewById(R.id.delete);// 删除按钮
				// Attached only on inflation, so one listener stays with a reused row; it reads the
				// row's card from the tag set on each bind.
				listItemView.delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						final BankcardDataBankListBean card = (BankcardDataBankListBean) arg0.getTag();
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setTitle("温馨提示！").setMessage("确定要删除该银行卡么？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										delete(card);
									}
								});
						dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						dialog.setCancelable(false);
						dialog.create().show();
					}
				});
				listItemView.modify = (TextView) convertView.findViewById(R.id.modify);// 修改
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}
			// Runs on every bind, including reuse, so a recycled row's delete button acts on the
			// card now shown rather than the one it showed before.
			listItemView.delete.setTag(listItems.get(position));
			listItemView.bankcard_name.setText(listItems.get(position).getBankType() + "\n" + listItems.get(position).getBankCode() + "\n持卡人:\t" + listItems.get(position).getName());
			// isDefault is compared as a string, so only the exact text "true" marks the default
			// card; null or any other value renders as a normal row.
			if ("true".equals(listItems.get(position).getIsDefault())) {
				listItemView.icon.setBackgroundResource(R.drawable.doctor_selected);
				// The row number is the 1-based position with a leading 0, so position 2 shows
				// "03"; the default row shows it in orange through HTML markup.
				listItemView.mark.setText(Html.fromHtml("<font color='#ffb000'>" + "0" + String.valueOf(position + 1) + "</font>"));
			} else {
				// Both branches set icon and mark, so a recycled row never keeps an earlier card's
				// default styling.
				listItemView.icon.setBackgroundResource(R.drawable.doctor_normal);
				listItemView.mark.setText("0" + String.valueOf(position + 1));
			}
			// The logo URL is SellerHttpUrl.Icon plus the card's logo path. An empty URI or a
			// failed load falls back to default_category_icon, and images are cached on disk but
			// not in memory and drawn with 5 px rounded corners.
			ImageLoader.getInstance().displayImage(SellerHttpUrl.Icon + listItems.get(position).getBankLogo(), listItemView.bankcard_icon, new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_category_icon).showImageOnFail(R.drawable.default_category_icon).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444).displayer(new RoundedBitmapDisplayer(5)).build(), new AnimateFirstDisplayListener());
			return convertView;
		}
		//删除银行卡
		private void delete(final BankcardDataBankListBean card) {
			// Posts busId and the card's bankId to busbankdelete; the card comes from the tag read
			// when its delete button was pressed.
			Prompt.Loading(BankcardActivity.this, "删除中...");
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(10000);
			RequestParams params = new RequestParams();
			params.put("busId", Loginid.getString("busid", ""));
			params.put("bankId", card.getBankId());
			client.post(SellerHttpUrl.busbankdelete, params, new Filowers_false_JsonHttpResponseHandler() {
				@Override
				public void onSuccess(String jsonData) {
					try {
						JSONObject arr = new JSONObject(jsonData);
						// The server's message is shown whatever the status, so failures are
						// reported here too.
						Prompt.Toast(BankcardActivity.this, arr.getString("message"));
						if (arr.getString("status").equals("success")) {
							// Removed by object rather than by position; notifyDataSetChanged then
							// redraws the rows with renumbered marks.
							listItems.remove(card);
							notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailures() {
					Prompt.Toast(BankcardActivity.this, "数据请求超时,请检查您的当前网络!");
				}
			});
		}

		/**
		 * Holder for one row's child views, stored as the row view's tag to avoid repeated
		 * findViewById calls.
		 */
		public final class ListItemView { 
			public ImageView bankcard_icon;// 银行卡图标
			public TextView bankcard_name;// 银行卡姓名
			public TextView mark;// 标记
			public ImageView icon;// 图标
			public TextView delete;// 删除按钮
			public TextView modify;// 修改
		}
	}

	private ListViewAdapter listViewAdapter;
	/**
	 * Preferences file "id"; the busid stored in it goes with every request here and defaults to
	 * an empty string.
	 */
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
}
