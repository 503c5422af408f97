/*
 * Profile screen that routes taps to order lists, personal info, address, vouchers, phone change
 * and feedback pages. The view is inflated and wired once and kept in a field. On each
 * onCreateView it is detached from any old parent so it can be reused when the fragment is
 * recreated. Every navigation goes through open, which checks the stored login id and sends the
 * user to the login page instead when the id is empty.
 */
package com.zallalix.fregment;

import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.zallalix.R;
import com.zallalix.activity.AddressActivity;
import com.zallalix.activity.FragmentFive;
import com.zallalix.activity.FragmentFour;
import com.zallalix.activity.FragmentOne;
import com.zallalix.activity.FragmentThree;
import com.zallalix.activity.FragmentTwo;
import com.zallalix.activity.LoginActivity;
import com.zallalix.activity.MaintainActivity;
import com.zallalix.activity.OpinionActivity;
import com.zallalix.activity.ReplacementActivity;
import com.zallalix.activity.VouchersActivity;
import com.zallalix.adapter.Order_grapegridAdapter;

/**
 * 我的: 订单(全部与四种状态), 个人信息, 收货地址, 代金券, 更换手机, 意见反馈
 */
public class FragmentPage4 extends Fragment {

	/**
	 * Cached root view, non-null after the first onCreateView and reused afterwards.
	 */
	View view;
	/**
	 * Preferences file "id"; its "id" key holds the login id that open checks.
	 */
	private SharedPreferences Loginid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates and wires only once, so listeners are not attached again each time the fragment
		// is shown.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_4, null);
			Loginid = getActivity().getSharedPreferences("id", Activity.MODE_PRIVATE);
			init();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		// A view can have only one parent; removing it from the previous one avoids an
		// IllegalStateException when the container adds it again.
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void init() {
		/* 全部订单 */
		view.findViewById(R.id.order).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				open(FragmentOne.class);
			}
		});
		/* 待付款, 待发货, 待评价, 已作废 */
		String[] texts = { "待付款", "待发货", "待评价", "已作废" };
		// Each grid item is a map whose ItemText key holds the label; the order of texts fixes the
		// position-to-page mapping in the click handler.
		ArrayList<HashMap<String, Object>> lstDate = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < texts.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", texts[i]);
			lstDate.add(map);
		}
		GridView order_grapegrid = (GridView) view.findViewById(R.id.order_grapegrid);
		order_grapegrid.setAdapter(new Order_grapegridAdapter(getActivity(), lstDate));
		order_grapegrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position follows the texts array: 0 opens FragmentTwo, 1 FragmentThree, 2
				// FragmentFour and 3 FragmentFive; any other position does nothing.
				if (position == 0) {
					open(FragmentTwo.class);
				} else if (position == 1) {
					open(FragmentThree.class);
				} else if (position == 2) {
					open(FragmentFour.class);
				} else if (position == 3) {
					open(FragmentFive.class);
				}
			}
		});
		/* 个人信息 */
		view.findViewById(R.id.maintain).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				open(MaintainActivity.class);
			}
		});
		/* 收货地址 */
		view.findViewById(R.id.address).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				open(AddressActivity.class);
			}
		});
		/* 代金券 */
		view.findViewById(R.id.vouchers).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				open(VouchersActivity.class);
			}
		});
		/* 更换手机 */
		view.findViewById(R.id.phone).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				open(ReplacementActivity.class);
			}
		});
		/* 意见反馈 */
		view.findViewById(R.id.opinion).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				open(OpinionActivity.class);
			}
		});
	}

	/**
	 * 已登录则打开该页面, 否则打开登录页面
	 */
	private void open(Class<?> page) {
		// A missing key reads as the empty string, so both "never logged in" and a blank id lead
		// to LoginActivity instead of the requested page.
		if (!Loginid.getString("id", "").equals("")) {
			startActivity(new Intent(getActivity(), page));
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}
}
