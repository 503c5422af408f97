/*
 * Drives LaunchActivity and TransitionActivity under Robolectric, moving the main looper's clock
 * forward by hand with ShadowLooper. Each test checks which activity is started next by reading
 * the intents recorded on the activity's or the application's shadow. The helper next takes that
 * intent once one exists, and tap clicks a tile of the portal grid by its position. Tests that
 * change Store tables or a ShopServer route put the old data back in a finally block, so a failing
 * assertion still leaves the same rows and handler for later tests. The "id" preferences file
 * holds the id, tel, password and busid values that decide where the tiles lead here.
 */
package com.zallalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.jalrebex.activity.FloristActivity;
import com.jalrebex.activity.NoviceActivity;
import com.jalrebex.activity.SellerPerfectActivity;
import com.zallalix.R;
import com.zallalix.ShopTest;
import com.zallalix.download.DownloadWcsApkService;

import shopserver.ShopServer;
import shopserver.Store;

/** The splash, the portal's tiles and the update check against the shop server. */
public class StartTest extends ShopTest {

	/**
	 * Returns the next intent the activity started, passing waitFor a condition that also records
	 * it. getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
	 * one-element array. Calling it again after the condition held would give the intent after it,
	 * or null.
	 */
	private static Intent next(Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * getChildAt counts the views the grid has laid out, not adapter positions. So tile matches
	 * the adapter position only while the grid's first tile is its first child.
	 */
	private static void tap(Activity portal, int tile) {
		GridView grid = (GridView) portal.findViewById(R.id.main_gridview);
		grid.performItemClick(grid.getChildAt(tile), tile, 0);
	}

	@Test
	public void splashShowsTheAdvertForFourSecondsThenThePortal() throws Exception {
		Activity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Three seconds in, the skip view is shown but nothing may have been started yet. Four
		// seconds more, seven in all, must be enough for the portal to start.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitFor(() -> splash.findViewById(R.id.textview).getVisibility() == View.VISIBLE);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		Intent portal = shadowOf(splash).getNextStartedActivity();
		assertEquals(TransitionActivity.class.getName(), portal.getComponent().getClassName());
		// The portal is given its city in the "city" extra, and these tests expect 上海市.
		assertEquals("上海市", portal.getStringExtra("city"));
	}

	@Test
	public void tappingSkipOpensThePortalOnce() throws Exception {
		Activity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitFor(() -> splash.findViewById(R.id.textview).getVisibility() == View.VISIBLE);
		// Skipping must start the portal at once and finish the splash.
		splash.findViewById(R.id.textview).performClick();
		assertEquals("上海市", shadowOf(splash).getNextStartedActivity().getStringExtra("city"));
		assertTrue(splash.isFinishing());
		// Letting the advert's time run out afterwards must not start the portal a second time.
		// The first intent was already taken above, so any further start would show up here.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void splashWithoutAdvertOpensThePortalAtOnce() throws Exception {
		// The rows are copied before clear empties the table, because the finally block refills
		// that same table from the copy.
		List<Map<String, Object>> adverts = new ArrayList<Map<String, Object>>(Store.table("advert"));
		Store.table("advert").clear();
		try {
			Activity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			// With no advert the splash goes straight on to the portal, and the skip view must
			// stay GONE.
			assertEquals(TransitionActivity.class.getName(), next(splash).getComponent().getClassName());
			assertEquals(View.GONE, splash.findViewById(R.id.textview).getVisibility());
		} finally {
			Store.table("advert").addAll(adverts);
		}
	}

	@Test
	public void splashWithAnUnreadableAdvertReplyOpensThePortal() throws Exception {
		// The advert request is answered with an HTML page rather than a reply the app can read,
		// and the splash must still reach the portal.
		ShopServer.route("flowershop", "system!appOpenView", r -> "<html>系统维护中</html>");
		try {
			Activity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			assertEquals(TransitionActivity.class.getName(), next(splash).getComponent().getClassName());
		} finally {
			// Puts back a handler that answers from the advert table: failure with 暂无广告 when no
			// row has place "open", otherwise success built from that row's imgpath.
			ShopServer.route("flowershop", "system!appOpenView", r -> {
				Map<String, Object> advert = Store.find("advert", "place", "open");
				return advert == null ? Store.fail("暂无广告") : Store.ok(Store.pick(advert, "imgpath"));
			});
		}
	}

	@Test
	public void portalTilesOpenShopNoviceSettingsAndMessages() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// commit writes at once, so the portal built next sees an empty id, and tile 0 must lead
		// to login.
		context.getSharedPreferences("id", Context.MODE_PRIVATE).edit().putString("id", "").commit();
		Activity portal = Robolectric.buildActivity(TransitionActivity.class).setup().get();
		tap(portal, 0);
		assertEquals(LoginActivity.class.getName(), next(portal).getComponent().getClassName());
		// The same portal is tapped again after id becomes "1" and now opens MainActivity, so the
		// tile reads the preference when tapped, not when the portal was created.
		context.getSharedPreferences("id", Context.MODE_PRIVATE).edit().putString("id", "1").commit();
		tap(portal, 0);
		assertEquals(MainActivity.class.getName(), next(portal).getComponent().getClassName());
		tap(portal, 2);
		assertEquals(NoviceActivity.class.getName(), next(portal).getComponent().getClassName());
		tap(portal, 3);
		assertEquals(SetupActivity.class.getName(), next(portal).getComponent().getClassName());
		portal.findViewById(R.id.news_img).performClick();
		assertEquals(NewsActivity.class.getName(), next(portal).getComponent().getClassName());
	}

	@Test
	public void sellerTileLogsTheShopInOrOffersTheApplication() throws Exception {
		// The phone is "139" + Store.nextId() + "0000". That one string ties together the member
		// row, the saved tel and, later, the shop row.
		String phone = "139" + Store.nextId() + "0000";
		Store.insert("member", Store.map("mobile", phone, "password", "pw1234"));
		Context context = RuntimeEnvironment.getApplication();
		// Logged in as that member with busid empty; with no shop row for the phone yet, tile 1
		// must open SellerPerfectActivity.
		context.getSharedPreferences("id", Context.MODE_PRIVATE).edit().putString("id", "1").putString("tel", phone)
				.putString("password", "pw1234").putString("busid", "").commit();
		Activity portal = Robolectric.buildActivity(TransitionActivity.class).setup().get();
		tap(portal, 1);
		assertEquals(SellerPerfectActivity.class.getName(), next(portal).getComponent().getClassName());

		// Once a shop with this phone and isAgree "true" exists, the same tile must open
		// FloristActivity and save the shop's id as busid.
		Map<String, Object> shop = Store.insert("shop", Store.map("mobile", phone, "name", "花语小店", "isAgree", "true"));
		tap(portal, 1);
		assertEquals(FloristActivity.class.getName(), next(portal).getComponent().getClassName());
		// shop.get("id") is an Object, so this passes only if the row's id is a String equal to
		// the saved busid.
		assertEquals(shop.get("id"), context.getSharedPreferences("id", Context.MODE_PRIVATE).getString("busid", ""));
	}

	@Test
	public void newerVersionOffersTheDownloadAndInstallsIt() throws Exception {
		// A version row 2.0 with flag "false" makes the portal offer the download. The finally
		// block removes one element equal to this map.
		Map<String, Object> version = Store.insert("version",
				Store.map("version", "2.0", "downUrl", "/download/flowers.apk", "content", "新版本", "flag", "false"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			DownloadWcsApkService service = Robolectric.setupService(DownloadWcsApkService.class);
			// Robolectric's bindService delivers the binder registered here, so the portal's bind
			// reaches the service the test set up.
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadWcsApkService.class),
					service.onBind(null));
			Activity portal = Robolectric.buildActivity(TransitionActivity.class).setup().get();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// For this row the dialog must also show its negative button.
			assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
			// Accepting must lead to a view intent, read from the application's shadow, and to the
			// portal finishing.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			final Intent[] install = new Intent[1];
			waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertTrue(portal.isFinishing());
		} finally {
			Store.table("version").remove(version);
		}
	}
}
