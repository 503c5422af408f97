/*
 * Shows the business's goods that are awaiting audit. The layout is inflated and cached once, and
 * a loading prompt is shown at that time. Each onResume posts the stored busid with isMarketable
 * false and auditState 0 to the audit-goods address. On a success status the reply is parsed into
 * an AuditBean and its goods list replaces the adapter. Any other status toasts the server's
 * message, a failed request toasts a network-timeout notice, and parse errors are only printed.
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
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.adapter.Auditadapter;
import com.jalrebex.bean.AuditBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class Audit extends Fragment {

	/**
	 * Cached root view, so the layout is inflated only once for each fragment instance.
	 */
	View view;
	boolean judge = true;
	private ListView mlistviewexpanded;
	private Auditadapter mauditadapter;
	private SharedPreferences Loginid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates the layout and shows the loading prompt; later calls reuse
		// the cached view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_alreadymentioned, null);
			Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
			initView();
			Prompt.Loading(getActivity(), "数据加载中...");
		}
		// The cached view is detached from any earlier parent, because Android refuses to add a
		// view that still has one.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView() {
		mlistviewexpanded = (ListView) view.findViewById(R.id.mlistviewexpanded);
	}
	@Override
	public void onResume() {
		// The list is requested again each time the fragment resumes, so returning from another
		// screen shows the current audit state. The call only starts the async post, and results
		// arrive later on the handler.
		evaluation();
		super.onResume();
	}
	private void evaluation() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		// Without a stored busid the request carries an empty business id.
		params.put("busId", Loginid.getString("busid", ""));
		params.put("isMarketable", "false");
		params.put("auditState", "0");
		String url = SellerHttpUrl.getGoodsByBusIdAudit;
		client.post(url, params, new FlowersJsonHttpResponseHandler(getActivity(),
				url) {
			@Override
			public void onSuccess(String result) {
				ObjectMapper objectMapper = new ObjectMapper();
				try {
					JSONObject json = new JSONObject(result);
					// A reply with no status key throws here and falls into the catch below.
					if (json.getString("status").equals("success")) {
						AuditBean mauditBean = objectMapper.readValue(result,
								new TypeReference<AuditBean>() {
								});
						
						// Each load, an empty one too, builds a new adapter that replaces the
						// previous one.
						mauditadapter = new Auditadapter(getActivity(),
								mauditBean.getData().getGoodslist());
						mlistviewexpanded.setAdapter(mauditadapter);
					} else {
						// A non-success reply shows the server's own message text and leaves the
						// current adapter in place.
						MyApplication.getInstance().Toast(getActivity(),
								json.getString("message"));
					}
				} catch (Exception e) {
					// Parse errors, including a null data part, are only printed, so the list
					// keeps whatever it showed before.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				MyApplication.getInstance().Toast(getActivity(), "数据请求超时,请检查您的当前网络!");
			}
		});
	}
}
