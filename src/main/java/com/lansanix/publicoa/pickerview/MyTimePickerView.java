/*
 * Builds an OptionsPickerView dialog titled for picking a date, with fixed title and text sizes
 * and outside-tap cancelling, and forwards show and dismiss to it; the chosen option is reported
 * through the listener given to the constructor.
 */
package com.lansanix.publicoa.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * 时间选择器
 */
public class MyTimePickerView{
    private OptionsPickerView mPickerView;

    /**
     * 日期选择器
     * @param context Context
     */
    public MyTimePickerView(Context context, OptionsPickerView.OnOptionsSelectListener listener) {
        mPickerView = new OptionsPickerView.Builder(context,listener)
                .setTitleText("选择日期")
                .setTitleSize(15)
                .setSubCalSize(14)
                .setContentTextSize(14)
                .setOutSideCancelable(true )
                .build();
    }

    /**
     * 显示时间选择器
     */
    public void show() {
        if(mPickerView != null){
            mPickerView.show();
        }
    }

    /**
     * 解散时间选择器
     */
    public void dismiss(){
        if(mPickerView != null){
            mPickerView.dismiss();
        }
    }
}
