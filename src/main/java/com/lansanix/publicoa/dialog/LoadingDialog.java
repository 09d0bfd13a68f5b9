/*
 * Dialog with the loading layout and style. A touch outside leaves it open, while the back key
 * follows Dialog's default and can still cancel it.
 */
package com.lansanix.publicoa.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lansanix.publicoa.R;

/**
 * 加载中提示框（点击外部不关闭）
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.loading_dialog_view);
        setCanceledOnTouchOutside(false);
    }
}
