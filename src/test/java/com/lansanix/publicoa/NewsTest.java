/*
 * Robolectric tests for notices against a stub OA server. They cover tabbed list loading and
 * pull-to-refresh, the detail screen marking a notice read, collecting and uncollecting, the
 * readers screen, attachment download and opening, and sharing. Each test logs in the same user,
 * then starts screens from a bare host activity through their static open helpers and follows the
 * started intents with TestSupport.next. Several steps write straight into server.store and then
 * refresh, to prove the screens refetch instead of showing what they loaded earlier.
 */
package com.lansanix.publicoa;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lansanix.publicoa.activity.LookActivity;
import com.lansanix.publicoa.activity.MyCollectActivity;
import com.lansanix.publicoa.activity.NewsDetailActivity;
import com.lansanix.publicoa.activity.NewsListActivity;
import com.lansanix.publicoa.bean.NewsBean;
import com.lansanix.publicoa.bean.NewsReadBean;
import com.lansanix.publicoa.constant.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.OaStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Notice list, detail, collect, share, who has read, attachment, my collections. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private OaStubServer server;
	/**
	 * A plain activity that serves only as the caller for the static open helpers, so
	 * TestSupport.next can pick up the intent they start.
	 */
	private Activity host;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.login("zhangwei", "123456");
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits for the list to hold n rows, and returns the title of the first. */
	private static String rows(ListView list, int n) {
		// The title comes from a row view the adapter builds, so it matches adapter order and not
		// what is laid out on screen.
		TestSupport.waitForRows(list, n);
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Simulates a pull-down gesture: DOWN at y=10, MOVE to y=800, UP at y=800, all at x=100 with
	 * one timestamp. That is a 790-pixel drag on the view given.
	 */
	private static void pull(View layout) {
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
	}

	@Test
	public void listShowsEachTabAndPullReloadsTheCheckedOne() {
		// Type "1" opens the list on the left tab.
		NewsListActivity.open(host, "内部通知", "1", "");
		NewsListActivity a = TestSupport.next(host, NewsListActivity.class);
		ListView list = a.findViewById(R.id.listview);
		assertEquals("关于召开期中教学检查工作会议的通知", rows(list, 2));
		// The row is added directly to the store, so it can appear only if the pull makes the list
		// fetch again. It shows up as the first of three rows.
		server.store.table("Base_News").add(new JSONObject().fluentPut("NewsId", "N09").fluentPut("TypeId", "1")
				.fluentPut("FullHead", "新通知").fluentPut("ReleaseTime", "2024-05-01 08:00"));
		pull(a.findViewById(R.id.layout));
		assertEquals("新通知", rows(list, 3));
		a.findViewById(R.id.rb_right).performClick();
		// A refresh while that load's dialog shows: the dialog still closes.
		a.onRefresh(null);
		assertEquals("2024年度优秀教师评选结果公示", rows(list, 2));
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Read flags come from the server per item, with the first item read and the second not.
		assertEquals("1", ((NewsBean) list.getAdapter().getItem(0)).getIsRead());
		assertEquals("0", ((NewsBean) list.getAdapter().getItem(1)).getIsRead());
	}

	@Test
	public void openedFromNoticesTheRightTabHoldsTypeTwo() {
		NewsListActivity.open(host, "公示公告", "2", "");
		NewsListActivity a = TestSupport.next(host, NewsListActivity.class);
		ListView list = a.findViewById(R.id.listview);
		// Type "2" starts the screen with the right tab checked. The pull and item click that
		// follow therefore act on that tab's data.
		assertTrue(((RadioButton) a.findViewById(R.id.rb_right)).isChecked());
		assertFalse(((RadioButton) a.findViewById(R.id.rb_left)).isChecked());
		assertEquals("2024年度优秀教师评选结果公示", rows(list, 2));
		server.store.table("Base_News").add(new JSONObject().fluentPut("NewsId", "N09").fluentPut("TypeId", "2")
				.fluentPut("FullHead", "新公示").fluentPut("ReleaseTime", "2024-05-01 08:00"));
		pull(a.findViewById(R.id.layout));
		assertEquals("新公示", rows(list, 3));
		list.performItemClick(null, 0, 0);
		// The screen's title travels in the intent extras to the detail it opens.
		assertEquals("公示公告", TestSupport.waitForNext(a).getStringExtra("title"));
	}

	@Test
	public void detailMarksReadCollectsAndListsReaders() {
		NewsListActivity.open(host, "内部通知", "1", "");
		NewsListActivity a = TestSupport.next(host, NewsListActivity.class);
		ListView list = a.findViewById(R.id.listview);
		rows(list, 2);
		list.performItemClick(null, 0, 0);
		NewsDetailActivity d = TestSupport.next(a, NewsDetailActivity.class);
		// The clicked row's NewsId is passed on as the KeyID extra.
		assertEquals("N01", d.getIntent().getStringExtra("KeyID"));
		TextView content = d.findViewById(R.id.content);
		TestSupport.waitFor(() -> content.length() > 0);
		assertTrue(content.getText().toString().startsWith("各部门："));
		// Opening the detail records a read. The watch count shows 3, the third News_Read row for
		// N01 is this user's, and the list item turns read without being reloaded.
		assertEquals("3", TestSupport.text(d, R.id.tv_watch_num));
		assertEquals("1", ((NewsBean) list.getAdapter().getItem(0)).getIsRead());
		assertEquals("U001", server.store.where("News_Read", "NewsId", "N01").get(2).getString("UserId"));

		ImageView icon = d.findViewById(R.id.iv_collect);
		d.findViewById(R.id.collect_layout).performClick();
		// The icon is checked through the resource id its drawable was created from, since
		// drawables cannot be compared directly.
		TestSupport.waitFor(() -> Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_collect);
		assertEquals("1", server.store.find("News_Collection", "ArticleID", "N01").getString("Type"));
		// The collections screen is built separately and reads from the server, so it lists the
		// notice just collected.
		MyCollectActivity c = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView collected = c.findViewById(R.id.listview);
		assertEquals("关于召开期中教学检查工作会议的通知", rows(collected, 2));
		collected.performItemClick(null, 0, 0);
		assertEquals("N01", TestSupport.waitForNext(c).getStringExtra("KeyID"));
		// A second tap uncollects the notice, and the store row for N01 is gone.
		d.findViewById(R.id.collect_layout).performClick();
		TestSupport.waitFor(() -> Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_uncollect);
		assertNull(server.store.find("News_Collection", "ArticleID", "N01"));

		d.findViewById(R.id.look_layout).performClick();
		LookActivity look = TestSupport.next(d, LookActivity.class);
		TextView read = look.findViewById(R.id.rb_read);
		// The readers screen shows read and unread counts, with the signed-in user first in the
		// read list.
		TestSupport.waitFor(() -> read.getText().toString().equals("3人已读"));
		assertEquals("2人未读", TestSupport.text(look, R.id.rb_unread));
		ListView readList = look.findViewById(R.id.read_list);
		assertEquals("张伟", ((NewsReadBean) readList.getAdapter().getItem(0)).getRealName());
		// The unread tab swaps which list is visible instead of refilling one list.
		look.findViewById(R.id.rb_unread).performClick();
		assertEquals(View.GONE, readList.getVisibility());
		assertEquals(View.VISIBLE, look.findViewById(R.id.unread_list).getVisibility());
	}

	@Test
	public void attachmentDownloadsOnceAndShareGoesToWeixin() throws Exception {
		File file = new File(Constants.getFileDir() + "jiancha_anpai.txt");
		// The attachment is deleted first, so the first tap has to download it again.
		file.delete();
		NewsDetailActivity.open(host, "内部通知", "N01");
		NewsDetailActivity d = TestSupport.next(host, NewsDetailActivity.class);
		TextView name = d.findViewById(R.id.tv_file);
		TestSupport.waitFor(() -> name.length() > 0);
		assertEquals("jiancha_anpai.txt", name.getText().toString());
		d.findViewById(R.id.file_layout).performClick();
		// With no viewer installed the toast appears, yet the file has already been written. The
		// download therefore finishes before a viewer is looked up.
		TestSupport.waitForToast("没有打开该文件的应用");
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("期中教学检查安排"));
		ComponentName viewer = new ComponentName("com.example.viewer", "Viewer");
		Shadows.shadowOf(d.getPackageManager()).addActivityIfNotPresent(viewer);
		// A viewer for text/plain in the default category lets the second tap resolve.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataType("text/plain");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		Shadows.shadowOf(d.getPackageManager()).addIntentFilterForActivity(viewer, filter);
		d.findViewById(R.id.file_layout).performClick();
		// No wait is needed here. The file is already on disk, so the viewer intent starts at once
		// and points at that same path.
		Intent view = Shadows.shadowOf(d).getNextStartedActivity();
		assertEquals(file.getPath(), view.getData().getPath());

		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		// Installing a package under this name is what makes the share target available to the
		// repost dialog.
		Shadows.shadowOf(d.getPackageManager()).installPackage(wx);
		d.findViewById(R.id.repost_layout).performClick();
		// The timeline option starts an intent aimed at that package. Its text is the notice
		// content with the markup removed, and the dialog is closed afterwards.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_timeline).performClick();
		Intent share = Shadows.shadowOf(d).getNextStartedActivity();
		assertEquals("com.tencent.mm", share.getComponent().getPackageName());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("各部门：") && !text.contains("<"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
