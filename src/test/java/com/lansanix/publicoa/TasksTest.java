/*
 * Robolectric tests of the task list and the schedule, with zhangwei logged in against a fresh
 * stub server before each test. A screen that would be started is built by hand from the Intent
 * the previous screen started. Results go back by calling receiveResult on the caller's shadow
 * with the child's result code and data. Checks read both the lists on screen and the stub's
 * tables, so they cover what the app sent as well as what it shows.
 */
package com.lansanix.publicoa;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.publicoa.activity.EditVerifyActivity;
import com.lansanix.publicoa.activity.NewScheduleActivity;
import com.lansanix.publicoa.activity.ScheduleActivity;
import com.lansanix.publicoa.activity.TaskActivity;
import com.lansanix.publicoa.activity.TaskDetailActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.bean.ScheduleDetail;
import com.lansanix.publicoa.calendar.AutoScrollCalendarView;
import com.lansanix.publicoa.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Calendar;

import stubserver.OaStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My tasks, my schedule, adding to the schedule. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

	private OaStubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Logging in here means every screen built below starts with UserInfo filled in.
		TestSupport.login("zhangwei", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void finishingATaskMovesItToDone() {
		Activity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
		ListView open = (ListView) tasks.findViewById(R.id.listview);
		TestSupport.waitForRows(open, 2);
		assertEquals("审阅年度工作计划", ((CommisionBean) open.getAdapter().getItem(0)).getCustomName());
		// A null view is passed, so the test relies on the click handler using the position alone.
		open.performItemClick(null, 0, 0);
		Intent detailIntent = TestSupport.waitForNext(tasks);
		// The detail screen is built from the exact Intent the list started, so its extras reach
		// it.
		Activity detail = Robolectric.buildActivity(TaskDetailActivity.class, detailIntent).setup().get();
		assertEquals("李娜", ((TextView) detail.findViewById(R.id.creater)).getText().toString());
		detail.findViewById(R.id.submit).performClick();
		Intent editIntent = TestSupport.waitForNext(detail);
		Activity edit = Robolectric.buildActivity(EditVerifyActivity.class, editIntent).setup().get();
		((EditText) edit.findViewById(R.id.edittext)).setText("已反馈");
		edit.findViewById(R.id.title_right).performClick();
		// Robolectric does not carry results between activities built separately, so the editor's
		// result code and data are handed to the detail screen here.
		Shadows.shadowOf(detail).receiveResult(editIntent, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
		TestSupport.waitFor(detail::isFinishing);
		// The stub's T03 row must now be finished and hold the typed text, which ties row 0 to
		// T03.
		assertEquals("1", server.store.find("Task", "Id", "T03").getString("isFinish"));
		assertEquals("已反馈", server.store.find("Task", "Id", "T03").getString("ContentInfo"));

		// Returning RESULT_OK to the list makes it reload, and one open task should remain.
		Shadows.shadowOf(tasks).receiveResult(detailIntent, Activity.RESULT_OK, null);
		TestSupport.waitForRows(open, 1);
		tasks.findViewById(R.id.radio_approve).performClick();
		// The done list is reached through the second fragment in the fragment manager, after its
		// radio button has been clicked.
		ListView done = (ListView) ((TaskActivity) tasks).getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listview);
		TestSupport.waitForRows(done, 2);
	}

	@Test
	public void calendarMarksDaysListsADayAndDeletes() throws Exception {
		Activity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		// Waits until the shared dateList of marked days holds both of the stub's dates.
		TestSupport.waitFor(() -> MainApplication.dateList != null && MainApplication.dateList.size() == 2);
		// Today (no entries) has loaded before another day is picked.
		TestSupport.waitFor(() -> schedule.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);
		assertEquals(DateUtil.parseDate("2024-04-22"), MainApplication.dateList.get(1));

		// Shows April 2024 (the 1st a Monday) and taps the 15th: third row, second column.
		AutoScrollCalendarView calendar = (AutoScrollCalendarView) schedule.findViewById(R.id.calendar_auto);
		Calendar april = Calendar.getInstance();
		april.setTime(DateUtil.parseDate("2024-04-01"));
		calendar.setSelectedDayCalendar(april);
		// x is the middle of the second of seven equal columns, and y is the middle of the third
		// row, taking each row as 44 dp times density. For example, a width of 700 gives x = 150,
		// and density 1 gives y = 110.
		float x = calendar.getWidth() * 1.5f / 7, y = 2.5f * 44 * calendar.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap, not a drag.
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		ListView list = (ListView) schedule.findViewById(R.id.listview);
		TestSupport.waitForRows(list, 2);
		assertEquals("走访后勤处，检查食堂卫生", ((ScheduleDetail) list.getAdapter().getItem(0)).getSInfor());

		// Deleting row 0 removes S01 from the stub, and the list reloads to the one remaining
		// entry.
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
		TestSupport.waitForRows(list, 1);
		assertNull(server.store.find("Schedule", "SID", "S01"));
		assertEquals("教学工作研讨会", ((ScheduleDetail) list.getAdapter().getItem(0)).getSInfor());
	}

	@Test
	public void newEntryIsSavedAndShownOnItsDay() {
		Activity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		ListView list = (ListView) schedule.findViewById(R.id.listview);
		// Today's empty state means the first load has finished before the form opens and before
		// any row counts are read.
		TestSupport.waitFor(() -> schedule.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);
		schedule.findViewById(R.id.title_right).performClick();
		Intent intent = TestSupport.waitForNext(schedule);
		Activity form = Robolectric.buildActivity(NewScheduleActivity.class, intent).setup().get();
		// The row count before saving, so the test can show that an empty save sends nothing.
		int rows = server.store.table("Schedule").size();
		form.findViewById(R.id.save).performClick();
		TestSupport.waitForToast("请输入日程内容");
		assertEquals(rows, server.store.table("Schedule").size());

		((EditText) form.findViewById(R.id.schedule_content)).setText("听课");
		form.findViewById(R.id.save).performClick();
		TestSupport.waitFor(form::isFinishing);
		// Passes null data, so the list's reload can depend only on the form's result code.
		Shadows.shadowOf(schedule).receiveResult(intent, Shadows.shadowOf(form).getResultCode(), null);
		// One row means the new entry landed on the day being viewed.
		TestSupport.waitForRows(list, 1);
		assertEquals("听课", ((ScheduleDetail) list.getAdapter().getItem(0)).getSInfor());
		assertEquals(rows + 1, server.store.table("Schedule").size());
	}
}
