/*
 * Robolectric tests for the settings area and app entry paths. They cover the auto-login switch,
 * cache clearing, about, terms and update check, as well as logout, feedback, opened push
 * notifications and restoring a recreated screen. setUp starts a stub server, logs in and builds
 * MainActivity, whose "me" rows open the screens under test through openFromMe. The assertions
 * check views, toasts, the shared preferences the app writes and rows in server.store.
 */
package com.lansanix.publicoa;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.lansanix.publicoa.activity.AboutUsActivity;
import com.lansanix.publicoa.activity.FeedbackActivity;
import com.lansanix.publicoa.activity.LoginActivity;
import com.lansanix.publicoa.activity.MainActivity;
import com.lansanix.publicoa.activity.NewsDetailActivity;
import com.lansanix.publicoa.activity.SettingActivity;
import com.lansanix.publicoa.activity.SplashActivity;
import com.lansanix.publicoa.activity.TextViewActivity;
import com.lansanix.publicoa.activity.VerifyProcessActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.OaStubServer;

import static com.lansanix.publicoa.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Settings, logout, feedback, push notifications, restore. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private OaStubServer server;
	/**
	 * The application context, shared by the tests for preferences, the cache directory and
	 * broadcasts.
	 */
	private final Context ctx = MainApplication.getContext();
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.login("zhangwei", "123456");
		// The main screen is built with an explicit intent. openFromMe clicks its rows, and the
		// logout test checks that it finishes.
		main = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Clicks a row of the 我的 tab and opens the screen it starts. */
	private <T extends Activity> T openFromMe(int row, Class<T> c) {
		// TestSupport.next reads the intent this click starts, so the row must start the screen
		// directly.
		main.findViewById(row).performClick();
		return TestSupport.next(main, c);
	}

	@Test
	public void settingsSwitchCacheAboutTermsUpdate() throws Exception {
		// A 300 KB file in the cache directory makes the shown cache size non-zero before it is
		// cleared.
		try (FileOutputStream out = new FileOutputStream(new File(ctx.getCacheDir(), "page.tmp"))) {
			out.write(new byte[300 * 1024]);
		}
		SettingActivity s = openFromMe(R.id.rl_setting, SettingActivity.class);
		assertEquals("当前版本V1.0", text(s, R.id.version));
		// the first login turned auto-login on; the switch turns it off and on
		assertTrue(SharedPrefUtil.getBoolean(ctx, "auto_login", false));
		s.findViewById(R.id.switchview).performClick();
		// Each getBoolean call passes the default opposite to the expected value, so the assertion
		// cannot pass just because the key is missing.
		assertFalse(SharedPrefUtil.getBoolean(ctx, "auto_login", true));
		s.findViewById(R.id.switchview).performClick();
		assertTrue(SharedPrefUtil.getBoolean(ctx, "auto_login", false));
		assertNotEquals("0M", text(s, R.id.cache));
		s.findViewById(R.id.layout_cache).performClick();
		// Clearing the cache resets the label to "0M" and empties the cache directory.
		assertEquals("0M", text(s, R.id.cache));
		assertEquals(0, ctx.getCacheDir().list().length);
		s.findViewById(R.id.rl_about).performClick();
		assertEquals("V1.0", text(TestSupport.next(s, AboutUsActivity.class), R.id.tv_version));
		s.findViewById(R.id.rl_user_note).performClick();
		TextViewActivity terms = TestSupport.next(s, TextViewActivity.class);
		assertEquals("用户协议", text(terms, R.id.title_tv));
		s.findViewById(R.id.update).performClick();
		TestSupport.waitForToast("当前为最新版本");
	}

	@Test
	public void logoutDropsBindingAndOpensLogin() {
		// The login in setUp left one Unicast binding row for U001, and logout has to remove it.
		assertEquals(1, server.store.where("Unicast", "UserId", "U001").size());
		SettingActivity s = openFromMe(R.id.rl_setting, SettingActivity.class);
		s.findViewById(R.id.logout).performClick();
		// Logout goes through a confirmation dialog, and only the positive button proceeds.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> server.store.where("Unicast", "UserId", "U001").isEmpty());
		TestSupport.next(s, LoginActivity.class);
		assertTrue(s.isFinishing());
		assertTrue(main.isFinishing());
		// The saved password is cleared as well, and both the settings screen and the main screen
		// finish.
		assertEquals("", SharedPrefUtil.getString(ctx, "pwd", ""));
	}

	@Test
	public void feedbackRefusedWhenEmptyThenSent() {
		FeedbackActivity f = openFromMe(R.id.rl_feedback, FeedbackActivity.class);
		// The empty check is synchronous, so its toast can be read without waiting.
		f.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入意见反馈", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.et_suggest)).setText("通知列表希望能按部门筛选");
		f.findViewById(R.id.btn_submit).performClick();
		TestSupport.waitFor(f::isFinishing);
		assertEquals("意见反馈上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals("U001", server.store.find("Feedback", "ContentInfor", "通知列表希望能按部门筛选").getString("UserId"));
	}

	/** Sends the broadcast the push service sends when a notification is opened; returns the screen then shown. */
	private MainActivity openNotification(String type, String keyId) {
		// Restricting the broadcast to this package sends it only to the app's own receiver. The
		// extra holds JSON with a type and a KeyID: type "1" leads to a notice detail and type "6"
		// to a process.
		Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(ctx.getPackageName())
				.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\",\"KeyID\":\"" + keyId + "\"}");
		ctx.sendBroadcast(push);
		// Running the main looper delivers the broadcast so that the receiver has acted before the
		// started intent is read.
		ShadowLooper.idleMainLooper();
		// The receiver starts MainActivity from the application, so the intent is read from the
		// application's shadow and not from an activity.
		Intent next = Shadows.shadowOf(MainApplication.getInstance()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity built with that intent forwards to the target screen, which the caller
		// reads with waitForNext.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	@Test
	public void openedNotificationLandsOnItsScreen() {
		Intent news = TestSupport.waitForNext(openNotification("1", "N01"));
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("N01", news.getStringExtra("KeyID"));
		Intent process = TestSupport.waitForNext(openNotification("6", "P0001"));
		assertEquals(VerifyProcessActivity.class.getName(), process.getComponent().getClassName());
		assertEquals("P0001", ((CommisionBean) process.getSerializableExtra("model")).getId());
	}

	@Test
	public void restoredScreenGoesBackToSplash() {
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		// recreate() destroys and rebuilds the screen through saved state, and the rebuilt screen
		// sends the user to the splash screen.
		c.recreate();
		assertEquals(SplashActivity.class.getName(), Shadows.shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
