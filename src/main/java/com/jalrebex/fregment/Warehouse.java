/*
 * Hosts two tabs that swap PersonalWarehouse and Systemwarehouse into the warehouse_fragement_main
 * container. Each sub-fragment is created the first time it is needed and reused afterwards, and
 * replace removes whichever one is currently shown. init opens the personal tab when the view is
 * first built. swtichBackgroundForButton moves the highlight color between the two tab labels and
 * their underline views.
 */
package com.jalrebex.fregment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallalix.R;

public class Warehouse extends Fragment{
	private TextView	view01,view02;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private PersonalWarehouse mpersonalwarehouse;
	private Systemwarehouse msystemwarehouse;
	private TextView monthCalendarView , weekCalendarView ;
	/**
	 * The view is cached across onCreateView calls so init, and its initial transaction, runs only
	 * once.
	 */
	View view;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == view) {
			view = inflater.inflate(R.layout.fragment_warehouse, null);
			init();
		}
		// The cached view is detached from any previous parent before being returned, because
		// Android will not add a view that already has one.
		ViewGroup  group = (ViewGroup)view.getParent();
		if (null != group) {
			group.removeView(view);
		}
		return view;
	}
	

	private void init(){
		view01 = (TextView) view.findViewById(R.id.view01);
		view02 = (TextView) view.findViewById(R.id.view02);
		monthCalendarView = (TextView) view.findViewById(R.id.month_calendar_button);
		monthCalendarView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Highlights the month button before the personal fragment replaces the
				// container's current content.
				swtichBackgroundForButton(true);
				if(mpersonalwarehouse == null){
					mpersonalwarehouse = new PersonalWarehouse();
				}
				// Uses the hosting activity's fragment manager, so the container id must be found
				// in the activity's view hierarchy.
				fragmentManager = getActivity().getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction()
								.replace(R.id.warehouse_fragement_main, mpersonalwarehouse);
				fragmentTransaction.commit();
			}
		});
		weekCalendarView = (TextView) view.findViewById(R.id.week_calendar_button);
		weekCalendarView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				swtichBackgroundForButton(false);
				if(msystemwarehouse == null){
					msystemwarehouse = new Systemwarehouse();
				}
				fragmentManager = getActivity().getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction()
								.replace(R.id.warehouse_fragement_main, msystemwarehouse);
				fragmentTransaction.commit();
			}
		});
		// Shows the personal tab as soon as the view is built; the highlight colors are left as
		// the layout defines them.
		if(mpersonalwarehouse == null){
			mpersonalwarehouse = new PersonalWarehouse();
		}
		fragmentManager = getActivity().getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction()
						.replace(R.id.warehouse_fragement_main, mpersonalwarehouse);
		fragmentTransaction.commit();
	}
	/**
	 * true highlights the month label and view01; false highlights the week label and view02, and
	 * the other one takes the grey or line color.
	 */
	private void swtichBackgroundForButton(boolean isMonth){
		if(isMonth){
			monthCalendarView.setTextColor(getActivity().getResources().getColor(R.color.flowers_bg));
			weekCalendarView.setTextColor(getActivity().getResources().getColor(R.color.grey_bg_color));
			view01.setBackgroundResource(R.color.flowers_bg);
			view02.setBackgroundResource(R.color.line_color);
		}else{
			weekCalendarView.setTextColor(getActivity().getResources().getColor(R.color.flowers_bg));
			monthCalendarView.setTextColor(getActivity().getResources().getColor(R.color.grey_bg_color));
			view01.setBackgroundResource(R.color.line_color);
			view02.setBackgroundResource(R.color.flowers_bg);
		}
	}
}
