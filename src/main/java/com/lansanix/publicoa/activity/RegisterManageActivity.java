/*
 * Reuses MyApplyActivity's two-tab screen under its own title, and relabels the tabs after the
 * parent's initData has run so these texts stay.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;

public class RegisterManageActivity extends MyApplyActivity{

    public static void open(Context c) {
        Intent intent = new Intent(c, RegisterManageActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "申请管理";
    }

    @Override
    protected void initData() {
        super.initData();
        mRadioAbsent.setText("申请中");
        mRadioApprove.setText("已审核");
    }
}
