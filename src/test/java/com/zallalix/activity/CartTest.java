/*
 * Drives the shopping screens against the shop server: the cart's normal and reservation tabs,
 * quantity editing, deletion, favourites, checkout with vouchers and payment, the delivery date
 * picker and address management. Helpers insert members, goods, products, cart lines and receivers
 * into Store, and log the member in through the app's "id" preferences. Another helper finds a
 * cart tab's view once its list has an adapter. Rows are built with adapter.getView rather than
 * taken from the screen, so each check binds fresh views and can pass an old view in to exercise
 * recycling.
 */
package com.zallalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.ShopTest;
import com.zallalix.cartview.CartWheelView;
import com.zallalix.cartview.ChangeAddressDialog;
import com.zallalix.fragment_course.FragmentPage_car1;
import com.zallalix.fragment_course.FragmentPage_car2;
import com.zallalix.fregment.FragmentPage2;
import com.zallalix.widget.WheelView;

import shopserver.Store;

public class CartTest extends ShopTest {

	private static String login() {
		// Only the member id is written to the preferences, with no tel.
		Map<String, Object> member = Store.insert("member", Store.map("mobile", "136" + Store.nextId(), "password", "123456", "imgpath", ""));
		RuntimeEnvironment.getApplication().getSharedPreferences("id", Context.MODE_PRIVATE).edit()
				.putString("id", (String) member.get("id")).commit();
		return (String) member.get("id");
	}

	/** A new goods of one product, and a line of it in the member's normal or reservation cart. */
	private static Map<String, Object> line(String member, String name, String price, String quantity, String min, boolean bespeak) {
		// Each line gets its own goods, so rows can be told apart by name. minByCount is the
		// wholesale minimum that the quantity controls enforce.
		Map<String, Object> goods = Store.insert("goods", Store.map("name", name, "price", price, "goodsImage", "/files/rose.png",
				"store", "100", "minByCount", min));
		Map<String, Object> product = Store.insert("product", Store.map("goodsId", goods.get("id"), "price", price, "store", "100"));
		// isBespeak decides the tab: "true" lines appear under FragmentPage_car2 and "false" lines
		// under FragmentPage_car1.
		return Store.insert("cart", Store.map("memberId", member, "goodsId", goods.get("id"), "productId", product.get("id"),
				"quantity", quantity, "isBespeak", String.valueOf(bespeak)));
	}

	private static Map<String, Object> receiver(String member, String name, String isdefault) {
		// Area 310105 is shown as 上海上海市长宁区 on the edit screen.
		return Store.insert("receiver", Store.map("memberId", member, "name", name, "mobile", "13900000000", "address", "天山路1号",
				"zipCode", "200050", "areaId", "310105", "isdefault", isdefault));
	}

	/** The view of a cart tab (FragmentPage_car1 or _car2) of the cart (main screen tab or CartActivity), once its rows are shown. */
	private static View page(final FragmentActivity cart, final Class<?> tab) throws Exception {
		final View[] view = new View[1];
		waitFor(() -> {
			// Both the MainActivity cart tab and CartActivity are expected to host FragmentPage2
			// at R.id.fragement_main, which holds the tabs as child fragments.
			FragmentPage2 page2 = (FragmentPage2) cart.getSupportFragmentManager().findFragmentById(R.id.fragement_main);
			for (Fragment fragment : page2.getChildFragmentManager().getFragments()) {
				// The wait ends only once the matching tab's list has an adapter, which is when
				// its rows are shown.
				if (tab.isInstance(fragment) && fragment.getView() != null
						&& ((ListView) fragment.getView().findViewById(R.id.cart_list)).getAdapter() != null) {
					view[0] = fragment.getView();
				}
			}
			return view[0] != null;
		});
		return view[0];
	}

	private static View row(View page, int position) {
		ListView list = (ListView) page.findViewById(R.id.cart_list);
		// A null convertView makes the adapter inflate and bind a new row. Clicks on it therefore
		// go through the adapter's own listeners, and no earlier row view is reused.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static Intent started(Activity activity) throws Exception {
		// peek is used first so the wait does not consume the intent; get then removes it, so a
		// second call needs a second start.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps a view of an AlertDialog whose content the app set itself, once it is showing. */
	private static void tapDialog(int id) throws Exception {
		// The view is looked up inside the window because the app sets its own content; the
		// dialog's builder buttons do not hold these views.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(id) != null);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(id).performClick();
	}

	@Test
	public void cartShowsBothCartsTotalsAndOpensTheProduct() throws Exception {
		String member = login();
		Map<String, Object> rose = line(member, "红玫瑰", "12.50", "2", "1", false);
		line(member, "白百合", "9.90", "3", "1", false);
		line(member, "粉百合", "8.00", "1", "1", true);
		MainActivity cart = Robolectric.buildActivity(MainActivity.class).setup().get();
		cart.findViewById(R.id.rbThree).performClick();
		View normal = page(cart, FragmentPage_car1.class);
		// The reservation line shows only on its own tab, which leaves two rows on the normal tab.
		assertEquals(1, ((ListView) page(cart, FragmentPage_car2.class).findViewById(R.id.cart_list)).getAdapter().getCount());
		ListView list = (ListView) normal.findViewById(R.id.cart_list);
		assertEquals(2, list.getAdapter().getCount());

		View lily = row(normal, 1);
		assertEquals("白百合", text(lily, R.id.cart_name));
		lily.findViewById(R.id.shop_check).performClick();
		ShadowLooper.idleMainLooper();
		// Checking only the lily gives 9.90 × 3 = 29.7. The buy button counts pieces, not lines,
		// so it shows 3.
		assertEquals("￥29.7", text(normal, R.id.poptotalprice));
		assertEquals("购买鲜花[3]", text(normal, R.id.buy));
		normal.findViewById(R.id.all_check).performClick();
		ShadowLooper.idleMainLooper();
		// Select all adds the roses, 12.50 × 2 = 25, for a total of 54.7 and 2 + 3 = 5 pieces.
		assertEquals("￥54.7", text(normal, R.id.poptotalprice));
		assertEquals("购买鲜花[5]", text(normal, R.id.buy));

		list.performItemClick(row(normal, 0), 0, 0);
		Intent details = started(cart);
		assertEquals(DetailsHome.class.getName(), details.getComponent().getClassName());
		// The product screen receives the goods id, not the cart line id.
		assertEquals(rose.get("goodsId"), details.getStringExtra("id"));
	}

	@Test
	public void quantityRepliesKeepEachRowsOwnQuantity() throws Exception {
		String member = login();
		final Map<String, Object> rose = line(member, "红玫瑰", "5.00", "2", "1", false);
		line(member, "白百合", "6.00", "5", "1", false);
		final View normal = page(Robolectric.buildActivity(CartActivity.class).setup().get(), FragmentPage_car1.class);
		// Both additions are sent before either reply arrives. Each reply must update its own row,
		// giving 2 + 1 and 5 + 1.
		row(normal, 0).findViewById(R.id.cart_add).performClick();
		row(normal, 1).findViewById(R.id.cart_add).performClick();
		waitFor(() -> "3".equals(text(row(normal, 0), R.id.cart_num)) && "6".equals(text(row(normal, 1), R.id.cart_num)));

		row(normal, 0).findViewById(R.id.cart_num).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt)).setText("7");
		dialog.findViewById(R.id.btn_ok).performClick();
		// Row 1's quantity dialog is opened while row 0's change to 7 is still pending, and that
		// change must still land on row 0.
		row(normal, 1).findViewById(R.id.cart_num).performClick();
		waitFor(() -> "7".equals(rose.get("quantity")) && "7".equals(text(row(normal, 0), R.id.cart_num)));
	}

	@Test
	public void emptyQuantityFieldCountsAsTheMinimum() throws Exception {
		String member = login();
		line(member, "红玫瑰", "5.00", "10", "10", false);
		line(member, "粉百合", "8.00", "3", "1", true);
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		View[] pages = { page(cart, FragmentPage_car1.class), page(cart, FragmentPage_car2.class) };
		// An empty field counts as the minimum, so plus gives minimum + 1: 10 + 1 on the normal
		// line and 1 + 1 on the reservation line. Minus leaves the field empty.
		String[] added = { "11", "2" };
		for (int i = 0; i < 2; i++) {
			row(pages[i], 0).findViewById(R.id.cart_num).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			EditText field = (EditText) dialog.findViewById(R.id.edt);
			field.setText("");
			dialog.findViewById(R.id.numSub).performClick();
			assertEquals("", field.getText().toString());
			dialog.findViewById(R.id.numAdd).performClick();
			assertEquals(added[i], field.getText().toString());
			// Cancel closes the dialog without sending the value.
			dialog.findViewById(R.id.btn_cancel).performClick();
		}
	}

	@Test
	public void cartEmptiedElsewhereDropsTheOldSelection() throws Exception {
		String member = login();
		Map<String, Object> rose = line(member, "红玫瑰", "5.00", "1", "1", false);
		Map<String, Object> lily = line(member, "粉百合", "8.00", "1", "1", true);
		ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class).setup();
		final CartActivity cart = controller.get();
		final View normal = page(cart, FragmentPage_car1.class);
		final View bespeak = page(cart, FragmentPage_car2.class);
		normal.findViewById(R.id.all_check).performClick();
		bespeak.findViewById(R.id.all_check).performClick();
		// Removing the rows behind the app's back leaves both tabs holding a selection of lines
		// that no longer exist.
		Store.table("cart").remove(rose);
		Store.table("cart").remove(lily);
		// Leaving and returning makes the tabs reload, which shows the empty prompt on each.
		controller.pause().stop().restart().start().resume();
		waitFor(() -> normal.findViewById(R.id.cart_prompt).getVisibility() == View.VISIBLE
				&& bespeak.findViewById(R.id.cart_prompt).getVisibility() == View.VISIBLE);
		ShadowLooper.idleMainLooper();
		for (int tab = 0; tab < 2; tab++) {
			((ViewPager) cart.findViewById(R.id.pager)).setCurrentItem(tab);
			cart.findViewById(R.id.delete).performClick();
			ShadowLooper.idleMainLooper();
		}
		// Once the stale selection is dropped, delete on either tab opens no confirmation dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void favouritesMinusKeepsWhatTheCartHeldBefore() throws Exception {
		String member = login();
		Map<String, Object> goods = Store.insert("goods", Store.map("name", "向日葵", "price", "15.00", "goodsImage", "/files/rose.png",
				"store", "100"));
		Map<String, Object> product = Store.insert("product", Store.map("goodsId", goods.get("id"), "price", "15.00", "store", "100"));
		Store.insert("collection", Store.map("memberId", member, "goodsId", goods.get("id")));
		// The cart already holds three of this goods before favourites is opened.
		final Map<String, Object> held = Store.insert("cart", Store.map("memberId", member, "goodsId", goods.get("id"), "productId",
				product.get("id"), "quantity", "3", "isBespeak", "false"));
		MyPayattentionto favourites = Robolectric.buildActivity(MyPayattentionto.class).setup().get();
		final ListView list = (ListView) favourites.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		list.getAdapter().getView(0, null, list).findViewById(R.id.mbutton).performClick();
		// One press adds one to the stored line, taking it from 3 to 4, while the favourites row
		// counts only what was added from it, which is 1.
		waitFor(() -> "4".equals(held.get("quantity")) && "1".equals(text(list.getAdapter().getView(0, null, list), R.id.cart_num)));
		list.getAdapter().getView(0, null, list).findViewById(R.id.cart_reduction).performClick();
		// Minus takes back that one piece, returning the line to 3, and keeps the line that was
		// there before rather than deleting it.
		waitFor(() -> "3".equals(held.get("quantity")) && Store.table("cart").contains(held));
	}

	@Test
	public void recycledRowsWithoutAPictureShowThePlaceholder() throws Exception {
		String member = login();
		Map<String, Object> bare = line(member, "白百合", "6.00", "1", "1", false);
		line(member, "红玫瑰", "5.00", "1", "1", false);
		Map<String, Object> bareBespoke = line(member, "粉百合", "8.00", "1", "1", true);
		Map<String, Object> pictured = line(member, "黄百合", "8.00", "1", "1", true);
		// Clearing goodsImage leaves these goods without a picture. In insertion order, row 0 of
		// each list is the bare one and row 1 has a picture.
		Store.find("goods", "id", bare.get("goodsId")).put("goodsImage", "");
		Store.find("goods", "id", bareBespoke.get("goodsId")).put("goodsImage", "");
		Store.insert("collection", Store.map("memberId", member, "goodsId", bare.get("goodsId")));
		Store.insert("collection", Store.map("memberId", member, "goodsId", pictured.get("goodsId")));
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		assertPlaceholderOnRecycledRow((ListView) page(cart, FragmentPage_car1.class).findViewById(R.id.cart_list),
				R.drawable.default_icon);
		assertPlaceholderOnRecycledRow((ListView) page(cart, FragmentPage_car2.class).findViewById(R.id.cart_list),
				R.drawable.default_icon);
		MyPayattentionto favourites = Robolectric.buildActivity(MyPayattentionto.class).setup().get();
		final ListView list = (ListView) favourites.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		assertPlaceholderOnRecycledRow(list, R.drawable.default_category_icon);
	}

	/** Binds row 1, which has a picture, then row 0, which has none, into the same recycled view. */
	private static void assertPlaceholderOnRecycledRow(ListView list, int placeholder) {
		View row = list.getAdapter().getView(1, null, list);
		((ImageView) row.findViewById(R.id.img)).setImageResource(R.drawable.sign);
		list.getAdapter().getView(0, row, list);
		// getCreatedFromResId tells which resource the drawable now shown was made from.
		assertEquals(placeholder, shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void quantityChangesKeepTheMinimum() throws Exception {
		final Map<String, Object> line = line(login(), "红玫瑰", "5.00", "10", "10", false);
		View row = row(page(Robolectric.buildActivity(CartActivity.class).setup().get(), FragmentPage_car1.class), 0);
		row.findViewById(R.id.cart_reduction).performClick();
		// At the minimum of 10, minus is refused locally with a toast.
		assertEquals("当前为批发最低数量!", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.cart_add).performClick();
		// Plus is sent to the server, and the stored quantity becomes 11.
		waitFor(() -> "11".equals(line.get("quantity")));

		row.findViewById(R.id.cart_num).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt)).setText("8");
		// 8 is below the minimum of 10. The next dialog then sets 20, and the wait checks that the
		// store ends at 20.
		dialog.findViewById(R.id.btn_ok).performClick();
		row.findViewById(R.id.cart_num).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt)).setText("20");
		dialog.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "20".equals(line.get("quantity")));
	}

	@Test
	public void deleteRemovesTheSelectedLinesOfTheShownTab() throws Exception {
		String member = login();
		Map<String, Object> rose = line(member, "红玫瑰", "5.00", "1", "1", false);
		Map<String, Object> lily = line(member, "白百合", "6.00", "1", "1", false);
		Map<String, Object> bespoke = line(member, "粉百合", "7.00", "1", "1", true);
		MainActivity cart = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView badge = (TextView) cart.findViewById(R.id.main_tab_new_message);
		// The tab badge counts cart lines across both tabs, 3 here. Calling text on the badge
		// itself works because findViewById on a view can return that view.
		waitFor(() -> text(badge, R.id.main_tab_new_message).equals("3"));
		cart.findViewById(R.id.rbThree).performClick();
		View normal = page(cart, FragmentPage_car1.class);
		View bespeak = page(cart, FragmentPage_car2.class);
		// With nothing selected, delete only shows a toast.
		cart.findViewById(R.id.delete).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("请先选择要删除的商品!", ShadowToast.getTextOfLatestToast());

		row(normal, 0).findViewById(R.id.shop_check).performClick();
		cart.findViewById(R.id.delete).performClick();
		// The confirmation is an AlertDialog with app-set content, so its OK view is tapped
		// through the window.
		tapDialog(R.id.btn_ok);
		waitFor(() -> !Store.table("cart").contains(rose));
		assertTrue(Store.table("cart").contains(lily) && Store.table("cart").contains(bespoke));
		// The badge follows the deletion from 3 to 2, while the other lines stay.
		waitFor(() -> text(badge, R.id.main_tab_new_message).equals("2"));

		((ViewPager) cart.findViewById(R.id.pager)).setCurrentItem(1);
		// With the pager on the reservation tab, delete acts only on that tab's selection.
		row(bespeak, 0).findViewById(R.id.shop_check).performClick();
		cart.findViewById(R.id.delete).performClick();
		tapDialog(R.id.btn_ok);
		waitFor(() -> !Store.table("cart").contains(bespoke));
		assertTrue(Store.table("cart").contains(lily));
	}

	@Test
	public void checkoutWithAChosenVoucherAndPay() throws Exception {
		final String member = login();
		receiver(member, "张三", "true");
		Map<String, Object> ten = Store.insert("voucher", Store.map("memberId", member, "money", "10", "effectiveData", "2099-12-31",
				"source", "注册", "state", "0"));
		Map<String, Object> thirty = Store.insert("voucher", Store.map("memberId", member, "money", "30", "effectiveData",
				"2099-12-31", "source", "活动", "state", "0"));
		Map<String, Object> line = line(member, "红玫瑰", "60.00", "2", "1", false);
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		View normal = page(cart, FragmentPage_car1.class);
		normal.findViewById(R.id.all_check).performClick();
		ShadowLooper.idleMainLooper();
		normal.findViewById(R.id.buy).performClick();
		Intent checkout = started(cart);
		// The checkout intent carries the total of the chosen lines: 60.00 × 2 = 120.
		assertEquals(120f, checkout.getFloatExtra("money", -1), 0);

		final ConfirmationOrderActivity confirm = Robolectric.buildActivity(ConfirmationOrderActivity.class, checkout).setup().get();
		waitFor(() -> "张三".equals(text(confirm.getWindow().getDecorView(), R.id.name))
				&& confirm.findViewById(R.id.vouchers).getVisibility() == View.VISIBLE);
		// Switching vouchers on applies one at once, and the shown total drops by 10 to 110.
		confirm.findViewById(R.id.setting_message_warn_switch).performClick();
		assertTrue(text(confirm.getWindow().getDecorView(), R.id.cancel).contains("￥110.0"));
		ListView vouchers = (ListView) confirm.findViewById(R.id.mlistview);
		vouchers.performItemClick(vouchers.getAdapter().getView(1, null, vouchers), 1, 0);
		// Choosing voucher row 1, the 30 voucher, gives 120 − 30 = 90.
		assertTrue(text(confirm.getWindow().getDecorView(), R.id.cancel).contains("￥90.0"));
		((EditText) confirm.findViewById(R.id.message)).setText("请下午送");
		confirm.findViewById(R.id.submit).performClick();
		// Submitting asks for confirmation before the order is created.
		tapDialog(R.id.btn_ok);

		Map<String, Object> order = Store.find("order", "memberId", member);
		assertEquals("90.00", order.get("totalAmount"));
		assertEquals("请下午送", order.get("memberMemo"));
		// Only the voucher used is marked state 1; the other stays at 0.
		assertEquals("1", thirty.get("state"));
		assertEquals("0", ten.get("state"));
		assertFalse(Store.table("cart").contains(line));
		Intent payment = started(confirm);
		assertEquals(order.get("id"), payment.getStringExtra("order_id"));
		// The payment screen receives the order id and the same 90.00 total.
		assertEquals("90.00", payment.getStringExtra("sum"));

		PaymentoptionsActivity pay = Robolectric.buildActivity(PaymentoptionsActivity.class, payment).setup().get();
		final ListView methods = (ListView) pay.findViewById(R.id.paylistview);
		waitFor(() -> methods.getAdapter().getCount() == 3);
		// Choosing row 1 marks it with payicon. A fresh bind of row 1 still shows the mark, so the
		// mark is kept per position.
		methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 0);
		View chosen = methods.getAdapter().getView(1, null, methods);
		assertEquals("财付通支付", text(chosen, R.id.paytextview));
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.payicon).getVisibility());
		pay.findViewById(R.id.paybutton).performClick();
		// Payment is not completed here: a toast is shown, the order stays unpaid and the screen
		// stays open.
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("unpaid", order.get("paymentStatus"));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void reservationCheckoutTakesTheDeliveryDate() throws Exception {
		String member = login();
		receiver(member, "张三", "true");
		line(member, "粉百合", "8.00", "2", "1", true);
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		View bespeak = page(cart, FragmentPage_car2.class);
		bespeak.findViewById(R.id.all_check).performClick();
		bespeak.findViewById(R.id.buy).performClick();
		final ConfirmationOrderActivity confirm = Robolectric.buildActivity(ConfirmationOrderActivity.class, started(cart))
				.setup().get();
		waitFor(() -> "张三".equals(text(confirm.getWindow().getDecorView(), R.id.name)));
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 2);
		// The default delivery date is two days ahead, written as year-month-day with no zero
		// padding.
		String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE);
		assertEquals(date, text(confirm.getWindow().getDecorView(), R.id.time));

		confirm.findViewById(R.id.scheduledtime).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ShadowLooper.idleMainLooper();
		final WheelView years = (WheelView) popup.findViewById(R.id.wheel_year);
		// Scrolling the year wheel by one row height moves it one year forward. The picked date
		// then shows as year/MM/dd with padding.
		years.smoothScrollBy(years.getChildAt(0).getHeight(), 100);
		Calendar today = Calendar.getInstance();
		final String picked = String.format("%d/%02d/%02d", today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DATE));
		waitFor(() -> {
			// Idling 100 ms of looper time lets the scroll animation advance between checks.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return picked.equals(text(confirm.getWindow().getDecorView(), R.id.time));
		});
		popup.findViewById(R.id.determine).performClick();

		confirm.findViewById(R.id.submit).performClick();
		tapDialog(R.id.btn_ok);
		Map<String, Object> order = Store.find("order", "memberId", member);
		// The reservation order is saved with a 0.00 total and the picked date as its
		// deliveryTime, and payment is offered for 0.00.
		assertEquals("0.00", order.get("totalAmount"));
		assertEquals(picked, order.get("deliveryTime"));
		assertEquals("0.00", started(confirm).getStringExtra("sum"));
	}

	@Test
	public void manageAddresses() throws Exception {
		String member = login();
		Map<String, Object> first = receiver(member, "张三", "true");
		final Map<String, Object> second = receiver(member, "李四", "false");
		AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
		final ListView list = (ListView) addresses.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		// Row 0's view is passed in as convertView for row 1, so the modify button must act on the
		// row it was last bound to, the second receiver.
		View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		recycled.findViewById(R.id.modify).performClick();
		Intent edit = started(addresses);
		assertEquals(second.get("id"), edit.getStringExtra("receiver_Id"));
		final ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, edit).setup().get();
		waitFor(() -> "李四".equals(text(modify.getWindow().getDecorView(), R.id.recipients)));
		assertEquals("上海上海市长宁区", text(modify.getWindow().getDecorView(), R.id.address));
		((EditText) modify.findViewById(R.id.tel)).setText("13911112222");
		modify.findViewById(R.id.modify).performClick();
		waitFor(() -> modify.isFinishing());
		assertEquals("13911112222", second.get("mobile"));

		addresses.findViewById(R.id.bottonview).performClick();
		// The add button opens ModifyActivity with no receiver id, so the same screen creates a
		// new receiver.
		final ModifyActivity add = Robolectric.buildActivity(ModifyActivity.class, started(addresses)).setup().get();
		((EditText) add.findViewById(R.id.recipients)).setText("王五");
		((EditText) add.findViewById(R.id.tel)).setText("13700000000");
		((EditText) add.findViewById(R.id.code)).setText("100000");
		((EditText) add.findViewById(R.id.address_with)).setText("建国路8号");
		add.findViewById(R.id.address).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChangeAddressDialog && ShadowDialog.getLatestDialog().isShowing());
		ChangeAddressDialog region = (ChangeAddressDialog) ShadowDialog.getLatestDialog();
		((CartWheelView) region.findViewById(R.id.wv_address_area)).setCurrentItem(1);
		region.findViewById(R.id.btn_myinfo_sure).performClick();
		add.findViewById(R.id.modify).performClick();
		waitFor(() -> add.isFinishing());
		Map<String, Object> added = Store.find("receiver", "name", "王五");
		assertEquals("13700000000", added.get("mobile"));
		assertEquals("310104", added.get("areaId"));

		// Again a recycled view: row 1's view is rebound to row 0, whose delete must remove the
		// first receiver.
		recycled = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
		recycled.findViewById(R.id.delete).performClick();
		// This confirmation uses the builder's positive button, unlike the app-set dialogs that
		// tapDialog handles.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !Store.table("receiver").contains(first));
		// After the reload, the second receiver moves to row 0.
		waitFor(() -> "李四".equals(text(list.getAdapter().getView(0, null, list), R.id.title)));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitFor(() -> addresses.isFinishing());
		// Tapping a receiver makes it the default and closes the list.
		assertEquals("true", second.get("isdefault"));
	}

	@Test
	public void favouritesAddToCartAndTakeOut() throws Exception {
		String member = login();
		Map<String, Object> goods = Store.insert("goods", Store.map("name", "向日葵", "price", "15.00", "goodsImage", "/files/rose.png",
				"store", "100"));
		Store.insert("collection", Store.map("memberId", member, "goodsId", goods.get("id")));
		MyPayattentionto favourites = Robolectric.buildActivity(MyPayattentionto.class).setup().get();
		final ListView list = (ListView) favourites.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("向日葵", text(row, R.id.name));
		// Each press adds one piece: the first creates the cart line with 1, and the next two
		// raise it to 2 and 3.
		for (int i = 1; i <= 3; i++) {
			row.findViewById(R.id.mbutton).performClick();
			final String quantity = String.valueOf(i);
			waitFor(() -> Store.find("cart", "goodsId", goods.get("id")) != null
					&& quantity.equals(Store.find("cart", "goodsId", goods.get("id")).get("quantity")));
		}
		row.findViewById(R.id.cart_reduction).performClick();
		// Minus removes one piece, taking the line from 3 to 2.
		waitFor(() -> "2".equals(Store.find("cart", "goodsId", goods.get("id")).get("quantity")));

		list.performItemClick(row, 0, 0);
		Intent details = started(favourites);
		assertEquals(DetailsHome.class.getName(), details.getComponent().getClassName());
		assertEquals(goods.get("id"), details.getStringExtra("id"));
		favourites.findViewById(R.id.shopping_img_cart).performClick();
		// The cart icon opens CartActivity.
		assertEquals(CartActivity.class.getName(), started(favourites).getComponent().getClassName());
	}

	/** Flings a wheel of the delivery date popup row by row until it stops at a position. */
	private static void turn(final WheelView wheel, int position) throws Exception {
		// Rows are stepped one at a time, and each step is waited on until the centre row and the
		// selected position agree. A wheel that never gets there fails waitFor after ten seconds.
		while (centre(wheel) != position) {
			final int next = centre(wheel) + (position > centre(wheel) ? 1 : -1);
			// The scroll distance is the number of rows times the height of the first child, which
			// assumes all rows share one height.
			wheel.smoothScrollBy((next - centre(wheel)) * wheel.getChildAt(0).getHeight(), 100);
			waitFor(() -> {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				return centre(wheel) == next && wheel.getSelectedItemPosition() == next;
			});
		}
	}

	private static int centre(WheelView wheel) {
		// Returns the position under the wheel's middle point.
		return wheel.pointToPosition(wheel.getWidth() / 2, wheel.getHeight() / 2);
	}

	/** Waits until the delivery time that the confirmation shows starts with time. */
	private static void shows(final Activity activity, final String time) throws Exception {
		waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			// startsWith lets callers check only the year and month when the day is not fixed.
			return text(activity.getWindow().getDecorView(), R.id.time).startsWith(time);
		});
	}

	@Test
	public void deliveryDayStaysInTheChosenMonth() throws Exception {
		String member = login();
		receiver(member, "张三", "true");
		line(member, "粉百合", "8.00", "2", "1", true);
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		View bespeak = page(cart, FragmentPage_car2.class);
		bespeak.findViewById(R.id.all_check).performClick();
		bespeak.findViewById(R.id.buy).performClick();
		final ConfirmationOrderActivity confirm = Robolectric.buildActivity(ConfirmationOrderActivity.class, started(cart))
				.setup().get();
		confirm.findViewById(R.id.scheduledtime).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ShadowLooper.idleMainLooper();

		WheelView years = (WheelView) popup.findViewById(R.id.wheel_year);
		WheelView months = (WheelView) popup.findViewById(R.id.wheel_month);
		WheelView days = (WheelView) popup.findViewById(R.id.wheel_date);
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		// Month positions are zero-based, hence month + 1 in the expected text. Positions 2 and 4
		// are both 31-day months, and the one not already shown is picked so that the turn moves
		// the wheel.
		int month = centre(months) == 2 ? 4 : 2;
		turn(months, month);
		shows(confirm, String.format("%d/%02d/%02d", year, month + 1, today.get(Calendar.DATE)));
		// Position 30 is day 31.
		turn(days, 30);
		shows(confirm, String.format("%d/%02d/31", year, month + 1));
		turn(months, 1);
		// Moving to February clamps day 31 to the month's last day: 29 in a leap year, otherwise
		// 28.
		shows(confirm, year + (new GregorianCalendar().isLeapYear(year) ? "/02/29" : "/02/28"));
		// Year positions count from 2012, so position = year − 2012. The leap year not already
		// shown is chosen.
		int leap = centre(years) == 2028 - 2012 ? 2032 : 2028;
		turn(years, leap - 2012);
		shows(confirm, leap + "/02/");
		// Position 28 is day 29, which exists in the leap February.
		turn(days, 28);
		shows(confirm, leap + "/02/29");
		turn(years, leap + 1 - 2012);
		// The next year is not a leap year, so day 29 clamps back to 28.
		shows(confirm, (leap + 1) + "/02/28");
	}

	@Test
	public void orderLineWithoutImageShowsThePlaceholderInARecycledRow() throws Exception {
		String member = login();
		receiver(member, "张三", "true");
		line(member, "红玫瑰", "5.00", "1", "1", false);
		Map<String, Object> lily = line(member, "白百合", "6.00", "1", "1", false);
		// Row 1's goods gets no picture.
		Store.find("goods", "id", lily.get("goodsId")).put("goodsImage", "");
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		View normal = page(cart, FragmentPage_car1.class);
		normal.findViewById(R.id.all_check).performClick();
		ShadowLooper.idleMainLooper();
		normal.findViewById(R.id.buy).performClick();
		ConfirmationOrderActivity confirm = Robolectric.buildActivity(ConfirmationOrderActivity.class, started(cart)).setup().get();
		ListView lines = (ListView) confirm.findViewById(R.id.listviewexpanded);
		View row = lines.getAdapter().getView(0, null, lines);
		ImageView img = (ImageView) row.findViewById(R.id.img);
		// The marker stands for row 0's picture; rebinding the view to row 1 must replace it with
		// default_category_icon.
		img.setImageResource(R.drawable.default_icon);
		lines.getAdapter().getView(1, row, lines);
		assertEquals(R.drawable.default_category_icon, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void voucherSwitchedOnAgainMarksTheVoucherItTakesOff() throws Exception {
		String member = login();
		receiver(member, "张三", "true");
		// Two unused vouchers, 10 and 30, both valid well into the future.
		for (String money : new String[] { "10", "30" }) {
			Store.insert("voucher", Store.map("memberId", member, "money", money, "effectiveData", "2099-12-31", "source", "注册",
					"state", "0"));
		}
		line(member, "红玫瑰", "60.00", "2", "1", false);
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		View normal = page(cart, FragmentPage_car1.class);
		normal.findViewById(R.id.all_check).performClick();
		ShadowLooper.idleMainLooper();
		normal.findViewById(R.id.buy).performClick();
		final ConfirmationOrderActivity confirm = Robolectric.buildActivity(ConfirmationOrderActivity.class, started(cart)).setup().get();
		waitFor(() -> confirm.findViewById(R.id.vouchers).getVisibility() == View.VISIBLE);
		View toggle = confirm.findViewById(R.id.setting_message_warn_switch);
		toggle.performClick();
		ListView vouchers = (ListView) confirm.findViewById(R.id.mlistview);
		vouchers.performItemClick(vouchers.getAdapter().getView(1, null, vouchers), 1, 0);
		// Switching off and on again must reapply the first voucher rather than keep the one
		// picked before.
		toggle.performClick();
		toggle.performClick();
		// The total is back to the 10 voucher, 120 − 10 = 110, and the mark shows on row 0 and not
		// on row 1.
		assertTrue(text(confirm.getWindow().getDecorView(), R.id.cancel).contains("￥110.0"));
		assertEquals(View.VISIBLE, vouchers.getAdapter().getView(0, null, vouchers).findViewById(R.id.img).getVisibility());
		assertEquals(View.INVISIBLE, vouchers.getAdapter().getView(1, null, vouchers).findViewById(R.id.img).getVisibility());
	}
}
