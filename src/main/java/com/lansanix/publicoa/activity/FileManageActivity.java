/*
 * Hosts two FileFragment instances, with "type" 0 and 1, in one container and switches between
 * them with two radio buttons. Both fragments are added once; switching shows one and hides the
 * other, so each keeps its state. onViewShown is called whenever a fragment becomes the visible
 * one, and on every onStart for the first fragment.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.fragment.FileFragment;

import java.util.ArrayList;
import java.util.List;

/**
* Description:公文管理
*/
public class FileManageActivity extends BaseConfigTitleActivity implements CompoundButton.OnCheckedChangeListener {

    private List<CommisionBean> mList = new ArrayList<>();
    private List<CommisionBean> mFinishList = new ArrayList<>();
    protected RadioButton mRadioAbsent;
    protected RadioButton mRadioApprove;
    private FileFragment mAbsentFragment;
    private FileFragment mApproveFragment;
    protected FragmentManager mManager;

    public static void open(Context c) {
        Intent intent = new Intent(c, FileManageActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "公文管理";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
    }

    /**
     * mAbsentFragment is created in initData, so initData must have run before onStart. This call
     * happens on every restart, even when the second tab is the one selected.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mAbsentFragment.onViewShown();
    }

    @Override
    protected void findView() {
        mRadioAbsent = (RadioButton) findViewById(R.id.radio_myabsent);
        mRadioApprove = (RadioButton) findViewById(R.id.radio_approve);
    }

    @Override
    protected void setListener() {
        mRadioAbsent.setOnCheckedChangeListener(this);
        mRadioApprove.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mAbsentFragment = new FileFragment();
        mApproveFragment = new FileFragment();

        Bundle bundle = new Bundle();
        // The "type" argument is the only thing that tells the two fragment instances apart.
        bundle.putString("type", "0");
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");

        mAbsentFragment.setArguments(bundle);
        mApproveFragment.setArguments(bundle1);

        mManager = getSupportFragmentManager();
        FragmentTransaction transaction = mManager.beginTransaction();
        // Both fragments share R.id.content, and the second is hidden in the same transaction so
        // only one is visible.
        transaction.add(R.id.content, mAbsentFragment);
        transaction.add(R.id.content, mApproveFragment);
        transaction.hide(mApproveFragment);
        transaction.commit();
        // If the listener is already attached, this fires onCheckedChanged, which shows the first
        // fragment and calls its onViewShown.
        mRadioAbsent.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked drives a transaction; unchecked events are ignored.
        if (isChecked) {
            FragmentTransaction transaction = mManager.beginTransaction();
            switch (buttonView.getId()) {
                case R.id.radio_myabsent:
                    transaction.show(mAbsentFragment);
                    transaction.hide(mApproveFragment);
                    // onViewShown is called straight away, before the committed transaction has
                    // been applied.
                    mAbsentFragment.onViewShown();
                    break;
                case R.id.radio_approve:
                    transaction.show(mApproveFragment);
                    transaction.hide(mAbsentFragment);
                    mApproveFragment.onViewShown();
                    break;
            }
            transaction.commit();
        }
    }

}
