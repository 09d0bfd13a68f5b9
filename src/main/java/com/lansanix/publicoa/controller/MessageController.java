/*
 * Covers the home message list and un-following a process, both sent as GET requests keyed by the
 * UserInfo singleton. getMessageList delivers a MessageBean list, and AbolishConcern reports
 * success with an empty payload. Both pass the caller's TAG back, so one listener can tell which
 * request answered.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.MessageBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;
import com.lansanix.publicoa.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息控制器
 */

public class MessageController {

    private Context mContext;

    public MessageController(Context context) {
        mContext = context;
    }

    /**
     * 获取消息列表数据
     *
     * @param TAG
     * @param isShow
     * @param listener
     */
    public void getMessageList(final String TAG, boolean isShow, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        // The indicator flag comes from the caller, together with the user ID parameter.
        HttpUtil.getInstance(mContext).httpGet("HomeMessageList", params, isShow, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("MessageList");
                    // Parsed even when no listener is set. A parse failure goes to onError in
                    // either case.
                    List<MessageBean> addList = JSON.parseArray(array.toString(), MessageBean.class);
                    if (listener != null) {
                        listener.onHttpSuccess(addList, TAG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * 取消关注
     *
     * @param TAG
     * @param ProcessId
     * @param onHttpSuccessListener
     */
    public void AbolishConcern(final String TAG, String ProcessId, final OnHttpSuccessListener onHttpSuccessListener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        // The user's real name is sent along with the ID, also taken from the UserInfo singleton.
        params.put("UserName", UserInfo.getInstance().getRealName());
        params.put("ProcessId", ProcessId);
        HttpUtil.getInstance(mContext).httpGet("AbolishConcern", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // With a null listener neither the success callback nor the failure message
                // happens.
                if (onHttpSuccessListener != null) {
                    // Only a body exactly equal to "true" counts as success. Anything else shows
                    // the failure message.
                    if (TextUtils.equals("true", response)) {
                        onHttpSuccessListener.onHttpSuccess("", TAG);
                    } else {
                        ToastUtil.showMsg("取消关注失败");
                    }
                }
            }
        });
    }
}
