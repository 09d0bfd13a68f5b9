/*
 * Settings screen that shows cache size and app version, toggles the stored auto_login flag,
 * clears the cache, opens the about and user-agreement pages, checks for an update, and logs out.
 * Preferences go through SharedPrefUtil; SplashActivity reads the same auto_login flag at
 * start-up. A logout confirmed in the dialog and one arriving through logOutAction both run
 * doLogout, which clears stored login data, opens the login screen and closes this screen and the
 * main one.
 */
package com.lansanix.publicoa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.controller.LoginController;
import com.lansanix.publicoa.impl.OnDialogClickListener;
import com.lansanix.publicoa.util.DataCleanManager;
import com.lansanix.publicoa.util.DialogUtil;
import com.lansanix.publicoa.util.SharedPrefUtil;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;
import com.lansanix.publicoa.view.SwitchView;
import com.wisedu.idsauthsdk.IdsLogOutUtil;

/**
 * 描述：系统设置
 */
public class SettingActivity extends BaseConfigTitleActivity implements View.OnClickListener, SwitchView
        .OnStateChangedListener, IdsLogOutUtil.OnLogOutListener {
    private TextView mCache;
    private TextView mVersion;
    private SwitchView mSwitchView;

    @Override
    protected String getTitleString() {
        return "系统设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void findView() {
        mCache = (TextView) findViewById(R.id.cache);
        mVersion = (TextView) findViewById(R.id.version);
        mSwitchView = (SwitchView) findViewById(R.id.switchview);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_user_note).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.layout_cache).setOnClickListener(this);
        findViewById(R.id.update).setOnClickListener(this);
        mSwitchView.setOnStateChangedListener(this);
    }

    @Override
    protected void initView() {
        // The switch starts from the saved flag, which defaults to off.
        mSwitchView.setOpened(SharedPrefUtil.getBoolean(this, "auto_login", false));
        mVersion.setText("当前版本V" + SystemUtil.getProjectVersion());
        // If measuring the cache size throws, the label keeps its layout text.
        try {
            mCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_cache:
                DataCleanManager.clearAllCache(this);
                // The label is set to 0M directly, without measuring the cache again.
                mCache.setText("0M");
                break;
            case R.id.logout:
                // Logout runs only after the user confirms in the dialog.
                DialogUtil.createToastDialog(this, "是否退出当前账号", new OnDialogClickListener() {
                    @Override
                    public void onDetermine() {
                        doLogout();
                    }
                }).show();
                break;
            case R.id.rl_about:
                AboutUsActivity.open(this);
                break;
            case R.id.rl_user_note:
                TextViewActivity.open(this, "用户协议", "都听示例学院OA的");
                break;
            case R.id.update:
                // The loading dialog is dismissed in onCheckComplete, whatever the result;
                // onNoUpdateFound only adds a toast.
                showLoadingDialog();
                BDAutoUpdateSDK.uiUpdateAction(this, new UICheckUpdateCallback() {
                    @Override
                    public void onNoUpdateFound() {
                        ToastUtil.showMsg("当前为最新版本");
                    }

                    @Override
                    public void onCheckComplete() {
                        dismissLoadingDialog();
                    }
                }, false);
                break;
            default:
                break;
        }
    }

    private void doLogout() {
        LoginController controller = new LoginController(this);
        controller.DeleteUnicastByUserId();
        // Removing pwd makes SplashActivity's auto-login check fail on the next start, even if
        // auto_login is still on. The username stays stored.
        SharedPrefUtil.remove(this, "pwd");
        SharedPrefUtil.remove(this, "login_info");
        LoginActivity.open(this);
        finish();
        // MainActivity is finished through its static instance so that it does not remain open
        // behind the login screen.
        if (MainActivity.mInstance != null) {
            MainActivity.mInstance.finish();
        }
    }

    @Override
    public void toggleToOn(View view) {
        // The switch state is written straight to preferences; there is no separate save step.
        SharedPrefUtil.putBoolean(this, "auto_login", true);
    }

    @Override
    public void toggleToOff(View view) {
        SharedPrefUtil.putBoolean(this, "auto_login", false);
    }

    @Override
    public void logOutAction(String s) {
        doLogout();
    }
}
