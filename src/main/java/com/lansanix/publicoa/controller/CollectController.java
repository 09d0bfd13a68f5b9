/*
 * Fetches the current user's collected items from "GetCollectionList" and hands them to the
 * caller's listener as a list of CollectBean. The request is keyed by the user ID in the UserInfo
 * singleton, so a user must already be set. The body is parsed inside the MyStringCallback
 * response handler, and parse failures go to that callback's own onError.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.CollectBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 */

public class CollectController {

    private Context mContext;

    public CollectController(Context context) {
        mContext = context;
    }

    /**
     * 获取收藏列表数据
     *
     * @param listener
     */
    public void getCollectList(final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("GetCollectionList", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Each "CollectionList" element is turned back into a string and bound to
                // CollectBean by fastjson. An empty array still reaches the listener as an empty
                // list.
                List<CollectBean> collectList = new ArrayList<>();
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("CollectionList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        CollectBean bean = JSON.parseObject(object.toString(), CollectBean.class);
                        collectList.add(bean);
                    }
                    if (listener != null) {
                        listener.onHttpSuccess(collectList, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing "CollectionList" key or a malformed body ends up here, and the
                    // listener is not called for that response.
                    onError(null, e, id);
                }
            }
        });
    }

}
