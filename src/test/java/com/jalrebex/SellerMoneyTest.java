/*
 * Robolectric tests of a seller's money screens: income totals, bank cards, withdrawals and the
 * recommended-shop lists. shop logs the new shop in by writing busid and tel to the "id"
 * preferences, order adds one order of a fresh goods through SellerOrderTest, and card stores a
 * bank card row. Tests then drive the activities and check their text, result codes and Store
 * rows. Each shop call overwrites the login, so the last shop created is the logged-in one unless
 * a test resets it.
 */
package com.jalrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrebex.activity.AddbankcardActivity;
import com.jalrebex.activity.BankActivity;
import com.jalrebex.activity.BankcardActivity;
import com.jalrebex.activity.HerolistActivity;
import com.jalrebex.activity.IncomeActivity;
import com.jalrebex.activity.MerchantshopActivity;
import com.jalrebex.activity.RecommendActivity;
import com.jalrebex.activity.Seller_Present_recordActivity;
import com.jalrebex.activity.WithdrawalsActivity;
import com.jalrebex.fregment.Inthepresent;
import com.zallalix.R;
import com.zallalix.ShopTest;

import shopserver.Store;

public class SellerMoneyTest extends ShopTest {

	/** A shop of a new phone, logged in as the seller (prefs busid and tel). */
	static Map<String, Object> shop(String referrer) {
		// shopName gets a nextId suffix as well, so rows for several shops can be told apart by
		// name.
		Map<String, Object> shop = Store.insert("shop", Store.map("mobile", "135" + Store.nextId(), "shopName",
				"花店" + Store.nextId(), "referencemobile", referrer, "shopLogo", "/files/rose.png"));
		RuntimeEnvironment.getApplication().getSharedPreferences("id", Context.MODE_PRIVATE).edit()
				.putString("busid", (String) shop.get("id")).putString("tel", (String) shop.get("mobile")).commit();
		return shop;
	}

	/** A buyer's order of goods of the shop in a seller state: its items are worth 2 x 9.90. */
	static void order(Map<String, Object> shop, String pay, String status, String ship) {
		Map<String, Object> goods = SellerGoodsTest.goods((String) shop.get("id"), "玫瑰", "true", "1");
		// Each order uses a new SellerGoodsTest goods at 9.90, dated today, in the given pay,
		// status and ship states.
		SellerOrderTest.order((String) goods.get("id"), SellerOrderTest.today(), pay, status, ship);
	}

	static Map<String, Object> card(Map<String, Object> shop, String bank, String code, String isDefault) {
		return Store.insert("bankcard", Store.map("shopId", shop.get("id"), "name", "张三", "bankTypeId", bank, "bankCode",
				code, "isDefault", isDefault));
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	static String row(ListView list, int position, int id) {
		// Reads a row through getView on a fresh view, so it works without laying out the list.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static void clickDialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idling the main looper lets work that the button posted run before the test continues.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void incomeCountsTheShopsOrdersAndOffersToBindACard() throws Exception {
		Map<String, Object> shop = shop("");
		order(shop, "paid", "processed", "received");
		order(shop, "paid", "processed", "shipped");
		order(shop, "paid", "unprocessed", "unshipped");
		order(shop, "unpaid", "unprocessed", "unshipped");
		final IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
		waitFor(() -> text(income, R.id.settled).length() > 0 && text(income, R.id.bank_card_view_sum).length() > 0);
		// At 19.80 per order, 39.60 is two orders not yet settled and 19.80 is one settled order,
		// so one of the four orders counts in neither total.
		assertEquals("￥39.60", text(income, R.id.not_settled));
		assertEquals("￥19.80", text(income, R.id.settled));
		assertEquals("已绑定0张", text(income, R.id.bank_card_view_sum));

		// No card is bound, so withdrawals_view asks first, and accepting must open
		// BankcardActivity.
		income.findViewById(R.id.withdrawals_view).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(BankcardActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cardsListedMadeDefaultAndDeleted() throws Exception {
		Map<String, Object> shop = shop("");
		card(shop, "1", "6222000011112222", "true");
		Map<String, Object> second = card(shop, "4", "6225000033334444", "false");
		Map<String, Object> third = card(shop, "2", "6227000055556666", "false");
		final BankcardActivity cards = Robolectric.buildActivity(BankcardActivity.class).setup().get();
		final ListView list = (ListView) cards.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		// Row 0 is the default card, shown as bank name, number and holder on three lines for
		// bankTypeId "1".
		assertEquals("中国工商银行\n6222000011112222\n持卡人:\t张三", row(list, 0, R.id.bankcard_name));
		assertEquals(3, list.getAdapter().getCount());

		// A detached row from getView still carries its delete listener, so the third card can be
		// deleted without layout; confirming removes it from Store.
		list.getAdapter().getView(2, null, list).findViewById(R.id.delete).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(null, Store.find("bankcard", "id", third.get("id")));

		// Choosing the second card makes it the only default and finishes the screen with result
		// code 4.
		list.performItemClick(null, 1, 0);
		waitFor(() -> cards.isFinishing());
		assertEquals(4, shadowOf(cards).getResultCode());
		assertEquals("true", second.get("isDefault"));
		assertEquals(1, count(Store.all("bankcard", "shopId", shop.get("id")), "isDefault", "true"));
	}

	/**
	 * Counts the rows whose value for key equals value; null values never count.
	 */
	static int count(List<Map<String, Object>> rows, String key, String value) {
		int n = 0;
		for (Map<String, Object> row : rows) {
			n += value.equals(row.get(key)) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void cardAddedWithTheChosenBank() throws Exception {
		Map<String, Object> shop = shop("");
		final AddbankcardActivity add = Robolectric.buildActivity(AddbankcardActivity.class).setup().get();
		add.findViewById(R.id.bank).performClick();
		ShadowActivity.IntentForResult next = shadowOf(add).getNextStartedActivityForResult();
		BankActivity banks = Robolectric.buildActivity(BankActivity.class, next.intent).setup().get();
		final ListView list = (ListView) banks.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		// Bank list position 3 is stored as bankTypeId "4", as the assertions below expect.
		assertEquals("招商银行", row(list, 3, R.id.label_name));
		list.performItemClick(null, 3, 0);
		// The bank picker's result is passed back by hand, as the caller's onActivityResult would
		// receive it.
		shadowOf(add).receiveResult(next.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("招商银行", text(add, R.id.bank));

		((EditText) add.findViewById(R.id.cardholder)).setText("王五");
		((EditText) add.findViewById(R.id.bank_card_number)).setText("6225888899990000");
		add.findViewById(R.id.submit).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(add.isFinishing());
		// A successful add finishes with result code 2, and the shop's only card is stored as its
		// default.
		assertEquals(2, shadowOf(add).getResultCode());
		Map<String, Object> card = Store.find("bankcard", "shopId", shop.get("id"));
		assertEquals("4", card.get("bankTypeId"));
		assertEquals("6225888899990000", card.get("bankCode"));
		assertEquals("true", card.get("isDefault"));
	}

	@Test
	public void withdrawWithSmsCodeThenInTheRecords() throws Exception {
		Map<String, Object> shop = shop("");
		order(shop, "paid", "processed", "received");
		card(shop, "2", "6227000012345678", "true");
		// The available amount reaches the screen as the extra named momey.
		Intent intent = new Intent().putExtra("momey", "19.80");
		final WithdrawalsActivity withdraw = Robolectric.buildActivity(WithdrawalsActivity.class, intent).setup().get();
		// The default card's bank must be shown before the form is used.
		waitFor(() -> text(withdraw, R.id.bank_view).startsWith("中国建设银行"));
		withdraw.findViewById(R.id.get_verification_code).performClick();
		// The code that sms returns for the shop's mobile is typed back in; bank_card_number holds
		// the amount, not a card number.
		String code = sms((String) shop.get("mobile"));
		((EditText) withdraw.findViewById(R.id.bank_card_number)).setText("12.5");
		((EditText) withdraw.findViewById(R.id.verification_code)).setText(code);
		withdraw.findViewById(R.id.determine_button).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// A successful withdrawal ends with result code 8.
		assertEquals(8, shadowOf(withdraw).getResultCode());

		withdraw.findViewById(R.id.right_view).performClick();
		Seller_Present_recordActivity records = Robolectric.buildActivity(Seller_Present_recordActivity.class,
				shadowOf(withdraw).getNextStartedActivity()).setup().get();
		// The records list sits in the Inthepresent fragment and is found through
		// SellerOrderTest.list.
		final ListView list = SellerOrderTest.list(records, Inthepresent.class, R.id.mlistviewexpanded);
		waitFor(() -> list.getAdapter() != null);
		// The amount 12.5 is shown as 12.50, together with the default card's bank, number and
		// holder.
		assertEquals("提现金额:\t￥12.50", row(list, 0, R.id.momey));
		assertEquals("中国建设银行\n6227000012345678\n持卡人:\t张三", row(list, 0, R.id.bank_view));
	}

	@Test
	public void withdrawalOfAnUnreadableAmountIsRefused() throws Exception {
		Map<String, Object> shop = shop("");
		card(shop, "2", "6227000012345679", "true");
		final WithdrawalsActivity point = Robolectric.buildActivity(WithdrawalsActivity.class,
				new Intent().putExtra("momey", "19.80")).setup().get();
		waitFor(() -> text(point, R.id.bank_view).startsWith("中国建设银行"));
		((EditText) point.findViewById(R.id.bank_card_number)).setText(".");
		((EditText) point.findViewById(R.id.verification_code)).setText("1234");
		// An amount of "." cannot be read as a number and is refused with a toast; no code was
		// ever sent here.
		point.findViewById(R.id.determine_button).performClick();
		assertEquals("提现金额有误!", ShadowToast.getTextOfLatestToast());

		// Without the momey extra, even a plain amount of 5 is refused with the same toast.
		final WithdrawalsActivity unknown = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
		waitFor(() -> text(unknown, R.id.bank_view).startsWith("中国建设银行"));
		((EditText) unknown.findViewById(R.id.bank_card_number)).setText("5");
		((EditText) unknown.findViewById(R.id.verification_code)).setText("1234");
		unknown.findViewById(R.id.determine_button).performClick();
		assertEquals("提现金额有误!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recommendedShopsAndHeroListOpenTheShopPage() throws Exception {
		Map<String, Object> referrer = shop("");
		// busy and quiet both give the referrer's mobile as referencemobile, so both count as
		// shops the referrer recommended.
		Map<String, Object> busy = shop((String) referrer.get("mobile"));
		Map<String, Object> quiet = shop((String) referrer.get("mobile"));
		order(busy, "paid", "processed", "received");
		order(busy, "paid", "unprocessed", "unshipped");
		order(quiet, "paid", "processed", "unshipped");
		order(quiet, "unpaid", "unprocessed", "unshipped");
		// Each shop call wrote its own tel, so tel is set back to the referrer's; busid is left as
		// quiet's.
		RuntimeEnvironment.getApplication().getSharedPreferences("id", Context.MODE_PRIVATE).edit()
				.putString("tel", (String) referrer.get("mobile")).commit();

		final RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		final ListView list = (ListView) recommend.findViewById(R.id.recommend_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(quiet.get("shopName"), row(list, 1, R.id.username));
		// quiet has two orders, but its order_sum is 1, so only one of them is counted.
		assertEquals("1", row(list, 1, R.id.order_sum));
		list.performItemClick(null, 1, 0);
		Intent page = shadowOf(recommend).getNextStartedActivity();
		assertEquals(MerchantshopActivity.class.getName(), page.getComponent().getClassName());
		// The shop page opens with the chosen shop's id in the shopid extra and shows that shop's
		// name.
		assertEquals(quiet.get("id"), page.getStringExtra("shopid"));
		MerchantshopActivity shopPage = Robolectric.buildActivity(MerchantshopActivity.class, page).setup().get();
		assertEquals(quiet.get("shopName"), text(shopPage, R.id.top_text));

		final HerolistActivity heroes = Robolectric.buildActivity(HerolistActivity.class).setup().get();
		final ListView top = (ListView) heroes.findViewById(R.id.recommend_listview);
		waitFor(() -> top.getAdapter() != null);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < top.getAdapter().getCount(); i++) {
			names.add(row(top, i, R.id.username));
		}
		// In the hero list, busy, with two paid orders, must rank above quiet.
		assertTrue(names.indexOf(busy.get("shopName")) < names.indexOf(quiet.get("shopName")));
	}
}
