/*
 * Wraps two document-workflow calls, both keyed by the user ID in UserInfo. getList fetches
 * documents of a given type and delivers them as CommisionBean items. readProcessInstance marks a
 * process instance as read and, on a "true" reply, posts its ID on the default EventBus so
 * subscribers can update.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件控制器
 */

public class FileController {

    private Context mContext;

    public FileController(Context context) {
        mContext = context;
    }

    /**
     * 获取文件列表数据
     *
     * @param type               文件类型
     * @param isShow
     * @param onHttpSuccessListener
     */
    public void getList(final String type, boolean isShow, final OnHttpSuccessListener onHttpSuccessListener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        params.put("Type", type);
        // The caller's isShow is passed straight through alongside the "Type" filter.
        HttpUtil.getInstance(mContext).httpPost("DocumentList", params, isShow, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // With no listener the body is not parsed at all.
                if (onHttpSuccessListener != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("MyCommissionListForm");
                        // fastjson binds the whole "MyCommissionListForm" array in one call. An
                        // empty array gives an empty list.
                        List<CommisionBean> list = JSON.parseArray(array.toString(), CommisionBean.class);
                        onHttpSuccessListener.onHttpSuccess(list, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // JSON errors go to the callback's own error path, not to the listener.
                        onError(null, e, id);
                    }
                }
            }
        });
    }

    /**
     * 设置已读流程
     */
    public void readProcessInstance(final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        params.put("ProcessInstanceID", id);
        // The indicator flag is fixed to false here, while getList lets the caller choose.
        HttpUtil.getInstance(mContext).httpPost("ReadProcessInstance", params, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int requestId) {
                super.onResponse(response, requestId);
                // The raw body must equal "true" exactly. Any other reply sends no event.
                if (TextUtils.equals("true", response)) {
                    // The event is the bare ID string, so subscribers receive a String.
                    EventBus.getDefault().post(id);
                }
            }
        });
    }
}
