/*
 * Loads the address book as a list of departments and filters it by a person's name. getData posts
 * through the VolleyNetWorkUtils singleton and reports the parsed DepartmentInfo list to the
 * listener stored by setHttpListener. That setter must be called before the reply arrives for
 * anything to be delivered. searchResult works only in memory, on a department list the caller
 * already holds.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.DepartmentInfo;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.VolleyNetWorkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录控制器
 */

public class ContactsController {

    private Context mContext;     //上下文
    /**
     * Read only when a reply comes back, so changing it during a request changes who receives that
     * result.
     */
    private OnHttpSuccessListener mListener;

    public ContactsController(Context context) {
        this.mContext = context;
    }

    public void setHttpListener(OnHttpSuccessListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取数据
     */
    public void getData(boolean isShow) {
        // Shortcut that posts to "GetAddressList" with no parameters.
        getData("GetAddressList", null, isShow);
    }

    /**
     * 获取数据
     *
     * @param url
     * @param params
     */
    public void getData(String url, Map<String, String> params, boolean isShow) {
        VolleyNetWorkUtils.getInstance().setIndicator(mContext)
                .getStringByPostRequest(url, params, isShow)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String result) {
                        List<DepartmentInfo> deptList = new ArrayList<>();
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONArray deptArray = object.getJSONArray("DepartmentList");
                            for (int i = 0; i < deptArray.length(); i++) {
                                JSONObject deptObject = deptArray.getJSONObject(i);
                                DepartmentInfo deptInfo = JSON.parseObject(deptObject.toString(), DepartmentInfo.class);
                                deptList.add(deptInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached even after a JSONException, so the listener can get an empty or
                        // partial list. For example, if the third department fails to parse, the
                        // first two are delivered.
                        if (mListener != null) {
                            mListener.onHttpSuccess(deptList, "");
                        }
                    }

                    // Request failures are ignored, and the listener is not told.
                    @Override
                    public void onFailerListener() {

                    }
                });
    }

    /**
     * 搜索结果
     *
     * @param sourceList
     * @param keyword
     */
    public List<DepartmentInfo> searchResult(List<DepartmentInfo> sourceList, String keyword) {
        // Returns one entry per department that has at least one user whose real name contains
        // keyword, holding the matching users. Departments with no match are left out.
        List<DepartmentInfo> deptList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            // Built from the source entry through the DepartmentInfo constructor. Matched users
            // are appended to this object's user list.
            DepartmentInfo department = new DepartmentInfo(sourceList.get(i));
            for (int j = 0; j < sourceList.get(i).getUserList().size(); j++) {
                if (sourceList.get(i).getUserList().get(j).getRealName().contains(keyword)) {
                    // Adds the department on its first matching user only, so several matches in
                    // one department do not list it twice.
                    if (!deptList.contains(department)) {
                        deptList.add(department);
                    }
                    department.getUserList().add(sourceList.get(i).getUserList().get(j));
                }
            }
        }
        return deptList;
    }

}
