package com.lansanix.publicoa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.MeetingBean;
import com.lansanix.publicoa.controller.MeetingController;
import com.lansanix.publicoa.fragment.WeekMeetingFragment;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.view.PullToRefreshLayout;
import com.lansanix.publicoa.view.PullableListView;

import java.util.ArrayList;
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
    private List<MeetingBean> mList = new ArrayList<>();
    private MeetingAdapter mAdapter = new MeetingAdapter();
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
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onHttpSuccess(Object object, String type) {
        mList = (List<MeetingBean>) object;
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        if (mLayout.getState() == 2) {
            mLayout.refreshFinish(0);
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

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 周会标签选中时显示周会文件，否则显示会议列表
        mMeetingLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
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

    class ViewHolder {
        TextView title;
        TextView time;
        TextView address;
        TextView status;
    }

    class MeetingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MeetingListActivity.this).inflate(R.layout.item_meeting_list, viewGroup, false);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.address = (TextView) view.findViewById(R.id.address);
                holder.status = (TextView) view.findViewById(R.id.status);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            MeetingBean bean = mList.get(i);
            holder.title.setText(bean.getMeetingName());
            holder.time.setText(bean.getStartDate());
            holder.address.setText(bean.getAds());
            holder.status.setText(bean.getMstate());
            return view;
        }
    }
}
