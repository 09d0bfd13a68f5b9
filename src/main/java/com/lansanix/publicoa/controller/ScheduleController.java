/*
 * Manages the user's calendar, all through HttpUtil with the user id from UserInfo. It loads the
 * dates that have entries and the entries of one day, and it deletes, creates or updates an entry.
 * getSchedule also fills the shared MainApplication.dateList with the parsed dates, which other
 * code can read once the callback has run. newSchedule and updateSchedule are thin wrappers over
 * editSchedule that differ only in the type code sent, "1" or "2".
 */
package com.lansanix.publicoa.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.bean.ScheduleDetail;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.DateUtil;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleController {
    private Context mContext;

    public ScheduleController(Context context) {
        mContext = context;
    }

    /**
     * 获取日程表
     */
    public void getSchedule(final String tag, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpGet("ScheduleList", params, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                // The list is replaced on every response, before the listener check. A reply
                // therefore clears the previous dates, and with a null listener dateList stays
                // empty.
                MainApplication.dateList = new ArrayList<>();
                if (listener!=null){
                    JSONObject object;
                    try {
                        object = new JSONObject(s);
                        JSONArray array = object.getJSONArray("TimesList");
                        // Dates are added in array order. If one fails to parse, the ones before
                        // it stay in dateList and the rest are not added.
                        for (int g = 0; g < array.length(); g++) {
                            JSONObject day = array.getJSONObject(g);
                            String date = day.getString("times");
                            MainApplication.dateList.add(DateUtil.parseDate(date));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, i);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        onError(null, e, i);
                    }
                    // Reached after the try block whether or not parsing succeeded. The listener
                    // receives the raw body, and in the failure case onError has already been
                    // called.
                    listener.onHttpSuccess(s,tag);
                }
            }
        });
    }

    /**
     * 获取某一天的具体日程
     */
    public void getDetail(final String tag, String Timeday, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        params.put("Timeday", Timeday);
        HttpUtil.getInstance(mContext).httpPost("GetScheduleDetail", params, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray array = object.getJSONArray("ScheduleDetail");
                    // Parsed even when no listener was given; a missing ScheduleDetail array goes
                    // to onError.
                    List<ScheduleDetail> list = JSON.parseArray(array.toString(), ScheduleDetail.class);
                    if (listener != null) {
                        listener.onHttpSuccess(list, tag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(null, e, i);
                }
            }
        });
    }
    //删除日程
    public void deleteSchedule(final String tag,final ScheduleDetail bean, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        params.put("SID", bean.getSID());
        HttpUtil.getInstance(mContext).httpGet("DeleteSchedule", params, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                // Boolean.valueOf accepts "true" in any letter case. Any other body, including
                // null, leaves the listener uncalled.
                if (listener!=null&&Boolean.valueOf(s)){
                    // The same bean object that was passed in is returned, so the caller can drop
                    // it from its list.
                    listener.onHttpSuccess(bean,tag);
                }
            }
        });
    }
    //新增日程
    public void newSchedule(String starttime,String endtime,String sinfor,String IsMobileAlert, final OnHttpSuccessListener listener){
        editSchedule(starttime, endtime, sinfor, IsMobileAlert, "1", listener);
    }
    //更新日程
    public void updateSchedule(String starttime, String endtime, String sinfor, String IsMobileAlert, final OnHttpSuccessListener listener){
        editSchedule(starttime, endtime, sinfor, IsMobileAlert, "2", listener);
    }

    /**
     * type is the only difference between create ("1") and update ("2"). No schedule id is sent,
     * only the user id, times, text and alert flag.
     */
    public void editSchedule(String starttime,String endtime,String sinfor,String IsMobileAlert,String type,final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        params.put("strattime",starttime);
        params.put("endtime",endtime);
        params.put("sinfor", sinfor);
        params.put("IsMobileAlert", IsMobileAlert);
        params.put("type", type);
        HttpUtil.getInstance(mContext).httpGet("EditSchedule", params, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                // Any reply is forwarded raw with an empty tag; its content is not checked here.
                if (listener!=null)
                    listener.onHttpSuccess(s,"");
            }
        });
    }
}
