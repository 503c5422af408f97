/*
 * Robolectric tests of a seller's goods screens against Store. Each test creates a shop whose id
 * is written as busid to the "id" preferences, inserts goods rows, drives CommodityActivity,
 * CommodityaddedActivity or Modify_Commodity_Activity with clicks, and checks list contents and
 * stored rows. Across the tests, isMarketable "true" with auditState "1" is the shelf tab, "0" is
 * the list behind the_weekly_chart_button and "3" is the warehouse behind super_list_button; the
 * off-shelf and on-shelf buttons move goods between "1" and "3". Helpers lay out lists, answer
 * dialogs and walk the image and label pickers back to their callers.
 */
package com.jalrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrebex.activity.CommodityActivity;
import com.jalrebex.activity.CommodityaddedActivity;
import com.jalrebex.activity.LabelActivity;
import com.jalrebex.activity.Modify_Commodity_Activity;
import com.zallalix.R;
import com.zallalix.ShopTest;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import shopserver.Store;

public class SellerGoodsTest extends ShopTest {

	/** A shop of a new member, stored as the seller's busid. */
	static String shop() {
		Map<String, Object> shop = Store.insert("shop", Store.map("mobile", "136" + Store.nextId(), "shopName", "花店"));
		// commit, unlike apply, writes the busid synchronously, so the activity under test can
		// read it.
		RuntimeEnvironment.getApplication().getSharedPreferences("id", Context.MODE_PRIVATE).edit()
				.putString("busid", (String) shop.get("id")).commit();
		return (String) shop.get("id");
	}

	/**
	 * Every row costs 9.90 and has one image, so the tests differ only in name, shop, isMarketable
	 * and auditState.
	 */
	static Map<String, Object> goods(String shopId, String name, String isMarketable, String auditState) {
		return Store.insert("goods", Store.map("name", name, "price", "9.90", "goodsImage", "/files/rose.png", "imgs",
				new ArrayList<String>(Arrays.asList("/files/rose.png")), "store", "10", "sign", "flower", "shopId", shopId,
				"isMarketable", isMarketable, "auditState", auditState, "typeId", "1", "goodsType", "鲜花", "istime", "0",
				"remark", "好看", "salesVolume", "0", "collectionQuantity", "0", "time", "2026-12-01"));
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Rows are built with getView on a fresh view instead of being read from children, so this
		// works before layout and for rows scrolled out of sight; a null adapter gives an empty
		// list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.commodity_name)).getText()
					.toString());
		}
		return names;
	}

	/** Lays the list out so that its rows are real children. */
	static void layout(ListView list) {
		// Call this again after setSelection or an adapter change, because children only follow
		// those changes on the next layout.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	static void confirm() {
		// Clicks confirm_btn in the most recently shown dialog, which is the confirmation that the
		// row buttons open.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
	}

	static Map<String, Object> row(String id) {
		return Store.find("goods", "id", id);
	}

	@Test
	public void threeTabsListShelfAuditAndWarehouseGoods() throws Exception {
		String shop = shop();
		// There is one goods per tab, so each list must show exactly its own name and nothing from
		// the other tabs.
		goods(shop, "上架玫瑰", "true", "1");
		goods(shop, "审核百合", "false", "0");
		goods(shop, "仓库雏菊", "false", "3");
		CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class).setup().get();
		final ListView shelf = (ListView) activity.findViewById(R.id.content_view);
		// The shelf adapter is set only once loading has finished, so names is read only after it
		// is non-null.
		waitFor(() -> shelf.getAdapter() != null);
		assertEquals(Arrays.asList("上架玫瑰"), names(shelf));

		activity.findViewById(R.id.the_weekly_chart_button).performClick();
		// The tab's list is looked up again on every check, because no view with mlistviewexpanded
		// exists until the tab is shown.
		waitFor(() -> activity.findViewById(R.id.mlistviewexpanded) != null
				&& ((ListView) activity.findViewById(R.id.mlistviewexpanded)).getAdapter() != null);
		assertEquals(Arrays.asList("审核百合"), names((ListView) activity.findViewById(R.id.mlistviewexpanded)));

		activity.findViewById(R.id.super_list_button).performClick();
		// The warehouse reuses the id mlistviewexpanded, so the check also needs
		// warehouse_fragement_main and the warehouse name to tell it apart from the audit list.
		waitFor(() -> activity.findViewById(R.id.warehouse_fragement_main) != null
				&& activity.findViewById(R.id.mlistviewexpanded) != null
				&& names((ListView) activity.findViewById(R.id.mlistviewexpanded)).equals(Arrays.asList("仓库雏菊")));
	}

	@Test
	public void auditListEmptiesWhenItsLastGoodsIsApproved() throws Exception {
		String shop = shop();
		Map<String, Object> lily = goods(shop, "审核百合", "false", "0");
		ActivityController<CommodityActivity> controller = Robolectric.buildActivity(CommodityActivity.class).setup();
		CommodityActivity activity = controller.get();
		activity.findViewById(R.id.the_weekly_chart_button).performClick();
		waitFor(() -> activity.findViewById(R.id.mlistviewexpanded) != null
				&& names((ListView) activity.findViewById(R.id.mlistviewexpanded)).equals(Arrays.asList("审核百合")));
		// The goods is approved by editing the map that insert returned; pause and resume must
		// then reload the audit list, which drops its only goods.
		lily.put("auditState", "1");
		controller.pause().resume();
		waitFor(() -> names((ListView) activity.findViewById(R.id.mlistviewexpanded)).isEmpty());
	}

	@Test
	public void offShelfActsOnTheRowShownAfterScrolling() throws Exception {
		String shop = shop();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			ids.add((String) goods(shop, "玫瑰" + i, "true", "1").get("id"));
		}
		CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class).setup().get();
		final ListView shelf = (ListView) activity.findViewById(R.id.content_view);
		waitFor(() -> shelf.getAdapter() != null);
		layout(shelf);
		shelf.setSelection(11);
		// A second layout applies the selection, so the children are rebuilt around position 11,
		// and its child index is 11 minus the first visible position.
		layout(shelf);
		View last = shelf.getChildAt(11 - shelf.getFirstVisiblePosition());
		assertEquals("玫瑰11", ((TextView) last.findViewById(R.id.commodity_name)).getText().toString());
		// Off-shelf goes through a confirmation. Afterwards goods 11 must be in "3" while goods 0
		// keeps "1", which shows the button acts on the goods in its own row after scrolling; the
		// shelf then shrinks to 11.
		last.findViewById(R.id.offtheshelf).performClick();
		confirm();
		waitFor(() -> "3".equals(row(ids.get(11)).get("auditState")));
		assertEquals("1", row(ids.get(0)).get("auditState"));
		waitFor(() -> shelf.getAdapter().getCount() == 11);
	}

	@Test
	public void lastGoodsOffTheShelfEmptiesItThenWarehouseOnShelfAndDeleteEmptyTheWarehouse() throws Exception {
		String shop = shop();
		final String id = (String) goods(shop, "孤品", "true", "1").get("id");
		final String stored = (String) goods(shop, "库存", "false", "3").get("id");
		CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class).setup().get();
		final ListView shelf = (ListView) activity.findViewById(R.id.content_view);
		waitFor(() -> shelf.getAdapter() != null);
		layout(shelf);
		// With only one goods on the shelf, child 0 is that goods' row.
		shelf.getChildAt(0).findViewById(R.id.offtheshelf).performClick();
		confirm();
		waitFor(() -> "3".equals(row(id).get("auditState")));
		// layout runs inside the condition so that the child count follows the adapter at each
		// check; an empty shelf has no children.
		waitFor(() -> {
			layout(shelf);
			return shelf.getChildCount() == 0;
		});

		activity.findViewById(R.id.super_list_button).performClick();
		// The goods taken off the shelf joins the stored one in the warehouse, and the two are
		// listed in the order 孤品, 库存.
		waitFor(() -> activity.findViewById(R.id.mlistviewexpanded) != null
				&& names((ListView) activity.findViewById(R.id.mlistviewexpanded)).equals(Arrays.asList("孤品", "库存")));
		final ListView warehouse = (ListView) activity.findViewById(R.id.mlistviewexpanded);
		layout(warehouse);
		// In the warehouse, the offtheshelf button puts row 0 back on the shelf (auditState "1"),
		// leaving only 库存 in the list.
		warehouse.getChildAt(0).findViewById(R.id.offtheshelf).performClick();
		confirm();
		waitFor(() -> "1".equals(row(id).get("auditState")) && names(warehouse).equals(Arrays.asList("库存")));
		layout(warehouse);
		// delete removes the row from Store completely, so find returns null and the warehouse
		// becomes empty.
		warehouse.getChildAt(0).findViewById(R.id.delete).performClick();
		confirm();
		waitFor(() -> row(stored) == null && warehouse.getAdapter().getCount() == 0);
	}

	@Test
	public void catalogueGoodsIsCopiedIntoTheWarehouse() throws Exception {
		String shop = shop();
		CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class).setup().get();
		activity.findViewById(R.id.super_list_button).performClick();
		// week_calendar_button appears only after the warehouse opens, so the click waits for it.
		waitFor(() -> activity.findViewById(R.id.week_calendar_button) != null);
		activity.findViewById(R.id.week_calendar_button).performClick();
		// This test inserts no goods, so the catalogue title and its two rows are not rows created
		// here.
		waitFor(() -> activity.findViewById(R.id.tv_title) != null
				&& ((TextView) activity.findViewById(R.id.tv_title)).getText().toString().equals("鲜花(2)"));
		ListView catalogue = (ListView) activity.findViewById(R.id.mlistviewexpanded);
		assertEquals(Arrays.asList("粉玫瑰", "香水百合"), names(catalogue));
		layout(catalogue);
		// jointheshop asks for confirmation through an AlertDialog; accepting copies the first
		// catalogue goods into the shop as a new row in warehouse state "3".
		catalogue.getChildAt(0).findViewById(R.id.jointheshop).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> Store.all("goods", "shopId", shop).size() == 1);
		Map<String, Object> copy = Store.all("goods", "shopId", shop).get(0);
		assertEquals("粉玫瑰", copy.get("name"));
		assertEquals("3", copy.get("auditState"));
	}

	/** An image file in the device's camera folder, where the picker looks. */
	static String image(String name) throws Exception {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "test");
		dir.mkdirs();
		File file = new File(dir, name + Store.nextId() + ".png");
		Files.copy(new File("stubs/files/files/rose.png").toPath(), file.toPath());
		return file.getAbsolutePath();
	}

	/** Taps the add cell, picks the images in the picker and hands its result back. */
	static void pick(Activity activity, String... paths) {
		GridView grid = (GridView) activity.findViewById(R.id.userGridView);
		// The last cell opens the picker, and picked images come before it, which is why the grid
		// counts below include one extra cell.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, next.intent).setup().get();
		// The picker's grid and confirm button are found by type, as the first GridView and the
		// first Button in its window.
		GridView images = find(picker.getWindow().getDecorView(), GridView.class);
		for (String path : paths) {
			for (int i = 0; i < images.getAdapter().getCount(); i++) {
				// Picker items are compared with paths using equals, so a path is selected only if
				// the picker lists exactly that string.
				if (path.equals(images.getAdapter().getItem(i))) {
					images.performItemClick(null, i, 0);
				}
			}
		}
		find(picker.getWindow().getDecorView(), Button.class).performClick();
		// The picker's result code and intent are handed back as if it had finished, which drives
		// the caller's onActivityResult.
		shadowOf(activity).receiveResult(next.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Depth-first search: returns the view itself if it matches, otherwise the first match among
	 * its descendants in child order, or null if there is none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Chooses a category in the label picker. */
	static void label(Activity activity, String name) throws Exception {
		activity.findViewById(R.id.label).performClick();
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		LabelActivity labels = Robolectric.buildActivity(LabelActivity.class, next.intent).setup().get();
		final ListView list = (ListView) labels.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		// Every row whose label_name equals name is clicked; choosing a row must finish
		// LabelActivity, which is checked before its result is passed back.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.label_name)).getText().toString().equals(name)) {
				list.performItemClick(null, i, 0);
			}
		}
		assertTrue(labels.isFinishing());
		shadowOf(activity).receiveResult(next.intent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void addedGoodsSendsEveryImageLeftAfterPicksAndARemovalThenAwaitsAudit() throws Exception {
		String shop = shop();
		// first and second exist before the activity starts, and x is created while pick's
		// arguments are evaluated, so all three are in the picker's gallery.
		String first = image("a"), second = image("b");
		final CommodityaddedActivity activity = Robolectric.buildActivity(CommodityaddedActivity.class).setup().get();
		pick(activity, image("x"), first);
		GridView grid = (GridView) activity.findViewById(R.id.userGridView);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		grid.layout(0, 0, 480, grid.getMeasuredHeight());
		// Tapping picked image 0 asks whether to remove it; after the positive button, each check
		// idles the looper and draws the window until the grid holds one image plus the add cell.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
			return grid.getAdapter().getCount() == 2;
		});
		pick(activity, second);
		// The grid now holds two images and the add cell.
		assertEquals(3, grid.getAdapter().getCount());
		label(activity, "绿植");
		type(activity, R.id.price, "12.5");
		type(activity, R.id.nickname, "绿萝");
		type(activity, R.id.stock, "20");
		type(activity, R.id.introduction, "好养");
		// right_view submits the form. The row appears in Store before the btn_ok dialog is
		// answered, and answering that dialog must finish the activity.
		activity.findViewById(R.id.right_view).performClick();
		waitFor(() -> !Store.all("goods", "shopId", shop).isEmpty());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok) != null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(activity.isFinishing());
		Map<String, Object> goods = Store.all("goods", "shopId", shop).get(0);
		assertEquals("绿萝", goods.get("name"));
		// The typed 12.5 is stored as 12.50, the 绿植 label is stored as sign plant, and the new
		// goods waits in state "0".
		assertEquals("12.50", goods.get("price"));
		assertEquals("plant", goods.get("sign"));
		assertEquals("0", goods.get("auditState"));
		List<?> imgs = (List<?>) goods.get("imgs");
		// Only the two images left in the grid are sent; each is stored under an /upload/ path,
		// and the two paths differ.
		assertEquals(2, imgs.size());
		assertTrue(imgs.get(0).toString().startsWith("/upload/") && !imgs.get(0).equals(imgs.get(1)));

		// A fresh CommodityActivity must then list the new goods in the audit tab.
		CommodityActivity list = Robolectric.buildActivity(CommodityActivity.class).setup().get();
		list.findViewById(R.id.the_weekly_chart_button).performClick();
		waitFor(() -> list.findViewById(R.id.mlistviewexpanded) != null
				&& names((ListView) list.findViewById(R.id.mlistviewexpanded)).equals(Arrays.asList("绿萝")));
	}

	@Test
	public void editedGoodsKeepsItsImageAndStoresTheAddedOne() throws Exception {
		String shop = shop();
		final Map<String, Object> goods = goods(shop, "旧名", "true", "1");
		CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class).setup().get();
		final ListView shelf = (ListView) activity.findViewById(R.id.content_view);
		waitFor(() -> shelf.getAdapter() != null);
		// Clicking shelf row 0 starts the edit screen, which is built here from the intent the
		// shelf started.
		shelf.performItemClick(null, 0, 0);
		final Modify_Commodity_Activity modify = Robolectric
				.buildActivity(Modify_Commodity_Activity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("旧名", ((EditText) modify.findViewById(R.id.nickname)).getText().toString());
		pick(modify, image("c"));
		type(modify, R.id.nickname, "新名");
		type(modify, R.id.price, "15");
		// Saving waits until the edit screen's private label_id is filled, which is read through
		// reflection.
		waitFor(() -> ReflectionHelpers.getField(modify, "label_id") != null);
		modify.findViewById(R.id.right_view).performClick();
		waitFor(() -> "新名".equals(goods.get("name")));
		assertEquals("15.00", goods.get("price"));
		// The existing image stays first and the newly picked one is appended as an /upload/ path;
		// the price 15 is stored as 15.00.
		List<?> imgs = (List<?>) goods.get("imgs");
		assertEquals(2, imgs.size());
		assertEquals("/files/rose.png", imgs.get(0));
		assertTrue(imgs.get(1).toString().startsWith("/upload/"));
	}
}
