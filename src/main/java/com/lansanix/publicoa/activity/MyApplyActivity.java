/*
 * Shows the user's applications in two tabs built from one fetched list. initData relabels the
 * radios, checks the first tab, binds the adapter to mList and requests the data. onHttpSuccess
 * stores everything in mAllList, and showList filters it into mList by isFinish, so switching tabs
 * never asks the server again. Pull-to-refresh re-fetches the list, and tapping a row opens
 * VerifyProcessActivity for that bean.
 */
package com.lansanix.publicoa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.controller.MyApplyController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.view.PullToRefreshLayout;
import com.lansanix.publicoa.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请：GetMyHistoryList 一次取回，按流程状态分为审核中 / 已审核两个标签显示
 */
public class MyApplyActivity extends BaseConfigTitleActivity implements CompoundButton.OnCheckedChangeListener,
        OnHttpSuccessListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnPullListener {
    protected RadioButton mRadioAbsent;
    protected RadioButton mRadioApprove;
    private PullToRefreshLayout mLayout;
    private PullableListView mListView;
    private TextView mEmptyView;
    private MyApplyController mController;
    /**
     * mAllList is replaced on each success. mList is the filtered view and the same instance bound
     * to the adapter, so showList clears and refills it rather than reassigning it.
     */
    private List<CommisionBean> mAllList = new ArrayList<>();
    private List<CommisionBean> mList = new ArrayList<>();
    private ApplyAdapter mAdapter = new ApplyAdapter();
    /**
     * 当前为审核中标签（选中按钮的回调先于另一按钮取消选中，故不读 isChecked）
     */
    private boolean mApplying = true;

    @Override
    protected String getTitleString() {
        return "我的申请";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_manage);
    }

    @Override
    protected void findView() {
        mRadioAbsent = (RadioButton) findViewById(R.id.radio_myabsent);
        mRadioApprove = (RadioButton) findViewById(R.id.radio_approve);
        // The list layout is inflated and attached into the content frame, and its views are
        // looked up through the returned view.
        View view = getLayoutInflater().inflate(R.layout.fragment_my_apply, (FrameLayout) findViewById(R.id.content));
        mLayout = (PullToRefreshLayout) view.findViewById(R.id.layout);
        mListView = (PullableListView) view.findViewById(R.id.listview);
        mEmptyView = (TextView) view.findViewById(R.id.empty);
    }

    @Override
    protected void initData() {
        super.initData();
        mRadioAbsent.setText("审核中");
        mRadioApprove.setText("已审核");
        mRadioAbsent.setChecked(true);
        mAdapter.show(mListView, mList);
        mController = new MyApplyController(this);
        mController.getList(true, this);
    }

    @Override
    protected void setListener() {
        mRadioAbsent.setOnCheckedChangeListener(this);
        mRadioApprove.setOnCheckedChangeListener(this);
        mListView.setOnItemClickListener(this);
        mLayout.setOnPullListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that became checked acts, so each tab switch filters the list once.
        if (isChecked) {
            mApplying = buttonView == mRadioAbsent;
            showList();
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        mAllList = (List<CommisionBean>) object;
        showList();
        if (mLayout.getState() == PullToRefreshLayout.REFRESHING) {
            mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * isFinish 为 "0" 的流程仍在审核中，其余（通过、不通过、驳回、结束）算已审核
     */
    private void showList() {
        mList.clear();
        for (CommisionBean bean : mAllList) {
            // A bean matches the 审核中 tab only when isFinish is exactly "0". Any other value, null
            // included, goes to 已审核. For example, "2" shows only under 已审核.
            if (TextUtils.equals("0", bean.getIsFinish()) == mApplying) {
                mList.add(bean);
            }
        }
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommisionBean bean = mList.get(position);
        // Passes the bean together with "1" and the bean's creator name and create date.
        VerifyProcessActivity.open(this, bean, "1", bean.getCreateUserName(), bean.getCreateDate());
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mController.getList(false, this);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * 审核中的行显示当前节点，已审核的行显示结果，两种行用各自的布局
     */
    private class ApplyAdapter extends RowAdapter<CommisionBean> {

        ApplyAdapter() {
            super(R.layout.item_applying);
        }

        /**
         * Two view types keep a recycled row from one layout from being reused for the other.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The type follows each bean's isFinish, not mApplying. After filtering, every row in
            // one tab has the same type.
            return TextUtils.equals("0", mList.get(position).getIsFinish()) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // For a type 1 row with nothing to recycle, the history layout is inflated here and
            // passed to the base as convertView. A type 0 row is left to the base adapter.
            if (convertView == null && getItemViewType(position) == 1) {
                convertView = getLayoutInflater().inflate(R.layout.item_apply_history, parent, false);
            }
            return super.getView(position, convertView, parent);
        }

        @Override
        protected void bind(View row, CommisionBean bean, int position) {
            boolean applying = getItemViewType(position) == 0;
            setText(row, R.id.title, bean.getCustomName());
            setText(row, R.id.name, bean.getSchemeName());
            setText(row, R.id.time, bean.getCreateDate());
            // A pending row shows the current step name. A finished row shows the result name.
            setText(row, R.id.status, applying ? bean.getActivityName() : bean.getFinishName());
        }
    }
}
