/*
 * Shows a merchant's goods split across three tabs, each backed by its own fragment shown in the
 * container R.id.fragement_main. Each tab's fragment is created the first time it is needed and
 * then kept in a field, so switching back reuses the same instance. On create, the title bar is
 * sized from the screen width and the Hasbeenbuilt fragment is shown first. Each tab click
 * restyles all three tab labels before swapping the fragment in. The add button opens
 * CommodityaddedActivity.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.pattern.MyApplication;
import com.jalrebex.fregment.Audit;
import com.jalrebex.fregment.Hasbeenbuilt;
import com.jalrebex.fregment.Warehouse;

/**
 * 商家商品
 */
public class CommodityActivity extends FragmentActivity {
	/**
	 * The three tab labels act as a group: a click highlights the clicked label and resets the
	 * other two to a clear background with common_green text.
	 */
	private TextView on_the_list_button;// 已上架
	private TextView the_weekly_chart_button;// 待审核
	private TextView super_list_button;// 未上架
	private LinearLayout add;

	/**
	 * Read from element 1 of the array returned by getDisplayHightAndWightPx and used to size the
	 * title bar.
	 */
	private int width;// 屏幕宽度

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	// 已上架
	private Hasbeenbuilt mhasbeenbuilt;
	// 待审核
	private Audit maudit;
	// 未上架
	private Warehouse mwarehouse;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The translucent status and navigation flags exist only from API 19, so older devices
		// keep their opaque bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setContentView(R.layout.commodity);
		width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];

		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The title bar height is one eighth of the width; for example, a width of 1080 gives a
		// bar height of 135 pixels.
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width / 8));

		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		initView();
	}

	private void initView() {
		// Creating the fragment lazily lets the first tab's click handler below reuse this same
		// instance rather than build a new one.
		if (mhasbeenbuilt == null) {
			mhasbeenbuilt = new Hasbeenbuilt();
		}
		fragmentManager = getSupportFragmentManager();
		// Replace removes whatever fragment currently fills the container, so this call sets the
		// first tab as the initial content.
		fragmentTransaction = fragmentManager.beginTransaction().replace(
				R.id.fragement_main, mhasbeenbuilt);
		fragmentTransaction.commit();

		on_the_list_button = (TextView) findViewById(R.id.on_the_list_button);
		on_the_list_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This handler also styles the other two labels, whose fields are assigned later
				// in initView; that works because a click can only arrive after initView has
				// finished.
				on_the_list_button
						.setBackgroundResource(R.drawable.press_left_text_bg);
				on_the_list_button.setTextColor(getResources().getColor(
						R.color.flowers_bg));

				the_weekly_chart_button.setBackgroundResource(0);
				the_weekly_chart_button.setTextColor(getResources().getColor(
						R.color.common_green));

				super_list_button.setBackgroundResource(0);
				super_list_button.setTextColor(getResources().getColor(
						R.color.common_green));

				if (mhasbeenbuilt == null) {
					mhasbeenbuilt = new Hasbeenbuilt();
				}
				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction()
						.replace(R.id.fragement_main, mhasbeenbuilt);
				fragmentTransaction.commit();

			}
		});

		the_weekly_chart_button = (TextView) findViewById(R.id.the_weekly_chart_button);
		the_weekly_chart_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				the_weekly_chart_button.setBackgroundResource(R.color.common_green);
				the_weekly_chart_button.setTextColor(getResources().getColor(
						R.color.flowers_bg));

				on_the_list_button.setBackgroundResource(0);
				on_the_list_button.setTextColor(getResources().getColor(
						R.color.common_green));

				super_list_button.setBackgroundResource(0);
				super_list_button.setTextColor(getResources().getColor(
						R.color.common_green));

				// The Audit fragment is built on the first click of this tab only, and later
				// clicks reuse it.
				if (maudit == null) {
					maudit = new Audit();
				}
				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction()
						.replace(R.id.fragement_main, maudit);
				fragmentTransaction.commit();
			}
		});

		super_list_button = (TextView) findViewById(R.id.super_list_button);
		super_list_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				super_list_button
						.setBackgroundResource(R.drawable.press_right_text_bg);
				super_list_button.setTextColor(getResources().getColor(
						R.color.flowers_bg));

				the_weekly_chart_button.setBackgroundResource(0);
				the_weekly_chart_button.setTextColor(getResources().getColor(
						R.color.common_green));

				on_the_list_button.setBackgroundResource(0);
				on_the_list_button.setTextColor(getResources().getColor(
						R.color.common_green));
				// The Warehouse fragment follows the same create-once rule; each tab click commits
				// a new replace transaction.
				if (mwarehouse == null) {
					mwarehouse = new Warehouse();
				}
				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction()
						.replace(R.id.fragement_main, mwarehouse);
				fragmentTransaction.commit();
			}
		});

		add = (LinearLayout) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opening the add screen leaves this activity on the back stack, so finishing the
				// add screen returns here.
				Intent intent = new Intent(CommodityActivity.this,
						CommodityaddedActivity.class);
				startActivity(intent);
			}
		});
	}
}
