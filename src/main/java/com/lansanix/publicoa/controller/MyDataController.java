/*
 * Drives an Activity's personal-data screen. It builds the avatar-photo pop-up and the gender
 * picker on first use and shows them again on later calls. It also posts avatar uploads and
 * profile edits to the server through VolleyNetWorkUtils, taking the current user id from the
 * UserInfo singleton. Upload replies go to mListener and edit replies go to mOnEditUserListener,
 * so the matching setter must have been called before the reply arrives. Failures are received but
 * not passed on to either listener.
 */
package com.lansanix.publicoa.controller;

import android.app.Activity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnEditUserListener;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.pickerview.MyPickerView;
import com.lansanix.publicoa.popupwindow.PopUpWindowForPhotoUtils;
import com.lansanix.publicoa.util.Base64Utils;
import com.lansanix.publicoa.util.VolleyNetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDataController {
    private Activity mContext;
    private OnHttpSuccessListener mListener;
    /**
     * Created on the first showPhotoPopUpWindow call and reused on every later call.
     */
    private PopUpWindowForPhotoUtils pop;
    private MyPickerView mSexPicker;
    private OnEditUserListener mOnEditUserListener;

    public MyDataController(Activity context) {
        mContext = context;
    }

    /**
     * 设置刷新UI监听
     */
    public void setOnHttpSuccessListener(OnHttpSuccessListener listener) {
        mListener = listener;
    }

    public void setOnEditUserListener(OnEditUserListener listener) {
        mOnEditUserListener = listener;
    }

    /**
     * 弹出选择头像的pop框
     */
    public void showPhotoPopUpWindow(PopUpWindowForPhotoUtils.OnPhotoButtonClickListener listener) {
        // The click listener is registered only when the pop-up is first built. A listener passed
        // on any later call is not attached, so the first one stays in effect.
        if (pop == null) {
            pop = new PopUpWindowForPhotoUtils(mContext);
            pop.registerButtonClick(listener);
        }
        pop.show();
    }

    /**
     * 弹出 选择性别菜单
     */
    public void showSelectSex(List<String> data, OptionsPickerView.OnOptionsSelectListener listener) {
        // Built once and then reused, so the data, title and listener from the first call are kept
        // and later arguments are ignored.
        if (mSexPicker == null) {
            mSexPicker = new MyPickerView<>(mContext, "请选择性别", data, listener);
        }
        mSexPicker.show();
    }

    /**
     * 上传头像
     */
    public void uploadUserPic(String path, String picName) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        // The image at path goes inline in the form fields, as the string Base64Utils.changeImage
        // returns for it, under the key Base64Str.
        map.put("Base64Str", Base64Utils.changeImage(path));
        map.put("saveName", picName);
        VolleyNetWorkUtils.getInstance().setIndicator(mContext).getStringByPostRequest("UploadUserPic", map)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String result) {
                        if (mListener != null) {
                            // Hands over the raw server string with an empty tag; nothing is
                            // parsed here.
                            mListener.onHttpSuccess(result, "");
                        }
                    }

                    @Override
                    public void onFailerListener() {
                    }
                });
    }

    /**
     * 编辑个人信息
     */
    public void editUser(String json) {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", UserInfo.getInstance().getUserId());
        map.put("json", json);
        VolleyNetWorkUtils.getInstance().setIndicator(mContext).getStringByPostRequest("EditUser", map).registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
            @Override
            public void onSuccessListener(String result) {
                if (mOnEditUserListener != null) {
                    mOnEditUserListener.onEditUser(result);
                }
            }

            @Override
            public void onFailerListener() {

            }
        });
    }
}
