/*
 * Shows only the registration layout; no views are wired and no data is loaded here.
 */
package com.lansanix.publicoa.activity;

import android.os.Bundle;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseActivity;

/**
 * Description:注册
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }
}
