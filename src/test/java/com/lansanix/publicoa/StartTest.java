/*
 * Robolectric tests that drive the app's entry screens (splash, guide, login, server address,
 * main, forgotten password) against a stub server that is started fresh before each test and
 * stopped after it. Most tests build a screen, fill its fields with set and click a button. They
 * then follow the Intent that was started with TestSupport.next, or run the looper until a toast,
 * a finished screen or a server-side row appears. launch advances the main looper's clock through
 * the splash delay, and swipeLeft fakes a drag to page the guide. Tests write preference keys such
 * as url, auto_login and first_time through ctx before launching, because the app reads those same
 * preferences.
 */
package com.lansanix.publicoa;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lansanix.publicoa.activity.ForgetPwdActivity;
import com.lansanix.publicoa.activity.GuideActivity;
import com.lansanix.publicoa.activity.LoginActivity;
import com.lansanix.publicoa.activity.MainActivity;
import com.lansanix.publicoa.activity.SettingUrlActivity;
import com.lansanix.publicoa.activity.SplashActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.constant.UrlConstant;
import com.lansanix.publicoa.controller.LoginController;
import com.lansanix.publicoa.util.SharedPrefUtil;
import com.lansanix.publicoa.view.TabViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.OaStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Splash, guide, login, server address, main screen, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Replaced in every setUp. Tests read its store to check what the app sent, or to fetch values
	 * the server made, such as the SMS code.
	 */
	private OaStubServer server;
	/**
	 * The application context, used to read and write the same preferences the app itself reads.
	 */
	private final Context ctx = MainApplication.getContext();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Launches the splash screen and runs its 2 s. */
	private static Activity launch() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The clock moves 1900 ms and the test checks that nothing has started yet, then it moves
		// 100 ms more. This pins the hand-off to between 1.9 s and 2 s.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		return splash;
	}

	private static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Sends a down at x=300, a move to 160 and an up at 20 on one row, which is a 280-pixel drag
	 * to the left within 100 ms. It then gives the looper one second so paging and any screen it
	 * starts can settle.
	 */
	private static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 100, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void firstLaunchWalksSplashGuideLogin() {
		GuideActivity guide = TestSupport.next(launch(), GuideActivity.class);
		ViewPager pager = guide.findViewById(R.id.viewpager);
		swipeLeft(pager);
		// A swipe from the first page starts nothing. After setCurrentItem(1), the same swipe
		// leaves the guide for login.
		assertNull(Shadows.shadowOf(guide).getNextStartedActivity());
		pager.setCurrentItem(1);
		swipeLeft(pager);
		TestSupport.next(guide, LoginActivity.class);
		// the next launch, auto-login off: the login screen
		TestSupport.next(launch(), LoginActivity.class);
	}

	@Test
	public void loginOpensMainWithFourTabs() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		set(login, R.id.username, "zhangwei");
		set(login, R.id.password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		MainActivity main = TestSupport.next(login, MainActivity.class);
		assertTrue(login.isFinishing());
		// Exactly one Unicast row for U001 must exist in the stub store after login, so login
		// writes it once, not twice.
		assertEquals(1, server.store.where("Unicast", "UserId", "U001").size());
		TabViews tabs = main.findViewById(R.id.tabviews);
		ViewPager pager = main.findViewById(R.id.viewpager);
		TextView title = main.findViewById(R.id.title_tv);
		String[] titles = {"消息", "我的办公", "通讯录", "我的"};
		assertEquals(4, pager.getAdapter().getCount());
		// Counting down from 3 means each click moves away from the tab just shown. The title bar
		// is hidden only on tab 3.
		for (int i = 3; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			assertEquals(i, pager.getCurrentItem());
			assertEquals(titles[i], title.getText().toString());
			assertEquals(i == 3 ? View.GONE : View.VISIBLE, main.findViewById(R.id.title).getVisibility());
		}
		// the contacts tab loads with a loading dialog: let it close
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// back twice exits
		main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		// The first back press only keeps the screen open, and the second finishes it. No looper
		// time passes between the two calls.
		assertFalse(main.isFinishing());
		main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void wrongPasswordStaysWithServerMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		set(login, R.id.username, "zhangwei");
		set(login, R.id.password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// waitForToast keeps running the looper until the latest toast matches, so the reply has
		// been handled before the checks below.
		TestSupport.waitForToast("密码不正确");
		assertFalse(login.isFinishing());
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void noServerAddressOpensServerScreen() {
		SharedPrefUtil.remove(ctx, "url");
		// Called right after the url preference changes, the same order startServer uses, and
		// before any screen is built.
		UrlConstant.getUrl();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With no saved address, the login click opens the server-address screen instead of
		// reaching a server.
		login.findViewById(R.id.btn_login).performClick();
		SettingUrlActivity url = TestSupport.next(login, SettingUrlActivity.class);
		set(url, R.id.tv_ip, "127.0.0.1");
		set(url, R.id.tv_port, String.valueOf(server.port()));
		url.findViewById(R.id.title_right).performClick();
		assertTrue(url.isFinishing());
		assertEquals(server.url(), SharedPrefUtil.getString(ctx, "url", ""));
	}

	@Test
	public void laterLaunchWithAutoLoginLandsOnMain() {
		// These are the settings of a returning user: guide already seen, auto-login on and stored
		// credentials. The fresh UserInfo clears any user id, so the waitFor below proves that a
		// new login ran.
		SharedPrefUtil.putBoolean(ctx, "first_time", false);
		SharedPrefUtil.putBoolean(ctx, "auto_login", true);
		SharedPrefUtil.putString(ctx, "username", "zhangwei");
		SharedPrefUtil.putString(ctx, "pwd", "123456");
		UserInfo.setInstance(new UserInfo());
		TestSupport.next(launch(), MainActivity.class);
		TestSupport.waitFor(() -> "U001".equals(UserInfo.getInstance().getUserId()));
	}

	@Test
	public void forgottenPasswordSetsNewOne() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget).performClick();
		ForgetPwdActivity forget = TestSupport.next(login, ForgetPwdActivity.class);
		set(forget, R.id.et_phone, "13957100001");
		forget.findViewById(R.id.btn_code).performClick();
		// Waiting for the countdown label also lets the request reach the stub, whose Sms table
		// then holds the code read below.
		TestSupport.waitFor(() -> TestSupport.text(forget, R.id.btn_code).endsWith("后重发"));
		set(forget, R.id.et_pwd1, "abc789");
		set(forget, R.id.et_pwd2, "abc788");
		set(forget, R.id.et_code, server.store.find("Sms", "PhoneNumber", "13957100001").getString("Code"));
		forget.findViewById(R.id.btn).performClick();
		// This is checked right after the click with no looper run, so the toast must come from
		// the form's own check, before any server reply.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		set(forget, R.id.et_pwd2, "abc789");
		set(forget, R.id.et_code, "wrong");
		forget.findViewById(R.id.btn).performClick();
		// A wrong code leaves nothing to wait on, so the looper runs for 300 ms and the form must
		// still be open afterwards.
		TestSupport.idle(300);
		assertFalse(forget.isFinishing());
		set(forget, R.id.et_code, server.store.find("Sms", "PhoneNumber", "13957100001").getString("Code"));
		forget.findViewById(R.id.btn).performClick();
		TestSupport.waitFor(forget::isFinishing);
		// The old password must now be refused. TestSupport.login waits for a user id, so it would
		// time out if abc789 were not accepted.
		new LoginController(login).login("zhangwei", "123456", null);
		TestSupport.waitForToast("密码不正确");
		TestSupport.login("zhangwei", "abc789");
	}
}
