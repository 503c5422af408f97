/*
 * Robolectric tests for the seller's order screens. Each test seeds order records through Store
 * with the order helper, builds the order activity, and checks what each tab fragment lists and
 * what tapping a row or its state button changes. Fragments fill their lists after the activity is
 * built. The list and onlyRow helpers therefore wait through waitFor until the fragment's view and
 * a one-row adapter exist, and only then read rows. Assertions on status changes wait on the very
 * maps that order returned, so the tests expect the screens' updates to show up in those maps.
 */
package com.jalrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrebex.activity.NewOrderActivity;
import com.jalrebex.activity.Seller_OrderDetailsActivity;
import com.jalrebex.activity.Seller_OrderdateActivity;
import com.jalrebex.activity.Waiting_listActivity;
import com.jalrebex.fregment.CompleteOrder;
import com.jalrebex.fregment.ReceiptofgoodsOrder;
import com.jalrebex.fregment.Tobepaid;
import com.jalrebex.fregment.TobeshippedOrder;
import com.jalrebex.fregment.UntreatedOrder;
import com.jalrebex.fregment.Waitingpaid;
import com.zallalix.R;
import com.zallalix.ShopTest;

import shopserver.Store;

public class SellerOrderTest extends ShopTest {

	/** A buyer's order of one goods, as the buyer's checkout stores it. */
	static Map<String, Object> order(String goodsId, String createDate, String pay, String status, String ship) {
		// Every order totals 19.80, as two units at 9.90 of one product. The product name gets a
		// fresh Store.nextId suffix so rows of different orders differ. goodsId ties the order to
		// a shop's goods, while createDate, pay, status and ship decide which tab, tile or list is
		// expected to show it.
		Map<String, Object> order = Store.insert("order", Store.map("memberId", "1", "createDate", createDate, "totalAmount",
				"19.80", "paymentStatus", pay, "orderStatus", status, "shippingStatus", ship, "shipName", "李四", "mobile",
				"13900000001", "shipAddress", "上海上海市长宁区天山路2号", "memberMemo", "请送到前台", "items",
				Arrays.asList(Store.map("goodsId", goodsId, "productId", "", "productName", "红玫瑰" + Store.nextId(),
						"productPrice", "9.90", "productQuantity", "2", "img", "/files/rose.png"))));
		// The order number is set after insert because it ends with the id Store assigned. For
		// example, id 7 gives the fixed prefix followed by 7. The ordersn assertion compares
		// against exactly this string.
		order.put("orderSn", "20261201" + order.get("id"));
		return order;
	}

	/**
	 * Orders stamped with this value count as today's, which the tile test relies on. The pattern
	 * matches the fixed timestamp given to the older order there.
	 */
	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The list of a fragment of the screen, once the fragment is there. */
	static ListView list(final FragmentActivity activity, final Class<? extends Fragment> type, final int id) throws Exception {
		// A one-element array lets the lambda hand the found view back, because a lambda can only
		// capture effectively final locals.
		final ListView[] list = new ListView[1];
		waitFor(() -> {
			// The fragment list is rescanned on every check because tab fragments may be added
			// later. A matching fragment whose view is not created yet is skipped rather than
			// dereferenced.
			for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
				if (type.isInstance(fragment) && fragment.getView() != null) {
					list[0] = (ListView) fragment.getView().findViewById(id);
				}
			}
			return list[0] != null;
		});
		return list[0];
	}

	/** The texts (description, order_state) of the list's only row, once it is there. */
	static View onlyRow(final ListView list) throws Exception {
		// Requiring exactly one row also fails when an order leaks into the wrong tab or another
		// shop's list. Visibility is part of the condition because an emptied list is expected to
		// be hidden (GONE), as the accept step below checks.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The row is built fresh from the adapter with no recycled view, so it shows the adapter's
		// current data regardless of what is laid out on screen.
		return list.getAdapter().getView(0, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eachStateListsTheShopsOrdersThenAcceptAndShip() throws Exception {
		String shop = SellerGoodsTest.shop();
		String goods = (String) SellerGoodsTest.goods(shop, "红玫瑰", "true", "1").get("id");
		String other = (String) SellerGoodsTest.goods((String) Store.insert("shop", Store.map("mobile", "")).get("id"), "别家", "true", "1").get("id");
		// There are five paid orders of today: one per state for this shop, plus an unprocessed
		// order of another shop's goods. That extra order is why every tab must show exactly one
		// row.
		final Map<String, Object> unprocessed = order(goods, today(), "paid", "unprocessed", "unshipped");
		final Map<String, Object> waitShip = order(goods, today(), "paid", "processed", "unshipped");
		order(goods, today(), "paid", "processed", "shipped");
		order(goods, today(), "paid", "completed", "received");
		order(other, today(), "paid", "unprocessed", "unshipped");

		NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
		View row = onlyRow(list(activity, UntreatedOrder.class, R.id.mlistviewexpanded));
		assertTrue(text(row, R.id.description).endsWith("待接单"));
		assertEquals("订单号:" + unprocessed.get("orderSn"), text(row, R.id.ordersn));
		row = onlyRow(list(activity, TobeshippedOrder.class, R.id.mlistviewexpanded));
		assertTrue(text(row, R.id.description).endsWith("待发货"));
		// The untreated and to-be-shipped tabs are read right after setup. The other two tabs are
		// reached by clicking their radio buttons first.
		activity.findViewById(R.id.rbThree).performClick();
		assertTrue(text(onlyRow(list(activity, ReceiptofgoodsOrder.class, R.id.mlistviewexpanded)), R.id.description).endsWith("待收货"));
		activity.findViewById(R.id.rblogistics).performClick();
		assertTrue(text(onlyRow(list(activity, CompleteOrder.class, R.id.mlistviewexpanded)), R.id.description).endsWith("已完成"));

		// Tapping the state button of the unprocessed row is expected to turn its orderStatus into
		// processed. After that the untreated list has no rows and goes GONE. The same button on
		// the to-be-shipped row then sets shippingStatus to shipped.
		onlyRow(list(activity, UntreatedOrder.class, R.id.mlistviewexpanded)).findViewById(R.id.order_state).performClick();
		waitFor(() -> "processed".equals(unprocessed.get("orderStatus")));
		final ListView untreated = list(activity, UntreatedOrder.class, R.id.mlistviewexpanded);
		waitFor(() -> untreated.getVisibility() == View.GONE);
		onlyRow(list(activity, TobeshippedOrder.class, R.id.mlistviewexpanded)).findViewById(R.id.order_state).performClick();
		waitFor(() -> "shipped".equals(waitShip.get("shippingStatus")));
	}

	@Test
	public void rowOpensTheOrderDetails() throws Exception {
		String shop = SellerGoodsTest.shop();
		Map<String, Object> order = order((String) SellerGoodsTest.goods(shop, "红玫瑰", "true", "1").get("id"), today(), "paid",
				"unprocessed", "unshipped");
		NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
		ListView list = list(activity, UntreatedOrder.class, R.id.mlistviewexpanded);
		onlyRow(list);
		// A row click must start the detail screen with the order's id as the order_id extra. The
		// detail activity is then built from that very intent.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(order.get("id"), next.getStringExtra("order_id"));
		final Seller_OrderDetailsActivity details = Robolectric.buildActivity(Seller_OrderDetailsActivity.class, next).setup().get();
		final ListView products = (ListView) details.findViewById(R.id.listviewexpanded);
		// Detail fields are read only after the product adapter is set, which marks the order as
		// loaded.
		waitFor(() -> products.getAdapter() != null);
		assertEquals("李四", ((TextView) details.findViewById(R.id.shipname)).getText().toString());
		assertEquals("请送到前台", ((TextView) details.findViewById(R.id.memo)).getText().toString());
		assertTrue(((TextView) details.findViewById(R.id.paid)).getText().toString().contains("19.80"));
		// The quantity 2 comes from the single item that order() always creates.
		assertEquals("数量:\tX \t2", text(products.getAdapter().getView(0, null, products), R.id.sum));
	}

	@Test
	public void todaysTilesOpenOrdersOfTheDayAndTheWaitingList() throws Exception {
		String shop = SellerGoodsTest.shop();
		String goods = (String) SellerGoodsTest.goods(shop, "红玫瑰", "true", "1").get("id");
		// Only this order is both paid and of today. The older order and the unpaid one must stay
		// off the first tile's list. The unpaid one is what the waiting list's to-be-paid tab must
		// show.
		final Map<String, Object> paid = order(goods, today(), "paid", "unprocessed", "unshipped");
		order(goods, "2026-01-02 10:00:00", "paid", "unprocessed", "unshipped");
		order(goods, today(), "unpaid", "unprocessed", "unshipped");

		NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
		GridView tiles = (GridView) activity.findViewById(R.id.gridview);
		// Four tiles are expected; clicking the first starts the screen listing the day's orders.
		assertEquals(4, tiles.getAdapter().getCount());
		tiles.performItemClick(null, 0, 0);
		Seller_OrderdateActivity date = Robolectric.buildActivity(Seller_OrderdateActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		View row = onlyRow((ListView) date.findViewById(R.id.mlistview));
		assertTrue(text(row, R.id.description).endsWith("待接单"));
		// Accepting from the day list must update the same stored order as the tab screen does.
		row.findViewById(R.id.order_state).performClick();
		waitFor(() -> "processed".equals(paid.get("orderStatus")));

		activity.findViewById(R.id.right_view).performClick();
		Waiting_listActivity waiting = Robolectric.buildActivity(Waiting_listActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertTrue(text(onlyRow(list(waiting, Tobepaid.class, R.id.mlistviewexpanded)), R.id.description).endsWith("待付款"));
		// After switching to the Waitingpaid tab no row is expected. The test only waits for the
		// fragment to exist and the prompt to show its no-orders-today text.
		waiting.findViewById(R.id.week_calendar_button).performClick();
		list(waiting, Waitingpaid.class, R.id.mlistviewexpanded);
		waitFor(() -> waiting.findViewById(R.id.prompt_textview) != null
				&& ((TextView) waiting.findViewById(R.id.prompt_textview)).getText().toString().equals("今日暂无订单..."));
	}
}
