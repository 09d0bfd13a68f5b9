/*
 * Wraps an OptionsPickerView as a single-column picker over a caller-supplied list. The
 * constructor builds the dialog with the given title, fixed text sizes and the listener, then
 * loads the list; setData swaps the items, and show and dismiss forward to the dialog. Selections
 * reach the caller only through that listener.
 */
package com.lansanix.publicoa.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.List;

public class MyPickerView<T> {
    private OptionsPickerView mPickerView;
    private List<T> mList;

    public MyPickerView(Context context, String title, List<T> list, OptionsPickerView.OnOptionsSelectListener listener) {
        mPickerView = new OptionsPickerView.Builder(context,listener)
                .setTitleText(title)
                .setTitleSize(15)
                .setSubCalSize(14)
                .setContentTextSize(14)
                .setOutSideCancelable(true )
                .build();
        // Passing null for the second and third columns keeps the picker to one column.
        mPickerView.setNPicker(list, null, null);
    }

    public void setData(List<T> list){
        if(mPickerView != null){
            mPickerView.setNPicker(list, null, null);
        }

    }

    public void show() {
        if(mPickerView != null){
            mPickerView.show();
        }
    }

    public void dismiss(){
        if(mPickerView != null){
            mPickerView.dismiss();
        }
    }
}
