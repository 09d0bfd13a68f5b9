/*
 * Loads data for the office home screen: unread counts per module, the module menu for the user's
 * department, and the forms under one module. All requests are posted through HttpUtil with ids
 * taken from the UserInfo singleton. Menu and special-menu replies go through getFormFromJson,
 * which turns the Form_Module array into FormBean objects. As a side effect it records each form's
 * scheme code against its key id in the shared FormConstant.MODULE_MAP. When the required user or
 * department id is empty, the request is never sent and no listener is called.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.FormBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.constant.FormConstant;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//用于我的办公
public class MyOfficeController {
    private Context mContext;

    public MyOfficeController(Context context) {
        mContext = context;
    }

    /**
     * 获取各功能模块的未读数据
     */
    public void getUnreadNum(final String tag, final OnHttpSuccessListener listener) {
        // Without a user id nothing is sent and the listener is never invoked.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            Map<String, String> params = new HashMap<>();
            params.put("UserID", UserInfo.getInstance().getUserId());
            // Passes false as HttpUtil's loading flag, where the two menu calls let the caller
            // choose.
            HttpUtil.getInstance(mContext).httpPost("IntegratedOfficeMark", params, false, new MyStringCallback() {
                @Override
                public void onResponse(String s, int i) {
                    super.onResponse(s, i);
                    if (listener != null) {
                        listener.onHttpSuccess(s, tag);
                    }
                }
            });
        }
    }

    /**
     * 获取菜单标题
     */
    public void getOfficeMenu(boolean loading, final OnHttpSuccessListener listener) {
        if (!TextUtils.isEmpty(UserInfo.getInstance().getDepartmentId())) {
            Map<String, String> params = new HashMap<>();
            params.put("DepartmentId", UserInfo.getInstance().getDepartmentId());
            params.put("UserID", UserInfo.getInstance().getUserId());
            HttpUtil.getInstance(mContext).httpPost("GetFormModuleListNew", params, loading, new MyStringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    List<FormBean> list = getFormFromJson(response);
                    if (listener != null) {
                        listener.onHttpSuccess(list, "");
                    }
                }
            });
        }
    }

    /**
     * 获取某一子菜单的表单
     */
    public void getOfficeSpecialMenu(String moduleId, boolean loading, final OnHttpSuccessListener listener) {
        // Gated on the department id, like getOfficeMenu, even though only the module id and the
        // user id are sent.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getDepartmentId())) {
            Map<String, String> params = new HashMap<>();
            params.put("Type", moduleId);
            params.put("UserID", UserInfo.getInstance().getUserId());
            HttpUtil.getInstance(mContext).httpPost("GetFormModuleListSpecial", params, loading, new MyStringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    List<FormBean> list = getFormFromJson(response);
                    if (listener != null)
                        listener.onHttpSuccess(list, "");
                }
            });
        }
    }

    /**
     * Returns null when the body is not valid JSON or has no Form_Module array, so listeners may
     * receive null. Otherwise each entry overwrites any earlier MODULE_MAP value for the same
     * scheme code. For example, two forms with scheme code A leave the key id of the later one in
     * the array.
     */
    private List<FormBean> getFormFromJson(String response) {
        List<FormBean> list = null;
        try {
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONArray("Form_Module");
            list = JSON.parseArray(array.toString(), FormBean.class);
            for (int i = 0; i < list.size(); i++) {
                FormConstant.MODULE_MAP.put(list.get(i).getSchemeCode(), list.get(i).getKeyID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void getProcessUID(final String tag, String KeyId, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("KeyId", KeyId);
        // Uses the HttpUtil overload without a loading flag. Unlike the other calls here, it does
        // not call super.onResponse before handing the raw reply and the tag to the listener.
        HttpUtil.getInstance(mContext).httpPost("GetProcessUID", params, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                if (listener != null)
                    listener.onHttpSuccess(s, tag);
            }
        });
    }
}
