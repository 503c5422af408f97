/*
 * Shows a business's withdrawal records whose state is "0". The first onCreateView inflates the
 * layout, reads busid from the "id" preferences and posts one request. A success response is
 * parsed into InthepresentBean. If the response has items, they are handed to a new
 * Evaluationadapter on the list.
 */
package com.jalrebex.fregment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.jalrebex.adapter.Evaluationadapter;
import com.jalrebex.bean.InthepresentBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Inthepresent extends Fragment {
	View view;
	private ListView mlistviewexpanded;
	// 用户
	private SharedPreferences Loginid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup and the request run only once per fragment instance; later calls reuse the cached
		// view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_intheparesent, null);
			Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
			initView();
			evaluation();
		}
		// Detaches the reused view so the new container can attach it.
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(view);
		}
		return view;
	}

	private void initView() {
		mlistviewexpanded = (ListView) view.findViewById(R.id.mlistviewexpanded);
	}

	/**
	 * 查询提现中的记录
	 */
	private void evaluation() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10 * 1000);
		RequestParams params = new RequestParams();
		params.put("busId", Loginid.getString("busid", ""));
		params.put("state", "0");
		String urlString = SellerHttpUrl.getWithdrawalsRecord;
		client.post(urlString, params,

		new FlowersJsonHttpResponseHandler(getActivity(), urlString) {
			@Override
			public void onSuccess(String data) {
				// 请求成功
				System.out.println("提现中===》" + data);
				ObjectMapper mapper = new ObjectMapper();
				JSONObject json;
				try {
					json = new JSONObject(data);
					String status = json.getString("status");
					if (status.equals("success")) {
						InthepresentBean mInthepresentBean = mapper.readValue(
								data, new TypeReference<InthepresentBean>() {
								});
						// With an empty item list, no adapter is set and the list stays as it was.
						if (mInthepresentBean.getData().getWitemList().size() > 0) {
							// The adapter gets the parsed item list directly rather than through a
							// static holder.
							mlistviewexpanded.setAdapter(new Evaluationadapter(
									getActivity(), mInthepresentBean.getData()
											.getWitemList()));
						}
					}
				} catch (Exception e) {
					// JSON and mapping errors are only logged.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailures() {
				// 请求失败

			}
		});
	}
}
