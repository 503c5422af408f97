/*
 * Shows a seller's orders in four states (untreated, to be shipped, to be received, completed) as
 * four fragment pages in a ViewPager, kept in step with a row of radio buttons and an animated
 * slider bar. Checking a radio button moves the pager, retitles the header and slides the bar.
 * Swiping the pager clicks the matching button, which runs that same check handler. A grid of four
 * "today" entries and a header link open other activities with today's date, and the grid also
 * passes the chosen state. The fragment list is built before the adapter that reads it.
 */
package com.jalrebex.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.pattern.MyApplication;
import com.jalrebex.adapter.Order_Stateadapter;
import com.jalrebex.fregment.CompleteOrder;
import com.jalrebex.fregment.ReceiptofgoodsOrder;
import com.jalrebex.fregment.TobeshippedOrder;
import com.jalrebex.fregment.UntreatedOrder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NewOrderActivity extends FragmentActivity {

	private RadioButton product_description;//未处理订单
	private RadioButton reviews;//待发货订单
	private RadioButton comments_and_questions;//待收货订单
	private RadioButton shipping_and_payment;//已完成订单
	private ViewPager comment_viewpager;
	/**
	 * Pages in index order 0 to 3; the adapter, onPageSelected and the check handler all rely on
	 * these same indices.
	 */
	private List<Fragment> fragments;
	private RadioGroup quick_overview_radiogroup;
	/** 记录上一次滑动条的位置 **/
	private float pre_position = 0;
	/** 记录当前滑动条的位置 **/
	private float current_position = 0;
	/** srcoll_text Item XML**/
	private TextView textView;
	private TextView top_text;
	/** 滑动条长度 **/
	private int offest;
	@SuppressLint("InlinedApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_neworder);	
		initView();
	}
	/** 初始化各个组件 **/
	
	private void initView() {
		// Element 1 of the array from MyApplication serves as the width for both the header bar
		// and the slider.
		int width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// Full-width header one eighth as tall, e.g. a width of 1080 gives a 135-pixel header.
		LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(width, width/8);
		inc_home.setLayoutParams(params_1);
		top_text= (TextView) findViewById(R.id.top_text);
		top_text.setText("未处理订单");
		
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NewOrderActivity.this.finish();
			}
		});
		quick_overview_radiogroup = (RadioGroup) findViewById(R.id.bottomRg);
		quick_overview_radiogroup.performClick();
		/** 滑动条移动监听事件 **/
		quick_overview_radiogroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
		/** RadioButton **/
		product_description = (RadioButton) findViewById(R.id.rbOne);
		reviews = (RadioButton) findViewById(R.id.rbTwo);
		comments_and_questions = (RadioButton) findViewById(R.id.rbThree);
		shipping_and_payment = (RadioButton) findViewById(R.id.rblogistics);
		// At width 1080 each tab spans 270 pixels, so the four bar positions are x = 0, 270, 540
		// and 810.
		offest = width / 4;
		textView = (TextView) findViewById(R.id.srcoll_text);
		textView.setWidth(offest);
		comment_viewpager = (ViewPager) findViewById(R.id.comment_viewpager);
		// The list must exist before initCommentAdapter, whose getCount and getItem read it.
		init_fragments();
		initCommentAdapter();
		initStateGrid();
	}

	/** 今日订单：四种状态(0-3)进入当日该状态的订单，右上角进入今日待办(待付款/待接单) **/
	private void initStateGrid() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1; the date is fixed when the grid is built, so
		// later taps still send that same day.
		final String[] date = { String.valueOf(c.get(Calendar.YEAR)), String.valueOf(c.get(Calendar.MONTH) + 1),
				String.valueOf(c.get(Calendar.DAY_OF_MONTH)) };
		ArrayList<HashMap<String, Object>> lstDate = new ArrayList<HashMap<String, Object>>();
		// Grid order fixes the state code: the tapped position, 0 to 3, is sent as the "state"
		// extra.
		for (String text : new String[] { "今日待接单", "今日待发货", "今日待收货", "今日已完成" }) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", text);
			lstDate.add(map);
		}
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new Order_Stateadapter(this, lstDate));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NewOrderActivity.this, Seller_OrderdateActivity.class);
				intent.putExtra("year", date[0]);
				intent.putExtra("month", date[1]);
				intent.putExtra("day", date[2]);
				intent.putExtra("state", String.valueOf(position));
				startActivity(intent);
			}
		});
		TextView right_view = (TextView) findViewById(R.id.right_view);
		right_view.setText("今日待办");
		right_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NewOrderActivity.this, Waiting_listActivity.class);
				intent.putExtra("year", date[0]);
				intent.putExtra("month", date[1]);
				intent.putExtra("day", date[2]);
				startActivity(intent);
			}
		});
	}
	
	/** 初始化Fragment **/
	private void init_fragments() {
		fragments = new ArrayList<Fragment>();
		add_fragments("description");
		add_fragments("reviews");
		add_fragments("rbfound");
		add_fragments("comments");
	}
	
	/** 查找Fragment然后add进去 **/
	public void add_fragments(String flag) {
		// flag must be one of the four names below; any other leaves fragment null, and
		// setArguments then throws a NullPointerException.
		Fragment fragment = null;
		// The bundle stays empty, so each fragment receives no arguments.
		Bundle bundle = new Bundle();
		if ("description".equals(flag)) {
			fragment = new UntreatedOrder();
		} else if ("reviews".equals(flag)) {
			fragment = new TobeshippedOrder();
		} else if ("rbfound".equals(flag)) {
			fragment = new ReceiptofgoodsOrder();
		}else if ("comments".equals(flag)) {
			fragment = new CompleteOrder();
		}
		
		fragment.setArguments(bundle);
		fragments.add(fragment);
	}
	
	/** 初始化Adapter **/
	private void initCommentAdapter() {
		FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return fragments.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			// Left empty so the superclass never detaches a page that leaves the pager's offscreen
			// range; its fragment stays attached.
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {}
		};
		comment_viewpager.setAdapter(adapter);
		comment_viewpager.setOnPageChangeListener(new OnPageChangeListener() {			
			@Override
			public void onPageSelected(int position) {
				// performClick checks the matching button, which fires mOnCheckedChangeListener to
				// slide the bar; its setCurrentItem then targets the page already shown.
				switch (position) {
				case 0:
					product_description.performClick();
					top_text.setText("未处理订单");
					break;
				case 1:
					reviews.performClick();
					top_text.setText("待发货订单");
					break;
				case 2:
					comments_and_questions.performClick();
					top_text.setText("待收货订单");
					break;
				case 3:
					shipping_and_payment.performClick();
					top_text.setText("已完成订单");
					break;
				default:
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
	}
	
	/** 滑动 **/
	public void animator_moveX(View view, float pre_position,
			float current_position) {
		// Animates the view's x property from start to end over 500 ms; the parameters shadow the
		// fields of the same names.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "x",
				new float[] { pre_position, current_position });
		animator.setDuration(500);
		animator.start();
	}
	
	private OnCheckedChangeListener mOnCheckedChangeListener = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Stays 0 for any id not listed below, so the bar would return to the first tab while
			// the pager stays put.
			int position = 0;
			switch (checkedId) {
			case R.id.rbOne:
				comment_viewpager.setCurrentItem(0);
				position = 0;
				top_text.setText("未处理订单");
				break;
			case R.id.rbTwo:
				comment_viewpager.setCurrentItem(1);
				position = 1;
				top_text.setText("待发货订单");
				break;
			case R.id.rbThree:
				comment_viewpager.setCurrentItem(2);
				position = 2;
				top_text.setText("待收货订单");
				break;
			case R.id.rblogistics:
				comment_viewpager.setCurrentItem(3);
				position = 3;
				top_text.setText("已完成订单");
			}
			// E.g. with offest 270, rbThree gives 540, and the bar slides from the previous tab's
			// x to this one.
			current_position = offest * position;
			animator_moveX(textView, pre_position, current_position);
			/** 记录当前位置 **/
			pre_position = current_position;
		}
	};
}
