/*
 * Browse screen that loads the flower categories from FlowersUrl.AllBySign, lists their names on
 * the left, and shows a MyFragment for the chosen category on the right. The parsed result is
 * stored in FlowersDataPersistence.mClassificationBean, which showGoods reads by index. The chosen
 * index lives in MyApplication, so it outlives this fragment's view. An overlay prompt shows the
 * loading state and, on failure, lets the user tap to request the categories again.
 */
package com.zallalix.fregment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.MyAdapter;
import com.zallalix.bean.ClassificationBean;
import com.zallalix.fragment_course.MyFragment;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 逛一逛（鲜花城）：左边是分类，右边MyFragment显示所选分类的商品（普通商城，About_Real为"1"）
 */
public class FragmentPage5 extends Fragment {

	View view;
	private ListView listView;
	private MyAdapter adapter;
	private RelativeLayout order_prompt;
	private TextView prompt_textview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds and loads only once; later calls reuse the cached view and the categories already
		// fetched.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_5, null);
			initView();
			Classification();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored globally so that a later reload of the categories reopens this category.
				MyApplication.getInstance().setPosition(position);
				// Makes the list rebuild its rows after the selection changed.
				adapter.notifyDataSetInvalidated();
				showGoods(position);
			}
		});
		order_prompt = (RelativeLayout) view.findViewById(R.id.order_prompt);
		prompt_textview = (TextView) view.findViewById(R.id.prompt_textview);
		order_prompt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prompt_textview.setText("努力加载中~~~");
				Classification();
			}
		});
	}

	/** 右边换成第position个分类的商品 */
	private void showGoods(int position) {
		MyFragment myFragment = new MyFragment();
		Bundle bundle = new Bundle();
		// The category's sign is the only argument MyFragment receives; position must be a valid
		// index into the stored category list.
		bundle.putString("MyFragment", FlowersDataPersistence.mClassificationBean.getData().get(position).getSign());
		myFragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, myFragment);
		// Allowing state loss lets the swap go through even if the response arrives after the
		// activity has saved its state.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void Classification() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Ten-second timeout for the category request.
		client.setTimeout(10 * 1000);
		final String URL = FlowersUrl.AllBySign;
		params.put("sign", "flower");
		client.post(URL, params, new FlowersJsonHttpResponseHandler(getActivity(), URL) {
			@Override
			public void onSuccess(String jsonData) {
				// A parsing exception is only printed, and the prompt and list are left as they
				// were.
				ObjectMapper mapper = new ObjectMapper();
				try {
					ClassificationBean mClassificationBean = mapper.readValue(jsonData,
							new TypeReference<ClassificationBean>() {
							});
					FlowersDataPersistence.mClassificationBean = mClassificationBean;
					// Hides the prompt only when there is at least one category; an empty list
					// keeps it visible with the no-category text.
					if (mClassificationBean.getData().size() > 0) {
						order_prompt.setVisibility(View.GONE);
						String[] names = new String[mClassificationBean.getData().size()];
						for (int i = 0; i < names.length; i++) {
							names[i] = mClassificationBean.getData().get(i).getName();
						}
						adapter = new MyAdapter(getActivity(), names, listView);
						listView.setAdapter(adapter);
						// Reopens the last chosen index, which is 0 on first use; it is taken as
						// is, so it must still lie within the freshly loaded list.
						showGoods(MyApplication.getInstance().getPosition());
					} else {
						prompt_textview.setText("暂无分类!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				Prompt.Toast(getActivity(), "数据请求超时,请检查您的当前网络!");
				prompt_textview.setText("轻触屏幕重新加载!");
			}
		});
	}
}
