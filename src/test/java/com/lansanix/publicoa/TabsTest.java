/*
 * Robolectric tests of the main screen's messages tab and office tab, each run against a fresh
 * stub server holding preset data. main() logs an account in through TestSupport and then builds a
 * new MainActivity, so the screen starts with a user already set. Row taps build the row view from
 * the adapter and pass it to performItemClick. The started Intent is then read back from the
 * activity's shadow to check the target screen and its extras. Some tests edit the stub's tables
 * in place, either to make a server call fail or to check what the app removed.
 */
package com.lansanix.publicoa;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lansanix.publicoa.activity.ApplyAbsentNewActivity;
import com.lansanix.publicoa.activity.FileManageActivity;
import com.lansanix.publicoa.activity.MainActivity;
import com.lansanix.publicoa.activity.MeetingListActivity;
import com.lansanix.publicoa.activity.NewsDetailActivity;
import com.lansanix.publicoa.activity.NewsListActivity;
import com.lansanix.publicoa.activity.OnDutyActivity;
import com.lansanix.publicoa.activity.PredealActivity;
import com.lansanix.publicoa.activity.RegisterManageActivity;
import com.lansanix.publicoa.activity.ScheduleActivity;
import com.lansanix.publicoa.activity.SeeApproveActivity;
import com.lansanix.publicoa.activity.TaskActivity;
import com.lansanix.publicoa.activity.VerifyProcessActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.OaStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The messages and my-office tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	private OaStubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Login runs before the activity is built, so MainActivity starts with UserInfo filled in.
	 * Every account used here shares the same password.
	 */
	private static MainActivity main(String account) {
		TestSupport.login(account, "123456");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The message list once it holds that many rows. */
	private static ListView messages(MainActivity main, int rows) {
		ListView list = main.findViewById(R.id.listview);
		TestSupport.waitForRows(list, rows);
		return list;
	}

	private static View tap(ListView list, int i) {
		// Builds a fresh row view from the adapter instead of finding one among the list's
		// children. i is passed as both position and id, and the row is returned so its texts can
		// be checked.
		View row = list.getAdapter().getView(i, null, list);
		list.performItemClick(row, i, i);
		return row;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		// Only the target class name is compared; extras are checked separately where they matter.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void messagesListedAndTapOpensScreenOfType() {
		MainActivity main = main("zhangwei");
		// Waiting for exactly six rows means the list has been filled from the reply before any
		// check runs.
		ListView list = messages(main, 6);
		assertEquals("1", TestSupport.text(main, R.id.unread_news));
		main.findViewById(R.id.ll_system).performClick();
		Intent notices = Shadows.shadowOf(main).getNextStartedActivity();
		assertOpens(NewsListActivity.class, notices);
		assertEquals("2", notices.getStringExtra("Type"));
		View row = tap(list, 0);
		assertEquals("关于召开期中教学检查工作会议的通知", text(row, R.id.tv_title));
		assertEquals("内部通知", text(row, R.id.title_type));
		Intent news = Shadows.shadowOf(main).getNextStartedActivity();
		assertOpens(NewsDetailActivity.class, news);
		assertEquals("N01", news.getStringExtra("KeyID"));
		// a leave waiting on the user is looked up on the server, then opened for approval
		tap(list, 4);
		// Unlike row 0, this Intent appears only after the lookup reply, so the looper must keep
		// running until it does.
		assertOpens(VerifyProcessActivity.class, TestSupport.waitForNext(main));
		// the user's own sent-back leave reopens its form for resubmission
		main = main("lina");
		// Index 1 of lina's two rows is taken to be the sent-back leave.
		tap(messages(main, 2), 1);
		Intent form = Shadows.shadowOf(main).getNextStartedActivity();
		assertOpens(ApplyAbsentNewActivity.class, form);
		assertEquals("PS0002", form.getStringExtra("ProcessSchemeid"));
		assertTrue(form.getBooleanExtra("reupload", false));
	}

	@Test
	public void unfollowRemovesRowAndFollow() {
		MainActivity main = main("zhangwei");
		ListView list = messages(main, 6);
		// The P0002 follow record is kept aside and the Concern table emptied. The first unfollow
		// then ends with the failure toast, and the list keeps its six rows.
		JSONObject follow = server.store.find("Concern", "ProcessId", "P0002");
		server.store.table("Concern").clear();
		// The row at index 5 is taken to be P0002's message, and its cancel view is clicked on a
		// freshly built row.
		list.getAdapter().getView(5, null, list).findViewById(R.id.cancel).performClick();
		TestSupport.waitForToast("取消关注失败");
		assertEquals(6, list.getAdapter().getCount());
		// With the record back, the second unfollow succeeds: the list shrinks to five rows and
		// the table is empty again.
		server.store.table("Concern").add(follow);
		list.getAdapter().getView(5, null, list).findViewById(R.id.cancel).performClick();
		messages(main, 5);
		assertTrue(server.store.table("Concern").isEmpty());
	}

	@Test
	public void officeTabListsDepartmentFormsAndOpensEntries() {
		MainActivity main = main("zhangwei");
		// Calls onTabSelected directly instead of clicking the tab bar, and then waits for the
		// form buttons to load into ll_button.
		main.onTabSelected(1);
		LinearLayout forms = main.findViewById(R.id.ll_button);
		TestSupport.waitFor(() -> forms.getChildCount() == 2);
		assertEquals("购买申请", text(forms.getChildAt(1), R.id.m_text));
		forms.getChildAt(0).performClick();
		Intent form = Shadows.shadowOf(main).getNextStartedActivity();
		assertOpens(ApplyAbsentNewActivity.class, form);
		assertEquals("S-QJ", form.getStringExtra("KeyID"));
		assertEquals("QJ-001", form.getStringExtra("formCode"));
		assertEquals("请假申请", form.getStringExtra("title"));
		// The two arrays pair by index. Each Intent is read with no looper run, so every one of
		// these screens must be started by the click itself.
		int[] entries = {R.id.rl_predeal_manage, R.id.rl_file_manage, R.id.rl_apply_absent, R.id.look_layout,
				R.id.rl_schedule, R.id.rl_my_task, R.id.rl_meeting_manage, R.id.rl_work_time};
		Class<?>[] screens = {PredealActivity.class, FileManageActivity.class, RegisterManageActivity.class, SeeApproveActivity.class,
				ScheduleActivity.class, TaskActivity.class, MeetingListActivity.class, OnDutyActivity.class};
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertOpens(screens[i], Shadows.shadowOf(main).getNextStartedActivity());
		}
	}

	@Test
	public void marksShowAsBadgesAfterAutoLogin() {
		// Stored credentials, a blank UserInfo and an auto_login extra start MainActivity
		// directly, without going through the splash screen.
		SharedPrefUtil.putString(MainApplication.getContext(), "username", "zhangwei");
		SharedPrefUtil.putString(MainApplication.getContext(), "pwd", "123456");
		UserInfo.setInstance(new UserInfo());
		Intent intent = new Intent(MainApplication.getContext(), MainActivity.class).putExtra("auto_login", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TextView predeal = main.findViewById(R.id.unread_predeal);
		// The predeal badge turning visible is the sign that the marks have arrived. The other
		// three badges are read with no further wait, so they must be set in the same pass.
		TestSupport.waitFor(() -> predeal.getVisibility() == View.VISIBLE);
		assertEquals("2", predeal.getText().toString());
		assertEquals("1", TestSupport.text(main, R.id.unread_file));
		assertEquals("2", TestSupport.text(main, R.id.unread_task));
		assertEquals("2", TestSupport.text(main, R.id.unread_meeting));
	}
}
