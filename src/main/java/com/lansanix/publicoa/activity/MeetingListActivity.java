/*
 * Lists the meetings the user attends and switches to a weekly-meeting fragment under the "周会"
 * tab. The list is requested in onStart on every return to the screen, and again on
 * pull-to-refresh. onHttpSuccess replaces mList, rebinds the shared adapter, toggles the empty
 * view and ends a running refresh. Tapping a row opens that meeting's detail by id.
 */
package com.lansanix.publicoa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.MeetingBean;
import com.lansanix.publicoa.controller.MeetingController;
import com.lansanix.publicoa.fragment.WeekMeetingFragment;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.view.PullToRefreshLayout;
import com.lansanix.publicoa.view.PullableListView;

import java.util.List;

/**
 * 会议：我参加的会议列表；“周会”标签显示每周会议文件
 */
public class MeetingListActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnPullListener, CompoundButton.OnCheckedChangeListener {

    private View mMeetingLayout;
    private PullToRefreshLayout mLayout;
    private PullableListView mListView;
    private View mEmptyView;
    private RadioButton mWeekRadio;
    private MeetingController mController;
    private List<MeetingBean> mList;
    /**
     * Binds the meeting name, start date, address and state text into each row. The same adapter
     * instance is reused by every reload through show.
     */
    private final RowAdapter<MeetingBean> mAdapter = new RowAdapter<MeetingBean>(R.layout.item_meeting_list) {
        @Override
        protected void bind(View row, MeetingBean bean, int position) {
            setText(row, R.id.title, bean.getMeetingName());
            setText(row, R.id.time, bean.getStartDate());
            setText(row, R.id.address, bean.getAds());
            setText(row, R.id.status, bean.getMstate());
        }
    };
    private WeekMeetingFragment mWeekFragment;

    @Override
    protected String getTitleString() {
        return "会议";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 从详情返回时重新加载，签到状态随之更新
        mController.getList(true, this);
    }

    @Override
    protected void findView() {
        mMeetingLayout = findViewById(R.id.content_container);
        mLayout = (PullToRefreshLayout) findViewById(R.id.layout);
        mListView = (PullableListView) findViewById(R.id.listview);
        mEmptyView = findViewById(R.id.empty);
        mWeekRadio = (RadioButton) findViewById(R.id.radio_week_meeting);
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(this);
        mLayout.setOnPullListener(this);
        mWeekRadio.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        mController = new MeetingController(this);
    }

    @Override
    public void onHttpSuccess(Object object, String type) {
        // The list is kept so that onItemClick maps a tapped position to the same bean that was
        // shown.
        mList = (List<MeetingBean>) object;
        mAdapter.show(mListView, mList);
        mEmptyView.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        // Only a load started by a pull leaves the layout in REFRESHING. The load from onStart may
        // arrive while idle and must not call refreshFinish.
        if (mLayout.getState() == PullToRefreshLayout.REFRESHING) {
            mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MeetingDetailActivity.open(this, mList.get(position).getMeetingID());
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mController.getList(false, this);
    }

    /**
     * Left empty, so no further pages are requested and the list always comes back whole.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 周会标签选中时显示周会文件，否则显示会议列表
        mMeetingLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the first change, the fragment is created and added, with no explicit show or hide.
        // Later changes only show or hide the same instance, so its state survives tab switches.
        if (mWeekFragment == null) {
            mWeekFragment = new WeekMeetingFragment();
            transaction.add(R.id.content, mWeekFragment);
        } else if (isChecked) {
            transaction.show(mWeekFragment);
        } else {
            transaction.hide(mWeekFragment);
        }
        transaction.commit();
    }
}
