package com.lansanix.publicoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.fragment.TaskFragment;

//我的任务
public class TaskActivity extends BaseConfigTitleActivity implements CompoundButton.OnCheckedChangeListener {
    private RadioButton mRadioOpen;
    private RadioButton mRadioDone;
    private FragmentManager mManager;
    private TaskFragment mOpenFragment;
    private TaskFragment mDoneFragment;

    @Override
    protected String getTitleString() {
        return "我的任务";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_manage);
    }

    @Override
    protected void findView() {
        mRadioOpen = (RadioButton) findViewById(R.id.radio_myabsent);
        mRadioDone = (RadioButton) findViewById(R.id.radio_approve);
    }

    @Override
    protected void setListener() {
        mRadioOpen.setOnCheckedChangeListener(this);
        mRadioDone.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        mOpenFragment = new TaskFragment();
        mDoneFragment = new TaskFragment();
        Bundle openBundle = new Bundle();
        openBundle.putString("type", "0");//未完成
        Bundle doneBundle = new Bundle();
        doneBundle.putString("type", "1");//已完成
        mOpenFragment.setArguments(openBundle);
        mDoneFragment.setArguments(doneBundle);

        mManager = getSupportFragmentManager();
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.add(R.id.content, mOpenFragment);
        transaction.add(R.id.content, mDoneFragment);
        transaction.hide(mDoneFragment);
        transaction.commit();
        mRadioOpen.setChecked(true);
        mRadioOpen.setText("未完成");
        mRadioDone.setText("已完成");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mOpenFragment.onViewShown();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            FragmentTransaction transaction = mManager.beginTransaction();
            if (buttonView.getId() == R.id.radio_approve) {
                transaction.show(mDoneFragment);
                transaction.hide(mOpenFragment);
                mDoneFragment.onViewShown();
            } else {
                transaction.show(mOpenFragment);
                transaction.hide(mDoneFragment);
            }
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished task leaves the open list and joins the done one.
        if (resultCode == RESULT_OK) {
            mOpenFragment.refresh();
            mDoneFragment.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
