/*
 * Supports the forgotten-password flow with an input check, a countdown timer and a
 * password-change request. Timer ticks and the change result are reported through two listeners
 * that are set separately, and either may be absent. changePwd hashes the new password with
 * SystemUtil.md5 before posting it to "EditPassword".
 */
package com.lansanix.publicoa.controller;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;

import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.impl.OnTimerListener;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.VolleyNetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码控制器
 */

public class ForgetPwdController {

    private Context mContext;
    private OnHttpSuccessListener mListener;
    /**
     * Created on the first startTimer and reused after that.
     */
    private CountDownTimer mTimer;
    private OnTimerListener mOnTimerListener;

    public ForgetPwdController(Context context) {
        this.mContext = context;
    }

    public void setOnHttpSuccessListener(OnHttpSuccessListener listener) {
        this.mListener = listener;
    }

    public void setOnTimerListener(OnTimerListener onTimerListener) {
        this.mOnTimerListener = onTimerListener;
    }

    /**
     * 输入检查
     *
     * @param editText
     * @return
     */
    public boolean checkInput(EditText editText) {
        String input = editText.getText().toString();
        // Only emptiness is checked, so input made only of spaces passes.
        return !TextUtils.isEmpty(input);
    }

    /**
     * 启动计时器
     *
     * @param millis
     */
    public void startTimer(long millis) {
        // The timer is built once, so millis only counts on the first call. For example,
        // startTimer(60000) followed later by startTimer(30000) runs a 60-second countdown again.
        if (mTimer == null) {
            // Ticks every 1000 ms. The listener is looked up on each tick, so it may be set after
            // the timer starts.
            mTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mOnTimerListener != null) {
                        mOnTimerListener.onTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    if (mOnTimerListener != null) {
                        mOnTimerListener.onFinish();
                    }
                }
            };
        }
        mTimer.start();
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        // Does nothing if startTimer was never called.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 修改密码
     *
     * @param userId
     * @param pwd
     */
    public void changePwd(String userId, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", userId);
        // Only the MD5 hash of pwd is sent, under "Password".
        params.put("Password", SystemUtil.md5(pwd));
        VolleyNetWorkUtils.getInstance().setIndicator(mContext).getStringByPostRequest("EditPassword", params)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String result) {
                        if (mListener != null) {
                            // The raw response string is handed over unparsed. Failures are
                            // ignored.
                            mListener.onHttpSuccess(result, "");
                        }
                    }

                    @Override
                    public void onFailerListener() {

                    }
                });
    }

}
