/*
 * Lists the business's withdrawal records with state 1. On first creation the fragment inflates
 * and caches its layout, reads the busid from the "id" shared preferences and posts it to the
 * withdrawals-record address. When the reply's status is success, Jackson parses it into an
 * InthepresentBean, and a non-empty witem list is shown through an Evaluationadapter. Request
 * failures do nothing, and parse errors are only printed, so the list keeps its previous content.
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

public class Alreadymentioned extends Fragment{
	/**
	 * Root view cached across onCreateView calls, so the layout and the request are made only once
	 * for each fragment instance.
	 */
	View view;
	private ListView mlistviewexpanded;
	private SharedPreferences Loginid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated and the data loaded only the first time; when the fragment
		// returns, the cached view and the list from that first load are reused without a new
		// request.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_alreadymentioned, null);
			Loginid = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
			init();
			evaluation();
		}
		// The cached view may still be attached to its previous container, and Android throws if a
		// view that already has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent(); 
		if (parent != null) { 
			parent.removeView(view); 
		}
		return view;
	}
	private void init(){
		mlistviewexpanded=(ListView) view.findViewById(R.id.mlistviewexpanded);
	}
	private void evaluation() {
		AsyncHttpClient client=new AsyncHttpClient();
        client.setTimeout(10000);
        RequestParams params=new RequestParams();
	    // With no stored busid, an empty string is sent as the business id.
	    params.put("busId", Loginid.getString("busid", ""));
	    params.put("state", "1");
        String url=SellerHttpUrl.getWithdrawalsRecord;
        client.post(url, params,new FlowersJsonHttpResponseHandler(getActivity(), url) {
			@Override
			public void onSuccess(String result) {
				System.out.println("已提现中===》"+result);
				ObjectMapper objectmapper=new ObjectMapper();
				 try {
					JSONObject json=new JSONObject(result);
					// If the reply has no status key, getString throws and the catch below prints
					// the error.
					if(json.getString("status").equals("success")){
						final InthepresentBean mevaluationbean=objectmapper.readValue(result, new TypeReference<InthepresentBean>() {});
						// An empty list leaves the ListView without a new adapter. A null data
						// part or list throws here, and the catch below swallows it.
						if(mevaluationbean.getData().getWitemList().size()>0){
							Evaluationadapter Editadapter=new Evaluationadapter(getActivity(),mevaluationbean.getData().getWitemList());
							mlistviewexpanded.setAdapter(Editadapter);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailures() {
			}
		});
	}
}
