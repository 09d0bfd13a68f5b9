/*
 * Requests a verification code for a phone number and keeps the code from the reply in mCode, so
 * that verifyCode can compare user input against it. getCode must succeed before verifyCode can
 * match a non-null input. A successful reply also stores the returned user id in UserInfo.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;
import com.lansanix.publicoa.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PhoneCodeController {
    private Context mContext;
    /**
     * Holds the code from the last successful getCode reply and is null before that.
     */
    private String mCode;

    public PhoneCodeController(Context context) {
        mContext = context;
    }


    public void getCode(String ph, String Type, final GetCodeSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("PhoneNumber", ph);
        params.put("type", Type);
        HttpUtil.getInstance(mContext).httpGet("SendPhoneNumber", params, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                JSONObject object = JSON.parseObject(s);
                // When Status is false, the Causation text is shown as a toast, mCode and the user
                // id stay unchanged, and the listener is not called.
                if (object.getBoolean("Status")) {
                    mCode = object.getString("Code");
                    UserInfo.getInstance().setUserId(object.getString("userID"));
                    if (listener != null)
                        listener.onCodeSuccess();
                } else {
                    ToastUtil.showMsg(object.getString("Causation"));
                }
            }
        });
    }

    /**
     * 验证code（在本地进行验证）
     */
    public boolean verifyCode(String code) {
        return TextUtils.equals(code, mCode);
    }

    public interface GetCodeSuccessListener {
        void onCodeSuccess();
    }
}
