/*
 * Wraps the two task endpoints: fetching the current user's task list and updating one task. Each
 * method builds a form map, posts it through the shared HttpUtil instance bound to the stored
 * context, and reports back asynchronously through OnHttpSuccessListener. Nothing is reported when
 * a response fails to parse; the exception is only printed.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.CommisionBean;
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
 * 待办任务
 **/

public class TaskController {

    private Context mContext;

    public TaskController(Context context){
        mContext = context;
    }

    /**
     * IsFlag is sent unchanged and show is forwarded as is to httpPost. The user id is read from
     * the UserInfo singleton at call time, not when the controller is built.
     */
    public void getList(String IsFlag, boolean show, final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("UserId", UserInfo.getInstance().getUserId());
        params.put("IsFlag", IsFlag);
        HttpUtil.getInstance(mContext).httpPost("GetMyTaskList", params, show, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        // The task list is read from the "GetCommodityList" key of the response
                        // object and mapped element by element to CommisionBean. The listener gets
                        // that list with an empty tag.
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("GetCommodityList");
                        List<CommisionBean> list = JSON.parseArray(jsonArray.toString(), CommisionBean.class);
                        listener.onHttpSuccess(list, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void updateMyTask(String tag, String FormID, String ProcessSchemeID, String IsFlag, String ContentInfo, final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("FormID", FormID);
        params.put("ProcessSchemeID", ProcessSchemeID);
        params.put("IsFlag", IsFlag);
        params.put("ContentInfo", ContentInfo);
        HttpUtil.getInstance(mContext).httpPost("UpdateMyTask", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The server prompt is toasted whether or not Status is true. The listener
                        // hears only of success: it receives true plus the caller's tag, so one
                        // listener can tell several calls apart. A false Status produces no
                        // callback at all.
                        boolean status = jsonObject.getBoolean("Status");
                        String prompt = jsonObject.getString("prompt");
                        ToastUtil.showMsg(prompt);
                        if (status) {
                            listener.onHttpSuccess(true, tag);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
