/*
 * Covers the points screens: daily sign-in, points history, exchanging mall goods for points,
 * exchange records, and how the mall handles its refresh broadcast. Each test logs in through
 * OrdersTest.login and seeds Store rows for that member before building a screen. Screens load
 * asynchronously, so tests wait on visible text or on the adapter before asserting. Where the
 * server should change nothing, a short sleep followed by another wait gives a late reply time to
 * land first.
 */
package com.zallalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.ShopTest;
import com.zallalix.pattern.MyApplication;

import shopserver.Store;

public class PointsTest extends ShopTest {

	/**
	 * Searches the whole window's decor view, so any view id in the activity can be read.
	 */
	private static String text(android.app.Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		// Trims only the ends, so inner tabs such as those in the history labels still count.
		return ((TextView) view.findViewById(id)).getText().toString().trim();
	}

	/**
	 * Builds the screen, then waits until its mlistview has an adapter before handing it back.
	 */
	private static ListView loaded(Class<? extends android.app.Activity> screen) throws Exception {
		final ListView list = (ListView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void signInAddsTenOnceADay() throws Exception {
		String member = OrdersTest.login();
		// Starts the member at 25 points, so one sign-in should show 25 + 10 = 35.
		Store.insert("integral", Store.map("memberId", member, "source", "购物", "integrate", "25", "signDate", "2026-12-01 10:00:00"));
		final IntegralActivity integral = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		waitFor(() -> text(integral, R.id.integral_sum).equals("25"));
		integral.findViewById(R.id.integral_sign).performClick();
		waitFor(() -> text(integral, R.id.integral_sum).equals("35"));
		// After a successful sign-in the button turns to its signed-in text.
		assertEquals("已签到", text(integral, R.id.integral_sign));

		// a second sign-in the same day: the server answers warn and gives nothing
		final IntegralActivity again = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		again.findViewById(R.id.integral_sign).performClick();
		// Waits for both the loaded total and the signed-in label, so the click lands on a screen
		// already loaded with the day's state.
		waitFor(() -> text(again, R.id.integral_sum).equals("35") && text(again, R.id.integral_sign).equals("已签到"));
		// The sleep and the empty wait let any late reply be handled, so a wrong change to the
		// total would show before the assertions.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals("35", text(again, R.id.integral_sum));
		// One seeded row plus one sign-in row: the second attempt added nothing.
		assertEquals(2, Store.all("integral", "memberId", member).size());
	}

	@Test
	public void historyListsThePointsChangesNewestFirst() throws Exception {
		String member = OrdersTest.login();
		Store.insert("integral", Store.map("memberId", member, "source", "签到", "integrate", "10", "signDate", "2026-12-01 08:00:00"));
		// Two changes on different days; the later exchange is expected as row 0 and its negative
		// value is shown with its sign.
		Store.insert("integral", Store.map("memberId", member, "source", "兑换玻璃花瓶", "integrate", "-100", "signDate", "2026-12-02 09:00:00"));
		ListView list = loaded(Integral_Details.class);

		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("来源:	兑换玻璃花瓶", text(row, R.id.description));
		assertEquals("-100积分", text(row, R.id.integrate));
		assertEquals("时间:	2026-12-02 09:00:00", text(row, R.id.signdate));
	}

	@Test
	public void exchangeTakesPointsAndStockAndTooFewPointsCannotExchange() throws Exception {
		String member = OrdersTest.login();
		// 120 points available, enough for the 100-point vase but not the 500-point box.
		Store.insert("integral", Store.map("memberId", member, "source", "购物", "integrate", "120", "signDate", "2026-12-01 10:00:00"));
		// A default receiver gives the exchange an address; the wait below holds until its name is
		// shown.
		Store.insert("receiver", Store.map("memberId", member, "name", "李四", "mobile", "13911112222", "phone", "13911112222",
				"address", "天山路1号", "zipCode", "200000", "areaId", "310105", "isdefault", "true"));
		// Names carry a nextId suffix, so rows can be found by name among goods other tests left
		// behind.
		Map<String, Object> vase = Store.insert("integralmall", Store.map("name", "测试花瓶" + Store.nextId(), "stock", "5",
				"imgpath", "/files/mall_vase.png", "integrate", "100"));
		Map<String, Object> box = Store.insert("integralmall", Store.map("name", "测试礼盒" + Store.nextId(), "stock", "5",
				"imgpath", "/files/mall_card.png", "integrate", "500"));
		final Integralmall mall = Robolectric.buildActivity(Integralmall.class).setup().get();
		final ListView list = (ListView) mall.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null && text(mall, R.id.name).equals("李四"));
		// Both stay -1 when a name is missing, and getView(-1) then fails.
		int vaseRow = -1, boxRow = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String name = text(list.getAdapter().getView(i, null, list), R.id.name);
			vaseRow = name.equals(vase.get("name")) ? i : vaseRow;
			boxRow = name.equals(box.get("name")) ? i : boxRow;
		}
		// Shortfall shown on the button: 500 - 120 = 380.
		assertEquals("还差380", text(list.getAdapter().getView(boxRow, null, list), R.id.mbutton));
		View vaseButton = list.getAdapter().getView(vaseRow, null, list).findViewById(R.id.mbutton);
		assertEquals("兑换", ((TextView) vaseButton).getText().toString());

		vaseButton.performClick();
		// 120 - 100 = 20; the non-digit before 20 stops "120" itself from matching, and (?s) lets
		// the dot cross line breaks.
		waitFor(() -> text(mall, R.id.totle).matches("(?s).*[^0-9]20"));
		// Stock goes from 5 to 4 in the stored record.
		assertEquals("4", vase.get("stock"));
		assertEquals(1, Store.all("exchange", "memberId", member).size());
		View again = list.getAdapter().getView(vaseRow, null, list).findViewById(R.id.mbutton);
		// With 20 points left the vase now shows a shortfall of 100 - 20 = 80.
		assertEquals("还差80", ((TextView) again).getText().toString());
		// Clicking the shortfall button must change neither the stock nor the total.
		again.performClick();
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals("4", vase.get("stock"));
		assertTrue(text(mall, R.id.totle).matches("(?s).*[^0-9]20"));
	}

	@Test
	public void withoutDefaultAddressExchangeAsksForOneEvenAfterAnEarlierAddress() throws Exception {
		String member = OrdersTest.login();
		Store.insert("integral", Store.map("memberId", member, "source", "购物", "integrate", "1000", "signDate", "2026-12-01 10:00:00"));
		// A leftover receiver id on the application from an earlier choice; without a default
		// address it must not be used.
		MyApplication.getInstance().setReceiver_id("999");
		final Integralmall mall = Robolectric.buildActivity(Integralmall.class).setup().get();
		final ListView list = (ListView) mall.findViewById(R.id.mlistview);
		// Waits until the prompt for a default address is visible.
		waitFor(() -> list.getAdapter() != null && mall.findViewById(R.id.thedefault).getVisibility() == View.VISIBLE);
		list.getAdapter().getView(0, null, list).findViewById(R.id.mbutton).performClick();
		assertEquals("收货地址不能为空!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exchangeRecordsShowTheirDeliveryState() throws Exception {
		String member = OrdersTest.login();
		Store.insert("exchange", Store.map("memberId", member, "name", "玻璃花瓶", "integrate", "100", "imgpath", "/files/mall_vase.png",
				"createDate", "2026-12-01 10:00:00", "status", "undelivery"));
		Store.insert("exchange", Store.map("memberId", member, "name", "鲜花贺卡", "integrate", "30", "imgpath", "/files/mall_card.png",
				"createDate", "2026-12-02 10:00:00", "status", "delivery"));
		ListView list = loaded(Exchangerecord.class);

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("鲜花贺卡", text(row, R.id.name));
		assertEquals("已发货", text(row, R.id.mbutton));
		assertEquals("未发货", text(list.getAdapter().getView(1, null, list), R.id.mbutton));
	}

	@Test
	public void mallRefreshBeforeTheGoodsLoadAndAfterLeavingChangesNothing() throws Exception {
		OrdersTest.login();
		// Only onCreate runs here, so the broadcast below goes out before any reply is handled.
		ActivityController<Integralmall> controller = Robolectric.buildActivity(Integralmall.class).create();
		final Integralmall mall = controller.get();
		// sent before any reply is handled: the goods are asked for only after the total arrived
		mall.sendBroadcast(new Intent("jason.broadcast.integralmall"));
		controller.start().resume().visible();
		final ListView list = (ListView) mall.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);

		// After destroy, a new total is put on the application and the refresh is broadcast again;
		// the destroyed screen must not pick it up.
		controller.pause().stop().destroy();
		MyApplication.getInstance().setIntegralmsllsum("4321");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("jason.broadcast.integralmall"));
		// Runs the queued broadcast delivery before the total is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(text(mall, R.id.totle).contains("4321"));
	}

	@Test
	public void recycledMallRowOfAGoodWithoutPictureShowsThePlaceholder() throws Exception {
		OrdersTest.login();
		Map<String, Object> vase = Store.insert("integralmall", Store.map("name", "测试花瓶" + Store.nextId(), "stock", "5",
				"imgpath", "/files/mall_vase.png", "integrate", "100"));
		Map<String, Object> bare = Store.insert("integralmall", Store.map("name", "测试无图" + Store.nextId(), "stock", "5",
				"imgpath", "", "integrate", "100"));
		ListView list = loaded(Integralmall.class);
		int vaseRow = -1, bareRow = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String name = text(list.getAdapter().getView(i, null, list), R.id.name);
			vaseRow = name.equals(vase.get("name")) ? i : vaseRow;
			bareRow = name.equals(bare.get("name")) ? i : bareRow;
		}
		View row = list.getAdapter().getView(vaseRow, null, list);
		ImageView img = (ImageView) row.findViewById(R.id.img);
		img.setImageDrawable(new ColorDrawable(Color.RED));
		// The vase row is recycled into the bare row; the same view must come back, with the red
		// drawable replaced by the placeholder.
		assertEquals(row, list.getAdapter().getView(bareRow, row, list));
		assertEquals(R.drawable.default_category_icon, shadowOf(img.getDrawable()).getCreatedFromResId());
	}
}
