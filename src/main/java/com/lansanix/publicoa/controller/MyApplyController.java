/*
 * Fetches the history of processes the current user created, sending the user ID as "CreateUserId"
 * to "GetMyHistoryList", and delivers it to the listener as CommisionBean items. Parsing runs only
 * when a listener is given, and JSON errors go to the callback's own onError.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplyController {

    private Context mContext;

    public MyApplyController(Context context) {
        mContext = context;
    }

    /**
     * 获取列表数据
     *
     * @param isShow
     * @param listener
     */
    public void getList(boolean isShow, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("CreateUserId", UserInfo.getInstance().getUserId());
        // The caller's isShow is passed through unchanged.
        HttpUtil.getInstance(mContext).httpPost("GetMyHistoryList", params, isShow, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("MyHistoryListForm");
                        // Uses the same bean type as FileController's document list, read here
                        // from "MyHistoryListForm". An empty array gives an empty list.
                        List<CommisionBean> beanList = JSON.parseArray(array.toString(), CommisionBean.class);
                        listener.onHttpSuccess(beanList, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, id);
                    }
                }
            }
        });
    }

}
