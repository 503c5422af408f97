/*
 * Exercises the goods details screen DetailsHome and the review screens: load failure and retry,
 * choosing specifications in the drawer, quantity limits, adding to cart, following,
 * rating-filtered review tabs, writing a review, and the picture placeholder on recycled comment
 * rows. goods() seeds one goods with three of the four kind and colour combinations, so choosing
 * one value narrows what the others can show. openLoaded waits for the screen's public
 * drawerLayout field as the sign that loading is done. Reviews all share one createDate, so the
 * expected order of reviews follows insertion.
 */
package com.zallalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.ShopTest;
import com.zallalix.fragment_course.EvaluationPoor;
import com.zallalix.fragment_course.EvaluationPraise;

import shopserver.Store;

public class ProductPageTest extends ShopTest {

	/** A goods with two images and three products: 单头/多头 × 红色/黄色, sold from 3. */
	private static String goods() {
		// The id is chosen before insert so the product rows can point at it.
		String id = Store.nextId();
		// minByCount 3 is both the starting quantity and the lowest one the tests accept.
		Store.insert("goods", Store.map("id", id, "name", "测试郁金香" + id, "price", "15.00", "goodsImage", "/files/goods/tulip1.png",
				"imgs", Arrays.asList("/files/goods/tulip1.png", "/files/goods/tulip2.png"), "store", "70", "sign", "flower",
				"minByCount", "3", "introduction", "<p>介绍</p>"));
		// Prices and stock by combination: single-head red 15.00 with 40, single-head yellow 16.00
		// with 20, multi-head red 22.00 with 10; there is no multi-head yellow.
		Store.insert("product", Store.map("goodsId", id, "price", "15.00", "store", "40", "specifications",
				Store.map("种类", "单头", "颜色", "红色")));
		Store.insert("product", Store.map("goodsId", id, "price", "16.00", "store", "20", "specifications",
				Store.map("种类", "单头", "颜色", "黄色")));
		Store.insert("product", Store.map("goodsId", id, "price", "22.00", "store", "10", "specifications",
				Store.map("种类", "多头", "颜色", "红色")));
		return id;
	}

	/**
	 * Like OrdersTest.login, but the member also has a company name.
	 */
	private static String login() {
		Map<String, Object> member = Store.insert("member", Store.map("mobile", "139" + Store.nextId(), "password", "123456",
				"company", "测试花店", "imgpath", ""));
		RuntimeEnvironment.getApplication().getSharedPreferences("id", Context.MODE_PRIVATE).edit()
				.putString("id", (String) member.get("id")).commit();
		return (String) member.get("id");
	}

	/**
	 * Gives all three ratings the same star value; every review is written by member "1" at the
	 * same time.
	 */
	private static void review(String goodsId, String stars, String content) {
		Store.insert("evaluate", Store.map("goodsId", goodsId, "memberId", "1", "quality", stars, "logistics", stars,
				"customService", stars, "content", content, "createDate", "2026-01-02 10:00:00"));
	}

	private static DetailsHome open(String id) {
		return Robolectric.buildActivity(DetailsHome.class, new Intent().putExtra("id", id)).setup().get();
	}

	private static DetailsHome openLoaded(String id) throws Exception {
		final DetailsHome home = open(id);
		// Polls the field, not a view, because the test uses it being set as the loaded signal.
		waitFor(() -> home.drawerLayout != null);
		return home;
	}

	@Test
	public void detailsLoadAfterRetryWithImagesAndFiveLatestReviews() throws Exception {
		final String id = Store.nextId();
		// Six reviews are written before the goods exists, with contents that grow by one
		// character each.
		for (int i = 1; i <= 6; i++) {
			review(id, "5.0", "评论" + "好".repeat(i));
		}
		final DetailsHome home = open(id);
		final TextView prompt = (TextView) home.findViewById(R.id.prompt_textview);
		// The goods is not in Store yet, so the first load ends on the tap-to-reload prompt.
		waitFor(() -> "轻触屏幕重新加载!".equals(prompt.getText().toString()));

		Store.insert("goods", Store.map("id", id, "name", "测试玫瑰", "price", "9.90", "goodsImage", "/files/goods/tulip1.png",
				"imgs", Arrays.asList("/files/goods/tulip1.png", "/files/goods/tulip2.png"), "store", "12", "sign", "flower"));
		// Tapping reload after the insert must load the goods and hide the reload view.
		home.findViewById(R.id.reload).performClick();
		final TextView name = (TextView) home.findViewById(R.id.product_name);
		waitFor(() -> "测试玫瑰".equals(name.getText().toString()));
		assertEquals(View.GONE, home.findViewById(R.id.reload).getVisibility());
		assertEquals("库存:\t12", ((TextView) home.findViewById(R.id.stock)).getText().toString());
		assertTrue(((TextView) home.findViewById(R.id.product_price)).getText().toString().contains("9.90"));
		assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
		ListView comments = (ListView) home.findViewById(R.id.mlistviewexpanded);
		// Only five of the six reviews are shown.
		assertEquals(5, comments.getAdapter().getCount());
		View newest = comments.getAdapter().getView(0, null, comments);
		// The last inserted review, with six repeated characters, is expected first.
		assertEquals("内容:\t评论好好好好好好", ((TextView) newest.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void chooseSpecificationShowsItsPriceAndQuantityStopsAtMinimum() throws Exception {
		final DetailsHome home = openLoaded(goods());
		home.findViewById(R.id.color_textview).performClick();
		final GridView kinds = (GridView) home.findViewById(R.id.product_gridview);
		waitFor(() -> kinds.getAdapter() != null);
		// Kind position 1 is multi-head, which only comes in red, so the drawer shows 22.00 and
		// stock 10.
		kinds.performItemClick(null, 1, 0);
		assertEquals("￥22.00", ((TextView) home.findViewById(R.id.drawerlayout_price)).getText().toString());
		assertEquals("库存:\t10", ((TextView) home.findViewById(R.id.drawerlayout_stock)).getText().toString());

		TextView num = (TextView) home.findViewById(R.id.product_num);
		assertEquals("3", num.getText().toString());
		// At the minimum of 3, reducing does nothing; adding gives 4.
		home.findViewById(R.id.product_reduction).performClick();
		assertEquals("3", num.getText().toString());
		home.findViewById(R.id.product_add).performClick();
		assertEquals("4", num.getText().toString());
		num.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt)).setText("2");
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("4", num.getText().toString());
	}

	@Test
	public void addToCartNeedsLoginThenAddsTheLineToTheNormalCart() throws Exception {
		String id = goods();
		DetailsHome home = openLoaded(id);
		home.findViewById(R.id.addcart).performClick();
		// Without a login the cart button opens the login screen instead.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		final String member = login();
		home.findViewById(R.id.addcart).performClick();
		waitFor(() -> !Store.all("cart", "memberId", member).isEmpty());
		Map<String, Object> line = Store.all("cart", "memberId", member).get(0);
		// The default selection is the first product, and the quantity is the minimum 3; isBespeak
		// is stored as the string "false".
		assertEquals(Store.all("product", "goodsId", id).get(0).get("id"), line.get("productId"));
		assertEquals("3", line.get("quantity"));
		assertEquals("false", line.get("isBespeak"));
		waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void followAndUnfollow() throws Exception {
		final String member = login();
		final String id = goods();
		DetailsHome home = openLoaded(id);
		final TextView text = (TextView) home.findViewById(R.id.payattentionto_mtextview);
		// Following adds one collection row and changes the label.
		home.findViewById(R.id.payattentionto).performClick();
		waitFor(() -> "已关注".equals(text.getText().toString()));
		assertEquals(1, Store.all("collection", "memberId", member).size());

		// A fresh screen must read the followed state from the server before unfollowing removes
		// the row.
		DetailsHome again = openLoaded(id);
		final TextView shown = (TextView) again.findViewById(R.id.payattentionto_mtextview);
		waitFor(() -> "已关注".equals(shown.getText().toString()));
		again.findViewById(R.id.payattentionto).performClick();
		waitFor(() -> "关注".equals(shown.getText().toString()));
		assertTrue(Store.all("collection", "memberId", member).isEmpty());
	}

	@Test
	public void reviewTabsFilterByRating() throws Exception {
		String id = goods();
		// One 5.0 and one 3.0 review; only the 5.0 counts as praise.
		review(id, "5.0", "很好");
		review(id, "3.0", "还行吧");
		final EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class,
				new Intent().putExtra("userid", id)).setup().get();
		activity.findViewById(R.id.rbTwo).performClick();
		final ListView praise = list(activity, EvaluationPraise.class);
		waitFor(() -> praise.getAdapter() != null);
		assertEquals(1, praise.getAdapter().getCount());

		// The poor tab finds no review, so it shows the empty prompt and the reload view; the 3.0
		// review is not counted as poor.
		activity.findViewById(R.id.rblogistics).performClick();
		waitFor(() -> fragment(activity, EvaluationPoor.class) != null);
		final View poor = fragment(activity, EvaluationPoor.class).getView();
		final TextView prompt = (TextView) poor.findViewById(R.id.prompt_textview);
		waitFor(() -> "商品暂无评论!".equals(prompt.getText().toString()));
		assertEquals(View.VISIBLE, poor.findViewById(R.id.reload).getVisibility());
	}

	/**
	 * Returns the first fragment of the given type that already has a view, or null; null entries
	 * in the list fail isInstance and are skipped.
	 */
	private static Fragment fragment(EvaluationActivity activity, Class<?> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment) && fragment.getView() != null) {
				return fragment;
			}
		}
		return null;
	}

	private static ListView list(EvaluationActivity activity, Class<?> type) {
		// Throws if the fragment is not there yet, so it is only useful once that tab has been
		// shown.
		return (ListView) fragment(activity, type).getView().findViewById(R.id.mlistviewexpanded);
	}

	@Test
	public void writeReviewThenItShowsOnTheProductPage() throws Exception {
		login();
		DetailsHome home = openLoaded(goods());
		home.findViewById(R.id.comment).performClick();
		// The same intent is later passed to receiveResult, so the result matches this request.
		Intent request = shadowOf(home).getNextStartedActivity();
		final CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, request).setup().get();
		comment.findViewById(R.id.opinion_button).performClick();
		// Submitting with no rating or text only shows a toast.
		assertEquals("评价信息不能为空!", ShadowToast.getTextOfLatestToast());

		((RatingBar) comment.findViewById(R.id.ratingbar1)).setRating(4);
		((EditText) comment.findViewById(R.id.opinion_view)).setText("包装很好");
		comment.findViewById(R.id.opinion_button).performClick();
		waitFor(() -> comment.isFinishing());
		// A successful submit finishes the screen with result code 1.
		assertEquals(1, shadowOf(comment).getResultCode());

		// Delivering result 1 makes the details screen reload its reviews and show the comment
		// section.
		shadowOf(home).receiveResult(request, 1, new Intent());
		final ListView comments = (ListView) home.findViewById(R.id.mlistviewexpanded);
		waitFor(() -> comments.getAdapter() != null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.comment_layout).getVisibility());
		assertEquals(1, comments.getAdapter().getCount());
	}
	@Test
	public void choosingALowerGroupFirstPricesTheFirstEntriesAbove() throws Exception {
		DetailsHome home = openLoaded(goods());
		home.findViewById(R.id.color_textview).performClick();
		final GridView colors = (GridView) home.findViewById(R.id.mcolor);
		waitFor(() -> colors.getAdapter() != null);
		// Colour position 1 is yellow, which only single-head has, giving 16.00.
		colors.performItemClick(null, 1, 0);
		assertEquals("￥16.00", ((TextView) home.findViewById(R.id.drawerlayout_price)).getText().toString());

		String id = Store.nextId();
		// A second goods with three specification groups and no images.
		Store.insert("goods", Store.map("id", id, "name", "测试百合" + id, "price", "20.00", "store", "30"));
		Store.insert("product", Store.map("goodsId", id, "price", "20.00", "store", "10", "specifications",
				Store.map("花材标准", "A级", "开放程度", "半开", "大小", "大")));
		Store.insert("product", Store.map("goodsId", id, "price", "30.00", "store", "10", "specifications",
				Store.map("花材标准", "A级", "开放程度", "全开", "大小", "小")));
		Store.insert("product", Store.map("goodsId", id, "price", "40.00", "store", "10", "specifications",
				Store.map("花材标准", "B级", "开放程度", "全开", "大小", "大")));
		home = openLoaded(id);
		home.findViewById(R.id.color_textview).performClick();
		final GridView degrees = (GridView) home.findViewById(R.id.mdegree);
		waitFor(() -> degrees.getAdapter() != null);
		// Choosing the open-state group first, at position 1, gives 30.00, the first of the listed
		// products that fits it, and the size grid is expected to keep one entry.
		degrees.performItemClick(null, 1, 0);
		assertEquals("￥30.00", ((TextView) home.findViewById(R.id.drawerlayout_price)).getText().toString());
		assertEquals(1, ((GridView) home.findViewById(R.id.msize)).getAdapter().getCount());
	}

	@Test
	public void quantityDialogKeepsTheCountWhenTheFieldIsCleared() throws Exception {
		DetailsHome home = openLoaded(goods());
		TextView num = (TextView) home.findViewById(R.id.product_num);
		num.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt)).setText("");
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("3", num.getText().toString());
	}

	@Test
	public void commentWithoutImageShowsThePlaceholderInARecycledRow() throws Exception {
		String id = goods();
		// Two reviewers: the first has a head picture, the second an empty imgpath.
		for (String imgpath : new String[] { "/files/head.png", "" }) {
			Map<String, Object> member = Store.insert("member", Store.map("mobile", "139" + Store.nextId(), "password", "123456",
					"company", "测试花店", "imgpath", imgpath));
			Store.insert("evaluate", Store.map("goodsId", id, "memberId", member.get("id"), "quality", "5.0", "logistics", "5.0",
					"customService", "5.0", "content", "好", "createDate", "2026-01-02 10:00:00"));
		}
		DetailsHome home = openLoaded(id);
		final ListView comments = (ListView) home.findViewById(R.id.mlistviewexpanded);
		waitFor(() -> comments.getAdapter() != null);
		// Row 1, the reviewer with a picture, is bound first and given another drawable; row 0,
		// the newer review without a picture, is then bound into it.
		View row = comments.getAdapter().getView(1, null, comments);
		ImageView img = (ImageView) row.findViewById(R.id.img);
		img.setImageResource(R.drawable.default_icon);
		comments.getAdapter().getView(0, row, comments);
		// Checks the image view itself, so the placeholder must have been set on the reused row.
		assertEquals(R.drawable.default_category_icon, shadowOf(img.getDrawable()).getCreatedFromResId());
	}
}
