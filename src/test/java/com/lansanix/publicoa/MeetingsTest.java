/*
 * Robolectric tests that drive the meeting list, meeting sign-in, weekly meeting files and duty
 * roster screens against a stub OA server. They check both what the screens show and the rows the
 * server stores. Each test starts a fresh server and logs in the same user in setUp. It then
 * builds an activity, polls through TestSupport until the asynchronous replies have filled the
 * views, clicks views or dialog buttons, and asserts on view text, visibility and server.store
 * queries. tearDown stops the server so the next test's startServer begins from its own store.
 */
package com.lansanix.publicoa;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansanix.publicoa.activity.MeetingDetailActivity;
import com.lansanix.publicoa.activity.MeetingListActivity;
import com.lansanix.publicoa.activity.OnDutyActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.calendar.AutoScrollCalendarView;
import com.lansanix.publicoa.constant.UrlConstant;
import com.lansanix.publicoa.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import stubserver.OaStubServer;

import static com.lansanix.publicoa.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Meetings and sign-in, weekly meeting files, the duty roster and its campus picker. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

	/**
	 * Replaced for every test. Tests query server.store to confirm writes, and use server.port()
	 * to build a host string.
	 */
	private OaStubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Runs after startServer, so every activity a test builds starts with a signed-in user.
		TestSupport.login("zhangwei", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Asks the adapter for a new row view (convertView null) and reads one TextView in it, so it
	 * reflects adapter data even for rows that are not laid out on screen. It throws if id is not
	 * a TextView in that row layout.
	 */
	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsMyMeetingsAndSigningInMovesMeToSigned() {
		Activity meetings = Robolectric.buildActivity(MeetingListActivity.class).setup().get();
		ListView list = (ListView) meetings.findViewById(R.id.listview);
		// The list fills asynchronously, so the test waits for two rows before reading titles or
		// status.
		TestSupport.waitForRows(list, 2);
		assertEquals("教务工作例会", row(list, 0, R.id.title));
		assertEquals("春季学期工作部署会", row(list, 1, R.id.title));
		assertEquals("未签到", row(list, 1, R.id.status));

		// Position 1, id 1 opens the second meeting, the one the list marks as not yet signed.
		list.performItemClick(null, 1, 1);
		Activity detail = TestSupport.next(meetings, MeetingDetailActivity.class);
		// Waiting on the signed-in tab label guarantees that the detail reply has arrived before
		// address and counts are read.
		TestSupport.waitFor(() -> text(detail, R.id.rb_have_sign).equals("已签到(1)"));
		assertEquals("行政楼301会议室", text(detail, R.id.address));
		assertEquals("未签到(3)", text(detail, R.id.rb_not_sign));

		// The first sign-in moves the signed count from 1 to 2, adds a signer to the grid and
		// writes exactly one MeetingSign row for U001.
		detail.findViewById(R.id.sign).performClick();
		TestSupport.waitForToast("签到成功");
		TestSupport.waitFor(() -> text(detail, R.id.rb_have_sign).equals("已签到(2)"));
		assertEquals(2, ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(1, server.store.where("MeetingSign", "UserID", "U001").size());

		// A second click must be refused with a toast and leave the server count at 1, so a repeat
		// sign-in never writes a duplicate row.
		detail.findViewById(R.id.sign).performClick();
		TestSupport.waitForToast("您已签到，请勿重复签到");
		assertEquals(1, server.store.where("MeetingSign", "UserID", "U001").size());
	}

	@Test
	public void weeklyFileOpensInAViewerAndTheMeetingTabComesBack() throws Exception {
		// Without a registered activity that accepts ACTION_VIEW for application/pdf, opening the
		// downloaded file would resolve to nothing. The shadow package manager is given a viewer
		// that declares this filter.
		IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
		pdf.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
		Shadows.shadowOf(MainApplication.getContext().getPackageManager()).addActivityIfNotPresent(viewer);
		Shadows.shadowOf(MainApplication.getContext().getPackageManager()).addIntentFilterForActivity(viewer, pdf);

		MeetingListActivity meetings = Robolectric.buildActivity(MeetingListActivity.class).setup().get();
		meetings.findViewById(R.id.radio_week_meeting).performClick();
		// idle(100) lets the tab switch and the fragment transaction run before visibility is
		// checked.
		TestSupport.idle(100);
		assertEquals(View.GONE, meetings.findViewById(R.id.content_container).getVisibility());
		// The file list is found inside R.id.content because the meeting list uses the same
		// R.id.listview.
		ListView files = (ListView) meetings.findViewById(R.id.content).findViewById(R.id.listview);
		TestSupport.waitForRows(files, 2);
		assertEquals("第2周校务会议纪要", row(files, 0, R.id.title));

		files.performItemClick(null, 0, 0);
		Intent view = TestSupport.waitForNext(meetings);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Comparing the opened file's bytes with server.file proves the app downloaded the whole
		// file before it started the viewer.
		assertArrayEquals(server.file("/Resource/WeeklyMeeting/week2.pdf"), Files.readAllBytes(new File(view.getData().getPath()).toPath()));

		// The left button returns to meetings: it unchecks the weekly radio, shows the container
		// again and hides the first fragment.
		meetings.findViewById(R.id.left).performClick();
		TestSupport.idle(100);
		assertFalse(((RadioButton) meetings.findViewById(R.id.radio_week_meeting)).isChecked());
		assertEquals(View.VISIBLE, meetings.findViewById(R.id.content_container).getVisibility());
		assertTrue(meetings.getSupportFragmentManager().getFragments().get(0).isHidden());
	}

	@Test
	public void personOnDutyAddsEditsAndDeletesRecords() {
		Activity duty = Robolectric.buildActivity(OnDutyActivity.class).setup().get();
		ListView list = (ListView) duty.findViewById(R.id.listview);
		// Both conditions are awaited, the roster name and the enabled add button, so rows are
		// read only after both replies have landed.
		TestSupport.waitFor(() -> text(duty, R.id.main_name).equals("张伟") && duty.findViewById(R.id.title_right).isEnabled());
		assertEquals("刘洋", row((ListView) duty.findViewById(R.id.member_listview), 0, R.id.name));
		TestSupport.waitForRows(list, 2);
		assertEquals("零点交接班，一切正常。", row(list, 1, R.id.content));

		// The add dialog writes a record that appears as the third row.
		duty.findViewById(R.id.title_right).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("午间巡查食堂");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_determine).performClick();
		TestSupport.waitForRows(list, 3);
		assertEquals("午间巡查食堂", row(list, 2, R.id.content));
		// The store row is found by its text, and its KeyId is kept so the edit and delete can be
		// checked against that same record.
		String key = server.store.find("DutyRecord", "DutyRecord", "午间巡查食堂").getString("KeyId");

		// The edit button is clicked on a row view built by getView, so its listener has to be
		// attached there for the edit dialog to open.
		list.getAdapter().getView(2, null, list).findViewById(R.id.edit).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("午间巡查食堂，正常");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_determine).performClick();
		TestSupport.waitFor(() -> row(list, 2, R.id.content).equals("午间巡查食堂，正常"));
		assertEquals("午间巡查食堂，正常", server.store.find("DutyRecord", "KeyId", key).getString("DutyRecord"));

		list.getAdapter().getView(2, null, list).findViewById(R.id.delete).performClick();
		TestSupport.waitForRows(list, 2);
		// After deletion the list drops back to two rows and the store no longer holds that KeyId.
		assertEquals(null, server.store.find("DutyRecord", "KeyId", key));
	}

	@Test
	public void campusServerPicksTheCampusRoster() {
		// The campus row shows only for the host the code names; the test JVM resolves it here.
		SharedPrefUtil.putString(MainApplication.getContext(), "url", "oa.campus.example:" + server.port());
		// getUrl is called after the preference is written, so the new host and port are in effect
		// before the activity builds its requests.
		UrlConstant.getUrl();
		Activity duty = Robolectric.buildActivity(OnDutyActivity.class).setup().get();
		TestSupport.waitFor(() -> text(duty, R.id.main_name).equals("张伟"));
		assertEquals(View.VISIBLE, duty.findViewById(R.id.rl_school).getVisibility());
		duty.findViewById(R.id.rl_school).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Item 1 is the second campus in the picker. Picking it reloads the roster, changes the
		// duty person and changes the member list.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		TestSupport.waitFor(() -> text(duty, R.id.main_name).equals("陈杰"));
		assertEquals("当前校区：东校区", text(duty, R.id.tv_school));
		assertEquals("李娜", row((ListView) duty.findViewById(R.id.member_listview), 0, R.id.name));
		// A refresh keeps the picked campus.
		((OnDutyActivity) duty).onRefresh(null);
		TestSupport.idle(500);
		assertEquals("陈杰", text(duty, R.id.main_name));
	}

	@Test
	public void othersAndOtherDaysCannotAdd() {
		Activity duty = Robolectric.buildActivity(OnDutyActivity.class).setup().get();
		TestSupport.waitFor(() -> text(duty, R.id.main_name).equals("张伟") && duty.findViewById(R.id.title_right).isEnabled());

		// Taps yesterday (tomorrow on the 1st): that day's roster, and no adding.
		Calendar day = Calendar.getInstance();
		// On the 15th the day becomes the 14th. On the 1st it becomes the 2nd, so the tapped day
		// always stays in the current month's grid.
		day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Cell index is the number of blanks before the 1st in a Sunday-first grid, plus day minus
		// one. For a month that starts on a Wednesday (DAY_OF_WEEK 4) there are 3 blanks, so the
		// 14th gives 3 + 13 = 16, which is row 2, column 2.
		int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
		AutoScrollCalendarView calendar = (AutoScrollCalendarView) duty.findViewById(R.id.calendar_auto);
		// x is the centre of column cell % 7 across width / 7. y is the centre of row cell / 7,
		// with rows taken as 44dp times density. For cell 16 that is x = width × 2.5 / 7 and y =
		// 2.5 × 44 × density.
		float x = calendar.getWidth() * (cell % 7 + 0.5f) / 7, y = (cell / 7 + 0.5f) * 44 * calendar.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point and the same time make a tap that the calendar treats
		// as a day selection.
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// A past day and a future day return different rosters, so the expected name follows from
		// which way the date moved.
		String main = day.before(Calendar.getInstance()) ? "王芳" : "李娜";
		TestSupport.waitFor(() -> text(duty, R.id.main_name).equals(main));
		TestSupport.idle(200);
		// idle(200) lets any late reply settle, so the disabled button shows adding stays off for
		// a day other than today.
		assertFalse(duty.findViewById(R.id.title_right).isEnabled());

		TestSupport.login("lina", "123456");
		// A second user's screen loads today's roster, in which that user is not the person on
		// duty.
		Activity other = Robolectric.buildActivity(OnDutyActivity.class).setup().get();
		// Both replies (the roster and the records) have come.
		TestSupport.waitFor(() -> text(other, R.id.main_name).equals("张伟") && ((ListView) other.findViewById(R.id.listview)).getAdapter() != null);
		assertFalse(other.findViewById(R.id.title_right).isEnabled());
		// For a user not on duty, the add button is both disabled and blank.
		assertEquals("", text(other, R.id.title_right));
	}
}
