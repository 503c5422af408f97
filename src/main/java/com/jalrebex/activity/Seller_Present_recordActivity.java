/*
 * Switches the R.id.fragement_main container between an Inthepresent fragment and an
 * Alreadymentioned fragment using two tab-like labels. Each fragment is created on its first tap
 * and reused after that. swtichBackgroundForButton restyles both labels so the active one gets the
 * pressed background. init shows Inthepresent at start.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zallalix.R;
import com.jalrebex.fregment.Alreadymentioned;
import com.jalrebex.fregment.Inthepresent;

/**
 * 提现记录：提现中 / 已提现
 */
public class Seller_Present_recordActivity extends FragmentActivity {
	private Inthepresent minthepresent;
	private Alreadymentioned malreadymentioned;
	private TextView monthCalendarView,weekCalendarView;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.seller_waiting_list_orderdate);
		init();
	}

	private void init() {
		int width=getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// These are RelativeLayout.LayoutParams, imported under the short name LayoutParams. The
		// height is width/8; for example, 1080 px gives 135 px.
		inc_home.setLayoutParams(new LayoutParams(width, width/8));
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		monthCalendarView = (TextView) findViewById(R.id.month_calendar_button);
		monthCalendarView.setText("提现中");
		monthCalendarView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				swtichBackgroundForButton(true);
				// Reusing the stored instance keeps one fragment object per tab. The replace call
				// swaps the fragment in without adding a back stack entry.
				if (minthepresent == null) {
					minthepresent = new Inthepresent();
				}
				getSupportFragmentManager().beginTransaction().replace(R.id.fragement_main, minthepresent).commit();
			}
		});
		weekCalendarView = (TextView) findViewById(R.id.week_calendar_button);
		weekCalendarView.setText("已提现");
		weekCalendarView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				swtichBackgroundForButton(false);
				if (malreadymentioned == null) {
					malreadymentioned = new Alreadymentioned();
				}
				getSupportFragmentManager().beginTransaction().replace(R.id.fragement_main, malreadymentioned).commit();
			}
		});
		// Created directly so the first tab has content on start. The labels are not restyled
		// here, so both keep the look set by the layout until the first tap.
		minthepresent = new Inthepresent();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragement_main, minthepresent).commit();
	}

	/**
	 * true highlights the left 提现中 label and false highlights the right 已提现 label. The inactive
	 * label gets background color 0, which is transparent, and the green text color.
	 */
	private void swtichBackgroundForButton(boolean isMonth) {
		if (isMonth) {
			monthCalendarView.setBackgroundResource(R.drawable.press_left_text_bg);
			monthCalendarView.setTextColor(getResources().getColor(R.color.flowers_bg));
			weekCalendarView.setBackgroundColor(0);
			weekCalendarView.setTextColor(getResources().getColor(R.color.common_green));
		} else {
			weekCalendarView.setBackgroundResource(R.drawable.press_right_text_bg);
			weekCalendarView.setTextColor(getResources().getColor(R.color.flowers_bg));
			monthCalendarView.setBackgroundColor(0);
			monthCalendarView.setTextColor(getResources().getColor(R.color.common_green));
		}
	}
}
