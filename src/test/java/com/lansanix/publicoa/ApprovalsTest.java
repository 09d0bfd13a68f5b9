/*
 * Robolectric tests that drive the approval screens against a stub server and then check the
 * process records in the server's store. The helpers open a list screen and wait for a process
 * row. They tap the row to reach the process screen, then pick an action and write a reason on the
 * reason screen. The reason screen's result is fed back by hand with receiveResult. Each test
 * depends on the stub data's users and process ids, and the steps must run in order: login, open,
 * openRow, decide, back.
 */
package com.lansanix.publicoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.lansanix.publicoa.activity.EditVerifyActivity;
import com.lansanix.publicoa.activity.FileManageActivity;
import com.lansanix.publicoa.activity.PredealActivity;
import com.lansanix.publicoa.activity.RegisterManageActivity;
import com.lansanix.publicoa.activity.SelectSecretPeopleActivity;
import com.lansanix.publicoa.activity.VerifyProcessActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.bean.CommisionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OaStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Pending approvals, one process and its actions, my applications, documents. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

	/**
	 * Started before and stopped after every test; tests read its store to see what the app sent.
	 */
	private OaStubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static <T extends Activity> T open(Class<T> c) {
		// setup() takes the screen through create, start and resume, so it has begun loading when
		// this returns.
		return Robolectric.buildActivity(c, new Intent(MainApplication.getContext(), c)).setup().get();
	}

	/** The position of the process in the (first) list of the screen, -1 if absent. */
	private static int row(Activity a, String id) {
		return row((ListView) a.findViewById(R.id.listview), id);
	}

	private static int row(ListView list, String id) {
		// The adapter is checked on every pass, since the list may have none until the server
		// replies; without one the result is -1.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Every item is read as a CommisionBean, and the first row whose id matches wins.
			if (id.equals(((CommisionBean) list.getAdapter().getItem(i)).getId())) {
				return i;
			}
		}
		return -1;
	}

	private static VerifyProcessActivity openRow(Activity a, String id) {
		TestSupport.waitFor(() -> row(a, id) >= 0);
		ListView list = a.findViewById(R.id.listview);
		// A null view with id 0 is enough to fire the list's item click listener at that position.
		list.performItemClick(null, row(a, id), 0);
		VerifyProcessActivity v = TestSupport.next(a, VerifyProcessActivity.class);
		// The screen counts as loaded only once both the timeline and the form content are filled;
		// the short idle then lets any posted work finish.
		TestSupport.waitFor(() -> ((ViewGroup) v.findViewById(R.id.timeline_layout)).getChildCount() > 0
				&& ((ViewGroup) v.findViewById(R.id.content)).getChildCount() > 1);
		TestSupport.idle(300);
		return v;
	}

	/** Clicks an action, writes the reason (and signs, then 提交; else the title's 提交) and returns the reason screen. */
	private static EditVerifyActivity decide(VerifyProcessActivity v, int action, String reason, boolean sign) {
		// action is a button id on the process screen, such as submit, refuse or refund.
		v.findViewById(action).performClick();
		EditVerifyActivity e = TestSupport.next(v, EditVerifyActivity.class);
		((EditText) e.findViewById(R.id.edittext)).setText(reason);
		// With sign, a stroke from (5,5) to (40,30) is drawn on the pad and confirmed, and the
		// form's own submit is pressed; without it, the title bar's right button submits.
		if (sign) {
			e.findViewById(R.id.sign).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			View pad = ((ViewGroup) d.findViewById(R.id.sign_view)).getChildAt(0);
			pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 30, 0));
			d.findViewById(R.id.btn_determine).performClick();
			e.findViewById(R.id.submit).performClick();
		} else {
			e.findViewById(R.id.title_right).performClick();
		}
		return e;
	}

	/** Hands the reason screen's result back to the process screen and waits for the server's reply. */
	private static void back(VerifyProcessActivity v, Activity e) {
		// The reason screen must already have finished after setting its result.
		assertTrue(e.isFinishing());
		// The process screen gets the reason screen's result, calls the server and is expected to
		// finish with RESULT_OK.
		Shadows.shadowOf(v).receiveResult(e.getIntent(), Shadows.shadowOf(e).getResultCode(), Shadows.shadowOf(e).getResultIntent());
		TestSupport.waitFor(v::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(v).getResultCode());
	}

	/**
	 * The live process record, looked up by Id in the stub server's store.
	 */
	private JSONObject process(String id) {
		return server.store.find("Process", "Id", id);
	}

	@Test
	public void passWithReasonAndSignatureMovesToNextNodeAndLeavesPendingList() throws Exception {
		TestSupport.login("zhangwei", "123456");
		PredealActivity predeal = open(PredealActivity.class);
		VerifyProcessActivity v = openRow(predeal, "P0103");
		assertEquals(View.VISIBLE, v.findViewById(R.id.product_listview).getVisibility());
		// The chain shown is the one stored with the process, its conditional (over 1000) node too.
		TestSupport.waitFor(() -> ((ViewGroup) v.findViewById(R.id.content_container)).getChildCount() == 3);
		back(v, decide(v, R.id.submit, "同意购买", true));
		JSONObject p = process("P0103");
		assertEquals("N-GM-2", p.getString("ActivityId"));
		assertEquals("U003", p.getString("MakerList"));
		JSONObject check = p.getJSONArray("Checks").getJSONObject(0);
		assertEquals("同意购买", check.getString("CheckContent"));
		assertNotNull(server.file(check.getString("HandSignImg")));
		// The process screen's OK result goes to the pending list, which reloads without the
		// handled row.
		Shadows.shadowOf(predeal).receiveResult(v.getIntent(), Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> row(predeal, "P0103") < 0);
		assertTrue(row(predeal, "P0001") >= 0);
	}

	@Test
	public void refuseAndSendBackChangeTheState() {
		TestSupport.login("zhangwei", "123456");
		PredealActivity predeal = open(PredealActivity.class);
		VerifyProcessActivity v = openRow(predeal, "P0001");
		EditVerifyActivity e = decide(v, R.id.refuse, "理由不充分", false);
		// The reason screen marks a refusal with refuse set to 2; the default of 1 would show the
		// extra was missing.
		assertEquals(2, Shadows.shadowOf(e).getResultIntent().getIntExtra("refuse", 1));
		back(v, e);
		// isFinish 2 records the refusal, and below, 3 records the send-back, which also empties
		// MakerList.
		assertEquals("2", process("P0001").getString("isFinish"));
		// v is reassigned inside the argument list, so decide and back both work on the newly
		// opened screen.
		back(v = openRow(predeal, "P0103"), decide(v, R.id.refund, "请补充明细", false));
		assertEquals("3", process("P0103").getString("isFinish"));
		assertEquals("", process("P0103").getString("MakerList"));
		// Both are in his done list now.
		predeal.findViewById(R.id.radio_approve).performClick();
		// The done list is the second page in the content container, with its own list view.
		ListView done = ((ViewGroup) predeal.findViewById(R.id.content)).getChildAt(1).findViewById(R.id.listview);
		TestSupport.waitFor(() -> row(done, "P0001") >= 0 && row(done, "P0103") >= 0);
	}

	@Test
	public void secrecyLevelWithSearchedPersonReachesServer() {
		// wangfang passes P0101 and picks the person found with 陈 in the secrecy picker; the
		// server ends with DensityPeople U005, level 3 and isFinish 1.
		TestSupport.login("wangfang", "123456");
		VerifyProcessActivity v = openRow(open(PredealActivity.class), "P0101");
		EditVerifyActivity e = decide(v, R.id.submit, "同意发文", false);
		Shadows.shadowOf(MainApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_people).performClick();
		SelectSecretPeopleActivity people = TestSupport.next(e, SelectSecretPeopleActivity.class);
		ExpandableListView list = people.findViewById(R.id.expandablelistview);
		// Waits for three groups before searching, so the filter runs on loaded data.
		TestSupport.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
		((EditText) people.findViewById(R.id.search)).setText("陈");
		// Flat position 1 is taken as the first person under the one group left by the filter.
		list.performItemClick(null, 1, 0);
		people.findViewById(R.id.title_right).performClick();
		assertEquals("U005", Shadows.shadowOf(people).getResultIntent().getStringExtra("peopleIds"));
		// The picker's result, carrying peopleIds, is fed back to the reason screen before that
		// screen's own result goes to the process screen.
		Shadows.shadowOf(e).receiveResult(people.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
		back(v, e);
		JSONObject p = process("P0101");
		TestSupport.waitFor(() -> "U005".equals(p.getString("DensityPeople")));
		assertEquals("3", p.getString("DensityLevel"));
		assertEquals("1", p.getString("isFinish"));
	}

	@Test
	public void myApplicationsSplitByState() {
		// lina's applications: the 申请中 tab lists only P0001, while the other tab lists P0002 and
		// opens it as type 1 with no action buttons and a re-upload button.
		TestSupport.login("lina", "123456");
		RegisterManageActivity a = open(RegisterManageActivity.class);
		assertEquals("申请中", ((RadioButton) a.findViewById(R.id.radio_myabsent)).getText().toString());
		TestSupport.waitFor(() -> row(a, "P0001") >= 0);
		assertEquals(1, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
		a.findViewById(R.id.radio_approve).performClick();
		assertEquals(-1, row(a, "P0001"));
		VerifyProcessActivity v = openRow(a, "P0002");
		assertEquals("1", v.getIntent().getStringExtra("type"));
		assertEquals(View.GONE, v.findViewById(R.id.ll_button).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.reupload).getVisibility());
	}

	@Test
	public void documentOpensAndIsMarkedRead() {
		// Opening P0102 from the documents list records U002 in its ReadBy and drops the row,
		// while the process screen stays open.
		TestSupport.login("lina", "123456");
		FileManageActivity a = open(FileManageActivity.class);
		VerifyProcessActivity v = openRow(a, "P0102");
		assertFalse(v.isFinishing());
		TestSupport.waitFor(() -> row(a, "P0102") < 0);
		assertTrue(process("P0102").getJSONArray("ReadBy").contains("U002"));
	}
}
