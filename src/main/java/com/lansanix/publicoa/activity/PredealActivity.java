/*
 * Shows pending and handled items in two tabs, each a PredealFragment told its kind by a "type"
 * argument of "0" or "1". initData adds both fragments to the same container once, with the second
 * hidden, and the radio buttons then swap which one is visible. onViewShown is called on the
 * pending fragment at each start and on the handled one when its tab is picked. An OK result from
 * a started screen refreshes the pending fragment.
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
import com.lansanix.publicoa.fragment.PredealFragment;

//待办
public class PredealActivity extends BaseConfigTitleActivity implements CompoundButton.OnCheckedChangeListener {
    protected RadioButton mRadioAbsent;
    protected RadioButton mRadioApprove;
    protected FragmentManager mManager;
    private PredealFragment mPreFragment;
    private PredealFragment mDoneFragment;

    public static void open(Context c) {
        Intent intent = new Intent(c, PredealActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "待办管理";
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
    }

    @Override
    protected void setListener() {
        mRadioAbsent.setOnCheckedChangeListener(this);
        mRadioApprove.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPreFragment = new PredealFragment();
        mDoneFragment = new PredealFragment();
        Bundle preBundle = new Bundle();
        preBundle.putString("type", "0");//待审核
        Bundle doneBundle = new Bundle();
        doneBundle.putString("type", "1");//已审核
        mPreFragment.setArguments(preBundle);
        mDoneFragment.setArguments(doneBundle);

        // The manager is stored before the button is checked below, so onCheckedChanged has it if
        // that call fires.
        mManager = getSupportFragmentManager();
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.add(R.id.content, mPreFragment);
        transaction.add(R.id.content, mDoneFragment);
        // Starting with the handled fragment hidden matches the pending tab being checked below.
        transaction.hide(mDoneFragment);
        transaction.commit();
        mRadioAbsent.setChecked(true);
        mRadioAbsent.setText("待审核");
        mRadioApprove.setText("已审核");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPreFragment.onViewShown();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the button being unchecked also calls back, with
        // false, and is ignored.
        if (isChecked) {
            FragmentTransaction transaction = mManager.beginTransaction();
            switch (buttonView.getId()) {
                case R.id.radio_approve:
                    transaction.show(mDoneFragment);
                    transaction.hide(mPreFragment);
                    mDoneFragment.onViewShown();
                    break;

                case R.id.radio_myabsent:
                    transaction.show(mPreFragment);
                    transaction.hide(mDoneFragment);
                    // No onViewShown call here; the pending fragment is notified in onStart
                    // instead.
                    break;
            }
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pending fragment is refreshed on RESULT_OK; the handled one is not told.
        if (resultCode == RESULT_OK) {
            mPreFragment.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
