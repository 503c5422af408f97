/*
 * Builds the app's home page as a support-library Fragment, inflating its layout once and reusing
 * that view whenever the fragment's view is created again. Four requests start together: a banner
 * carousel (advertView), a best-seller panel that then chains the bargain panel (Salesvolume then
 * getBargain), and a new-arrivals grid that then chains the recommended list (Commodity then
 * activityarea). The click handlers read the parsed beans by index, some through the static fields
 * in FlowersDataPersistence. The carousel pairs an effectively endless PagerAdapter with a Handler
 * runnable that steps one page, rescheduled whenever scrolling goes idle and cancelled in onPause
 * and onDestroy. A Timer separately cycles the best-seller name colour once a second until
 * onDestroy cancels it.
 */
package com.zallalix.fregment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.activity.Activityarea;
import com.zallalix.activity.DetailsHome;
import com.zallalix.activity.FragmentOne;
import com.zallalix.activity.IntegralActivity;
import com.zallalix.activity.Integralmall;
import com.zallalix.activity.LoginActivity;
import com.zallalix.activity.MainActivity;
import com.zallalix.activity.MoreActivity;
import com.zallalix.activity.MyPayattentionto;
import com.zallalix.activity.PageActivity;
import com.zallalix.activity.ScheduleActivity;
import com.zallalix.activity.SearchActivity;
import com.zallalix.adapter.ClassificationAdapter;
import com.zallalix.adapter.DateAdapter;
import com.zallalix.adapter.Newadapter;
import com.zallalix.bean.ActivityareaBean;
import com.zallalix.bean.Home1CommodityBean;
import com.zallalix.bean.SalesvolumeBean;
import com.zallalix.bean.TvBean;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.imagedisplay.ImageDisplay;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.zallalix.util.CubeTransformer;
import com.zallalix.util.ViewPagerScroller;
import com.zallalix.view.ChildViewPager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by MainActivity, because two click paths cast getActivity() to it to call
 * pageListener.
 */
public class FragmentPage1 extends Fragment {

	/**
	 * Cached inflated layout; non-null after the first onCreateView, which is what stops the
	 * requests and the timer from starting twice.
	 */
	View view;
	
	private LinearLayout left_frame;
	private ImageView left_img; // 最具人气-礼品鲜花当季推荐
	private TextView left_title;
	private TextView left_price;
	
	private LinearLayout right_frame;
	private TextView  highestname;// 名字
	private TextView highestnum;
	private TextView highestprice;
	private ImageView highestright_img; // 最高人气图片
	
	private GridView grid_view_tow; // 新品上市

	private ChildViewPager viewPager;// 新闻图片
	/**
	 * One indicator dot per banner entry, in the same order as the banner data.
	 */
	private ImageView[] tips;
	/**
	 * One ImageView per banner entry, reused for every virtual page of the same index; it stays
	 * null until the banner request succeeds, which mImageTimerTask checks.
	 */
	private ImageView[] mImageViews;
	/**
	 * Delay in milliseconds before each automatic step, counted from the moment the previous
	 * scroll went idle.
	 */
	private static final int PHOTO_CHANGE_TIME = 5000;// 轮播时间
	/**
	 * Created with the fragment, so the carousel runnable runs on that thread's looper, the UI
	 * thread.
	 */
	private Handler mHandler = new Handler();// 轮播

	private TextView city_text;

	private ListView mlistview; // new 推荐
	/**
	 * Drives taskcc; it is cancelled in onDestroy and cannot be scheduled again after that.
	 */
	private Timer timer = new Timer();
	/**
	 * Real banner index (0 to size minus 1) of the shown page, set by onPageSelected and read by
	 * the single-tap handler; it stays 0 until the first selection.
	 */
	private int position = 0;
	/**
	 * True means the next touch event records the gesture start point; ACTION_UP sets it back to
	 * true.
	 */
	private boolean pager_bool = true;
	/**
	 * Cycles 0, 1, 2, 0, one step per timer tick.
	 */
	private int clo = 0; // 名字颜色切换状态

	/**
	 * Screen width in pixels, used to size the blocks in init; it must be set before init runs.
	 */
	private int width;
	/**
	 * Preferences file "id"; a non-empty "id" entry is treated as logged in by the menu handler.
	 */
	private SharedPreferences Loginid;

	/**
	 * Colour-cycling task created in init and run by timer.
	 */
	private TimerTask taskcc;

	private ImageView recommend_imgview01; // 热卖推荐
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		// Layout, sizes and requests are set up only on the first call; later calls return the
		// same view with its state kept. The responses arrive on the UI thread after this method
		// returns, so init has found the views before any handler uses them.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_1, null);
			width = getActivity().getWindowManager().getDefaultDisplay()
					.getWidth();
			Loginid = getActivity().getSharedPreferences("id",Activity.MODE_PRIVATE); 
			advertView();
			init();
			Salesvolume();
			Commodity(); // 新品上市
		}

		// A cached view can still be attached to its old container; adding a view that already has
		// a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/*********************************** 轮播************************************************/

	public void startImageCycle() {
		startImageTimerTask();
	}

	/**
	 * 停止轮播
	 */
	public void pushImageCycle() {
		stopImageTimerTask();
	}

	private void startImageTimerTask() {
		// Removing first keeps at most one step pending, so calling this twice does not double the
		// speed.
		stopImageTimerTask();
		// 图片每5秒更换一次
		mHandler.postDelayed(mImageTimerTask, PHOTO_CHANGE_TIME);
	}

	private void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	/**************************************************************************************/

	@Override
	public void onResume() {
		super.onResume();
		MyApplication.getInstance().setAbout_Real("1");
		// Before the banner data arrives the posted step finds mImageViews null and does nothing.
		startImageCycle();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the pending step is dropped; onResume posts a new one.
		mHandler.removeCallbacks(mImageTimerTask);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(mImageTimerTask);
		// Stops the colour ticks for good; init is not run again for this instance because view
		// stays cached.
		timer.cancel();
	}

	/**
	 * 初始化控件
	 */

	private void init() {
		
		mlistview = (ListView) view.findViewById(R.id.mlistview);
		// Top bar height is one eighth of the width, for example 135 px on a 1080 px screen.
		view.findViewById(R.id.top).setLayoutParams(new LinearLayout.LayoutParams(width, width / 8));
		view.findViewById(R.id.linearlayout_animation).setOnClickListener(new View.OnClickListener() { // 搜索

					@Override
					public void onClick(View arg0) {

						startActivity(new Intent(getActivity(),
								SearchActivity.class));
					}
				});

		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() { // 返回

					@Override
					public void onClick(View arg0) {

						getActivity().finish();
					}
				});
		grid_view_tow = (GridView) view.findViewById(R.id.grid_view);
		grid_view_tow
				.setOnItemClickListener(new gridView_ItemClickListener());

		// 第3个GridView
		GridView classification = (GridView) view
				.findViewById(R.id.classification);
		// The order of these labels must match the position checks in
		// Classification_ItemClickListener; reordering one means reordering the other.
		String[] ItemText = { "我的关注", "赚积分", "预订鲜花", "活动专区", "鲜花城", "物流查询",
				"积分商城", "更多"}; // 按序号做ItemText
		
		// 生成动态数组，并且转载数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// The bound 8 equals the label count; a longer loop would overrun ItemText.
		for (int i = 0; i < 8; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			map.put("ItemText", ItemText[i]);
			lstImageItem.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		ClassificationAdapter saImageItems = new ClassificationAdapter(getActivity(), lstImageItem);
		// 添加并且显示
		classification.setAdapter(saImageItems);
		// 添加消息处理
		classification.setOnItemClickListener(new Classification_ItemClickListener());
		
		// Banner area height is a third of the width, for example 360 px on a 1080 px screen.
		view.findViewById(R.id.framelayout_frament1).setLayoutParams(new LinearLayout.LayoutParams(width, width / 3));
		
		recommend_imgview01 = (ImageView) view.findViewById(R.id.recommend_imgview01);
		view.findViewById(R.id.recommend_).setLayoutParams(new LinearLayout.LayoutParams(width, width / 4));

		left_frame = (LinearLayout) view.findViewById(R.id.left_frame);
		left_title = (TextView) view.findViewById(R.id.left_title);
		left_price = (TextView) view.findViewById(R.id.left_price);
		
		left_img = (ImageView) view.findViewById(R.id.left_img);
		// The bargain image is a square a quarter of the width wide; the best-seller image below
		// is a third.
		left_img.setLayoutParams(new LinearLayout.LayoutParams(width / 4,width / 4));
		
		
		right_frame = (LinearLayout) view.findViewById(R.id.right_frame);
		highestname = (TextView) view.findViewById(R.id.highestname);
		highestnum = (TextView) view.findViewById(R.id.highestnum);
		highestprice = (TextView) view.findViewById(R.id.highestprice);
		
		highestright_img = (ImageView) view.findViewById(R.id.right_img);
		highestright_img.setLayoutParams(new LinearLayout.LayoutParams(width / 3,width / 3));

		// Same action as menu item 4: it stores position 0 in the application object and asks the
		// host activity to switch pages.
		view.findViewById(R.id.getinto).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						MyApplication.getInstance().setPosition(0);
						MainActivity parentActivity = (MainActivity) getActivity();
						parentActivity.pageListener();
					}
				});

		// Runs on the Timer's thread, so the colour change is posted to the UI thread, the only
		// thread allowed to touch views; it is scheduled below to start after 1 ms and repeat
		// every 1000 ms.
		taskcc = new TimerTask() {
			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() { // UI thread

							@Override
							public void run() {
								// A tick posted while the page was being replaced runs after it
								// left its activity.
								if (getActivity() == null) {
									return;
								}

								// Order of colours: green, then Yellow, then flowers_bg, then
								// green again.
								if (clo == 0) {

									clo = 1;
									highestname.setTextColor(Color.GREEN);
								} else if (clo == 1) {

									clo = 2;
									highestname.setTextColor(getActivity()
											.getResources().getColor(
													R.color.Yellow));
								} else {

									clo = 0;
									highestname.setTextColor(getActivity()
											.getResources().getColor(
													R.color.flowers_bg));
								}
							}
						});
			}
		};

		// 每1秒切换一次颜色
		timer.schedule(taskcc, 1, 1000);
	}


	/**
	 * Positions 0, 1, 5 and 6 need a logged-in user and open LoginActivity otherwise; 2, 3 and 7
	 * open their screens directly; 4 switches the host's page instead of starting an activity.
	 */
	class Classification_ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0, // The AdapterView where
														// the click happened
				View arg1, // The view within the AdapterView that was clicked
				int position, // The position of the view in the adapter
				long arg3 // The row id of the item that was clicked
		) {
			if (position == 0) {// 我的关注
				// The default "" makes a missing key count as logged out.
				if (!Loginid.getString("id", "").equals("")) {
					startActivity(new Intent(getActivity(),MyPayattentionto.class));
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			} else if (position == 1) { // 赚积分
				if (!Loginid.getString("id", "").equals("")) {
					startActivity(new Intent(getActivity(), IntegralActivity.class));
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			} else if (position == 2) { // 预订鲜花
				startActivity(new Intent(getActivity(), ScheduleActivity.class));
			} else if (position == 3) { // 活动专区
				startActivity(new Intent(getActivity(), Activityarea.class));
			} else if (position == 4) { // 鲜花城
				MyApplication.getInstance().setPosition(0);
				MainActivity parentActivity = (MainActivity) getActivity();
				parentActivity.pageListener();
			} else if (position == 5) { // 物流查询
				if (!Loginid.getString("id", "").equals("")) {
					startActivity(new Intent(getActivity(), FragmentOne.class));
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			} else if (position == 6) { // 积分商城

				if (!Loginid.getString("id", "").equals("")) {
					startActivity(new Intent(getActivity(), Integralmall.class));
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}

			} else if (position == 7) { // 更多
				startActivity(new Intent(getActivity(), MoreActivity.class));
			}
		}
	}

	/**
	 * Called only when the banner data is non-empty. The dots and image views are built before
	 * setAdapter because the adapter reads mImageViews.length.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void viewPager_img() {
		ViewGroup group = (ViewGroup) view.findViewById(R.id.viewGroup);
		viewPager = (ChildViewPager) view.findViewById(R.id.viewPager);

		viewPager
				.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

					@Override
					public void onSingleTouch() {
						// Type "activity" opens PageActivity with the entry's content, and "goods"
						// opens DetailsHome using the content as the goods id; any other type does
						// nothing on tap.
						if (FlowersDataPersistence.mTvBean.getData()
								.get(position).getType()
								.equals("activity")) {
							Intent intent = new Intent(getActivity(),
									PageActivity.class);
							intent.putExtra(
									"content",
									FlowersDataPersistence.mTvBean.getData()
											.get(position)
											.getContent());
							startActivity(intent);
						} else if (FlowersDataPersistence.mTvBean
								.getData().get(position).getType()
								.equals("goods")) {
							Intent intent = new Intent(getActivity(),
									DetailsHome.class);
							intent.putExtra(
									"id",
									FlowersDataPersistence.mTvBean.getData()
											.get(position)
											.getContent());
							startActivity(intent);
						}

					}
				});

		viewPager.setPageTransformer(true, new CubeTransformer()); // 3D旋转

		// 将点点加入到ViewGroup中
		tips = new ImageView[FlowersDataPersistence.mTvBean.getData().size()];

		// With a single entry the dots are hidden; the adapter also reports one page, so there is
		// no looping.
		if (FlowersDataPersistence.mTvBean.getData()
				.size() <= 1) {
			group.setVisibility(View.GONE);
		}
		for (int i = 0; i < tips.length; i++) { // 个数
			tips[i] = new ImageView(getActivity());

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The margin is in pixels, because LayoutParams margins take raw pixels.
			lp.rightMargin = 5; // 间距
			tips[i].setLayoutParams(lp);
			if (i == 0) { // 选中的图片
				tips[i].setBackgroundResource(R.drawable.dot_selected);
			} else {// 没点的图片
				tips[i].setBackgroundResource(R.drawable.dot_unselected);
			}
			group.addView(tips[i]); // View添加到xml中
		}
		// 为mImageViews赋值
		mImageViews = new ImageView[FlowersDataPersistence.mTvBean.getData().size()];

		for (int i = 0; i < mImageViews.length; i++) {
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageViews[i] = image;
			// Each view gets the image path of the same index, so view i always shows banner entry
			// i.
			ImageDisplay
					.getSingleton()
					.ImageLoader(
							image,
							FlowersDataPersistence.mTvBean.getData()
									.get(i).getImgpath());
		}
		viewPager.setAdapter(new MyAdapter());// 加载到viewpager
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				// mImageTimerTask does not repost itself, so the next 5 s step is
				// only scheduled here, after each scroll ends, whether automatic or manual. If
				// setCurrentItem causes no scroll, the carousel stops advancing.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					startImageTimerTask();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {

				// Maps the virtual page to a real index; for example with 4 entries, page 81 gives
				// 1, which drives both the tap target and the selected dot.
				final int pos = arg0
						% FlowersDataPersistence.mTvBean.getData()
								.size();// 设置坐标
				position= pos;
				setImageBackground(pos);
			}
		});

		// viewpager触摸事件设置
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			// These live in the listener object, so the start point survives between the events of
			// one gesture.
			float startX;
			float startY;
			float offsetX;
			float offsetY;

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// The start point is taken from the first event after a reset, normally
				// ACTION_DOWN.
				if (pager_bool) {
					pager_bool = false;
					startX = event.getX();
					startY = event.getY();
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					offsetX = event.getX() - startX;
					offsetY = event.getY() - startY;

					int index = viewPager.getCurrentItem();

					// Only gestures that are mostly horizontal count; more than 5 px left or right
					// moves one page with animation.
					if (Math.abs(offsetX) > Math.abs(offsetY)) {
						if (offsetX < -5) { // 左划
							viewPager.setCurrentItem(index + 1, true);
						} else if (offsetX > 5) {// 右划
							viewPager.setCurrentItem(index - 1, true);
						} else if (offsetY < -5) { // 上划
							System.out.println("up");
						} else if (offsetY > 5) {// 下划
							System.out.println("down");
						}
					}
					pager_bool = true;
					break;
				}
				// Returning false lets the ViewPager still handle the touch itself.
				return false;
			}
		});

		// A multiple of the count maps to real index 0 but leaves room to swipe backwards; for
		// example with 3 entries the pager starts at page 60.
		viewPager.setCurrentItem(FlowersDataPersistence.mTvBean.getData()
				.size() * 20);// 设置开始位置
	}

	/**
	 * 设置viewPager的滑动速度
	 */
	private void initViewPagerScroll() {
		// Replaces ViewPager's private mScroller field by reflection with a ViewPagerScroller; if
		// any reflective step throws, the exception is swallowed and the default scroller stays.
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			ViewPagerScroller scroller = new ViewPagerScroller(
					viewPager.getContext());
			mScroller.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * 切换分页时，设置底部按钮选中状态
	 */
	private void setImageBackground(int selectItemsIndex) {

		// Exactly one dot is marked selected when the index is in range; an out-of-range index
		// leaves them all unselected.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItemsIndex) {
				tips[i].setBackgroundResource(R.drawable.dot_selected);
			} else {
				tips[i].setBackgroundResource(R.drawable.dot_unselected);
			}
		}
	}

	public class MyAdapter extends PagerAdapter {
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() { // 如果viewPaer只有一张图片则为1其他为最大值
			// A single image gives one page, so it does not loop; otherwise Integer.MAX_VALUE
			// pages approximate an endless loop over the images.
			return mImageViews.length == 1 ? mImageViews.length : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the ImageView itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// With three images or fewer a neighbouring page still shows this view, so it stays.
			if (mImageViews.length > 3) {
				((ViewPager) container).removeView((View) object);
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// Maps the virtual page to a real ImageView. For example, with 3 images position 61
			// shows mImageViews[1]. With only two or three images, the same ImageView can be asked
			// for at neighbouring positions while it is still attached, so it is taken off first
			// and added again for the new position; destroyItem keeps it attached.
			try {
				((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
				((ViewPager) container).addView(mImageViews[position
						% mImageViews.length], 0);
			} catch (Exception e) {
			}

			return mImageViews[position % mImageViews.length];
		}
	}


	/**
	 * Advances one page with animation; the idle callback in onPageScrollStateChanged then
	 * schedules the next step.
	 */
	private Runnable mImageTimerTask = new Runnable() { // 自动切换图片

		@Override
		public void run() {
			if (mImageViews != null) {
				int index = viewPager.getCurrentItem();
				viewPager.setCurrentItem(index + 1);
			}
		}
	};

	
	/**
	 * Requested only after the best-seller data is shown. It reads tile, price, imgpath and
	 * goodsId; a price of 9.9 is shown as "9.9元秒杀".
	 */
	private void getBargain(){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		client.get(FlowersUrl.getBargain, params,new FlowersJsonHttpResponseHandler(getActivity(), FlowersUrl.getBargain) {
					@Override
					public void onSuccess(String jsonData) {

						try {
							 // Kept final so the click listener can read goodsId when tapped; a
							 // missing key then only prints the stack trace.
							 final JSONObject arr = new JSONObject(jsonData);
							// Any other status leaves the bargain panel as laid out, with no click
							// action.
							if (arr.getString("status").equals("success")) {
								left_title.setText(arr.getString("tile"));
								
								left_price.setText(arr.getString("price")+"元秒杀");
								
								ImageDisplay.getSingleton().ImageLoader(left_img, arr.getString("imgpath"));
								
								left_frame.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										MyApplication.getInstance().setAbout_Real("1");
										Intent intent = new Intent(getActivity(),
												DetailsHome.class);
										
										try {
											intent.putExtra("id",arr.getString("goodsId")); // 商品ID
											startActivity(intent);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										
									}
								});
							} 
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Shows a loading prompt, then fills the panel from the first entry only. The status is
	 * checked with org.json before Jackson maps the body, and getBargain is chained only when the
	 * data is non-empty.
	 */
	private void Salesvolume() { // 销量排行榜
		Prompt.getInstance();
		Prompt.Loading(getActivity(), "数据加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		client.get(FlowersUrl.getHighestSales, params,new FlowersJsonHttpResponseHandler(getActivity(), FlowersUrl.getHighestSales) {
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {

					JSONObject object = new JSONObject(jsonData);
					if (object.getString("status").equals("success")) {
						
						final SalesvolumeBean bean = mapper.readValue(jsonData,new TypeReference<SalesvolumeBean>() {});
						if (bean.getData().size() > 0) {
							highestname.setText(bean
									.getData().get(0).getName());
							// The total is shown with a 万 suffix, for example 12 becomes "12万".
							highestnum.setText(bean
									.getData().get(0).getTotle()
									+ "万");
							highestprice.setText("￥"
									+ bean
											.getData()
											.get(0).getPrice());
							
							ImageDisplay.getSingleton().ImageLoader(highestright_img,bean.getData().get(0).getImgpath());
							
							right_frame.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									MyApplication.getInstance().setAbout_Real("1");
									Intent intent = new Intent(getActivity(),
											DetailsHome.class);
									intent.putExtra("id",
											bean.getData().get(0).getId()); // 商品ID
									startActivity(intent);
								}
							});
							
							
							getBargain(); // 亮点推荐
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}
	
	/**
	 * 新品上市
	 */
	private void Commodity(){
		// Requests page 1 with 20 items. activityarea is chained after any response that parses
		// without throwing, whatever the status.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);

		RequestParams params = new RequestParams();
		params.put("pager.pageSize", "20");
		params.put("pager.pageNumber", "1");
		client.get(FlowersUrl.Commodi, params,new FlowersJsonHttpResponseHandler(getActivity(), FlowersUrl.Commodi) {
					@Override
					public void onSuccess(String jsonData) {
						ObjectMapper mapper = new ObjectMapper();
						try {
							JSONObject object = new JSONObject(jsonData);
							if (object.getString("status").equals("success")) { 
								final Home1CommodityBean bean = mapper.readValue(jsonData,new TypeReference<Home1CommodityBean>() {});
								// Stored before the adapter is set, because
								// gridView_ItemClickListener reads it by position.
								FlowersDataPersistence.mHome1CommodityBean = bean;
								
								if (bean.getData().size() > 0) {
									DateAdapter adapter = new DateAdapter(getActivity(),bean.getData());
									grid_view_tow.setAdapter(adapter);
								}
							
							}
							activityarea();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}
	
	 // 获取首页广告
	private void advertView(){
		// Sent as a POST. A success replaces the shared mTvBean, and the carousel is built only
		// when it holds at least one entry.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);

		RequestParams params = new RequestParams();
		client.post(FlowersUrl.advertView, params,
				new FlowersJsonHttpResponseHandler(getActivity(), FlowersUrl.advertView) {
					@Override
					public void onSuccess(String jsonData) {
						ObjectMapper mapper = new ObjectMapper();
						try {
							JSONObject object = new JSONObject(jsonData);
							if (object.getString("status").equals("success")) {
								FlowersDataPersistence.mTvBean = mapper
										.readValue(
												jsonData,
												new TypeReference<TvBean>() {
												});
								if (FlowersDataPersistence.mTvBean
										.getData().size() > 0) {
									viewPager_img();
									
								} 
							} 

						} catch (Exception e) {

							e.printStackTrace();
						}

					}

				});
		
	}
	
	/**
	 * Requests the "newlisting" goods list. Its first entry fills the recommendation image, and
	 * the full list feeds mlistview.
	 */
	private void activityarea(){

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);

		RequestParams params = new RequestParams();
		params.put("type", "newlisting");
		client.post(FlowersUrl.getgoodslist, params,
				new FlowersJsonHttpResponseHandler(getActivity(), FlowersUrl.getgoodslist) {


					@Override
					public void onSuccess(String jsonData) {
						ObjectMapper mapper = new ObjectMapper();
						try {
							JSONObject object = new JSONObject(jsonData);
							if (object.getString("status").equals("success")) {
								
								final ActivityareaBean bean = mapper.readValue(jsonData,new TypeReference<ActivityareaBean>() {});

								if (bean.getData().size() > 0) {
									ImageDisplay.getSingleton().ImageLoader(recommend_imgview01, bean.getData().get(0).getHomePicture());
									recommend_imgview01.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											MyApplication.getInstance().setAbout_Real("1");
											Intent intent = new Intent(getActivity(),DetailsHome.class);
											intent.putExtra("id",bean.getData().get(0).getId()); // 商品ID
											startActivity(intent);
										}
									});
									
									Newadapter newadapter = new Newadapter(getActivity(),bean.getData());
									mlistview.setAdapter(newadapter);
									
									
									mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											
											MyApplication.getInstance().setAbout_Real("1");
											Intent intent = new Intent(getActivity(),DetailsHome.class);
											// The list position is used directly as the index into
											// bean's data.
											intent.putExtra("id",bean.getData().get(position).getId()); // 商品ID
											startActivity(intent);
										
										}
									});
								} 
							} 

						} catch (Exception e) {

							e.printStackTrace();
						}

					}
					

					@Override
					public void onFailures() {
						// Only this request shows a network-error toast when it fails.
						Prompt.Toast(getActivity(), "网络异常,请检查当前网络!");
					}
				});
	
	}
	

	/**
	 * Reads the shared mHome1CommodityBean, which Commodity sets before it installs the grid
	 * adapter, so the grid position indexes it directly.
	 */
	class gridView_ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			MyApplication.getInstance().setAbout_Real("1");
			Intent intent = new Intent(getActivity(),
					DetailsHome.class);
			intent.putExtra("id",FlowersDataPersistence.mHome1CommodityBean.getData().get(arg2).getId());
			startActivity(intent);
		}

	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 4 refreshes the city label from the application object's city name, and only
		// when city_text has been set.
		if (resultCode == 4 && city_text != null) { // 切换城市

			city_text.setText(MyApplication.getInstance().getCityname());
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
}
