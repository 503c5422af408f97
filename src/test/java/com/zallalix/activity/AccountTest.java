/*
 * Drives the account screens end to end against the shop server: login, registration with an SMS
 * code and region, password reset and change, rebinding the phone number, profile and avatar
 * edits, feedback and the settings screen. Members are created directly in Store with unique
 * mobiles, and a login is faked by writing the member id into the app's "id" preferences. Each
 * step types into or clicks views on a real activity. Because server replies arrive
 * asynchronously, it then waits for a toast, a finishing activity or a changed Store row.
 */
package com.zallalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.ShopTest;
import com.zallalix.cartview.CartWheelView;
import com.zallalix.cartview.ChangeAddressDialog;
import com.zallalix.database.CacheJsonDao;
import com.zallalix.http.FlowersUrl;

import shopserver.Store;

public class AccountTest extends ShopTest {

	/**
	 * Inserts a member with a fresh mobile (137 followed by the next Store id) and area 310105.
	 * Later assertions read the server's edits through the returned map.
	 */
	private static Map<String, Object> member(String password) {
		return Store.insert("member", Store.map("mobile", "137" + Store.nextId(), "password", password, "areaId", "310105",
				"username", "张三", "address", "长宁路1号", "company", "测试花店", "imgpath", ""));
	}

	/**
	 * The preferences file where the app keeps its login; tests read id, tel and password from it.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("id", Context.MODE_PRIVATE);
	}

	private static void login(Map<String, Object> member) {
		// commit writes synchronously, so an activity built right after already sees the member as
		// logged in.
		prefs().edit().putString("id", (String) member.get("id")).putString("tel", (String) member.get("mobile")).commit();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the next started intent. That intent is null, and this line throws, if the
		// previous screen started nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The target activity is built from that very intent, so it gets the extras the app put
		// into it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void loginChecksPasswordAndStoresMember() throws Exception {
		// Cleared first so that a member id left by another test cannot satisfy the assertions
		// below.
		prefs().edit().clear().commit();
		Map<String, Object> member = member("secret1");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.land);
		// The empty-field check runs before any request, so the toast is there without waiting.
		assertEquals("登录账号不能为空！", ShadowToast.getTextOfLatestToast());

		type(login, R.id.loginname, (String) member.get("mobile"));
		type(login, R.id.loginpwd, "wrong12");
		click(login, R.id.land);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused password must leave no member id behind.
		assertEquals("", prefs().getString("id", ""));

		type(login, R.id.loginpwd, "secret1");
		click(login, R.id.land);
		waitFor(() -> login.isFinishing());
		assertEquals(member.get("id"), prefs().getString("id", ""));
		// A successful login also stores the typed password and finishes with result code 2.
		assertEquals("secret1", prefs().getString("password", ""));
		assertEquals(2, shadowOf(login).getResultCode());
	}

	@Test
	public void qqLoginIsCancelled() throws Exception {
		prefs().edit().clear().commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.qq);
		// The button with id qq ends with a cancellation toast, keeps the screen open and logs
		// nobody in.
		assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals("", prefs().getString("id", ""));
	}

	@Test
	public void registerWithSmsCodeAndRegionThenLoggedIn() throws Exception {
		prefs().edit().clear().commit();
		String mobile = "137" + Store.nextId();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_registration);
		RegistrationActivity registration = next(login, RegistrationActivity.class);
		type(registration, R.id.registration_mon, mobile);
		// Requesting a code makes the server print it, and sms then reads it back from the log.
		click(registration, R.id.registercode);
		type(registration, R.id.registration_verification_code, sms(mobile));
		type(registration, R.id.registration_pwd, "flower8");
		click(registration, R.id.registration_button);
		// Registration moves on to PerfectActivity only after the server replies, so the next
		// intent is awaited before next consumes it.
		waitFor(() -> shadowOf(registration).peekNextStartedActivity() != null);
		final PerfectActivity perfect = next(registration, PerfectActivity.class);

		final TextView city = (TextView) perfect.findViewById(R.id.city);
		city.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChangeAddressDialog && ShadowDialog.getLatestDialog().isShowing());
		ChangeAddressDialog dialog = (ChangeAddressDialog) ShadowDialog.getLatestDialog();
		((CartWheelView) dialog.findViewById(R.id.wv_address_area)).setCurrentItem(1);
		dialog.findViewById(R.id.btn_myinfo_sure).performClick();
		assertEquals("上海上海市徐汇区", city.getText().toString());

		type(perfect, R.id.flowers_name, "新花店");
		click(perfect, R.id.registration_button);
		waitFor(() -> perfect.isFinishing());
		Map<String, Object> member = Store.find("member", "mobile", mobile);
		assertEquals(member.get("id"), prefs().getString("id", ""));
		assertEquals("310104", member.get("areaId"));
		assertEquals("新花店", member.get("company"));
		// Completing the profile closes the whole chain, including the login and registration
		// screens beneath it.
		assertTrue(login.isFinishing() && registration.isFinishing());
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		Map<String, Object> member = member("old1234");
		String mobile = (String) member.get("mobile");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.forget);
		final Forget_passwordActivity forget = next(login, Forget_passwordActivity.class);
		type(forget, R.id.registration_mon, mobile);
		click(forget, R.id.registercode);
		type(forget, R.id.registration_verification_code, sms(mobile));
		type(forget, R.id.registration_pwd, "new1234");
		type(forget, R.id.registration_pwd2, "new1234");
		click(forget, R.id.registration_button);
		// Once the reset screen closes, the login screen below is reused to show that the old
		// password is refused and the new one accepted.
		waitFor(() -> forget.isFinishing());

		type(login, R.id.loginname, mobile);
		type(login, R.id.loginpwd, "old1234");
		click(login, R.id.land);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.loginpwd, "new1234");
		click(login, R.id.land);
		waitFor(() -> login.isFinishing());
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		Map<String, Object> member = member("old1234");
		login(member);
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		click(setup, R.id.modify);
		Modify_passwordActivity modify = next(setup, Modify_passwordActivity.class);
		type(modify, R.id.registration_mon, (String) member.get("mobile"));
		click(modify, R.id.registercode);
		type(modify, R.id.registration_verification_code, sms((String) member.get("mobile")));
		type(modify, R.id.registration_pwd, "new1234");
		type(modify, R.id.registration_pwd2, "new1234");
		click(modify, R.id.registration_button);
		// The code goes to the member's own mobile, and success is known only from the toast; the
		// member map then holds the new password.
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("new1234", member.get("password"));
	}

	@Test
	public void changeBoundPhone() throws Exception {
		Map<String, Object> member = member("pass123");
		login(member);
		String newMobile = "136" + Store.nextId();
		ReplacementActivity replace = Robolectric.buildActivity(ReplacementActivity.class).setup().get();
		type(replace, R.id.registration_mon, (String) member.get("mobile"));
		click(replace, R.id.registercode);
		type(replace, R.id.registration_verification_code, sms((String) member.get("mobile")));
		// On this screen the field registration_pwd2 takes the new phone number.
		type(replace, R.id.registration_pwd2, newMobile);
		click(replace, R.id.registration_button);
		waitFor(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(newMobile, member.get("mobile"));
	}

	@Test
	public void wrongSmsCodeIsRefusedByTheServer() throws Exception {
		Map<String, Object> member = member("old1234");
		String mobile = (String) member.get("mobile");
		login(member);
		Forget_passwordActivity forget = Robolectric.buildActivity(Forget_passwordActivity.class).setup().get();
		type(forget, R.id.registration_mon, mobile);
		click(forget, R.id.registercode);
		// Waits until the real code has been sent before a different code is typed.
		sms(mobile);
		// A typed code the server must reject; the refusal has to come back from the server as the
		// 验证码有误 toast.
		type(forget, R.id.registration_verification_code, "000000");
		type(forget, R.id.registration_pwd, "new1234");
		type(forget, R.id.registration_pwd2, "new1234");
		click(forget, R.id.registration_button);
		waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));

		// Clearing the toast history keeps the next wait from matching the previous screen's
		// refusal.
		ShadowToast.reset();
		Modify_passwordActivity modify = Robolectric.buildActivity(Modify_passwordActivity.class).setup().get();
		type(modify, R.id.registration_mon, mobile);
		click(modify, R.id.registercode);
		type(modify, R.id.registration_verification_code, "000000");
		type(modify, R.id.registration_pwd, "new1234");
		type(modify, R.id.registration_pwd2, "new1234");
		click(modify, R.id.registration_button);
		waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
		// The refused attempts changed neither the password nor, below, the mobile.
		assertEquals("old1234", member.get("password"));

		ShadowToast.reset();
		ReplacementActivity replace = Robolectric.buildActivity(ReplacementActivity.class).setup().get();
		type(replace, R.id.registration_mon, mobile);
		click(replace, R.id.registercode);
		type(replace, R.id.registration_verification_code, "000000");
		type(replace, R.id.registration_pwd2, "136" + Store.nextId());
		click(replace, R.id.registration_button);
		waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(mobile, member.get("mobile"));
	}

	@Test
	public void editProfileRegionAndAvatar() throws Exception {
		final Map<String, Object> member = member("pass123");
		login(member);
		final MaintainActivity maintain = Robolectric.buildActivity(MaintainActivity.class).setup().get();
		final TextView address = (TextView) maintain.findViewById(R.id.address);
		// The region text is filled in from the server asynchronously; area 310105 reads as
		// 上海上海市长宁区.
		waitFor(() -> "上海上海市长宁区".equals(address.getText().toString()));
		assertEquals("张三", ((EditText) maintain.findViewById(R.id.recipients)).getText().toString());

		// avatar from the gallery: the picker leaves its crop in temp.jpg
		File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		// The crop result is read from temp.jpg under external storage, so an 8x8 JPEG is written
		// there before the gallery returns.
		temp.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(temp);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		click(maintain, R.id.maintain);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The share_weibo_button entry of the avatar popup starts an ACTION_PICK request for a
		// result.
		popup.findViewById(R.id.share_weibo_button).performClick();
		Intent pick = shadowOf(maintain).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// An empty result intent carries no image uri, so the avatar is taken from temp.jpg. The
		// upload is confirmed by imgpath moving under /upload/.
		shadowOf(maintain).receiveResult(pick, Activity.RESULT_OK, new Intent());
		waitFor(() -> String.valueOf(member.get("imgpath")).startsWith("/upload/"));

		address.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChangeAddressDialog && ShadowDialog.getLatestDialog().isShowing());
		ChangeAddressDialog dialog = (ChangeAddressDialog) ShadowDialog.getLatestDialog();
		((CartWheelView) dialog.findViewById(R.id.wv_address_province)).setCurrentItem(1);
		dialog.findViewById(R.id.btn_myinfo_sure).performClick();
		assertEquals("北京北京市朝阳区", address.getText().toString());
		type(maintain, R.id.company, "改名花店");
		click(maintain, R.id.modify);
		waitFor(() -> maintain.isFinishing());
		// Saving finishes with result code 2, as a successful login does.
		assertEquals(2, shadowOf(maintain).getResultCode());
		assertEquals("110105", member.get("areaId"));
		assertEquals("改名花店", member.get("company"));
	}

	@Test
	public void avatarFromTheChosenImageAndACropWithoutBitmap() throws Exception {
		final Map<String, Object> member = member("pass123");
		login(member);
		MaintainActivity maintain = Robolectric.buildActivity(MaintainActivity.class).setup().get();
		ImageView head = (ImageView) maintain.findViewById(R.id.head);
		// an older temp.jpg is left; the gallery returns the chosen image's uri and writes no file
		File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		temp.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(temp);
		// The stale file is 8x8 while the chosen image is 20x20, so the widths tell which one was
		// used.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Uri chosen = Uri.parse("content://media/external/images/media/42");
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image);
		// The shadow content resolver serves the PNG bytes for the chosen uri.
		shadowOf(maintain.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(image.toByteArray()));
		click(maintain, R.id.maintain);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.share_weibo_button).performClick();
		shadowOf(maintain).receiveResult(shadowOf(maintain).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(chosen));
		waitFor(() -> String.valueOf(member.get("imgpath")).startsWith("/upload/"));
		assertEquals(20, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		// The uploaded file, fetched back from the server at FlowersUrl.Icon plus imgpath, is also
		// the 20-pixel chosen image.
		assertEquals(20, BitmapFactory.decodeStream(new URL(FlowersUrl.Icon + member.get("imgpath")).openStream()).getWidth());

		// a camera shot whose crop app returns no inline bitmap
		click(maintain, R.id.maintain);
		// share_weixin_py_button starts a capture for a result. Its null result is followed by a
		// crop request whose result has only a rect extra and no bitmap.
		popup.findViewById(R.id.share_weixin_py_button).performClick();
		shadowOf(maintain).receiveResult(shadowOf(maintain).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		shadowOf(maintain).receiveResult(shadowOf(maintain).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("rect", "0,0,64,64"));
		// Without a returned bitmap, the avatar keeps the previous 20-pixel image.
		assertEquals(20, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSends() throws Exception {
		Map<String, Object> member = member("pass123");
		login(member);
		final OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
		click(opinion, R.id.opinion_button);
		// The empty check is local, so the toast appears without waiting.
		assertEquals("反馈内容不能为空!", ShadowToast.getTextOfLatestToast());
		type(opinion, R.id.opinion_view, "希望多些花材");
		// The counter shows the typed characters out of 150: six characters give 6/150字.
		assertEquals("6/150字", ((TextView) opinion.findViewById(R.id.number)).getText().toString());
		click(opinion, R.id.opinion_button);
		waitFor(() -> opinion.isFinishing());
		assertEquals("希望多些花材", Store.find("feedback", "memberId", member.get("id")).get("content"));
	}

	@Test
	public void settingsHotlineAboutAndSignOut() throws Exception {
		login(member("pass123"));
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertEquals("当前版本1.0", ((TextView) setup.findViewById(R.id.edition)).getText().toString());
		click(setup, R.id.contact);
		// Confirming the hotline dialog starts a dial intent and dismisses the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		Intent call = shadowOf(setup).getNextStartedActivity();
		assertEquals("tel:400-000-0000", call.getDataString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(setup, R.id.gqf);
		AboutActivity about = next(setup, AboutActivity.class);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.top_text)).getText().toString());

		CacheJsonDao cache = new CacheJsonDao(setup);
		cache.insertCacheData(FlowersUrl.Login, "{}");
		click(setup, R.id.empty);
		// The empty button clears the JSON cache kept by CacheJsonDao.
		assertEquals(null, cache.getCacheData(FlowersUrl.Login));

		Button sign_out = (Button) setup.findViewById(R.id.sign_out);
		assertEquals(View.VISIBLE, sign_out.getVisibility());
		sign_out.performClick();
		// The default "x" tells the two outcomes apart: sign-out stores an empty id rather than
		// removing the key.
		assertEquals("", prefs().getString("id", "x"));
		assertTrue(setup.isFinishing());
	}
}
