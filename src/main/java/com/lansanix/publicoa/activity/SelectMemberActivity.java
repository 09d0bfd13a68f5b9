/*
 * Hosts a ContactsFragment in select mode so the user can pick who attends a class after it is
 * rescheduled; the screen is started for a result with request code 100. initData creates the
 * fragment manager and the fragment before initView adds the fragment to R.id.content. onResume
 * calls onShown on the fragment each time the screen comes to the front.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.fragment.ContactsFragment;

/**
 * 描述：调课后上课人选择
 */
public class SelectMemberActivity extends BaseConfigTitleActivity {
    private FragmentManager mFragmentManager;
    private ContactsFragment mFragment;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member);
    }

    @Override
    protected String getTitleString() {
        return "调课后上课人";
    }

    @Override
    protected void initData() {
        super.initData();
        mFragmentManager = getSupportFragmentManager();
        mFragment = new ContactsFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.content, mFragment);
        // The commit is scheduled rather than run at once, so enterSelectMode reaches the fragment
        // before it is attached.
        transaction.commitAllowingStateLoss();
        mFragment.enterSelectMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragment.onShown();
    }
}
