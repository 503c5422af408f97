/*
 * Robolectric tests that drive the buyer screens against an in-process shop server. Each test
 * seeds rows through Store, builds an activity, and uses waitFor conditions to hold each step
 * until an asynchronous load has landed. It then clicks views and checks the intent that was
 * started next. The tests share static state: the "id" preference written by login, and the
 * FlowersDataPersistence beans mClassificationBean and mCommodityBean, which category and position
 * search to find a row's index on screen. Some tests depend on the order in which two screens
 * overwrite that shared data.
 */
package com.zallalix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.ShopTest;
import com.zallalix.adapter.ActivityareaAdapter;
import com.zallalix.adapter.DateAdapter;
import com.zallalix.adapter.MyFragmentdapter;
import com.zallalix.adapter.Newadapter;
import com.zallalix.bean.ActivityareaDataBean;
import com.zallalix.bean.AreaDataBean;
import com.zallalix.bean.Classification_DataBean;
import com.zallalix.bean.Home1CommodityDataBean;
import com.zallalix.bean.CommodityDataBean;
import com.zallalix.bean.NewsDataBean;
import com.zallalix.bean.Search_DataBean;
import com.zallalix.fregment.FragmentPage1;
import com.zallalix.fregment.FragmentPage2;
import com.zallalix.fregment.FragmentPage4;
import com.zallalix.fregment.FragmentPage5;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.view.ChildViewPager;
import com.zallalix.view.KeywordsView;
import com.nostra13.universalimageloader.core.ImageLoader;

import shopserver.Store;

/** The buyer's tab shell, home page, categories, search and messages against the shop server. */
public class HomeTest extends ShopTest {

	/**
	 * Builds a goods row with default price 18.80, image, store and sign "rose". It then puts each
	 * key/value pair from more over the defaults, so more must hold an even number of items. For
	 * example, goods("x", "sign", "carnation", "bespeak", "true") replaces the sign and adds
	 * bespeak. It returns the inserted row, and the tests read its "id".
	 */
	private static Map<String, Object> goods(String name, Object... more) {
		Map<String, Object> row = Store.map("id", Store.nextId(), "name", name, "price", "18.80", "goodsImage",
				"/files/carnation.png", "store", "10", "sign", "rose");
		for (int i = 0; i < more.length; i += 2) {
			row.put((String) more[i], more[i + 1]);
		}
		return Store.insert("goods", row);
	}

	/**
	 * login(true) inserts a member whose mobile is made unique by nextId and writes its id into
	 * the "id" preferences. login(false) writes no member id. commit() writes synchronously, so an
	 * activity built right after sees the value.
	 */
	private static void login(boolean in) {
		String id = "";
		if (in) {
			id = (String) Store.insert("member", Store.map("mobile", "137" + Store.nextId(), "password", "123456")).get("id");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("id", Context.MODE_PRIVATE).edit().putString("id", id).commit();
	}

	/**
	 * Returns the fragment currently in the fragement_main container, which is how the tests tell
	 * which tab is showing.
	 */
	private static Fragment page(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.fragement_main);
	}

	/**
	 * getNextStartedActivity removes the intent from Robolectric's queue, so each call consumes
	 * one started activity.
	 */
	private static Intent next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void tabsSwitchPagesAndShowCartCount() throws Exception {
		login(true);
		// Reads back the id that login just stored, so that both cart rows belong to this member.
		String member = RuntimeEnvironment.getApplication().getSharedPreferences("id", 0).getString("id", "");
		// Two cart rows with quantities 1 and 2. The badge is asserted to read 2, so it must count
		// the rows rather than sum the quantities to 3.
		Store.insert("cart", Store.map("memberId", member, "goodsId", "101", "quantity", "1", "isBespeak", "false"));
		Store.insert("cart", Store.map("memberId", member, "goodsId", "102", "quantity", "2", "isBespeak", "true"));
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(page(main) instanceof FragmentPage1);
		final View badge = main.findViewById(R.id.cartcount);
		// The badge fills in asynchronously, so its text is read only once it is visible.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("2", ((TextView) main.findViewById(R.id.main_tab_new_message)).getText().toString());

		// Tab mapping checked here: rbTwo shows FragmentPage5, rbThree shows FragmentPage2 and
		// rblogistics shows FragmentPage4.
		main.findViewById(R.id.rbTwo).performClick();
		waitFor(() -> page(main) instanceof FragmentPage5);
		main.findViewById(R.id.rbThree).performClick();
		waitFor(() -> page(main) instanceof FragmentPage2);
		main.findViewById(R.id.rblogistics).performClick();
		waitFor(() -> page(main) instanceof FragmentPage4);

		// With no member id, the rbThree tab starts LoginActivity and the main page falls back to
		// FragmentPage1.
		login(false);
		main.findViewById(R.id.rbThree).performClick();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		waitFor(() -> page(main) instanceof FragmentPage1);
	}

	@Test
	public void homeShowsItsSectionsAndOpensGoodsAndTiles() throws Exception {
		login(false);
		// The highestname assertion requires this row, with salesVolume 99999, to rank above every
		// other goods row.
		final Map<String, Object> top = goods("销量测试花", "salesVolume", "99999", "goodsImage", "/files/banner_goods.png");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView bargain = (TextView) main.findViewById(R.id.left_price);
		final GridView best = (GridView) main.findViewById(R.id.grid_view);
		final ListView newListing = (ListView) main.findViewById(R.id.mlistview);
		final ChildViewPager banner = (ChildViewPager) main.findViewById(R.id.viewPager);
		// All four home sections load separately, so the wait covers every one before anything is
		// asserted.
		waitFor(() -> bargain.getText().length() > 0 && best.getAdapter() != null && newListing.getAdapter() != null
				&& banner.getAdapter() != null);
		assertEquals("销量测试花", ((TextView) main.findViewById(R.id.highestname)).getText().toString());
		assertTrue(bargain.getText().toString().endsWith("元秒杀"));

		// The right_frame panel opens the top seller, which is checked through the id extra.
		main.findViewById(R.id.right_frame).performClick();
		assertEquals(top.get("id"), next(main).getStringExtra("id"));
		// A DOWN and an UP at the same point, 50 ms apart, form a tap on the banner. The tapped
		// page must open DetailsHome with id "301".
		long now = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent opened = next(main);
		assertEquals(DetailsHome.class.getName(), opened.getComponent().getClassName());
		assertEquals("301", opened.getStringExtra("id"));

		// 活动专区 lists the activity goods; 更多 shows the other tiles
		goods("活动测试花", "activity", "true");
		// Tile positions: 3 starts Activityarea and 7 starts MoreActivity. Each started intent is
		// passed to buildActivity, so the new screen receives its extras.
		GridView tiles = (GridView) main.findViewById(R.id.classification);
		tiles.performItemClick(null, 3, 3);
		// Activityarea fetches on its own start, so it sees the row inserted above. The assertion
		// expects that row last in the list.
		final Activityarea area = Robolectric.buildActivity(Activityarea.class, next(main)).setup().get();
		final ListView list = (ListView) area.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("活动测试花", ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.name))
				.getText().toString());
		tiles.performItemClick(null, 7, 7);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, next(main)).setup().get();
		GridView moreTiles = (GridView) more.findViewById(R.id.gridview);
		// MoreActivity shows 6 tiles, and tile 2 starts ScheduleActivity.
		assertEquals(6, moreTiles.getCount());
		moreTiles.performItemClick(null, 2, 2);
		assertEquals(ScheduleActivity.class.getName(), next(more).getComponent().getClassName());
	}

	@Test
	public void flowerCityTileShowsCategoriesAndTheChosenCategorysGoods() throws Exception {
		login(false);
		Map<String, Object> rose = goods("分类测试玫瑰");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((GridView) main.findViewById(R.id.classification)).performItemClick(null, 4, 4);
		waitFor(() -> page(main) instanceof FragmentPage5);
		assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rbTwo)).isChecked());
		final ListView categories = (ListView) main.findViewById(R.id.listview);
		waitFor(() -> categories.getAdapter() != null && main.findViewById(R.id.myfragment) != null);
		// The category position is looked up by sign in the loaded data rather than hard-coded.
		int index = category("rose");
		categories.performItemClick(null, index, index);
		// One-element arrays carry the matching bean and its index out of the lambda, which can
		// only capture effectively final locals.
		final CommodityDataBean[] found = new CommodityDataBean[1];
		final int[] at = new int[1];
		waitFor(() -> {
			GridView grid = (GridView) main.findViewById(R.id.myfragment);
			// The scan runs only once the grid and its adapter exist, so the shared goods data
			// belongs to the category just clicked.
			for (int i = 0; grid != null && grid.getAdapter() != null && i < FlowersDataPersistence.mCommodityBean.getData().size(); i++) {
				if (FlowersDataPersistence.mCommodityBean.getData().get(i).getId().equals(rose.get("id"))) {
					found[0] = FlowersDataPersistence.mCommodityBean.getData().get(i);
					at[0] = i;
				}
			}
			return found[0] != null;
		});
		GridView grid = (GridView) main.findViewById(R.id.myfragment);
		View cell = grid.getAdapter().getView(at[0], null, grid);
		// A price of 18.80 shows as "18." in the money view; the decimals are rendered separately.
		assertEquals("18.", ((TextView) cell.findViewById(R.id.money)).getText().toString());
		grid.performItemClick(cell, at[0], at[0]);
		assertEquals(rose.get("id"), next(main).getStringExtra("id"));
	}

	/**
	 * Returns the index of the first loaded category whose sign matches. It throws AssertionError
	 * when none matches, so the test fails with the sign named.
	 */
	private static int category(String sign) {
		int index = 0;
		for (Classification_DataBean bean : FlowersDataPersistence.mClassificationBean.getData()) {
			if (bean.getSign().equals(sign)) {
				return index;
			}
			index++;
		}
		throw new AssertionError("no category " + sign);
	}

	@Test
	public void reservationShowsOnlyTheCategorysReservableGoodsWithoutPrice() throws Exception {
		// Two carnation goods, of which only the first is reservable. The reservation screen must
		// list it and omit the other.
		Map<String, Object> bespeak = goods("预订测试康乃馨", "sign", "carnation", "bespeak", "true");
		Map<String, Object> plain = goods("普通测试康乃馨", "sign", "carnation");
		final ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		final ListView categories = (ListView) schedule.findViewById(R.id.listview);
		waitFor(() -> categories.getAdapter() != null);
		int index = category("carnation");
		categories.performItemClick(null, index, index);
		// Also checks that the clicked index still maps to carnation, so the goods data read below
		// is that category's.
		waitFor(() -> {
			GridView grid = (GridView) schedule.findViewById(R.id.myfragment);
			return grid != null && grid.getAdapter() != null && FlowersDataPersistence.mCommodityBean.getData().size() > 0
					&& "carnation".equals(FlowersDataPersistence.mClassificationBean.getData().get(index).getSign());
		});
		// Each id gets a trailing comma, so that id 1 cannot match inside "12,".
		String ids = "";
		for (CommodityDataBean bean : FlowersDataPersistence.mCommodityBean.getData()) {
			ids += bean.getId() + ",";
		}
		assertTrue(ids.contains(bespeak.get("id") + ","));
		assertFalse(ids.contains(plain.get("id") + ","));
		GridView grid = (GridView) schedule.findViewById(R.id.myfragment);
		// Reservation cells hide their whole price row.
		assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.price_lineaelayout).getVisibility());
	}

	@Test
	public void searchFindsGoodsAndShakenKeywordsOpenTheirGoods() throws Exception {
		Map<String, Object> found = goods("搜索测试满天星");
		// Robolectric's SensorManager has no accelerometer until one is added. It is added before
		// the activity registers its listener.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		final KeywordsView words = (KeywordsView) search.findViewById(R.id.word);
		waitFor(() -> words.getChildCount() > 0);
		// Each keyword is a TextView tagged with its goods id, and clicking it opens that id.
		TextView word = (TextView) words.getChildAt(0);
		word.performClick();
		assertEquals(word.getTag(), next(search).getStringExtra("id"));

		// a shake vibrates and fetches other random goods
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 0, 0, 0 }).build());
		Thread.sleep(100);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 30, 30, 30 }).build());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// The shake must vibrate in exactly this on/off pattern.
		assertArrayEquals(new long[] { 500, 200, 500, 200 }, shadowOf(vibrator).getPattern());
		// word holds the old first child, so a different first child means the keywords were
		// rebuilt.
		waitFor(() -> words.getChildAt(0) != word);

		((EditText) search.findViewById(R.id.school_friend_member_search_input)).setText("满天星");
		// The drawer view acts as the search button for the typed term.
		search.findViewById(R.id.drawer).performClick();
		final ListView results = (ListView) search.findViewById(R.id.mlistview);
		waitFor(() -> results.getVisibility() == View.VISIBLE);
		// Exactly one result requires that no other goods row matches the term.
		assertEquals(1, results.getCount());
		assertEquals(found.get("name"), ((Search_DataBean) results.getAdapter().getItem(0)).getName());
		results.performItemClick(null, 0, 0);
		assertEquals(found.get("id"), next(search).getStringExtra("id"));
	}

	@Test
	public void messagesListNewestFirstAndOpenDetails() throws Exception {
		Store.insert("news", Store.map("title", "测试消息标题", "content", "测试消息内容"));
		final NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		// The inserted message must come first, which means the list is newest first.
		assertEquals("测试消息标题", ((NewsDataBean) list.getAdapter().getItem(0)).getTitle());
		list.performItemClick(null, 0, 0);
		NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, next(news)).setup().get();
		assertEquals("测试消息标题", ((TextView) details.findViewById(R.id.title)).getText().toString());
		assertEquals("测试消息内容", ((TextView) details.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void searchShowsKeywordsWhenFewGoodsAreOnSale() throws Exception {
		// Copies the goods rows before clearing the table, leaving one goods row as the only
		// keyword source. The finally block restores the copy so that later tests still see the
		// seeded goods.
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(Store.table("goods"));
		Store.table("goods").clear();
		Map<String, Object> only = goods("摇一摇测试花");
		try {
			SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
			final KeywordsView words = (KeywordsView) search.findViewById(R.id.word);
			waitFor(() -> words.getChildCount() > 0);
			assertEquals(only.get("id"), words.getChildAt(0).getTag());
		} finally {
			Store.table("goods").clear();
			Store.table("goods").addAll(all);
		}
	}

	@Test
	public void bannerShowsAnAdvertOnEveryPage() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ChildViewPager banner = (ChildViewPager) main.findViewById(R.id.viewPager);
		waitFor(() -> banner.getAdapter() != null);
		// Moves forward twice and back three times, ending one page before the start. Each move
		// skips animation and waits for layout. Then some child's left edge must equal scrollX,
		// meaning a page sits exactly in view.
		for (int step : new int[] { 1, 1, -1, -1, -1 }) {
			banner.setCurrentItem(banner.getCurrentItem() + step, false);
			waitFor(() -> !banner.isLayoutRequested());
			boolean shown = false;
			for (int i = 0; i < banner.getChildCount(); i++) {
				shown |= banner.getChildAt(i).getLeft() == banner.getScrollX();
			}
			assertTrue("page " + banner.getCurrentItem(), shown);
		}
	}

	@Test
	public void categoryGoodsOpenTheirOwnGoodsAfterTheReservationScreenLoads() throws Exception {
		login(false);
		final Map<String, Object> rose = goods("分类测试白玫瑰");
		final Map<String, Object> bespeak = goods("预订测试粉康乃馨", "sign", "carnation", "bespeak", "true");
		// The main screen loads the rose category first and records the rose's index.
		// ScheduleActivity then loads carnation, replacing the shared mCommodityBean. Clicking the
		// main grid at the recorded index must still open the rose, so that grid must not read
		// from the replaced data.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rbTwo).performClick();
		waitFor(() -> main.findViewById(R.id.listview) != null && ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);
		int index = category("rose");
		((ListView) main.findViewById(R.id.listview)).performItemClick(null, index, index);
		final int[] at = { -1, -1 };
		// The assignment inside the condition stores the rose's latest index each time the
		// condition is checked.
		waitFor(() -> (at[0] = position(rose)) >= 0 && main.findViewById(R.id.myfragment) != null);
		ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		waitFor(() -> ((ListView) schedule.findViewById(R.id.listview)).getAdapter() != null);
		index = category("carnation");
		((ListView) schedule.findViewById(R.id.listview)).performItemClick(null, index, index);
		waitFor(() -> position(bespeak) >= 0);
		GridView grid = (GridView) main.findViewById(R.id.myfragment);
		grid.performItemClick(null, at[0], at[0]);
		assertEquals(rose.get("id"), next(main).getStringExtra("id"));
	}

	/**
	 * Returns the goods row's index in the shared mCommodityBean, or -1. The null check covers the
	 * time before any goods have loaded.
	 */
	private static int position(Map<String, Object> goods) {
		for (int i = 0; FlowersDataPersistence.mCommodityBean != null && i < FlowersDataPersistence.mCommodityBean.getData().size(); i++) {
			if (FlowersDataPersistence.mCommodityBean.getData().get(i).getId().equals(goods.get("id"))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void reservationLeftWhileLoadingShowsItsGoodsOnReturn() throws Exception {
		ActivityController<ScheduleActivity> controller;
		synchronized (Store.class) { // the server answers only once the screen is stopped
			// Building and stopping while holding the Store lock means the categories response can
			// only arrive once the screen is stopped.
			controller = Robolectric.buildActivity(ScheduleActivity.class).setup();
			controller.pause().saveInstanceState(new Bundle()).stop();
		}
		final ScheduleActivity schedule = controller.get();
		// The categories arrive while the screen is stopped. After it restarts, the goods grid
		// must still appear.
		waitFor(() -> ((ListView) schedule.findViewById(R.id.listview)).getAdapter() != null);
		controller.start().resume();
		waitFor(() -> schedule.findViewById(R.id.myfragment) != null);
	}

	@Test
	public void flowerCityLeftWhileLoadingShowsItsGoodsOnReturn() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		synchronized (Store.class) { // the server answers only once the screen is stopped
			main.findViewById(R.id.rbTwo).performClick();
			waitFor(() -> page(main) instanceof FragmentPage5);
			controller.pause().saveInstanceState(new Bundle()).stop();
		}
		// The flower city tab's categories land while the activity is stopped. After start and
		// resume, its goods grid must appear.
		waitFor(() -> ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);
		controller.start().resume();
		waitFor(() -> main.findViewById(R.id.myfragment) != null);
	}

	/**
	 * Generic, so that one helper fills any CommodityDataBean subclass and returns it with its own
	 * type.
	 */
	private static <T extends CommodityDataBean> T bean(T bean, String image, String price) {
		bean.setName("测试花");
		bean.setPrice(price);
		bean.setGoodsImage(image);
		return bean;
	}

	private static ActivityareaDataBean banner(String homePicture, String image) {
		ActivityareaDataBean bean = new ActivityareaDataBean();
		bean.setHomePicture(homePicture);
		bean.setGoodsImage(image);
		return bean;
	}

	/** Binds item 0 (a long image path), then item 1 into the same row, and returns the row. */
	private static View rebind(BaseAdapter adapter, int image) {
		// Before rebinding, the image is set to dot_selected, so a drawable left over from item 0
		// would show up in assertShows.
		View row = adapter.getView(0, null, null);
		((ImageView) row.findViewById(image)).setImageResource(R.drawable.dot_selected);
		// The same row object must come back, which shows the adapter reuses convertView.
		assertTrue(row == adapter.getView(1, row, null));
		return row;
	}

	private static void assertShows(int drawable, View row, int image) {
		// Compares the resource id the shown drawable was created from, read through Robolectric's
		// shadow.
		assertEquals(drawable, shadowOf(((ImageView) row.findViewById(image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void reboundRowsShowThePlaceholderForShortImagePathsAndWholePrices() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MyApplication.getInstance().setAbout_Real("1");
		// Item 1 has no image path, so after the rebind the row must show default_category_icon
		// instead of the earlier drawable.
		assertShows(R.drawable.default_category_icon, rebind(new ActivityareaAdapter(main,
				Arrays.asList(bean(new AreaDataBean(), "/files/rose.png", "9.90"), bean(new AreaDataBean(), "", "9.90"))), R.id.img), R.id.img);
		assertShows(R.drawable.default_icon, rebind(new DateAdapter(main, Arrays.asList(bean(new Home1CommodityDataBean(),
				"/files/rose.png", "9.90"), bean(new Home1CommodityDataBean(), "", "9.90"))), R.id.gridview_img), R.id.gridview_img);
		View cell = rebind(new MyFragmentdapter(main, Arrays.asList(bean(new CommodityDataBean(), "/files/rose.png", "9.90"),
				bean(new CommodityDataBean(), "", "18"))), R.id.gridview_img);
		assertShows(R.drawable.default_category_icon, cell, R.id.gridview_img);
		// A whole price "18" must render as "18" plus ".00" across the money and price views.
		assertEquals("18.00", ((TextView) cell.findViewById(R.id.money)).getText().toString() + ((TextView) cell.findViewById(R.id.price)).getText());
		// a new listing's wide picture loads whatever its goods image; one without it shows the placeholder
		Newadapter listing = new Newadapter(main, Arrays.asList(banner("/files/new_rose.png", null), banner("", "/files/rose.png")));
		ImageView wide = (ImageView) listing.getView(0, null, null).findViewById(R.id.img);
		// The image loader's URI for the view must start with FlowersUrl.Icon plus the homePicture
		// path, even though the goods image is null.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(wide).startsWith(FlowersUrl.Icon + "/files/new_rose.png"));
		// The second listing has no homePicture, so the rebound row shows default_icon.
		assertShows(R.drawable.default_icon, rebind(listing, R.id.img), R.id.img);
	}
}
