/*
 * Lists the news items of one category under two tabs, with pull-to-refresh and an empty-state
 * view. NewsListController fetches by type and CategoryID and hands the list to onHttpSuccess,
 * which builds or refreshes the adapter and ends any running pull refresh. Checking a tab sets
 * mType and mTitle and fetches again, and tapping a row opens NewsDetailActivity by id with the
 * current tab's title. The activity stays registered on EventBus while it is alive, so an id
 * posted by the detail screen marks the matching row read.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.NewsListAdapter;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.NewsBean;
import com.lansanix.publicoa.controller.NewsListController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.view.PullToRefreshLayout;
import com.lansanix.publicoa.view.PullableListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsListActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnPullListener, CompoundButton.OnCheckedChangeListener {
    private PullableListView mListview;
    private PullToRefreshLayout mLayout;
    private NewsListController mController;
    private NewsListAdapter mAdapter;
    private List<NewsBean> mList;
    private RadioButton mLeftRadio, mRightRadio;
    //点击进去详情,需要把每一项的标题带过去
    private String mTitle;
    private View mEmptyView;
    /**
     * The type of the checked tab.
     */
    private int mType;//type=1为内部通知，type=2为公示公告


    /**
     * A Type of "2" makes initView check the right tab, and any other value leaves the left tab
     * checked.
     */
    public static void open(Context context, String Title, String Type, String CategoryID) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra("Title", Title);
        intent.putExtra("Type", Type);
        intent.putExtra("CategoryID", CategoryID);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return getIntent().getStringExtra("Title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        // Registered from onCreate until onDestroy, so an id posted by a detail screen opened from
        // here still arrives while this list is in the back stack.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void findView() {
        mListview = (PullableListView) findViewById(R.id.listview);
        mLayout = (PullToRefreshLayout) findViewById(R.id.layout);
        mEmptyView = findViewById(R.id.empty);
        mLeftRadio = (RadioButton) findViewById(R.id.rb_left);
        mRightRadio = (RadioButton) findViewById(R.id.rb_right);
    }

    @Override
    protected void setListener() {
        mListview.setOnItemClickListener(this);
        mLayout.setOnPullListener(this);
        mLeftRadio.setOnCheckedChangeListener(this);
        mRightRadio.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mLeftRadio.setChecked(true);
        mType = 1;
        mTitle = "内部通知";
        // Opened from 公示公告 (Type 2), the right tab, its type and title apply instead.
        if ("2".equals(getIntent().getStringExtra("Type"))) {
            mRightRadio.setChecked(true);
            mType = 2;
            mTitle = "公示公告";
        }
    }

    @Override
    protected void initData() {
        mController = new NewsListController(this);
        mController.setOnHttpSuccessListener(this);
        // The first fetch passes the Type extra as given rather than mType, and passes true where
        // a pull refresh passes false.
        mController.getData(getIntent().getStringExtra("Type"), getIntent().getStringExtra("CategoryID"), true);
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The adapter gets the new list each time, and onItemClick and onEventMainThread index
        // into this same mList.
        mList = (List<NewsBean>) object;
        if (mAdapter == null) {
            mAdapter = new NewsListAdapter(this, mList);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mList);
        }
        // Ends the pull indicator only when a pull started this load, so the first load and tab
        // switches leave it alone.
        if (mLayout != null && mLayout.getState() == PullToRefreshLayout.REFRESHING) {
            mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        // A null list and an empty list both show the empty view.
        if (mList == null || mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes only the id, so the detail screen fetches the item itself and takes the current
        // tab's name as its title.
        NewsDetailActivity.open(this, mTitle, mList.get(position).getNewsId());
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Reloads the tab that is checked now, using mType, rather than the type the screen was
        // launched with.
        mController.getData("" + mType, getIntent().getStringExtra("CategoryID"), false);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Subscribe
    public void onEventMainThread(String newsId) {
        // The scan stops at the first matching id, and only that row's read flag is set before the
        // adapter redraws.
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(newsId, mList.get(i).getNewsId())) {
                mList.get(i).setIsRead("1");
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking events are ignored, so a tab switch fetches only once, for the newly checked
        // button.
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.rb_left:
                    mType = 1;
                    mTitle = "内部通知";
                    break;
                case R.id.rb_right:
                    mType = 2;
                    mTitle = "公示公告";
                    break;
            }
            mController.getData(mType + "", getIntent().getStringExtra("CategoryID"), true);
        }
    }
}
