/*
 * Drives the member's order screens through Robolectric against the in-process Store, checking
 * which screen each tap starts, the label each order row shows, the details screen and the picture
 * placeholder on recycled rows. The helpers seed a logged-in member and orders. They then build a
 * list screen, wait until its adapter is set because rows arrive asynchronously, and either read
 * row labels or tap the first row into the details screen. Each test seeds its own rows and
 * filters by member, so leftovers from other tests do not change its counts.
 */
package com.zallalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.ShopTest;

import shopserver.Store;

public class OrdersTest extends ShopTest {

	/**
	 * Creates a member whose mobile is made unique by Store.nextId and stores its id under key
	 * "id" in the "id" preferences; the first test shows the order entry opening the login screen
	 * before this and the order list after. Package-private so PointsTest can reuse it.
	 */
	static String login() {
		Map<String, Object> member = Store.insert("member", Store.map("mobile", "137" + Store.nextId(), "password", "123456", "imgpath", ""));
		// commit writes synchronously, so a screen built on the next line already sees the member.
		RuntimeEnvironment.getApplication().getSharedPreferences("id", Context.MODE_PRIVATE).edit()
				.putString("id", (String) member.get("id")).commit();
		return (String) member.get("id");
	}

	/**
	 * Seeds one order for memberId with the caller's payment, order and shipping states and a
	 * single line item that has a picture; every order totals 99.00, which details() waits for.
	 */
	private static Map<String, Object> order(String memberId, String pay, String status, String ship) {
		Map<String, Object> order = Store.insert("order", Store.map("memberId", memberId, "createDate", "2026-12-01 10:00:00",
				"totalAmount", "99.00", "paymentStatus", pay, "orderStatus", status, "shippingStatus", ship, "shipName", "张三",
				"mobile", "13900000000", "shipAddress", "上海上海市长宁区天山路1号", "deliveryCenterConsignor", null,
				"deliveryCenterMobile", null, "items", Arrays.asList(Store.map("goodsId", "101", "productName", "红玫瑰",
						"productPrice", "9.90", "productQuantity", "2", "img", "/files/rose.png"))));
		// orderSn embeds the id Store assigned, so it can only be set after insert; the tests rely
		// on the returned map being the stored record, so this put and later ones reach what the
		// server serves.
		order.put("orderSn", "20261201" + order.get("id"));
		return order;
	}

	private static String started(Activity activity) {
		// getNextStartedActivity hands out each started intent once, so every tap is checked
		// against its own launch; with nothing started the chain fails on null.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** The row labels (order_state) of a loaded order list screen. */
	private static List<String> labels(Class<? extends Activity> screen) throws Exception {
		// Rows are built through adapter.getView with no convertView, so every row is read whether
		// or not the list laid it out.
		final ListView list = (ListView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.onelistview);
		waitFor(() -> list.getAdapter() != null);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			labels.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.order_state)).getText().toString());
		}
		return labels;
	}

	/** Taps the first row of an order list and opens the details screen it starts. */
	private static OrderDetailsActivity details(Class<? extends Activity> screen) throws Exception {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.onelistview);
		waitFor(() -> list.getAdapter() != null);
		// The details screen is built from the intent the list row started, so whatever extras the
		// row put there reach it.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		final OrderDetailsActivity details = Robolectric
				.buildActivity(OrderDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// Waiting for the 99.00 total to appear is the sign that the order finished loading.
		waitFor(() -> ((TextView) details.findViewById(R.id.paid)).getText().toString().contains("99.00"));
		return details;
	}

	@Test
	public void mineTabOpensOrdersAndBuyerScreensOnceLoggedIn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rblogistics).performClick();
		// Runs the tasks queued by the tab switch before the order entry is looked up and clicked.
		shadowOf(main.getMainLooper()).idle();
		// Not logged in yet, so the order entry must lead to the login screen.
		main.findViewById(R.id.order).performClick();
		assertEquals(LoginActivity.class.getName(), started(main));

		login();
		main.findViewById(R.id.order).performClick();
		assertEquals(FragmentOne.class.getName(), started(main));
		GridView grid = (GridView) main.findViewById(R.id.order_grapegrid);
		// Grid positions 0 to 3 open these four screens in order; states[i] must stay aligned with
		// position i.
		Class<?>[] states = { FragmentTwo.class, FragmentThree.class, FragmentFour.class, FragmentFive.class };
		for (int i = 0; i < states.length; i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
			assertEquals(states[i].getName(), started(main));
		}
		// ids[i] pairs with screens[i]; both arrays must change together.
		int[] ids = { R.id.maintain, R.id.address, R.id.vouchers, R.id.phone, R.id.opinion };
		Class<?>[] screens = { MaintainActivity.class, AddressActivity.class, VouchersActivity.class, ReplacementActivity.class,
				OpinionActivity.class };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), started(main));
		}
	}

	@Test
	public void eachOrderListShowsOnlyItsStateWithItsLabel() throws Exception {
		String member = login();
		// Five orders for the member, one per state combination, plus one for an unrelated member
		// id below that must appear in no list.
		order(member, "unpaid", "unprocessed", "unshipped");
		order(member, "paid", "unprocessed", "unshipped");
		order(member, "paid", "processed", "shipped");
		order(member, "paid", "completed", "received");
		order(member, "unpaid", "invalid", "unshipped");
		order(Store.nextId(), "unpaid", "unprocessed", "unshipped");

		// The full list holds all five of the member's orders, newest first: the last inserted,
		// invalid order heads it and the first inserted, unpaid one ends it with the pay label.
		// The invalid order shows a different label here than in FragmentFive.
		assertEquals(Arrays.asList("立即评论", "立即评论", "确认收货", "提醒发货", "立即付款"), labels(FragmentOne.class));
		// Each state screen holds exactly one order; the processed and shipped order appears only
		// in the full list.
		assertEquals(Arrays.asList("立即付款"), labels(FragmentTwo.class));
		assertEquals(Arrays.asList("提醒发货"), labels(FragmentThree.class));
		assertEquals(Arrays.asList("立即评论"), labels(FragmentFour.class));
		assertEquals(Arrays.asList("已作废"), labels(FragmentFive.class));
	}

	@Test
	public void unpaidOrderDetailsShowTheOrderAndPayOpensPayment() throws Exception {
		Map<String, Object> order = order(login(), "unpaid", "unprocessed", "unshipped");
		// FragmentTwo lists only unpaid orders, so its row 0 is the order just inserted.
		OrderDetailsActivity details = details(FragmentTwo.class);

		assertEquals("张三", ((TextView) details.findViewById(R.id.shipname)).getText().toString());
		assertEquals("下单时间:2026-12-01 10:00:00", ((TextView) details.findViewById(R.id.createdate)).getText().toString());
		// Both delivery-center fields are null, so the distribution text falls back to its
		// no-information wording.
		assertTrue(((TextView) details.findViewById(R.id.distribution)).getText().toString().contains("暂无信息"));
		assertEquals(1, ((ListView) details.findViewById(R.id.listviewexpanded)).getAdapter().getCount());
		TextView button = (TextView) details.findViewById(R.id.button);
		assertEquals("立即付款", button.getText().toString());
		button.performClick();
		Intent pay = shadowOf(details).getNextStartedActivity();
		assertEquals(PaymentoptionsActivity.class.getName(), pay.getComponent().getClassName());
		// The payment screen gets the order id and the total as string extras.
		assertEquals(order.get("id"), pay.getStringExtra("order_id"));
		assertEquals("99.00", pay.getStringExtra("sum"));
	}

	@Test
	public void confirmingReceiptMovesTheOrderToWaitingForReview() throws Exception {
		Map<String, Object> order = order(login(), "paid", "processed", "shipped");
		final OrderDetailsActivity details = details(FragmentOne.class);
		TextView button = (TextView) details.findViewById(R.id.button);
		assertEquals("确认收货", button.getText().toString());
		button.performClick();
		// Confirming receipt finishes the details screen once the server has answered.
		waitFor(() -> details.isFinishing());

		// Passes only because the server updated the same map this test holds.
		assertEquals("received", order.get("shippingStatus"));
		// After receipt the order appears in FragmentFour, and its label in the full list changes
		// from confirm-receipt to review.
		assertEquals(Arrays.asList("立即评论"), labels(FragmentFour.class));
		assertEquals(Arrays.asList("立即评论"), labels(FragmentOne.class));
	}

	@Test
	public void vouchersShowUnusedUsedAndExpired() throws Exception {
		String member = login();
		// Three vouchers listed in insertion order: unused with a far-future expiry, used, and
		// unused with a past expiry. The third is expected as expired, so expiry is judged from
		// effectiveData and not from state.
		Store.insert("voucher", Store.map("memberId", member, "money", "20", "effectiveData", "2099-12-31", "source", "注册", "state", "0"));
		Store.insert("voucher", Store.map("memberId", member, "money", "10", "effectiveData", "2099-12-31", "source", "活动", "state", "1"));
		Store.insert("voucher", Store.map("memberId", member, "money", "5", "effectiveData", "2020-01-01", "source", "活动", "state", "0"));
		VouchersActivity vouchers = Robolectric.buildActivity(VouchersActivity.class).setup().get();
		final ListView list = (ListView) vouchers.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);

		String[] states = { "未使用", "已使用", "已过期" };
		for (int i = 0; i < states.length; i++) {
			assertEquals(states[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.state)).getText().toString());
		}
		// The amount is shown with a currency sign before the stored integer.
		assertEquals("￥20", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.money)).getText().toString());
	}

	/**
	 * Binds row from into a fresh view showing some other picture, then row to into that recycled
	 * view, and asserts the placeholder shows.
	 */
	private static void placeholderOnRecycle(ListView list, int from, int to) {
		View row = list.getAdapter().getView(from, null, list);
		ImageView img = (ImageView) row.findViewById(R.id.img);
		img.setImageDrawable(new ColorDrawable(Color.RED));
		// The adapter must reuse the passed row, otherwise the placeholder check below would
		// inspect a view that is no longer shown.
		assertEquals(row, list.getAdapter().getView(to, row, list));
		// The red drawable left from the earlier row must be replaced by the placeholder resource,
		// not kept.
		assertEquals(R.drawable.default_category_icon, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void recycledRowOfAnOrderWithoutPictureShowsThePlaceholder() throws Exception {
		String member = login();
		String[][] states = { { "unpaid", "unprocessed", "unshipped" }, { "paid", "unprocessed", "unshipped" },
				{ "paid", "completed", "received" }, { "unpaid", "invalid", "unshipped" } };
		for (String[] state : states) {
			// Each state gets two orders: one with the rose picture, then a newer one whose single
			// item's img is cleared.
			order(member, state[0], state[1], state[2]);
			((Map<String, Object>) ((List<?>) order(member, state[0], state[1], state[2]).get("items")).get(0)).put("img", "");
		}
		Class<?>[] screens = { FragmentOne.class, FragmentTwo.class, FragmentThree.class, FragmentFour.class, FragmentFive.class };
		for (Class<?> screen : screens) {
			// The cast is unchecked, which the method's SuppressWarnings covers.
			final ListView list = (ListView) Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get()
					.findViewById(R.id.onelistview);
			waitFor(() -> list.getAdapter() != null);
			// newest first: row 0 has no picture, row 1 has the rose
			placeholderOnRecycle(list, 1, 0);
		}

		// A fresh login makes a new member, so FragmentTwo then lists only this order.
		Map<String, Object> order = order(login(), "unpaid", "unprocessed", "unshipped");
		// The replacement item list keeps the rose line and adds a second line without a picture.
		order.put("items", Arrays.asList(((List<?>) order.get("items")).get(0), Store.map("goodsId", "102", "productName", "白百合",
				"productPrice", "5.00", "productQuantity", "1", "img", "")));
		// On the details item list, row 0 has the rose picture and is recycled into row 1, which
		// has none.
		placeholderOnRecycle((ListView) details(FragmentTwo.class).findViewById(R.id.listviewexpanded), 0, 1);
	}
}
