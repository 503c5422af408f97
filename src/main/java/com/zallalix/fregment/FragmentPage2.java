/*
 * Shopping-cart screen holding two child pages in a ViewPager, with a row of text tabs built in
 * code that mirror the pager. Tapping a tab moves the pager, and a page change recolours the tabs
 * through showTab, so tabs and pager stay in step whichever one the user touches. The delete
 * button sends one of two broadcast actions depending on the visible page. The deletion itself is
 * left to whichever child listens for that action.
 */
package com.zallalix.fregment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.fragment_course.FragmentPage_car1;
import com.zallalix.fragment_course.FragmentPage_car2;

/**
 * 购物车：普通购物车(FragmentPage_car1)和预约购物车(FragmentPage_car2)两个标签页，
 * 删除按钮把广播发给当前显示的那一页
 */
public class FragmentPage2 extends Fragment {
	private ViewPager pager;
	/**
	 * Filled in onCreateView in the same order as titles; showTab relies on every slot being set
	 * before it runs.
	 */
	private TextView[] tabViews = new TextView[2];
	private String[] titles = { "购物车", "预约购物车" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_2, container, false);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("购物车");
		pager = (ViewPager) view.findViewById(R.id.pager);
		// The child fragment manager makes the cart pages belong to this fragment rather than to
		// the activity; getItem is called only when the pager needs a page it does not already
		// hold.
		pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				if (position == 0) {
					return new FragmentPage_car1();
				}
				return new FragmentPage_car2();
			}

			@Override
			public int getCount() {
				return titles.length;
			}
		});
		LinearLayout tabs = (LinearLayout) view.findViewById(R.id.tabs);
		for (int i = 0; i < titles.length; i++) {
			TextView tab = new TextView(getActivity());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setPadding(0, 20, 0, 20);
			// The tag carries the tab index, so the shared listener shape can select the matching
			// page.
			tab.setTag(i);
			tab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pager.setCurrentItem((Integer) v.getTag());
				}
			});
			// Width 0 with weight 1 splits the row evenly between the tabs.
			tabs.addView(tab, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			tabViews[i] = tab;
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showTab(position);
			}
		});
		// The page listener fires only on later changes, so the starting tab is highlighted by
		// hand; on first creation getCurrentItem is 0.
		showTab(pager.getCurrentItem());
		TextView delete = (TextView) view.findViewById(R.id.delete);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 普通购物车和预约购物车各自监听自己的删除广播
				if (pager.getCurrentItem() == 0) {
					getActivity().sendBroadcast(new Intent("jason.broadcast.action"));
				} else {
					getActivity().sendBroadcast(new Intent("jason.broadcast.action.page2"));
				}
			}
		});
		return view;
	}

	/**
	 * Gives the first colour to the tab at position and the second colour to every other tab; for
	 * example, position 1 highlights the second tab and greys the first.
	 */
	private void showTab(int position) {
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setTextColor(i == position ? Color.parseColor("#ff6666")
					: Color.parseColor("#666666"));
		}
	}
}
