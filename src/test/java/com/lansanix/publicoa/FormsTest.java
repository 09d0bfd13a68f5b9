/*
 * Robolectric tests for the application form screen, run against a stub server as lina. open
 * starts the form through its static open method from a bare host activity. It then builds the
 * form from the captured intent and waits until the approval chain and the form rows are loaded.
 * The helpers find rows by label, pick options from select dialogs, confirm date pickers, feed
 * child screens' results back and submit through the naming dialog. Assertions read the newest or
 * named process in the server's store, including its frmData fields, nodes and attachments.
 */
package com.lansanix.publicoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lansanix.publicoa.activity.AddProductActivity;
import com.lansanix.publicoa.activity.ApplyAbsentNewActivity;
import com.lansanix.publicoa.activity.SelectApprovalActivity;
import com.lansanix.publicoa.controller.AbsentController;
import com.lansanix.publicoa.view.AbsentGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.OaStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Fill in, attach, add line items, pick approvers, submit and resubmit a form. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	private OaStubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.login("lina", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens a form as the office tab (or, with a process, the messages tab) does, loaded. */
	private static ApplyAbsentNewActivity open(String title, String... process) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Maps the title to a scheme id; any title other than the first two, e.g. 购买申请, falls to
		// S-GM.
		String scheme = title.equals("请假申请") ? "S-QJ" : title.equals("购买报销") ? "S-BX" : "S-GM";
		// With no extra values it is a new form; with three, as the sent-back test passes PS0002,
		// P0002 and N-QJ-1, it reopens an existing process.
		if (process.length == 0) {
			ApplyAbsentNewActivity.open(host, scheme, scheme, title, scheme);
		} else {
			ApplyAbsentNewActivity.open(host, scheme, scheme, title, scheme, process[0], process[1], process[2]);
		}
		// waitForNext yields the intent the host tried to start; building the form from it mimics
		// the system launching it.
		ApplyAbsentNewActivity a = Robolectric.buildActivity(ApplyAbsentNewActivity.class, TestSupport.waitForNext(host)).setup().get();
		// The chain's list means the approval nodes are in, and more than 8 children in the
		// content container means the form rows are.
		TestSupport.waitFor(() -> chain(a).getList() != null && ((ViewGroup) a.findViewById(R.id.content)).getChildCount() > 8);
		TestSupport.idle(300);
		return a;
	}

	private static PopupWindow popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static AbsentGridView chain(Activity a) {
		return (AbsentGridView) a.findViewById(R.id.listview);
	}

	/** The form row whose label is key. */
	private static View row(Activity a, String key) {
		ViewGroup content = (ViewGroup) a.findViewById(R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			TextView label = (TextView) content.getChildAt(i).findViewById(R.id.key);
			// Rows without a key label are skipped, and the first row whose label matches wins.
			if (label != null && key.equals(label.getText().toString())) {
				return content.getChildAt(i);
			}
		}
		// Fails the test at once when no row carries that label.
		throw new AssertionError("no row " + key);
	}

	private static TextView value(Activity a, String key) {
		return (TextView) row(a, key).findViewById(R.id.value);
	}

	/** Picks the item-th option of a select row. */
	private static void choose(Activity a, String key, int item) {
		// Keeps the last dialog so the wait can tell when the row's own dialog has opened.
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		row(a, key).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static void pickDate(FragmentActivity a, String key) {
		row(a, key).performClick();
		TestSupport.idle(100);
		// Confirms the picker without changing it, so the field takes the picker's preset value.
		Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("timepicker")).getDialog();
		d.findViewById(R.id.tv_sure).performClick();
		TestSupport.idle(100);
	}

	/** Runs the screen's result back into the form, as the system does. */
	private static void result(Activity form, Activity from) {
		// Passes the child screen's result code and data to the form under the intent that started
		// the child.
		Shadows.shadowOf(form).receiveResult(from.getIntent(), Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
	}

	/** Submit, name it in the confirm dialog, and wait for the server's answer. */
	private static void submit(Activity a, String prompt) {
		// Submit opens a dialog asking for a name; confirming it sends the form, and the screen
		// must finish after the expected toast.
		a.findViewById(R.id.button).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_name)).setText("李娜的申请");
		d.findViewById(R.id.btn_determine).performClick();
		TestSupport.waitForToast(prompt);
		assertTrue(a.isFinishing());
	}

	private JSONObject newest() {
		JSONArray rows = server.store.table("Process");
		// New processes are appended, so the last row is the one just submitted.
		return rows.getJSONObject(rows.size() - 1);
	}

	private static String field(JSONObject process, String field) {
		// frmData is a list of field and value pairs; a field that is missing gives null.
		for (Object o : process.getJSONArray("frmData")) {
			if (field.equals(((JSONObject) o).getString("field"))) {
				return ((JSONObject) o).getString("value");
			}
		}
		return null;
	}

	@Test
	public void leaveFormWithTextDateChoiceAndPhotoIsSubmitted() throws Exception {
		ApplyAbsentNewActivity a = open("请假申请");
		assertEquals("李娜", value(a, "申请人").getText().toString());
		int before = server.store.table("Process").size();
		// A required field left empty blocks submit.
		a.findViewById(R.id.button).performClick();
		// Nothing reaches the server while a required field is empty.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("为必选项目,请选择"));
		assertEquals(before, server.store.table("Process").size());

		pickDate(a, "开始时间");
		pickDate(a, "结束时间");
		value(a, "请假事由").setText("感冒发烧");
		choose(a, "请假类型", 1);
		assertEquals("病假", value(a, "请假类型").getText().toString());
		// Several choices through the multi-select window.
		value(a, "工作交接").performClick();
		TestSupport.waitFor(() -> popup() != null);
		View pop = popup().getContentView();
		GridView grid = (GridView) pop.findViewById(R.id.gridview);
		// Checks the first two options; they are joined with a comma in the order shown.
		for (int i = 0; i < 2; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.checkbox).performClick();
		}
		pop.findViewById(R.id.sure).performClick();
		assertEquals("课程调换,工作移交", value(a, "工作交接").getText().toString());

		// A photo from the gallery, compressed and shown.
		File shot = File.createTempFile("shot", ".png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			// A 40 by 30 PNG in a temp file is what the gallery returns.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		row(a, "附件图片").findViewById(R.id.add_photo).performClick();
		popup().getContentView().findViewById(R.id.photos_button).performClick();
		// The intent the form started for the gallery is answered with the temp file's URI.
		Shadows.shadowOf(a).receiveResult(TestSupport.waitForNext(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
		View images = row(a, "附件图片").findViewById(R.id.recyclerview);
		TestSupport.waitFor(() -> images.getVisibility() == View.VISIBLE);

		submit(a, "提交成功");
		JSONObject p = newest();
		assertEquals(before + 1, server.store.table("Process").size());
		assertEquals("U002", p.getString("CreateUserId"));
		assertEquals("感冒发烧", field(p, "qjsy"));
		assertEquals("病假", field(p, "qjlx"));
		assertEquals(value(a, "开始时间").getText().toString(), field(p, "kssj"));
		// The first node's approver U001 is also the maker, and isFinish 0 marks a new process
		// with one stored image.
		assertEquals("U001", p.getJSONArray("Nodes").getJSONObject(0).getString("CheckPeopleIDs"));
		assertEquals("U001", p.getString("MakerList"));
		assertEquals("0", p.getString("isFinish"));
		assertEquals(1, p.getJSONArray("Images").size());
		assertNotNull(server.file(p.getJSONArray("Images").getString(0)));
	}

	@Test
	public void purchaseWithTwoItemsAndAPickedApprover() throws Exception {
		ApplyAbsentNewActivity a = open("购买申请");
		value(a, "预算资金").setText("800");
		value(a, "购买事由").setText("办公耗材");
		String[][] items = {{"打印纸", "A4", "箱", "2", "120"}, {"墨盒", "HP 803", "个", "3", "85.5"}};
		for (String[] item : items) {
			row(a, "物品清单").findViewById(R.id.add_product).performClick();
			AddProductActivity add = TestSupport.next(a, AddProductActivity.class);
			// A lone decimal point is no price yet: no total, and the screen stays.
			((EditText) add.findViewById(R.id.et_num)).setText("2");
			((EditText) add.findViewById(R.id.et_price)).setText(".");
			// The total stays empty while the price is only a dot, which is not yet a number.
			assertEquals("", TestSupport.text(add, R.id.et_total_price));
			// Fields are filled in the item's order: name, type, unit, count, price.
			int[] ids = {R.id.et_name, R.id.et_type, R.id.et_unit, R.id.et_num, R.id.et_price};
			for (int i = 0; i < ids.length; i++) {
				((EditText) add.findViewById(ids[i])).setText(item[i]);
			}
			add.findViewById(R.id.title_right).performClick();
			result(a, add);
		}
		// The 财务审批 node has two candidates: submit is refused until one is picked.
		assertEquals(2, chain(a).getList().size());
		a.findViewById(R.id.button).performClick();
		assertEquals("请先完善审核流程", ShadowToast.getTextOfLatestToast());

		((GridView) chain(a)).getAdapter().getView(1, null, chain(a)).findViewById(R.id.headview).performClick();
		// Clicking a node's head opens the approver picker for that node.
		SelectApprovalActivity pick = TestSupport.next(a, SelectApprovalActivity.class);
		ListView people = (ListView) pick.findViewById(R.id.listview);
		EditText search = (EditText) pick.findViewById(R.id.search);
		// The search 刘 leaves one candidate; clearing it brings both back and keeps the pick.
		search.setText("刘");
		assertEquals(1, people.getAdapter().getCount());
		people.performItemClick(null, 0, 0);
		search.setText("");
		assertEquals(2, people.getAdapter().getCount());
		pick.findViewById(R.id.title_right).performClick();
		assertEquals(273, Shadows.shadowOf(pick).getResultCode());
		result(a, pick);
		assertEquals("刘洋", ((TextView) ((GridView) chain(a)).getAdapter().getView(1, null, chain(a)).findViewById(R.id.title)).getText().toString());

		submit(a, "提交成功");
		JSONObject p = newest();
		JSONArray sent = p.getJSONArray("CommodityInfo");
		assertEquals(2, sent.size());
		assertEquals("墨盒", sent.getJSONObject(1).getString("ComName"));
		// Total is count times price to two places: 3 × 85.5 = 256.50.
		assertEquals("256.50", sent.getJSONObject(1).getString("TotalPrice"));
		assertEquals("U004", p.getJSONArray("Nodes").getJSONObject(1).getString("CheckPeopleIDs"));
		// The budget 800 is sent as the ysje field.
		assertEquals("800", field(p, "ysje"));
	}

	@Test
	public void reimbursementKeepsItsStockStatusWhenAnotherChoiceRefreshesTheChain() {
		// Choosing a stock status adds a second node; a later choice of type reloads the chain,
		// which must still hold N-BX-2.
		ApplyAbsentNewActivity a = open("购买报销");
		assertEquals(1, chain(a).getList().size());
		choose(a, "入库状态", 0);
		TestSupport.waitFor(() -> chain(a).getList().size() == 2);
		choose(a, "报销类型", 0);
		assertEquals("办公报销", value(a, "报销类型").getText().toString());
		// Gives the chain reload started by the second choice time to finish before the chain is
		// checked.
		TestSupport.idle(500);
		assertEquals(2, chain(a).getList().size());
		assertEquals("N-BX-2", chain(a).getList().get(1).getNodeID());
	}

	@Test
	public void fieldsSharingASortCodeKeepTheServersOrder() {
		// Calls the parser directly. Fields sort by sortCode ascending and ties keep the server's
		// order, so 丙 (1) comes before 甲 and 乙 (both 2).
		List<String> labels = new ArrayList<>();
		new AbsentController(RuntimeEnvironment.getApplication(), "").parseAbsentFormData("{\"FormSetMainItems\":["
				+ "{\"label\":\"甲\",\"sortCode\":\"2\"},{\"label\":\"乙\",\"sortCode\":\"2\"},{\"label\":\"丙\",\"sortCode\":\"1\"}]}",
				bean -> labels.add(bean.getLabel()));
		assertEquals(Arrays.asList("丙", "甲", "乙"), labels);
	}

	@Test
	public void formClosedEarlyOrServerDownLeavesNoCrashAndNoDialog() {
		// Two checks: a form destroyed before its reply arrives must not crash, and a form whose
		// server is gone must still close its loading dialog.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ApplyAbsentNewActivity.open(host, "S-QJ", "S-QJ", "请假申请", "S-QJ");
		Intent intent = TestSupport.waitForNext(host);
		// Closed before the form's reply arrives.
		Robolectric.buildActivity(ApplyAbsentNewActivity.class, intent).setup().destroy();
		// The idle lets the reply for the destroyed form arrive; the test fails if that crashes.
		TestSupport.idle(1000);
		// With the server gone, the loading dialog still closes.
		server.stop();
		// A second form is opened after the server has stopped; its loading dialog must still
		// close.
		Robolectric.buildActivity(ApplyAbsentNewActivity.class, intent).setup();
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sentBackFormIsResubmittedWithItsPid() {
		// Reopens P0002 with its saved values. Resubmitting updates that record in place, so the
		// count stays. It goes back to isFinish 0 with U001 as maker, while untouched fields such
		// as kssj keep their stored values.
		ApplyAbsentNewActivity a = open("请假申请", "PS0002", "P0002", "N-QJ-1");
		int before = server.store.table("Process").size();
		assertEquals("外出培训", value(a, "请假事由").getText().toString());
		value(a, "请假事由").setText("外出培训：课程设计研讨");
		submit(a, "重新提交成功");
		JSONObject p = server.store.find("Process", "PID", "P0002");
		assertEquals(before, server.store.table("Process").size());
		assertEquals("0", p.getString("isFinish"));
		assertEquals("U001", p.getString("MakerList"));
		assertEquals("外出培训：课程设计研讨", field(p, "qjsy"));
		assertEquals("2024-02-22 08:00", field(p, "kssj"));
	}
}
