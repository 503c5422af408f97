/*
 * Four review pages in a ViewPager, tied to four radio buttons and a sliding underline. Swiping a
 * page checks the matching radio button. The radio group's listener then moves the pager and
 * slides the underline by a quarter of the screen width for each index, so both paths go through
 * onCheckedChanged. The order of the fragments list must match the radio positions 0 to 3.
 */
package com.zallalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.fragment_course.EvaluationAll;
import com.zallalix.fragment_course.EvaluationIn;
import com.zallalix.fragment_course.EvaluationPoor;
import com.zallalix.fragment_course.EvaluationPraise;
import com.zallalix.pattern.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价:全部/好评/中评/差评 四个页面,商品id在extra "userid"中(各页面自己读取)
 */
public class EvaluationActivity extends FragmentActivity {

	/**
	 * The four buttons match pager positions 0 to 3 in this order.
	 */
	private RadioButton rbOne;//全部
	private RadioButton rbTwo;//好评
	private RadioButton rbThree;//中评
	private RadioButton rblogistics;//差评
	private ViewPager comment_viewpager;
	/**
	 * Built once in initView; its indexes are the pager positions.
	 */
	private List<Fragment> fragments;
	private RadioGroup bottomRg;
	/** 滑动条 **/
	private TextView textView;
	/** 滑动条长度 **/
	private int offest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.evaluation);
		initView();
	}

	private void initView() {
		// Index 1 of getDisplayHightAndWightPx is used as the screen width here, and the header is
		// width / 8 tall.
		int width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width / 8));
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("商品评价");
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		rbOne = (RadioButton) findViewById(R.id.rbOne);
		rbTwo = (RadioButton) findViewById(R.id.rbTwo);
		rbThree = (RadioButton) findViewById(R.id.rbThree);
		rblogistics = (RadioButton) findViewById(R.id.rblogistics);
		// With a 1080 px width, each tab is 270 px, and the underline is 270 px wide.
		offest = width / 4;
		textView = (TextView) findViewById(R.id.srcoll_text);
		textView.setWidth(offest);

		// These add calls set the pager order: All, Praise, In, Poor. This must stay in line with
		// both switches below.
		fragments = new ArrayList<Fragment>();
		fragments.add(new EvaluationAll());
		fragments.add(new EvaluationPraise());
		fragments.add(new EvaluationIn());
		fragments.add(new EvaluationPoor());
		comment_viewpager = (ViewPager) findViewById(R.id.comment_viewpager);
		// FragmentPagerAdapter returns the instances in the list, so each page keeps the fragment
		// created here.
		comment_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		});
		comment_viewpager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Checking a button fires the group listener, which sets the current item and
				// moves the underline. Setting the current item to the page already showing
				// changes nothing, so the two listeners do not loop.
				switch (position) {
				case 0:
					rbOne.setChecked(true);
					break;
				case 1:
					rbTwo.setChecked(true);
					break;
				case 2:
					rbThree.setChecked(true);
					break;
				case 3:
					rblogistics.setChecked(true);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		bottomRg = (RadioGroup) findViewById(R.id.bottomRg);
		bottomRg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Starts at 0, so rbOne, or any id not listed, maps to the first page.
				int position = 0;
				switch (checkedId) {
				case R.id.rbTwo:
					position = 1;
					break;
				case R.id.rbThree:
					position = 2;
					break;
				case R.id.rblogistics:
					position = 3;
					break;
				}
				// setCurrentItem animates the pager to the chosen page when it is not already
				// there.
				comment_viewpager.setCurrentItem(position);
				// The underline moves to offest × position. For Poor, at position 3 on a 1080 px
				// screen, that is x = 810.
				textView.setX(offest * position);
			}
		});
	}
}
