/*
 * Robolectric tests for the seller's shop side: the shop application with photos, the empty-image
 * checks, the map picker, the shop home, sharing and the maintenance screens. Activities are built
 * directly. The intent each one starts, or starts for a result, is taken from its shadow and
 * answered with receiveResult, so no camera, gallery or child screen really runs. The shop helper
 * writes a shop into Store and puts its id under busid in the id preferences, where the shop home
 * is expected to find it. Outcomes are checked on screen, by toast text, and by reading Store
 * back.
 */
package com.jalrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrebex.activity.DistributionActivity;
import com.jalrebex.activity.FloristActivity;
import com.jalrebex.activity.HerolistActivity;
import com.jalrebex.activity.MapLocationActivity;
import com.jalrebex.activity.MyTwodimensionalcodeActivity;
import com.jalrebex.activity.NicknameActivity;
import com.jalrebex.activity.NoviceActivity;
import com.jalrebex.activity.SellerMaintainActivity;
import com.jalrebex.activity.SellerPerfectActivity;
import com.jalrebex.activity.SellerSettledActivity;
import com.jalrebex.cartview.SellerAddressDialog;
import com.zallalix.R;
import com.zallalix.ShopTest;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.pattern.MyApplication;
import com.zallalix.share.SharePopupWindow;

import shopserver.Store;

public class SellerShopTest extends ShopTest {

	/**
	 * The application context, used for shared preferences and for system services.
	 */
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Reads a TextView's text; the cast fails if the id names a view that is not a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the field's text directly, without key events.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Takes a photo for an image row of the application: the camera writes the file it was given. */
	static void photo(SellerPerfectActivity perfect, int row) throws Exception {
		// Clicking an image row opens a popup whose share_weixin_py_button starts the camera for a
		// result. That camera intent carries the output Uri in EXTRA_OUTPUT.
		perfect.findViewById(row).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.share_weixin_py_button).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(perfect).getNextStartedActivityForResult();
		File file = new File(((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Copying the sample image to the EXTRA_OUTPUT path plays the camera's part. When
		// RESULT_OK then arrives with no data intent, the photo sits at the path the activity
		// chose. REPLACE_EXISTING lets a rerun overwrite the file.
		Files.copy(new File("stubs/files/files/rose.png").toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		shadowOf(perfect).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void applicationWithPhotosMakesAShop() throws Exception {
		// A fresh mobile per run lets Store.find at the end match only the shop this application
		// creates.
		String mobile = "134" + Store.nextId();
		Store.insert("member", Store.map("mobile", mobile, "password", "pw1234"));
		// The member's credentials are written to the id preferences before the activity is built,
		// and commit makes them visible at once.
		app().getSharedPreferences("id", Context.MODE_PRIVATE).edit().putString("tel", mobile).putString("password", "pw1234")
				.commit();
		final SellerPerfectActivity perfect = Robolectric.buildActivity(SellerPerfectActivity.class).setup().get();
		// Submitting an empty form must stop at the first check, the missing shop name.
		perfect.findViewById(R.id.right_view).performClick();
		assertEquals("花店名称不能为空！", ShadowToast.getTextOfLatestToast());

		type(perfect, R.id.flowers_name, "小雏菊花店");
		perfect.findViewById(R.id.city).performClick();
		// The area dialog appears asynchronously. Its confirm button is pressed without choosing
		// anything, so the assertion below expects its preselected area.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SellerAddressDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure).performClick();
		assertEquals("上海上海市长宁区", text(perfect, R.id.city));

		perfect.findViewById(R.id.location_view).performClick();
		ShadowActivity.IntentForResult map = shadowOf(perfect).getNextStartedActivityForResult();
		assertEquals(MapLocationActivity.class.getName(), map.intent.getComponent().getClassName());
		// The map screen itself is not run. Its result is reproduced by setting the place name and
		// coordinates on the MyApplication singleton before RESULT_OK is delivered. The saved
		// address then joins that place name with the typed house number, and buspoint equals
		// city_id.
		MyApplication.getInstance().setCity_name("天山路");
		MyApplication.getInstance().setCity_id("121.40,31.21");
		shadowOf(perfect).receiveResult(map.intent, Activity.RESULT_OK, null);
		type(perfect, R.id.address, "8号");
		type(perfect, R.id.recommendatorymobile, "13800000001");
		photo(perfect, R.id.shoplogofile);
		photo(perfect, R.id.licensefile);
		photo(perfect, R.id.idcardfrontfile);
		photo(perfect, R.id.idcardbackfile);
		// All fields and the four photos are set but the agreement box is still unticked, so
		// submission must be refused on that check.
		perfect.findViewById(R.id.right_view).performClick();
		assertEquals("请仔细阅读并同意用户协议！", ShadowToast.getTextOfLatestToast());

		perfect.findViewById(R.id.checkbox_).performClick();
		perfect.findViewById(R.id.right_view).performClick();
		// After the box is ticked, submitting opens a confirm dialog. Its btn_ok must finish the
		// activity and create the shop.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(perfect.isFinishing());

		Map<String, Object> shop = Store.find("shop", "mobile", mobile);
		assertEquals("小雏菊花店", shop.get("shopName"));
		assertEquals("上海上海市长宁区", shop.get("areaName"));
		assertEquals("天山路8号", shop.get("address"));
		assertEquals("121.40,31.21", shop.get("buspoint"));
		assertEquals("13800000001", shop.get("referencemobile"));
	}

	/** Opens the camera for an image row and cancels it without taking a photo. */
	static void cancelPhoto(Activity activity, int row) {
		activity.findViewById(row).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.share_weixin_py_button).performClick();
		// The camera is answered with RESULT_CANCELED and no data, and nothing is written to its
		// output file.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
	}

	/** Picks an image for an image row from a gallery that gives no file path for it. */
	static void pickWithoutPath(Activity activity, int row) throws Exception {
		// The picked Uri resolves to a cursor whose DATA column is null, although the resolver can
		// still open a stream for it. The callers expect the row to stay empty in this case.
		Uri picked = Uri.parse("content://gallery.example/images/" + Store.nextId());
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { null } });
		shadowOf(activity.getContentResolver()).setCursor(picked, cursor);
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new FileInputStream("stubs/files/files/rose.png"));
		activity.findViewById(row).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// share_weibo_button is the gallery choice in the same popup. Its result carries the
		// picked Uri as the data of a new intent.
		popup.getContentView().findViewById(R.id.share_weibo_button).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(picked));
	}

	@Test
	public void cancelledCameraOrPathlessPickLeavesTheImageRowEmpty() throws Exception {
		// Both the older SellerSettledActivity form and SellerPerfectActivity are checked. After a
		// cancelled camera and after a pathless pick, submitting must still report the shop icon
		// as missing.
		Activity settled = Robolectric.buildActivity(SellerSettledActivity.class).setup().get();
		cancelPhoto(settled, R.id.shoplogofile);
		settled.findViewById(R.id.registration_button).performClick();
		assertEquals("店铺图标不能为空!", ShadowToast.getTextOfLatestToast());
		pickWithoutPath(settled, R.id.shoplogofile);
		settled.findViewById(R.id.registration_button).performClick();
		assertEquals("店铺图标不能为空!", ShadowToast.getTextOfLatestToast());

		// The form is filled up to the address first, so that submitting gets past the earlier
		// checks and reaches the icon check.
		SellerPerfectActivity perfect = Robolectric.buildActivity(SellerPerfectActivity.class).setup().get();
		type(perfect, R.id.flowers_name, "小雏菊花店");
		perfect.findViewById(R.id.city).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SellerAddressDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure).performClick();
		perfect.findViewById(R.id.location_view).performClick();
		MyApplication.getInstance().setCity_name("天山路");
		// Only the place name is set here; the test does not need coordinates to reach the icon
		// check.
		shadowOf(perfect).receiveResult(shadowOf(perfect).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		type(perfect, R.id.address, "8号");
		cancelPhoto(perfect, R.id.shoplogofile);
		perfect.findViewById(R.id.right_view).performClick();
		assertEquals("店铺图标不能为空!", ShadowToast.getTextOfLatestToast());
		pickWithoutPath(perfect, R.id.shoplogofile);
		perfect.findViewById(R.id.right_view).performClick();
		assertEquals("店铺图标不能为空!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheApplicationReleasesItsReceiver() throws Exception {
		// Running the activity through destroy and then finding no receiver for this action checks
		// that nothing is left registered after the screen goes away.
		Robolectric.buildActivity(SellerPerfectActivity.class).setup().pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("jason.broadcast.action")));
	}

	@Test
	public void mapLocationPicksTheCurrentPlace() throws Exception {
		// Permissions are granted and GPS is enabled before the activity is built, because it is
		// set up in setup. The location is simulated afterwards so that it reaches what the
		// activity registered.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final MapLocationActivity mapLocation = Robolectric.buildActivity(MapLocationActivity.class).setup().get();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.21);
		here.setLongitude(121.4);
		here.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(here);
		final ListView list = (ListView) mapLocation.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		// The first row is expected to be the current place, marked by its prefix.
		assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.address)).getText().toString()
				.startsWith("[当前]"));
		list.performItemClick(null, 0, 0);
		assertTrue(mapLocation.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(mapLocation).getResultCode());
		// Picking it must store longitude then latitude, separated by a comma. The doubles print
		// as 121.4 and 31.21, so the value differs from the two-digit text used in the application
		// test.
		assertEquals("121.4,31.21", MyApplication.getInstance().getCity_id());
	}

	/** A shop logged in as the seller. */
	static Map<String, Object> shop() {
		// A unique mobile from Store.nextId keeps each shop apart. busid is committed so the shop
		// home loads this shop.
		Map<String, Object> shop = Store.insert("shop", Store.map("mobile", "133" + Store.nextId(), "shopName", "向日葵花店",
				"areaName", "北京北京市朝阳区", "shopLogo", "/files/rose.png", "qrCode", "/files/lily.png"));
		app().getSharedPreferences("id", Context.MODE_PRIVATE).edit().putString("busid", (String) shop.get("id")).commit();
		return shop;
	}

	@Test
	public void shopHomeShowsTheShopAndSharingIsCancelled() throws Exception {
		shop();
		final FloristActivity florist = Robolectric.buildActivity(FloristActivity.class).setup().get();
		// The shop loads asynchronously, so the test waits until a name appears before reading it.
		waitFor(() -> text(florist, R.id.username).length() > 0);
		assertEquals("向日葵花店", text(florist, R.id.username));
		assertEquals("北京北京市朝阳区", text(florist, R.id.displayname));
		florist.findViewById(R.id.herolist).performClick();
		assertEquals(HerolistActivity.class.getName(), shadowOf(florist).getNextStartedActivity().getComponent().getClassName());

		florist.findViewById(R.id.storeshare).performClick();
		final PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share instanceof SharePopupWindow && share.isShowing());
		GridView platforms = (GridView) share.getContentView().findViewById(R.id.share_gridview);
		// Tapping the first platform must close the share popup; waitFor covers a close that
		// happens later.
		platforms.performItemClick(null, 0, 0);
		waitFor(() -> !share.isShowing());
	}

	@Test
	public void shareIsRefusedWhileTheShopIsNotLoaded() throws Exception {
		app().getSharedPreferences("id", Context.MODE_PRIVATE).edit().putString("busid", "none").commit();
		// The static mfloristBean is cleared so that a shop loaded by an earlier test cannot make
		// sharing succeed here.
		FlowersDataPersistence.mfloristBean = null;
		FloristActivity florist = Robolectric.buildActivity(FloristActivity.class).setup().get();
		// With busid naming no shop, the load is expected to end in the shop-not-found toast. Only
		// after that is share tried.
		waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
		florist.findViewById(R.id.storeshare).performClick();
		assertEquals("未获取到店铺信息!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void maintainRenamesTheShopAndOpensItsScreens() throws Exception {
		Map<String, Object> shop = shop();
		final FloristActivity florist = Robolectric.buildActivity(FloristActivity.class).setup().get();
		waitFor(() -> text(florist, R.id.username).length() > 0);
		florist.findViewById(R.id.maintain).performClick();
		// The maintenance screen is started for a result. Its intent is kept so florist can be
		// answered at the end.
		ShadowActivity.IntentForResult next = shadowOf(florist).getNextStartedActivityForResult();
		SellerMaintainActivity maintain = Robolectric.buildActivity(SellerMaintainActivity.class, next.intent).setup().get();
		assertEquals("向日葵花店", text(maintain, R.id.username));

		maintain.findViewById(R.id.username).performClick();
		ShadowActivity.IntentForResult rename = shadowOf(maintain).getNextStartedActivityForResult();
		final NicknameActivity nickname = Robolectric.buildActivity(NicknameActivity.class, rename.intent).setup().get();
		assertEquals("向日葵花店", text(nickname, R.id.nick_name));
		type(nickname, R.id.nick_name, "满天星花店");
		nickname.findViewById(R.id.nickname_ok).performClick();
		waitFor(() -> nickname.isFinishing());
		// The nickname screen's result code and intent are forwarded to the maintenance screen by
		// hand, because nothing delivers them automatically.
		shadowOf(maintain).receiveResult(rename.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
		assertEquals("满天星花店", text(maintain, R.id.username));

		maintain.findViewById(R.id.qr_code_img).performClick();
		Activity code = Robolectric.buildActivity(MyTwodimensionalcodeActivity.class, shadowOf(maintain).getNextStartedActivity())
				.setup().get();
		assertEquals("满天星花店", text(code, R.id.shopname));
		maintain.findViewById(R.id.distributionprice).performClick();
		final Activity distribution = Robolectric.buildActivity(DistributionActivity.class, shadowOf(maintain).getNextStartedActivity())
				.setup().get();
		distribution.findViewById(R.id.nickname_ok).performClick();
		assertEquals("最低配送金额不能为空!", ShadowToast.getTextOfLatestToast());
		// An empty minimum delivery amount is refused first; a value of 58 then saves and closes
		// the screen.
		type(distribution, R.id.nick_name, "58");
		distribution.findViewById(R.id.nickname_ok).performClick();
		waitFor(() -> distribution.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The expected value is the string 58, read from the map shop() returned. The test
		// therefore relies on that map reflecting the update.
		assertEquals("58", shop.get("distributionPrice"));

		// Even a cancelled result is expected to make the shop home show the new name, so the
		// refresh must not depend on RESULT_OK.
		shadowOf(florist).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
		waitFor(() -> text(florist, R.id.username).equals("满天星花店"));
	}

	@Test
	public void noviceGuideAndLegacyApplicationOpen() throws Exception {
		Activity novice = Robolectric.buildActivity(NoviceActivity.class).setup().get();
		assertEquals("新手课堂", text(novice, R.id.top_text));
		Activity settled = Robolectric.buildActivity(SellerSettledActivity.class).setup().get();
		// The older form must refuse an empty submission at the shop icon check and stay open.
		settled.findViewById(R.id.registration_button).performClick();
		assertEquals("店铺图标不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(settled.isFinishing());
	}
}
