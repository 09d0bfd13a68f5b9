/*
 * Handles meeting requests for the current user: the meeting list, one meeting's details, sign-in
 * and the weekly list. Each posts through HttpUtil, parses a named JSON array in the
 * MyStringCallback and passes beans to the listener, and JSON errors are forwarded to that
 * callback's onError. signMeeting reports through OnSignMeetingListener and always shows the
 * server's prompt when the reply parses.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.MeetingBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.bean.WeekMeetingBean;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.impl.OnSignMeetingListener;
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
 * 会议控制器
 */

public class MeetingController {

    private Context mContext;

    public MeetingController(Context context) {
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
        params.put("UserID", UserInfo.getInstance().getUserId());
        // The caller's isShow is passed through unchanged.
        HttpUtil.getInstance(mContext).httpPost("MeetingList", params, isShow, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // With no listener the body is not parsed.
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("MeetingList");
                        // The whole "MeetingList" array is bound in one call, and an empty array
                        // gives an empty list.
                        List<MeetingBean> list = JSON.parseArray(array.toString(), MeetingBean.class);
                        listener.onHttpSuccess(list, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, id);
                    }
                }
            }
        });
    }

    /**
     * 获取会议明细
     *
     * @param KeyID
     * @param listener
     */
    public void getDetail(String KeyID, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        // Only the meeting ID is sent here, with no user ID.
        params.put("MeetingID", KeyID);
        HttpUtil.getInstance(mContext).httpPost("GetMeetingDetails", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("MeetingDetails");
                        // Only the first element of "MeetingDetails" is used. An empty array
                        // throws JSONException and goes to onError.
                        MeetingBean info = JSON.parseObject(array.getJSONObject(0).toString(), MeetingBean.class);
                        listener.onHttpSuccess(info, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, id);
                    }
                }
            }
        });
    }

    /**
     * 签到
     *
     * @param meetingID
     * @param listener
     */
    public void signMeeting(String meetingID, final OnSignMeetingListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("MeetingID", meetingID);
        params.put("UserID", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("SignMeeting", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject object = new JSONObject(response);
                    // Both "Status" and "prompt" are required. If either is missing, the error
                    // path runs and no prompt is shown.
                    boolean status = object.getBoolean("Status");
                    String result = object.getString("prompt");
                    // The listener is told only when Status is true, but the prompt is shown
                    // either way. For example, {"Status":false,"prompt":"x"} shows x without a
                    // callback.
                    if (status && listener != null) {
                        listener.signMeetingSuccess();
                    }
                    ToastUtil.showMsg(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * 获取每周会议
     *
     * @param isShow 是否显示加载框
     * @param listener 接口回调方法
     */
    public void getWeekMeetingList(boolean isShow, final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        // Same pattern as getList, reading the "WMeetingList" array into WeekMeetingBean.
        HttpUtil.getInstance(mContext).httpPost("WeeklyMeetingList", params, isShow, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("WMeetingList");
                        List<WeekMeetingBean> list = JSON.parseArray(array.toString(),WeekMeetingBean.class);
                        listener.onHttpSuccess(list, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, id);
                    }
                }
            }
        });
    }

}
