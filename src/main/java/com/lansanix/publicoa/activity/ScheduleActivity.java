/*
 * Shows the user's schedule as a calendar over a list of entries for the selected day. Requests go
 * through ScheduleController with a tag, and onHttpSuccess routes each reply by that tag. The list
 * reply sets up or refreshes the calendar and then asks for the selected day's entries, and the
 * detail reply replaces the shown entries. The delete reply drops the entry and reloads the list,
 * which leads to a fresh detail request. Picking a day asks for that day's entries directly.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.ScheduleAdapter;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.ScheduleDetail;
import com.lansanix.publicoa.calendar.AutoScrollCalendarParentLayout;
import com.lansanix.publicoa.calendar.AutoScrollCalendarView;
import com.lansanix.publicoa.controller.ScheduleController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.listview.SlideListView;
import com.lansanix.publicoa.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, ScheduleAdapter.OnDeleteScheduleListener {

    /**
     * These tags tie each reply in onHttpSuccess to the request that produced it.
     */
    private static final String TAG_LIST = "getlist";
    private static final String TAG_DETAIL = "getdetail";
    private static final String TAG_DELETE = "deletedetail";
    private SlideListView mListView;
    private ScheduleController mController;
    private ScheduleAdapter mAdapter;
    private List<ScheduleDetail> mList;
    private AutoScrollCalendarParentLayout mCalendarParent;
    private AutoScrollCalendarView mCalendarView;
    private TextView mTimeContent;
    private TextView mTvNone;

    public static void open(Context c) {
        Intent intent = new Intent(c, ScheduleActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "我的日程";
    }

    @Override
    protected String getRightTitleString() {
        return "新增";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static date list when this screen is destroyed.
        MainApplication.dateList = null;
    }

    @Override
    protected void clickRightImage(View v) {
        NewScheduleActivity.open(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_classlist);
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.listview);
        mTimeContent = findViewById(R.id.tv_content);
        mTvNone = findViewById(R.id.tv_none);
    }

    @Override
    protected void initData() {
        mController = new ScheduleController(this);
        // Starts the chain: the list reply sets up the calendar, which selects today for the first
        // detail request.
        mController.getSchedule(TAG_LIST, this);
        mTimeContent.setText(DateUtil.getTimeString("yyyy年MM月"));
    }

    private void refreshListView() {
        // The adapter keeps the mList reference, so later replies refill that same list in place
        // and only notify.
        if (mAdapter == null) {
            mAdapter = new ScheduleAdapter(this, mList);
            mAdapter.setListener(this);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // A null or empty list hides the list view and shows the none text instead.
        if (mList != null && mList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mTvNone.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mTvNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        if (TextUtils.equals(tag, TAG_LIST)) {
            initCalendar();
            // Uses the calendar's selected day, which is today on the first reply.
            mController.getDetail(TAG_DETAIL, getStringByCalendar(mCalendarView.getSelectedDayCalendar()), this);
        } else if (TextUtils.equals(tag, TAG_DETAIL)) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            // Cleared and refilled rather than replaced, so the list the adapter holds stays the
            // one being shown.
            mList.clear();
            mList.addAll((List<ScheduleDetail>) object);
            refreshListView();
        } else if (TextUtils.equals(tag, TAG_DELETE)) {
            // remove(Object) drops the entry equal to the deleted bean; the list reload that
            // follows also fetches the day's details again.
            mList.remove(object);
            mListView.turnToNormal();
            mController.getSchedule(TAG_LIST, this);
            refreshListView();
        }
    }

    @Override
    public void onDelete(ScheduleDetail bean) {
        mController.deleteSchedule(TAG_DELETE, bean, this);
    }

    /**
     * 日历视图点击事件
     */
    private void initCalendar() {
        if (mCalendarParent != null && mCalendarView != null) {
            mCalendarParent.postInvalidate();
            mCalendarView.refresh();
            mCalendarView.postInvalidate();
        } else {
            mCalendarParent = findViewById(R.id.calendar_parent);
            mCalendarView = findViewById(R.id.calendar_auto);
            mCalendarView.setSelectedDayCalendar(Calendar.getInstance());
            mCalendarParent.showScrollCalendar(true);//展开日历
            mCalendarView.expandScrollView();
            mCalendarParent.setSelectedDayChangedListener(new AutoScrollCalendarParentLayout.OnSelectedDayCalendarChangeListener() {
                @Override
                public void onSelectedDayChanged(Calendar newCalendar) {
                    //列表以及日历时间点击
                    mTimeContent.setText(DateUtil.getTimeString(newCalendar, "yyyy年MM月"));
                    mController.getDetail(TAG_DETAIL, getStringByCalendar(newCalendar), ScheduleActivity.this);
                }
            });
        }
    }

    private String getStringByCalendar(Calendar calendar) {
        // Gives the yyyy-MM-dd form the detail request takes, with month and day padded to two
        // digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for result code 0, the value of RESULT_CANCELED, which is what a started
        // screen returns when it is closed with back.
        if (resultCode == 0) {
            mController.getSchedule(TAG_LIST, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
