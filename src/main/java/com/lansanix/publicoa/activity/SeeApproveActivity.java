/*
 * Opens the approval-viewing screen: open starts it with a plain intent, and onCreate shows
 * activity_see_approve under the base title bar, whose text comes from getTitleString.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;

//查看审批
public class SeeApproveActivity extends BaseConfigTitleActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, SeeApproveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "查看审批";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_approve);
    }
}
