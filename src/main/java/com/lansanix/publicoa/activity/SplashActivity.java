/*
 * Full-screen start screen that waits two seconds and then opens one of three screens before
 * closing itself. On first launch it opens the guide; when auto-login is on and a username and
 * password are stored, it opens the main screen; otherwise it opens the login screen. Before
 * scheduling this on its Handler, onCreate removes the stored login_info and calls
 * UrlConstant.getUrl.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.constant.UrlConstant;
import com.lansanix.publicoa.util.SharedPrefUtil;

/**
 * 描述：启动页
 */
public class SplashActivity extends Activity {
    private static final int DELAY_TIME = 2000;

    /**
     * 跳转，并关闭主页面
     */
    public static void open(Context context) {
        // Any running MainActivity is closed first, so the app starts over from this screen.
        if (MainActivity.mInstance != null) {
            MainActivity.mInstance.finish();
        }
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        SharedPrefUtil.remove(this, "login_info");
        UrlConstant.getUrl();
        mHandler.postDelayed(mRunnable, DELAY_TIME);
    }

    private Handler mHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the delay closes the splash: the next screen is then not opened.
        mHandler.removeCallbacks(mRunnable);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // first_time defaults to true, so a fresh install sees the guide, and the flag is
            // cleared right away so later launches skip it. This branch wins even when auto-login
            // data is stored.
            if (SharedPrefUtil.getBoolean(SplashActivity.this, "first_time", true)) {
                GuideActivity.open(SplashActivity.this);
                SharedPrefUtil.putBoolean(SplashActivity.this, "first_time", false);
            } else if (SharedPrefUtil.getBoolean(SplashActivity.this, "auto_login", false) && !TextUtils
                    .isEmpty(SharedPrefUtil.getString(SplashActivity.this, "username", ""))
                    && !TextUtils.isEmpty(SharedPrefUtil.getString(SplashActivity.this, "pwd", ""))) {
                // All three conditions must hold: auto_login is true, and both username and pwd
                // are non-empty.
                MainActivity.open(SplashActivity.this, true);
            } else {
                LoginActivity.open(SplashActivity.this);
            }
            // The splash closes in every branch, so Back from the next screen does not return
            // here.
            finish();
        }
    };
}
