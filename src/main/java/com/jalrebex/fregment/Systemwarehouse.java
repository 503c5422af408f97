/*
 * Shows a list of goods categories fetched by one POST request and swaps a CategoryFragment into
 * R.id.fragment_container for the chosen category. A successful load stores the parsed LabelBean
 * in the static FlowersDataPersistence.mLabelBean, builds the adapter and opens the first
 * category. onItemClick then reads the clicked category's id and name from that same static bean,
 * so it depends on the load having succeeded. The inflated view is cached in a field, so the
 * request runs only the first time the view is created.
 */
package com.jalrebex.fregment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.jalrebex.adapter.ItemAdapter;
import com.jalrebex.bean.LabelBean;
import com.jalrebex.bean.LabelDatagoodsCategoryBean;
import com.jalrebex.http.SellerHttpUrl;
import com.jalrebex.view.MarqueeTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 商品分类
 * 
 */
@SuppressLint("InflateParams")
public class Systemwarehouse extends Fragment implements AdapterView.OnItemClickListener {

	private MarqueeTextView pmdview;
	private RelativeLayout speedofprogress;// 滚动数据进度条
	private ListView lsvCategory;
	private CategoryFragment frg;
	/**
	 * Index of the highlighted row; it starts at 0 to match the first category, which the
	 * successful load opens.
	 */
	private int currPos = 0;
	private ItemAdapter<LabelDatagoodsCategoryBean> adapter;

	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first creation inflates the view and sends the request; later calls reuse the
		// cached view and just give the marquee focus again.
		if (view == null) {
			view = inflater.inflate(R.layout.systemwarehouse, null);
			lsvCategory = (ListView) view.findViewById(R.id.lsv_category);
			lsvCategory.setOnItemClickListener(this);
			pmdview = (MarqueeTextView) view.findViewById(R.id.pmdview);
			speedofprogress = (RelativeLayout) view
					.findViewById(R.id.speedofprogress);
			initValue();
		} else {
			pmdview.setFocusable(true);
			pmdview.requestFocus();
		}
		// The cached view may still be attached to its previous container, and Android refuses to
		// add a view that already has a parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * 原始json数据请求
	 * */
	private void initValue() {
		AsyncHttpClient client = new AsyncHttpClient();
		// A 10000 ms timeout; a timeout or other request failure is handled by onFailures below.
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		String url = SellerHttpUrl.goodsCategory;
		client.post(url, params, new FlowersJsonHttpResponseHandler(getActivity(), url) {
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					// Any status other than "success" only toasts the server's message and leaves
					// the progress overlay visible.
					if (arr.getString("status").equals("success")) {
						LabelBean bean = mapper.readValue(jsonData, new TypeReference<LabelBean>() {
						});
						// Kept in a static field so that onItemClick can look up a category's id
						// and name by list position later.
						FlowersDataPersistence.mLabelBean = bean;
						// An empty category list builds no adapter and opens no child fragment,
						// but the progress overlay is still hidden.
						if (bean.getData().getGoodsCategory().size() > 0) {
							adapter = new ItemAdapter<LabelDatagoodsCategoryBean>(
									getActivity(),
									FlowersDataPersistence.mLabelBean.getData()
											.getGoodsCategory()) {

								@Override
								public View initView(LayoutInflater inflater,
										int position, View convertView,
										ViewGroup parent) {

									// Each call inflates a fresh row instead of reusing
									// convertView, so the highlight is recomputed from currPos on
									// every redraw.
									String item = getValue(position).getName();
									CategoryHolder holder = new CategoryHolder();
									View view = inflater.inflate(
											R.layout.category_item, null);
									holder.tv = (TextView) view
											.findViewById(R.id.tv);
									holder.view = view
											.findViewById(R.id.ls_category);
									view.setTag(holder);
									holder.item = item;
									if (position == currPos) {
										holder.view.setBackgroundResource(R.drawable.tongcheng_all_bg01);
										pmdview.setFocusable(true);
										pmdview.requestFocus();
									} else {
										holder.view
												.setBackgroundColor(Color
														.parseColor("#ededed"));
									}
									holder.tv.setText(item);
									return view;

								}

							};
							lsvCategory.setAdapter(adapter);
							// The argument keys are "CategoryFragment" for the id and "1" for the
							// name, the same keys onItemClick uses.
							frg = new CategoryFragment();
							FragmentTransaction fragmentTransaction = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							fragmentTransaction.replace(
									R.id.fragment_container, frg);

							Bundle bundle = new Bundle();
							bundle.putString("CategoryFragment",FlowersDataPersistence.mLabelBean
									.getData().getGoodsCategory().get(0)
									.getId());
							bundle.putString("1",FlowersDataPersistence.mLabelBean
											.getData().getGoodsCategory()
											.get(0).getName());
							frg.setArguments(bundle);
							fragmentTransaction.commit();

						}
						speedofprogress.setVisibility(View.GONE);
					} else {
						MyApplication.getInstance().Toast(getActivity(),arr.getString("message").toString());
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

	/**
	 * position indexes the category list in mLabelBean, which is also the list the adapter was
	 * built from.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		pmdview.setFocusable(true);
		pmdview.requestFocus();
		currPos = position;
		lsvCategory.smoothScrollToPositionFromTop(position, 0, 0);
		// The redraw makes initView compare each row with the new currPos, moving the highlight
		// background to the clicked row.
		adapter.notifyDataSetChanged();
		// A new fragment is created for every click and replaces whatever is in the container.
		frg = new CategoryFragment();

		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, frg);
		Bundle bundle = new Bundle();
		bundle.putString("CategoryFragment", FlowersDataPersistence.mLabelBean
				.getData().getGoodsCategory().get(position).getId());
		bundle.putString("1", FlowersDataPersistence.mLabelBean.getData()
				.getGoodsCategory().get(position).getName());
		frg.setArguments(bundle);
		fragmentTransaction.commit();
	}

	class CategoryHolder {
		String item;
		TextView tv;
		View view;
	}
}
