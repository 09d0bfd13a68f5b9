/*
 * Fetches one user's details by id through VolleyNetWorkUtils, with an indicator tied to the
 * context. Each parsed record is delivered to a listener that was set through
 * setOnHttpSuccessListener.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.UserDetailBean;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.VolleyNetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情
 **/
public class UserDetailController {

    private Context mContext;

    /**
     * Read when the response arrives, not when getData is called. A listener set after the request
     * but before the reply still receives it.
     */
    private OnHttpSuccessListener mListener;

    public void setOnHttpSuccessListener(OnHttpSuccessListener listener){
        mListener = listener;
    }

    public UserDetailController(Context context){
        mContext = context;

    }

    public void getData(String UserID){
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserID);
        VolleyNetWorkUtils.getInstance().setIndicator(mContext).getStringByPostRequest("GetUserDetails", params, true).registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
            @Override
            public void onSuccessListener(String result) {
                try {
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("UserList");
                    // Every element of UserList produces its own callback with an empty tag. An
                    // empty list produces none, and several entries call the listener several
                    // times.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        UserDetailBean bean = JSON.parseObject(jsonObject.toString(), UserDetailBean.class);
                        if (mListener != null)
                            mListener.onHttpSuccess(bean, "");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailerListener() {

            }
        });
    }

}
