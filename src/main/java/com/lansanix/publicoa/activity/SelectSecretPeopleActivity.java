/*
 * Loads a department-grouped address list for one scheme id and lets the user tick people in it.
 * Their user ids are returned as a comma-separated "peopleIds" string with RESULT_OK.
 * ContactsController fetches the data and calls onHttpSuccess, which keeps the full list, builds a
 * fresh adapter over the shown list and preselects users whose ISCheck is 1. Search edits refill
 * the shown list from the full list without touching the selection, and child clicks toggle
 * membership in the adapter's select list. Expanding a group collapses the one expanded before it.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.SelectSecretPeopleAdapter;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.DepartmentInfo;
import com.lansanix.publicoa.controller.ContactsController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.listview.MyExpandableListView;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;
import com.lansanix.publicoa.view.PullToRefreshLayout;
import com.lansanix.publicoa.view.PullableScrollView;
import com.lansanix.publicoa.view.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：选择人员
 */
public class SelectSecretPeopleActivity extends BaseConfigTitleActivity implements ExpandableListView
        .OnChildClickListener, OnHttpSuccessListener, View.OnFocusChangeListener, TextWatcher, PullToRefreshLayout
        .OnPullListener {
    private PullToRefreshLayout mLayout;
    private PullableScrollView mScrollView;
    private SearchView mSearchView;
    private MyExpandableListView mExpandableListView;
    /**
     * Full list from the last response. It stays null until the first response arrives, and
     * showSearchResult checks for that.
     */
    private List<DepartmentInfo> mDepartmentInfos;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place and
     * never reassigned after loading.
     */
    private List<DepartmentInfo> mShowDepartmentInfos = new ArrayList<>();// 用于显示的数据
    private ContactsController mContactsController;
    /**
     * Created only in onHttpSuccess, so it is null until data loads. Its select list is the
     * selection that gets returned.
     */
    private SelectSecretPeopleAdapter memberAdapter;
    /**
     * Position of the group expanded last, or -1 before any expansion.
     */
    private int mLastExpand = -1;

    public static void open(Activity context, String id) {
        Intent intent = new Intent(context, SelectSecretPeopleActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, 16);
    }

    @Override
    protected String getTitleString() {
        return "人员选择";
    }

    @Override
    protected String getRightTitleString() {
        return "提交";
    }

    @Override
    protected void clickRightImage(View v) {
        super.clickRightImage(v);
        // Submitting with nothing selected, or before any data has loaded, only shows a toast.
        if (memberAdapter == null || memberAdapter.getSelectList() == null || memberAdapter.getSelectList().size() == 0) {
            ToastUtil.showMsg("请选择人员");
        } else {
            // Three selected users with ids 1, 2 and 3 build "1,2,3," and the trailing comma is
            // then trimmed, giving "1,2,3".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < memberAdapter.getSelectList().size(); i++) {
                sb.append(memberAdapter.getSelectList().get(i).getUserId()).append(",");
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
            Intent intent = new Intent();
            intent.putExtra("peopleIds", sb.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_secret_people);
    }

    @Override
    protected void findView() {
        super.findView();
        mLayout = (PullToRefreshLayout) findViewById(R.id.layout);
        mScrollView = (PullableScrollView) findViewById(R.id.scrollview);
        mSearchView = (SearchView) findViewById(R.id.search);
        mExpandableListView = (MyExpandableListView) findViewById(R.id.expandablelistview);
    }

    @Override
    protected void initData() {
        super.initData();
        mContactsController = new ContactsController(this);
        mContactsController.setHttpListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The first load passes true, while onRefresh passes false.
        getData(true);
        mLayout.setPullDownEnable(false);
        mLayout.setPullUpEnable(false);
        mSearchView.setOnFocusChangeListener(this);
        mSearchView.addTextChangedListener(this);
        mExpandableListView.setOnChildClickListener(this);
        mLayout.setOnPullListener(this);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the group that is already recorded collapses nothing.
                if (mLastExpand != -1 && mLastExpand != groupPosition) {
                    mExpandableListView.collapseGroup(mLastExpand);
                }
                mLastExpand = groupPosition;
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
            childPosition, long id) {
        // The positions index the shown, filtered list, so the clicked user is the one visible
        // under the current search. Membership is tested with List.contains, so it depends on the
        // user type's equals.
        if (memberAdapter.getSelectList().contains(mShowDepartmentInfos.get(groupPosition).getUserList().get
                (childPosition))) {
            memberAdapter.getSelectList().remove(mShowDepartmentInfos.get(groupPosition).getUserList().get
                    (childPosition));
        } else {
            memberAdapter.getSelectList().add(mShowDepartmentInfos.get(groupPosition).getUserList().get
                    (childPosition));
        }
        memberAdapter.notifyDataSetChanged();
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The response object is cast to a list of DepartmentInfo; the tag is not used.
        mDepartmentInfos = (List<DepartmentInfo>) object;
        if (mShowDepartmentInfos != null) {
            mShowDepartmentInfos.clear();
        } else {
            mShowDepartmentInfos = new ArrayList<>();
        }
        // A new adapter replaces any earlier one, so a selection made before a reload is dropped
        // and rebuilt from the server flags by initSelectList.
        memberAdapter = new SelectSecretPeopleAdapter(this, mShowDepartmentInfos);
        initSelectList();
        mExpandableListView.setAdapter(memberAdapter);
        // Applies any search text already typed to the new data.
        showSearchResult(mSearchView.getText().toString());
        // 2：刷新中，0：刷新成功
        if (mLayout != null && mLayout.getState() == PullToRefreshLayout.REFRESHING) {
            // Ends a pull refresh if one is still marked as refreshing.
            mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    private void initSelectList() {
        // The selection is built from the full list rather than the shown one, so flagged users
        // are selected even while a search hides them.
        memberAdapter.getSelectList().clear();
        for (int i = 0; i < mDepartmentInfos.size(); i++) {
            for (int j = 0; j < mDepartmentInfos.get(i).getUserList().size(); j++) {
                if (mDepartmentInfos.get(i).getUserList().get(j).getISCheck() == 1) {
                    memberAdapter.getSelectList().add(mDepartmentInfos.get(i).getUserList().get
                            (j));
                }
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            SystemUtil.hideSoftKeyBoard(this);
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
        if (mShowDepartmentInfos != null) {
            showSearchResult(editable.toString());
        }
    }

    private void showSearchResult(String text) {
        // Does nothing before the first response, because mDepartmentInfos is null until then.
        if (mShowDepartmentInfos != null && mDepartmentInfos != null) {
            mShowDepartmentInfos.clear();
            if (TextUtils.isEmpty(text)) {
                mShowDepartmentInfos.addAll(mDepartmentInfos);
            } else {
                // Matching is done by ContactsController.searchResult over the full list.
                mShowDepartmentInfos.addAll(mContactsController.searchResult(mDepartmentInfos, text));
            }
            if (memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
            }
            // With a search term and at least one group, the first group is expanded so matches
            // are visible. Through the expand listener, this also collapses the group that was
            // open before.
            if (mExpandableListView.getAdapter().getCount() > 0 && !TextUtils.isEmpty(text)) {
                mExpandableListView.expandGroup(0);
            }
            // Scrolls back to the top after every refill.
            mScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getData(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    private void getData(boolean show) {
        Map<String, String> map = new HashMap<>();
        // The id given to open is sent as SchemeInfoId to GetFormAddressList. It is null if the
        // intent carried no "id".
        map.put("SchemeInfoId", getIntent().getStringExtra("id"));
        mContactsController.getData("GetFormAddressList", map, show);
    }
}
