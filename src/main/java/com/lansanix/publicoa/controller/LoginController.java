/*
 * Logs a user in and links the device to push notifications. login checks account, password and
 * network, then posts the credentials to "Login". On success it stores the returned user in the
 * UserInfo singleton and shared preferences, then calls InsertUnicast before telling the listener.
 * loginNew follows the same path with only an account, via "GetUserInfor". Every failure sends the
 * user to LoginActivity; before a request is made, this happens only if that screen is not already
 * in front.
 */
package com.lansanix.publicoa.controller;

import android.app.Activity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.activity.LoginActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.impl.OnLoginSuccessListener;
import com.lansanix.publicoa.receiver.ActivityLifeUtil;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;
import com.lansanix.publicoa.util.SharedPrefUtil;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录控制器
 */

public class LoginController {

    /**
     * Kept as an Activity because LoginActivity.open is given it to show the login screen.
     */
    private Activity mContext;

    public LoginController(Activity context) {
        mContext = context;
    }

    /**
     * 登录验证
     */
    public void login(final String account, final String pwd, final OnLoginSuccessListener listener) {
        // An empty account or password is rejected before any request. The user is prompted and,
        // unless already on the login screen, taken back to it.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMsg("请输入用户名");
            if (!isLoginActivity()) {
                LoginActivity.open(mContext);
            }
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMsg("请输入密码");
            if (!isLoginActivity()) {
                LoginActivity.open(mContext);
            }
            return;
        }
        // Offline, nothing is sent. The only action here is the redirect.
        if (!SystemUtil.checkNetwork()) {
            if (!isLoginActivity()) {
                LoginActivity.open(mContext);
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("Account", account);
        // The password is sent exactly as given.
        params.put("Password", pwd);
        HttpUtil.getInstance(mContext).httpPost("Login", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A "Status" key marks an error reply, and the reason code is read from
                    // "flag": 1, 2 and 3 each show their own message. Any other code shows
                    // nothing, but the login screen is still reopened.
                    if (object.has("Status")) {
                        int result = object.getInt("flag");
                        if (result == 1) {
                            ToastUtil.showMsg("用户不存在");
                        } else if (result == 2) {
                            ToastUtil.showMsg("用户已被锁定");
                        } else if (result == 3) {
                            ToastUtil.showMsg("密码不正确");
                        }
                        LoginActivity.open(mContext);
                    } else {
                        // Each element replaces the UserInfo singleton and the stored
                        // "login_info", so if there are several entries the last one wins.
                        JSONArray array = object.getJSONArray("Base_User");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject base_user = array.getJSONObject(i);
                            UserInfo.setInstance(JSON.parseObject(base_user.toString(), UserInfo.class));
                            // Account, password and the raw user JSON are saved to shared
                            // preferences for later logins.
                            SharedPrefUtil.putString(mContext, "username", account);
                            SharedPrefUtil.putString(mContext, "pwd", pwd);
                            SharedPrefUtil.putString(mContext, "login_info", base_user.toString());
                            //首次登录时开启自动登录
                            if (SharedPrefUtil.getBoolean(mContext, "first_login", true)) {
                                SharedPrefUtil.putBoolean(mContext, "auto_login", true);
                                SharedPrefUtil.putBoolean(mContext, "first_login", false);
                            }
                            SystemUtil.printlnInfo(UserInfo.getInstance().getUserId());
                        }
                        // Must run after UserInfo is set, because InsertUnicast reads the user ID
                        // from it.
                        InsertUnicast();
                        if (listener != null) {
                            listener.onLoginSuccess();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is treated as a failed login.
                    LoginActivity.open(mContext);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Request errors also return to the login screen, here without the isLoginActivity
                // check.
                LoginActivity.open(mContext);
            }
        });
    }

    /**
     * 登录验证
     */
    public void loginNew(final String account, final OnLoginSuccessListener listener) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMsg("请输入用户名");
            if (!isLoginActivity()) {
                LoginActivity.open(mContext);
            }
            return;
        }
        if (!SystemUtil.checkNetwork()) {
            if (!isLoginActivity()) {
                LoginActivity.open(mContext);
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("Account", account);
        // Same reply handling as login, except that no password is sent and "pwd" is not saved.
        HttpUtil.getInstance(mContext).httpPost("GetUserInfor", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("Status")) {
                        int result = object.getInt("flag");
                        if (result == 1) {
                            ToastUtil.showMsg("用户不存在");
                        } else if (result == 2) {
                            ToastUtil.showMsg("用户已被锁定");
                        } else if (result == 3) {
                            ToastUtil.showMsg("密码不正确");
                        }
                        LoginActivity.open(mContext);
                    } else {
                        JSONArray array = object.getJSONArray("Base_User");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject base_user = array.getJSONObject(i);
                            UserInfo.setInstance(JSON.parseObject(base_user.toString(), UserInfo.class));
                            SharedPrefUtil.putString(mContext, "username", account);
                            SharedPrefUtil.putString(mContext, "login_info", base_user.toString());
                            //首次登录时开启自动登录
                            if (SharedPrefUtil.getBoolean(mContext, "first_login", true)) {
                                SharedPrefUtil.putBoolean(mContext, "auto_login", true);
                                SharedPrefUtil.putBoolean(mContext, "first_login", false);
                            }
                            SystemUtil.printlnInfo(UserInfo.getInstance().getUserId());
                        }
                        InsertUnicast();
                        if (listener != null) {
                            listener.onLoginSuccess();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginActivity.open(mContext);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LoginActivity.open(mContext);
            }
        });
    }

    /**
     * 获取logo
     *
     * @param listener
     */
    public void getLogo(final OnHttpSuccessListener listener) {
        // Skipped when MainApplication.IP is empty, in which case the listener is never called.
        if (!TextUtils.isEmpty(MainApplication.IP)) {
            HttpUtil.getInstance(mContext).httpGet("GetLOGO", null, false, new MyStringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (listener != null) {
                        // The raw body is passed on unparsed.
                        listener.onHttpSuccess(response, "");
                    }
                }
            });
        }
    }

    /**
     * 保存唯一用户别名，实现推送关联
     */
    public void InsertUnicast() {
        Map<String, String> params = new HashMap<>();
        // "UID" is fixed to "android" and "ChannelId" is the JPush registration ID. No callback is
        // attached, so the result is not checked.
        params.put("UID", "android");
        params.put("ChannelId", JPushInterface.getRegistrationID(mContext));
        params.put("UserId", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("InsertUnicast", params, false);
    }

    /**
     * 删除唯一用户别名，解绑推送关联
     */
    public void DeleteUnicastByUserId() {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", UserInfo.getInstance().getUserId());
        // Reads the ID from UserInfo, so it must run before that user is cleared.
        HttpUtil.getInstance(mContext).httpPost("DeleteUnicastByUserId", params, false);
    }

    /**
     * Compares the fully qualified class name of the activity tracked by ActivityLifeUtil. It is
     * false when there is no current activity, so callers then redirect.
     */
    private boolean isLoginActivity() {
        return ActivityLifeUtil.getCurrentActivity() != null
                && TextUtils.equals("com.lansanix.publicoa.activity.LoginActivity",
                ActivityLifeUtil.getCurrentActivity().getComponentName().getClassName());

    }

}
