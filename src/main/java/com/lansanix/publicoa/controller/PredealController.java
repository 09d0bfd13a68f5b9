/*
 * Fetches the current user's pending-task list of a given type and hands it to the listener as
 * CommisionBean objects. The reply is read as an object whose MyCommissionListForm array is mapped
 * with fastjson. If that array is missing or the body is not JSON, the exception goes to the
 * callback's onError and the listener gets nothing.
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

//待办
public class PredealController {
    private Context mContext;
    public PredealController(Context context) {
        mContext = context;
    }
    //获取列表
    public void getList(String Type,boolean loading,final OnHttpSuccessListener listener){
        Map<String,String> params =new HashMap<>();
        params.put("UserId",UserInfo.getInstance().getUserId());
        params.put("Type",Type);
        // The loading flag is passed to HttpUtil unchanged.
        HttpUtil.getInstance(mContext).httpPost("GetMyCommissionList",params, loading, new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                // With no listener the response is not parsed at all.
                if (listener!=null){
                    try {
                        JSONObject object = new JSONObject(s);
                        JSONArray array = object.getJSONArray("MyCommissionListForm");
                        List<CommisionBean> list = JSON.parseArray(array.toString(),CommisionBean.class);
                        listener.onHttpSuccess(list,"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, i);
                    }
                }
            }
        });
    }
}
