/*
 * Loads the department list through ContactsController, keeps the full result in mDepartmentInfos,
 * and shows a filtered copy in mShowDepartmentInfos, which the adapter reads by reference. Every
 * reply and every edit of the search text goes through showSearchResult. That method rebuilds the
 * copy, refreshes the adapter, expands or collapses the groups and scrolls back to the top. A tap
 * on a person either returns that person to the calling activity in select mode or opens the
 * person's detail page. A pull-to-refresh reloads with getData(false), while the first load on
 * show uses getData(true).
 */
package com.lansanix.publicoa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.activity.UserDetailActivity;
import com.lansanix.publicoa.adapter.SelectSecretPeopleAdapter;
import com.lansanix.publicoa.bean.DepartmentInfo;
import com.lansanix.publicoa.bean.UserList;
import com.lansanix.publicoa.controller.ContactsController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.listview.MyExpandableListView;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.view.HeadView;
import com.lansanix.publicoa.view.PullToRefreshLayout;
import com.lansanix.publicoa.view.PullableScrollView;
import com.lansanix.publicoa.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：按部门展开人员，可按姓名搜索；选择模式下点击人员返回给调用页面
 */
public class ContactsFragment extends Fragment implements ExpandableListView.OnChildClickListener, OnHttpSuccessListener,
        View.OnFocusChangeListener, TextWatcher, PullToRefreshLayout.OnPullListener {

    private PullToRefreshLayout mLayout;
    private PullableScrollView mScrollView;
    private SearchView mSearchView;
    private MyExpandableListView mExpandableListView;
    /**
     * Stays null until the first reply arrives; onShown uses this to load only once.
     */
    private List<DepartmentInfo> mDepartmentInfos;
    /**
     * The adapter holds this same list instance, so it is always cleared and refilled in place and
     * never replaced.
     */
    private List<DepartmentInfo> mShowDepartmentInfos = new ArrayList<>();// 用于显示的数据
    private ContactsController mContactsController;
    private ContactsAdapter mAdapter;
    /**
     * Set by enterSelectMode and never cleared in this class.
     */
    private boolean mSelectMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, null);
        mLayout = (PullToRefreshLayout) view.findViewById(R.id.layout);
        mScrollView = (PullableScrollView) view.findViewById(R.id.scrollview);
        mSearchView = (SearchView) view.findViewById(R.id.search);
        mExpandableListView = (MyExpandableListView) view.findViewById(R.id.expandablelistview);
        mContactsController = new ContactsController(getActivity());
        // Replies arrive in onHttpSuccess. The search field filters as a TextWatcher and hides the
        // keyboard when it loses focus.
        mContactsController.setHttpListener(this);
        mLayout.setOnPullListener(this);
        mSearchView.setOnFocusChangeListener(this);
        mSearchView.addTextChangedListener(this);
        mExpandableListView.setGroupIndicator(null);
        mAdapter = new ContactsAdapter(getActivity());
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnChildClickListener(this);
        return view;
    }

    /**
     * 选择人员模式：点击人员返回给调用页面
     */
    public boolean enterSelectMode() {
        mSelectMode = true;
        return mSelectMode;
    }

    /**
     * 显示时加载一次通讯录
     */
    public void onShown() {
        // Both checks matter: before onCreateView the controller is still null, and once data has
        // arrived it is not fetched again here, only by pulling.
        if (mContactsController != null && mDepartmentInfos == null) {
            mContactsController.getData(true);
        }
    }

    /**
     * 离开时清空搜索
     */
    public void clearSearch() {
        if (mSearchView != null && mSearchView.getText().length() > 0) {
            mSearchView.setText("");
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        mDepartmentInfos = (List<DepartmentInfo>) object;
        // The new reply replaces the full list, and the current search text is applied again so
        // the shown list matches both.
        showSearchResult(mSearchView.getText().toString());
        // 2：刷新中，0：刷新成功
        if (mLayout.getState() == PullToRefreshLayout.REFRESHING) {
            mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    private void showSearchResult(String text) {
        // Text typed before the first reply is ignored here; it is applied when the reply arrives.
        if (mDepartmentInfos == null) {
            return;
        }
        mShowDepartmentInfos.clear();
        if (TextUtils.isEmpty(text)) {
            mShowDepartmentInfos.addAll(mDepartmentInfos);
        } else {
            // Each search runs on the full list, not on the previous result, so deleting
            // characters widens the matches again.
            mShowDepartmentInfos.addAll(mContactsController.searchResult(mDepartmentInfos, text));
        }
        // The adapter is notified before the loop, so the groups it expands or collapses already
        // exist in the list.
        mAdapter.notifyDataSetChanged();
        // 搜索到结果时展开所有部门
        for (int i = 0; i < mShowDepartmentInfos.size(); i++) {
            if (TextUtils.isEmpty(text)) {
                // With empty text every group is collapsed, which also undoes the expansion left
                // by an earlier search.
                mExpandableListView.collapseGroup(i);
            } else {
                mExpandableListView.expandGroup(i);
            }
        }
        // The list sits inside a scroll view, so the view returns to the top after every rebuild.
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The positions refer to the shown, filtered list, which is the one the adapter draws
        // from.
        UserList user = mShowDepartmentInfos.get(groupPosition).getUserList().get(childPosition);
        if (mSelectMode) {
            Intent intent = new Intent();
            intent.putExtra("UserId", user.getUserId());
            intent.putExtra("RealName", user.getRealName());
            // Returns UserId and RealName as extras with RESULT_OK, then closes the host activity.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            UserDetailActivity.open(getActivity(), user.getUserId(), mShowDepartmentInfos.get(groupPosition).getDepartmentName());
        }
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Hides the keyboard when the search box loses focus.
            SystemUtil.hideSoftKeyBoard(getActivity());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        showSearchResult(editable.toString());
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Reloads without the first-load flag; onHttpSuccess ends the refreshing state when the
        // reply arrives.
        mContactsController.getData(false);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * 部门与人员的分组同选择人员页；人员行显示头像和姓名
     */
    private class ContactsAdapter extends SelectSecretPeopleAdapter {

        ContactsAdapter(Context context) {
            // Passes the shown list itself, so refills of mShowDepartmentInfos appear after
            // notifyDataSetChanged.
            super(context, mShowDepartmentInfos);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled row; otherwise the recycled row is rebound
            // for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_contacts_child, parent, false);
            }
            UserList user = mShowDepartmentInfos.get(groupPosition).getUserList().get(childPosition);
            ((HeadView) convertView.findViewById(R.id.head_view)).setHeadView(null, user.getRealName());
            ((TextView) convertView.findViewById(R.id.name)).setText(user.getRealName());
            return convertView;
        }
    }
}
