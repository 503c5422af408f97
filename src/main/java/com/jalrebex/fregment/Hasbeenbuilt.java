/*
 * Lists a seller's goods and reloads them every time the fragment resumes. Each request posts the
 * stored busId with isMarketable true, auditState 1, page size 500 and the current page number.
 * The response is parsed into HasbeenbuiltBean and stored through FlowersDataPersistence. The
 * shared Hasbeenbuiltadapter is created once, on the first non-empty result, and is given this
 * fragment's handler. Any later result, empty or not, only invalidates that adapter. A message
 * with what 10 sent to the handler triggers another fetch, and tapping a row opens the edit screen
 * with the row position.
 */
package com.jalrebex.fregment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.activity.Modify_Commodity_Activity;
import com.jalrebex.adapter.Hasbeenbuiltadapter;
import com.jalrebex.bean.HasbeenbuiltBean;
import com.jalrebex.bean.LabelBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Hasbeenbuilt extends Fragment {
	private Hasbeenbuiltadapter mHasbeenbuiltadapter;
	private ListView mlistviewexpanded;
	String categoryId;
	/**
	 * Sent as the page number with each goods request; it starts at 1.
	 */
	int pageNumber = 1;
	/**
	 * True until the adapter has been created; after that, responses only invalidate the existing
	 * adapter.
	 */
	boolean judge = true;
	View view;
	// 用户
	private SharedPreferences Loginid;

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment; what 10
	 * re-runs the goods query.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10) {
				httpevaluation();
			}
		};
	};

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs only on the first call: it shows the loading prompt and resets the app-wide
		// category id to "0".
		if (view == null) {
			view = inflater.inflate(R.layout.fragmen_act_hsbeenbuilt, null);
			Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
			initView();
			Prompt.Loading(getActivity(), "数据加载中...");
			MyApplication.getInstance().setCategoryId("0");
		}
		// Detaches the cached view from its old parent, because a view with a parent cannot be
		// added to a new container.
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(view);
		}
		return view;
	}

	@Override
	public void onResume() {
		// Refetches on every resume, including the first one. This is safe because onCreateView
		// has already set Loginid and the list view.
		httpevaluation();
		super.onResume();
	}

	private void initView() {
		mlistviewexpanded = (ListView) view.findViewById(R.id.content_view);
		mlistviewexpanded.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						Modify_Commodity_Activity.class);
				// The only extra passed is the row position, as a string.
				intent.putExtra("modify_id", String.valueOf(position));
				startActivity(intent);
			}
		});
	}

	/**
	 * 查询商家是否已经上传商品
	 */
	private void httpevaluation() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(30 * 1000);
		RequestParams params = new RequestParams();
		params.put("busId", Loginid.getString("busid", ""));
		params.put("isMarketable", "true");
		params.put("auditState", "1");
		params.put("pageSize", "500");
		params.put("pageNumber", pageNumber);
		params.put("v", "Android");
		String urlString = SellerHttpUrl.getGoodsByBusIdAudit;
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
								HasbeenbuiltBean mHasbeenbuiltBean = mapper
										.readValue(
												data,
												new TypeReference<HasbeenbuiltBean>() {
												});
								// 数据持久化
								FlowersDataPersistence
										.setmHasbeenbuiltBean(mHasbeenbuiltBean);
								// An empty first response leaves the list without any adapter,
								// because judge is still true.
								if (mHasbeenbuiltBean.getData().getGoodslist()
										.size() > 0 || !judge) {
									// judge stays true until the first non-empty result. That
									// result creates the adapter, later ones (empty ones too) only
									// invalidate it.
									if (judge) {
										judge = false;
										mHasbeenbuiltadapter = new Hasbeenbuiltadapter(
												getActivity(), handler);
										mlistviewexpanded
												.setAdapter(mHasbeenbuiltadapter);
									} else {
										mHasbeenbuiltadapter
												.notifyDataSetInvalidated();
									}
								}
							}
						} catch (Exception e) {
							// Parse failures are only logged, and the displayed list is left as it
							// was.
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
	 * 请求商品分类
	 */
	private void Classification() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10 * 1000);
		RequestParams params = new RequestParams();
		String urlString = SellerHttpUrl.goodsCategory;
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
								LabelBean classificationBean = mapper
										.readValue(
												data,
												new TypeReference<LabelBean>() {
												});
								// 数据持久化
								FlowersDataPersistence.mLabelBean = classificationBean;
								classificationBean.getData().getGoodsCategory()
										.size();
							} else {
								MyApplication.getInstance().Toast(getActivity(),
										json.getString("message").toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}
}
