/*
 * Robolectric tests for the contacts tab, a person's details, picking a member, and the me tab
 * with its personal data screen. Each test runs as zhangwei against a stub server. The helpers
 * wait until the expandable list holds a given number of departments. They read a name from a
 * child view built straight from the adapter, and tap a person only after opening that department.
 * Results are checked both on screen and in the server's stored user record.
 */
package com.lansanix.publicoa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lansanix.publicoa.activity.MainActivity;
import com.lansanix.publicoa.activity.MyDataActivity;
import com.lansanix.publicoa.activity.SelectMemberActivity;
import com.lansanix.publicoa.activity.UserDetailActivity;
import com.lansanix.publicoa.view.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubserver.OaStubServer;

import static com.lansanix.publicoa.TestSupport.text;
import static org.junit.Assert.assertEquals;

/** Contacts, a person's details, picking a member, the me tab and my data. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/**
	 * Started and logged in before every test, and stopped after it.
	 */
	private OaStubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.login("zhangwei", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The contacts list once it holds that many departments. */
	private static ExpandableListView contacts(Activity a, int departments) {
		ExpandableListView list = a.findViewById(R.id.expandablelistview);
		// Polls until the group count matches, i.e. the departments have arrived from the server.
		TestSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == departments);
		return list;
	}

	private static View child(ExpandableListView list, int group, int child) {
		// Builds a fresh child view from the adapter, so a name can be read even while its group
		// is collapsed.
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	private static String name(ExpandableListView list, int group, int child) {
		return ((TextView) child(list, group, child).findViewById(R.id.name)).getText().toString();
	}

	/** Taps a person, as the user does once the department is open. */
	private static void tap(ExpandableListView list, int group, int child) {
		list.expandGroup(group);
		// The group must be expanded first so the packed position maps to a flat one; the built
		// child view is passed along with the click.
		list.performItemClick(child(list, group, child), list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	@Test
	public void contactsSearchAndPersonDetails() {
		// Built without an intent; the test calls onTabSelected directly instead of tapping the
		// bar.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onTabSelected(2);
		ExpandableListView list = contacts(main, 3);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getChildrenCount(1));
		assertEquals("刘洋", name(list, 1, 1));
		SearchView search = main.findViewById(R.id.search);
		// Typing filters the same adapter in place, leaving one department that holds 王芳.
		search.setText("王");
		assertEquals(1, adapter.getGroupCount());
		assertEquals("王芳", name(list, 0, 0));
		// Leaving the tab clears the search and brings back all three departments.
		main.onTabSelected(0);
		assertEquals("", search.getText().toString());
		assertEquals(3, adapter.getGroupCount());
		// With the filter gone, group 1 child 0 is 王芳 again; her details then load from the
		// server.
		tap(list, 1, 0);
		UserDetailActivity detail = TestSupport.next(main, UserDetailActivity.class);
		TestSupport.waitFor(() -> text(detail, R.id.phone).equals("13957100003"));
		assertEquals("王芳", text(detail, R.id.realname));
		assertEquals("教务处", text(detail, R.id.department));
		assertEquals("wangfang@example.edu.cn", text(detail, R.id.email));
	}

	@Test
	public void pickingAMemberReturnsThePerson() {
		// Tapping a person ends the picker with RESULT_OK and that person's UserId; group 2 child
		// 0 is U005.
		SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
		ExpandableListView list = contacts(select, 3);
		tap(list, 2, 0);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(select).getResultCode());
		assertEquals("U005", Shadows.shadowOf(select).getResultIntent().getStringExtra("UserId"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a phone does: a file that is not a picture gives no bitmap
	public void meTabAndMyDataReachTheServer() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onTabSelected(3);
		assertEquals("张伟", text(main, R.id.realname));
		assertEquals("校长办公室", text(main, R.id.department));
		main.findViewById(R.id.rl_my_data).performClick();
		MyDataActivity data = TestSupport.next(main, MyDataActivity.class);
		// The server updates this record in place, so later reads see each change the screen
		// sends.
		JSONObject user = server.store.find("Base_User", "UserId", "U001");
		// sex from the picker
		data.findViewById(R.id.rl_gender).performClick();
		// Item 1 of the gender dialog is 女.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		TestSupport.waitFor(() -> text(data, R.id.gender).equals("女"));
		assertEquals("女", user.getString("Gender"));
		// birthday from the date picker
		data.findViewById(R.id.rl_birthday).performClick();
		TestSupport.idle(50);
		// The date picker is a dialog fragment tagged timepicker, with number pickers for year,
		// month and day.
		DialogFragment picker = (DialogFragment) data.getSupportFragmentManager().findFragmentByTag("timepicker");
		((NumberPicker) picker.getDialog().findViewById(R.id.year)).setValue(1980);
		((NumberPicker) picker.getDialog().findViewById(R.id.month)).setValue(5);
		((NumberPicker) picker.getDialog().findViewById(R.id.day)).setValue(6);
		picker.getDialog().findViewById(R.id.tv_sure).performClick();
		TestSupport.waitFor(() -> text(data, R.id.birthday).equals("1980-05-06"));
		assertEquals("1980-05-06", user.getString("Birthday"));
		// a photo from the album is stored by the server and shown on the me tab
		data.findViewById(R.id.rl_head).performClick();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photos_button).performClick();
		Intent album = Shadows.shadowOf(data).getNextStartedActivity();
		// The app's launcher icon file is returned as the album pick; the server's stored copy
		// must decode 48 px wide.
		Uri photo = Uri.fromFile(new File("src/main/res/drawable/ic_launcher.png").getAbsoluteFile());
		Shadows.shadowOf(data).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
		// Polls until HeadIcon holds a file key that the server can return.
		TestSupport.waitFor(() -> !user.getString("HeadIcon").isEmpty());
		byte[] stored = server.file(user.getString("HeadIcon"));
		assertEquals(48, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
		// The me tab of the still open main screen shows the picture once it is set.
		TestSupport.waitFor(() -> main.findViewById(R.id.user_image_s).getVisibility() == View.VISIBLE);
		// a file that is not a picture sends nothing, and the photo stays
		String head = user.getString("HeadIcon");
		data.findViewById(R.id.rl_head).performClick();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photos_button).performClick();
		album = Shadows.shadowOf(data).getNextStartedActivity();
		// A plain text file returned as the pick: decoding fails, a toast shows and nothing is
		// uploaded.
		Uri text = Uri.fromFile(new File("src/test/resources/hosts").getAbsoluteFile());
		Shadows.shadowOf(data).receiveResult(album, Activity.RESULT_OK, new Intent().setData(text));
		TestSupport.waitForToast("图片读取失败");
		// The idle gives any upload time to land before HeadIcon is checked as unchanged.
		TestSupport.idle(200);
		assertEquals(head, user.getString("HeadIcon"));
	}
}
