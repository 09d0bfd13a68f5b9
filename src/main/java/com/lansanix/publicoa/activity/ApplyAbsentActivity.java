/*
 * Shows the leave-request form: it fills in the current user's real name, and each of four rows
 * opens one shared picker offering 是/否. The tapped row is remembered in mTarget before the picker
 * opens, and the picker's selection callback writes the chosen text into that row. The lifecycle
 * hooks findView, setListener and initData are overrides of the base activity.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.pickerview.MyPickerView;

import java.util.Arrays;

/**
 * Description:请假
 */
public class ApplyAbsentActivity extends BaseConfigTitleActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener {

    private TextView mName;
    private TextView mSsbm;
    /** The value view of the row last tapped: its second child. */
    private TextView mTarget;

    /**
     * Picker indices map straight onto this array, so index 0 is 是 and 1 is 否; reordering it
     * changes what each picker position writes.
     */
    private String[] mSelection = {"是", "否"};
    private MyPickerView myPickerView;

    public static void open(Context c) {
        Intent intent = new Intent(c, ApplyAbsentNewActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "我要请假";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_absent);
    }

    @Override
    protected void findView() {
        mName = (TextView) findViewById(R.id.comName);
        mSsbm = (TextView) findViewById(R.id.tv_ssbm);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rl_ssbm).setOnClickListener(this);
        findViewById(R.id.rl_bzr).setOnClickListener(this);
        findViewById(R.id.rl_zykls).setOnClickListener(this);
        findViewById(R.id.rl_bsy).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mName.setText(UserInfo.getInstance().getRealName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ssbm:
            case R.id.rl_bzr:
            case R.id.rl_zykls:
            case R.id.rl_bsy:
                // Each row must be a ViewGroup whose child at index 1 is a TextView. The target is
                // recorded before the picker shows, so the shared callback updates the row that
                // was tapped.
                mTarget = (TextView) ((ViewGroup) view).getChildAt(1);
                // One picker is built on first use and reused for all four rows; only mTarget
                // changes between them.
                if (myPickerView == null) {
                    myPickerView = new MyPickerView<String>(this, "请选择", Arrays.asList(mSelection), this);
                }
                myPickerView.show();
                break;
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Only options1 matters because the picker holds a single list; options2 and options3 are
        // ignored.
        mTarget.setText(mSelection[options1]);
    }
}
