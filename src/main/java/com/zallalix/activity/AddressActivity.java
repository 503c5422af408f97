/*
 * Shows the signed-in member's saved shipping addresses and lets the user pick, edit, delete or
 * add one. Addresshttp runs on every resume: it posts the member id to FlowersUrl.Address, maps
 * the JSON array into AddressreceiverBean objects, stores them in
 * FlowersDataPersistence.mArrayListAddressBean and hands the same list to ListViewAdapter. Row
 * taps, the modify button and the single-address branch read ids from that shared list, while the
 * delete button reads the adapter's own list. Picking an address posts its id to
 * FlowersUrl.updateDF and closes the screen with result code 0. A confirmed delete reloads the
 * list.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zallalix.bean.AddressreceiverBean;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends Activity {
	private SharedPreferences Loginid;
	private ListView list;
	private ListViewAdapter listViewAdapter;
	private SharedPreferences.Editor mloginid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.doctor_address);
		// The member id is read from this preferences file on every request, with an empty string
		// when it is absent, so a signed-out user sends an empty member id.
		Loginid = getSharedPreferences("id", Activity.MODE_PRIVATE);
		init();
	}

	private void init() {
		// The second element of the returned pair is used as the width; the header then gets that
		// width and one eighth of it as its height, e.g. 1080 px wide gives a 135 px tall bar.
		int[] wh = MyApplication.getInstance().getDisplayHightAndWightPx();
		final int width = wh[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				width / 8);
		inc_home.setLayoutParams(params);

		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("寄送地址");
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving with the back arrow returns the same result code 0 as picking an
				// address, so the caller cannot tell the two apart by the code alone.
				setResult(0, new Intent());
				finish();
			}
		});
		LinearLayout bottonview = (LinearLayout) findViewById(R.id.bottonview);
		bottonview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressActivity.this,
						ModifyActivity.class);
				// Both extras are set to "2" here, while the modify button sends "1" with a real
				// receiver id, so ModifyActivity must tell a new address from an edit by these
				// values.
				intent.putExtra("id", "2");
				intent.putExtra("receiver_Id", "2");
				startActivity(intent);
			}
		});
		list = (ListView) findViewById(R.id.list);
		list.setFocusable(false);
		list.setDividerHeight(0);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The row position indexes the shared persisted list, which Addresshttp refreshes
				// together with the adapter; the two stay aligned only while that holds.
				Prompt.getInstance();
				Prompt.Loading(AddressActivity.this, "加载中...");
				AsyncHttpClient client = new AsyncHttpClient();
				client.setTimeout(10000);
				RequestParams params = new RequestParams();
				String url = FlowersUrl.updateDF;

				params.put("memberId", Loginid.getString("id", ""));
				params.put("id", FlowersDataPersistence.mArrayListAddressBean
						.get(position).getId());

				client.post(url, params,
						new Filowers_false_JsonHttpResponseHandler() {

							@Override
							public void onSuccess(String jsonData) {

								// The screen closes only after the server reply arrives; on
								// failure it stays open and shows a toast.
								setResult(0, new Intent());
								finish();
							}

							@Override
							public void onFailures() {
								Prompt.Toast(AddressActivity.this,
										"数据请求超时,请检查您的当前网络！");
							}
						});
			}

		});

	}

	/**
	 * Loading here instead of in onCreate makes the list refresh after returning from
	 * ModifyActivity, so added or edited addresses appear.
	 */
	protected void onResume() {
		super.onResume();

		Addresshttp();
	}

	private void Addresshttp() {
		Prompt.getInstance();
		Prompt.Loading(AddressActivity.this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		String url = FlowersUrl.Address;

		// This endpoint takes the member id under the key "member.id", unlike updateDF, which
		// takes "memberId".
		params.put("member.id", Loginid.getString("id", ""));

		client.post(url, params, new FlowersJsonHttpResponseHandler(this,
				FlowersUrl.Address) {

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(String jsonData) {
				System.out.println("寄送地址:" + jsonData);
				ObjectMapper mapper = new ObjectMapper();
				try {
					// 如果是jsonArray的话,需要重新构造类型引用
					// new TypeReference<ArrayList<T>>(){}
					ArrayList<AddressreceiverBean> bean = mapper
							.readValue(
									jsonData,
									new TypeReference<ArrayList<AddressreceiverBean>>() {

									});
					// The shared list is replaced before the adapter is built, so later position
					// lookups in the click handlers see the same order as the rows.
					FlowersDataPersistence.mArrayListAddressBean = bean;
					if (bean.size() > 0) {
						list.setVisibility(View.VISIBLE);

						// With exactly one address, the adapter is shown at once and that
						// address's id is also posted to updateDF, as a row tap would do, but
						// without closing the screen.
						if (bean.size() == 1) {
							listViewAdapter = new ListViewAdapter(
									AddressActivity.this, bean);
							list.setAdapter(listViewAdapter);
							AsyncHttpClient client = new AsyncHttpClient();
							client.setTimeout(10000);
							RequestParams params = new RequestParams();
							String url = FlowersUrl.updateDF;

							params.put("memberId",
									Loginid.getString("id", ""));
							params.put(
									"id",
									FlowersDataPersistence.mArrayListAddressBean

									.get(0).getId());

							client.post(url, params,
									new FlowersJsonHttpResponseHandler(
											AddressActivity.this, url) {

										@Override
										public void onSuccess(String jsonData) {
											// After updateDF answers, the list is fetched again so
											// the row's default state reflects the server; the
											// shared persisted list is not replaced by this second
											// fetch.
											AsyncHttpClient client = new AsyncHttpClient();
											client.setTimeout(10000);
											RequestParams params = new RequestParams();
											String url = FlowersUrl.Address;

											params.put("member.id",
													Loginid.getString("id", ""));

											client.post(
													url,
													params,
													new FlowersJsonHttpResponseHandler(
															AddressActivity.this,
															url) {

														@Override
														public void onSuccess(
																String jsonData) {
															ObjectMapper mapper = new ObjectMapper();
															try {
																// 如果是jsonArray的话,需要重新构造类型引用
																// new
																// TypeReference<ArrayList<T>>(){}
																ArrayList<AddressreceiverBean> bean = mapper
																		.readValue(
																				jsonData,
																				new TypeReference<ArrayList<AddressreceiverBean>>() {

																				});
																// An empty second reply keeps the adapter already
																// set instead of clearing the list.
																if (bean.size() > 0) {
																	listViewAdapter = new ListViewAdapter(
																			AddressActivity.this,
																			bean);
																	list.setAdapter(listViewAdapter);
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
													});
										}
									});

						} else {
							listViewAdapter = new ListViewAdapter(
									AddressActivity.this, bean);
							list.setAdapter(listViewAdapter);
						}
					} else {
						// INVISIBLE hides the rows but keeps the list's space in the layout.
						list.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Binds each AddressreceiverBean to a row holding name, mobile, address, a numbered mark, a
	 * default-address icon and delete and modify buttons.
	 */
	class ListViewAdapter extends BaseAdapter {
		private LayoutInflater listContainer;
		private Context context;

		private List<AddressreceiverBean> listItems;

		public ListViewAdapter(Context context,
				List<AddressreceiverBean> listItems) {
			this.context = context;
			listContainer = LayoutInflater.from(context);
			this.listItems = listItems;
		}

		public int getCount() {
			return listItems.size();

		}

		/**
		 * Neither getItem nor getItemId is used by the click handlers here; they look up addresses
		 * by position instead.
		 */
		public Object getItem(int arg0) {

			return null;

		}

		public long getItemId(int arg0) {

			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final int item = position;
			ListItemView listItemView;
			// Views and both button listeners are created only when a row is first inflated;
			// recycled rows reuse them through the ListItemView holder stored in the tag.
			if (convertView == null) {
				listItemView = new ListItemView();
				convertView = listContainer.inflate(
						R.layout.doctor_address_list_item, null);
				listItemView.title = (TextView) convertView
						.findViewById(R.id.title);
				listItemView.mark = (TextView) convertView
						.findViewById(R.id.mark);
				listItemView.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				listItemView.phone = (TextView) convertView
						.findViewById(R.id.phone);
				listItemView.icon = (ImageView) convertView
						.findViewById(R.id.icon);

				listItemView.delete = (TextView) convertView
						.findViewById(R.id.delete);
				listItemView.delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position comes from the tag set on each bind, not from the captured
						// position, because this listener outlives the first bind of the row.
						final int item = (Integer) v.getTag();
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								context);
						dialog.setTitle("温馨提示！")
								.setMessage("确定要删除该地址么？")
								.setPositiveButton(
										"确定",
										new AlertDialog.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Prompt.getInstance();
												Prompt.Loading(
														AddressActivity.this,
														"加载中...");
												AsyncHttpClient client = new AsyncHttpClient();
												client.setTimeout(10000);
												RequestParams params = new RequestParams();
												String url = FlowersUrl.Delete;

												// The delete request sends only the address id; no
												// member id is added.
												params.put(
														"id",
														listItems.get(item)
																.getId());

												System.out.println("删除地址:"
														+ url
														+ "?"
														+ "id"
														+ listItems.get(item)
																.getId());

												client.post(
														url,
														params,
														new Filowers_false_JsonHttpResponseHandler() {

															@Override
															public void onSuccess(
																	String jsonData) {

																System.out
																		.println("删除数据:"
																				+ jsonData);
																// A successful delete reloads the whole list from
																// the server, which also rebuilds the adapter and
																// the shared list.
																Addresshttp();
															}

															@Override
															public void onFailures() {
																Prompt.Toast(
																		AddressActivity.this,
																		"数据请求超时,请检查您的当前网络！");
															}
														});
											}
										});
						dialog.setNegativeButton("取消",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

						// Not cancelable, so the dialog closes only through one of its two
						// buttons.
						dialog.setCancelable(false);
						dialog.create().show();

					}
				});

				listItemView.modify = (TextView) convertView
						.findViewById(R.id.modify);
				listItemView.modify.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Like delete, the tag gives the row's current position, which then
						// indexes the shared persisted list rather than listItems.
						final int item = (Integer) v.getTag();
						Prompt.getInstance();
						Prompt.Loading(AddressActivity.this, "加载中...");
						Intent intent = new Intent(AddressActivity.this,
								ModifyActivity.class);
						intent.putExtra("id", "1");
						intent.putExtra(
								"receiver_Id",
								FlowersDataPersistence.mArrayListAddressBean
										.get(item).getId());
						startActivity(intent);
						Prompt.getInstance();
						// The loading prompt is closed right after starting ModifyActivity, since
						// no request is made here.
						Prompt.cloase();
					}
				});
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}

			// The row buttons read their position from the tag, so a recycled row acts on the
			// address it shows now.
			listItemView.delete.setTag(position);
			listItemView.modify.setTag(position);
			listItemView.title.setText(listItems.get(position).getName());
			listItemView.phone.setText(listItems.get(position).getMobile());
			listItemView.text_time.setText(listItems.get(position).getAddress());
			// The flag is compared as the string "true"; any other value, including null, takes
			// the normal branch.
			if ("true".equals(listItems.get(position).getIsdefault())) {
				listItemView
						.icon.setBackgroundResource(R.drawable.doctor_selected);
				// The mark is "0" followed by the 1-based position, e.g. position 0 gives "01" and
				// position 9 gives "010"; the default address shows it in color through HTML.
				listItemView.mark.setText(
						Html.fromHtml("<font color='#ffb000'>0" + (item + 1)
								+ "</font>"));
			} else {
				listItemView
						.icon.setBackgroundResource(R.drawable.doctor_normal);
				listItemView.mark.setText("0" + (item + 1));
			}

			return convertView;
		}

		/**
		 * View holder kept in the row's tag so getView skips findViewById on recycled rows.
		 */
		public final class ListItemView { // 自定义控件集合

			public ImageView icon;
			public TextView title;
			public TextView mark;
			public TextView text_time;
			public TextView phone;
			public TextView delete;
			public TextView modify;

		}

	}
}
