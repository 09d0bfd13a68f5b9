/*
 * Helpers shared by the Robolectric tests: server setup, login, and waits that run the main
 * looper. Every wait goes through waitFor, which alternates idling the looper with short real
 * sleeps. That way, Volley replies arriving on background threads get posted and handled.
 * startServer must run before anything that contacts the server, because it resets the Volley
 * singleton and stores the address the app reads.
 */
package com.lansanix.publicoa;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.publicoa.activity.LoginActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.constant.UrlConstant;
import com.lansanix.publicoa.controller.LoginController;
import com.lansanix.publicoa.util.SharedPrefUtil;
import com.lansanix.publicoa.util.VolleyNetWorkUtils;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.OaStubServer;

import static org.junit.Assert.assertEquals;

/** What the tests share: the stub server, the app pointed at it, a logged-in user, waiting. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts a fresh stub server and saves its address the way the server-address screen does. */
	public static OaStubServer startServer() throws Exception {
		// The Volley helper is a process-wide singleton holding a dialog of the screen that first
		// used it: a new test starts with none, as a new process would.
		Field instance = VolleyNetWorkUtils.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// The field is static, so null is passed as the target object.
		instance.set(null, null);
		// Port 0 lets the stub take a free port; url() and port() then report the one in use.
		OaStubServer server = new OaStubServer(0).start();
		SharedPrefUtil.putString(MainApplication.getContext(), "url", server.url());
		UrlConstant.getUrl();
		return server;
	}

	/** Logs in through the app's LoginController, as the login screen does. */
	public static void login(String account, String pwd) {
		// A blank UserInfo comes first, so the wait below can tell a fresh user id from one left
		// by an earlier login.
		UserInfo.setInstance(new UserInfo());
		// A LoginActivity is built only to give the controller a screen to work with.
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		new LoginController(activity).login(account, pwd, null);
		waitFor(() -> !TextUtils.isEmpty(UserInfo.getInstance().getUserId()));
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		// Real time, not looper time, bounds the wait, because the server answers in real time.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			ShadowLooper.idleMainLooper();
			try {
				// The short sleep gives the network threads time to post their replies before the
				// next idle.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more idle after success runs anything posted along with the change that met the
		// condition.
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the list to hold this many rows. */
	public static void waitForRows(ListView list, int count) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
	}

	/** Runs the main looper for a while (for replies that change nothing a test could wait on). */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Going through waitFor keeps the looper running for the whole span, so idle(300) covers
		// at least 300 ms of wall time.
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** Waits for the toast with this text. */
	public static void waitForToast(String text) {
		waitFor(() -> TextUtils.equals(text, ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the activity to start another one, and returns that Intent. */
	public static Intent waitForNext(Activity activity) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the Intent it returns, so the one-slot array keeps it for
		// the caller instead of reading it twice.
		waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for the activity to start that screen, and opens it from the Intent. */
	public static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent next = waitForNext(from);
		// Fails at once if a different screen was started, before building the wrong class.
		assertEquals(c.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(c, next).setup().get();
	}

	/** The text of one of the activity's TextViews. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
