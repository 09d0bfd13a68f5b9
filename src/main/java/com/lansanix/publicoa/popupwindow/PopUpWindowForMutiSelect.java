/*
 * Shows a full-screen popup holding a MultiSelectGridView of strings, with confirm and cancel
 * buttons. The list is loaded into the grid at construction or through setData, and setDefault can
 * preselect entries from a comma-separated string before show is called. One shared click handler
 * serves the confirm button, the cancel button and the root layout. Confirm hands the grid's
 * selection string to the OnEditUserListener, and every path then clears the selection and
 * dismisses the popup.
 */
package com.lansanix.publicoa.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.impl.OnEditUserListener;
import com.lansanix.publicoa.view.MultiSelectGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多选的popupwindow
 */
public class PopUpWindowForMutiSelect {
    private PopupWindow mPopupWindow;
    private RelativeLayout mRelativeLayout;
    private TextView sureButton;
    private TextView cancelButton;
    private MultiSelectGridView mGridView;
    private OnEditUserListener mListener;
    /**
     * Any click other than confirm, including a tap on the background layout, reports nothing to
     * the listener but still resets and closes the popup.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.sure:
                    if(mListener != null){
                        // The selection is read here, before it is cleared below, so the listener
                        // sees the user's choices.
                        mListener.onEditUser(mGridView.getSelectString());
                    }
                    break;
                case R.id.cancel:
                    break;
            }
            // Clearing here means the next show starts with nothing selected unless setDefault is
            // called again.
            mGridView.setSelectList(new ArrayList<String>());
            mPopupWindow.dismiss();
        }
    };
    public void setListener(OnEditUserListener listener){
        mListener = listener;
    }
    public PopUpWindowForMutiSelect(Context mContext, List<String> list, OnEditUserListener listener) {
        //获取布局文件
        mRelativeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.pop_multi_select, null);

        //装载布局文件的PopupWindow
        mPopupWindow = new PopupWindow(mRelativeLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        mRelativeLayout.setOnClickListener(mOnClickListener);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        sureButton = (TextView) mRelativeLayout.findViewById(R.id.sure);
        cancelButton = (TextView) mRelativeLayout.findViewById(R.id.cancel);
        mGridView = (MultiSelectGridView) mRelativeLayout.findViewById(R.id.gridview);
        mListener = listener;
        mGridView.setAdapter(list);
        sureButton.setOnClickListener(mOnClickListener);
        cancelButton.setOnClickListener(mOnClickListener);
    }

    public void setData(List<String> list) {
        mGridView.setAdapter(list);
    }

    /**
     * Null or empty input is ignored; for example "a,b" preselects the two entries a and b.
     */
    public void setDefault(String nameTo) {
        if(!TextUtils.isEmpty(nameTo) && mGridView != null){
            String[] str = nameTo.split(",");
            mGridView.setSelectList(Arrays.asList(str));
        }
    }

    /**
     * 显示PopupWindow
     */
    public void show() {
        mPopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);
    }
}
