/*
 * Lets the user set the server address as a host and an optional port. The address is stored under
 * "url" in shared preferences, and RESULT_OK goes back to the caller, which started the screen
 * with request code 16. initView splits the current MainApplication.IP to prefill both fields. The
 * right button calls validate before anything is saved, and UrlConstant.getUrl is called after the
 * write.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.constant.UrlConstant;
import com.lansanix.publicoa.util.SharedPrefUtil;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;

/**
 * 描述：服务器
 */
public class SettingUrlActivity extends BaseConfigTitleActivity {
    private EditText mIpEditText;
    private EditText mPortEditText;

    @Override
    protected String getTitleString() {
        return "设置服务器";
    }

    @Override
    protected String getRightTitleString() {
        return "确定";
    }

    @Override
    protected void clickRightImage(View v) {
        super.clickRightImage(v);
        if (validate()) {
            String url;
            if (TextUtils.isEmpty(mPortEditText.getText().toString())) {
                url = mIpEditText.getText().toString();
            } else {
                url = mIpEditText.getText().toString() + ":" + mPortEditText.getText().toString();
            }
            SharedPrefUtil.putString(this, "url", url);
            UrlConstant.getUrl();
            setResult(Activity.RESULT_OK);
            ToastUtil.showMsg("保存成功");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_url);
    }

    @Override
    protected void findView() {
        super.findView();
        mIpEditText = (EditText) findViewById(R.id.tv_ip);
        mPortEditText = (EditText) findViewById(R.id.tv_port);
    }

    @Override
    protected void initView() {
        super.initView();
        if (!TextUtils.isEmpty(MainApplication.IP)) {
            String array[] = MainApplication.IP.replace("http://", "").split(":");
            if (array != null) {
                if (array.length > 0) {
                    mIpEditText.setText(array[0]);
                    // Puts the cursor at the end of the prefilled host.
                    mIpEditText.setSelection(array[0].length());
                }
                if (array.length > 1) {
                    mPortEditText.setText(array[1]);
                }
            }
        }
    }

    /**
     * 校验服务器地址
     */
    private boolean validate() {
        // Returns false and keeps the screen open on failure.
        boolean flag = false;
        if (TextUtils.isEmpty(mIpEditText.getText().toString())) {
            ToastUtil.showMsg("请输入服务器地址");
            SystemUtil.showInputMethodManager(mIpEditText, 500L, null);
        } else if (!SystemUtil.isIpAddress(mIpEditText.getText().toString()) && !SystemUtil.isWebUrl(mIpEditText.getText()
                .toString())) {
            SystemUtil.showInputMethodManager(mIpEditText, 500L, null);
            ToastUtil.showMsg("请输入正确的服务器地址");
        } else {
            flag = true;
        }
        return flag;
    }

    public static void open(Activity context) {
        Intent intent = new Intent(context, SettingUrlActivity.class);
        context.startActivityForResult(intent, 16);
    }
}
