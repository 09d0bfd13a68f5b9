/*
 * Shows a fixed about screen with title "关于我们". Its only dynamic content is the app version, which
 * initView puts into the version label with a leading "V".
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.util.SystemUtil;

/**
 * Description:关于我们
 */
public class AboutUsActivity extends BaseConfigTitleActivity {

    /**
     * Starts the screen from the given activity with no extras, and nothing is expected back.
     */
    public static void open(Activity context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "关于我们";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    /**
     * The label is "V" plus the project version string, so a version string of 1.2 reads V1.2.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_version)).setText("V" + SystemUtil.getProjectVersion());
    }
}
