/*
 * Handles administrative duty records: it submits, updates, lists and deletes records, and reads
 * the duty roster entry for a date and school. All calls post through HttpUtil. Write operations
 * treat the exact reply body "true" as success and otherwise do nothing. Reads map JSON to
 * DutyBean or DutyMemberBean with fastjson. Create and update report through
 * OnLoginSuccessListener, used here only as a no-argument success callback.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.DutyBean;
import com.lansanix.publicoa.bean.DutyMemberBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnDeleteDutyRecordListener;
import com.lansanix.publicoa.impl.OnDutyListListener;
import com.lansanix.publicoa.impl.OnDutyMemberListener;
import com.lansanix.publicoa.impl.OnLoginSuccessListener;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//行政办公的值班工作controller
public class OnDutyController {
    private Context mContext;

    public OnDutyController(Context context) {
        mContext = context;
    }

    /**
     * 新增值班记录
     */
    public void addDutyRecord(String DutyRecord,final OnLoginSuccessListener listener){
        Map<String,String> params = new HashMap<>();
        params.put("DutyRecord",DutyRecord);
        params.put("UserID",UserInfo.getInstance().getUserId());
        params.put("UserName",UserInfo.getInstance().getRealName());
        // The new record carries the current user's id and real name from UserInfo, whereas
        // editDutyRecord sends neither.
        HttpUtil.getInstance(mContext).httpPost("SubmitDutyRecord",params,new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                // Only an exact, case-sensitive "true" body counts as success. A body such as
                // "True", a JSON object, or "true" with surrounding whitespace leaves the listener
                // uncalled.
                if (listener!=null&&TextUtils.equals(s,"true")){
                    listener.onLoginSuccess();
                }
            }
        });
    }

    /**
     * 编辑值班记录
     */
    public void editDutyRecord(String KeyID,String DutyRecord,final OnLoginSuccessListener listener){
        Map<String,String> params = new HashMap<>();
        params.put("DutyRecord",DutyRecord);
        params.put("KeyID",KeyID);
        HttpUtil.getInstance(mContext).httpPost("UpdateDutyRecord",params,new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                if (listener!=null&&TextUtils.equals(s,"true")){
                    listener.onLoginSuccess();
                }
            }
        });
    }
    /**
     * 获取值班记录列表
     */
    public void getDutyList(String NowDate,final OnDutyListListener listListener){
        Map<String,String> params = new HashMap<>();
        params.put("NowDate",NowDate);
        HttpUtil.getInstance(mContext).httpPost("GetDutyRecordList",params,new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                if (listListener!=null){
                    // Here the whole body is parsed as a bare JSON array, not as an object
                    // wrapping one as in getDutyMember.
                    List<DutyBean> list = JSON.parseArray(s,DutyBean.class);
                    listListener.onDutyList(list);
                }
            }
        });
    }

    /**
     * 获取值班信息
     */
    public void getDutyMember(String NowDate,String schoolname,final OnDutyMemberListener listener){
        Map<String,String> params = new HashMap<>();
        params.put("NowDate",NowDate);
        params.put("UserID",UserInfo.getInstance().getUserId());
        params.put("schoolname",schoolname);
        // Passes false as HttpUtil's loading flag.
        HttpUtil.getInstance(mContext).httpPost("GetBeOnDutyInfor",params,false,new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                if (listener!=null){
                    try {
                        JSONObject object = new JSONObject(s);
                        JSONArray array = object.getJSONArray("OnDutyList");
                        List<DutyMemberBean> list = JSON.parseArray(array.toString(),DutyMemberBean.class);
                        // Only the first roster entry is delivered, and an empty OnDutyList gives
                        // onDutyMember(null). A missing or malformed OnDutyList goes to onError
                        // with no listener call.
                        if (list!=null&&list.size()>0)
                            listener.onDutyMember(list.get(0));
                        else
                            listener.onDutyMember(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, i);
                    }
                }
            }
        });
    }

    /**
     * 删除值班记录
     */
    public void deleteDuty(final DutyBean bean, final OnDeleteDutyRecordListener listener) {
        Map<String,String> params = new HashMap<>();
        // bean must be non-null, since its key id is read before the request is built.
        params.put("KeyId",bean.getKeyId());
        HttpUtil.getInstance(mContext).httpPost("DeleteDutyRecord",params,new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                // The same bean object that was passed in is handed back, identifying the removed
                // row to the caller.
                if (listener!=null&&TextUtils.equals("true",s))
                    listener.onDeleteDutyRecord(bean);
            }
        });
    }
}
