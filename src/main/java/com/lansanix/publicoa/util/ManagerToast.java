/*
 * Keeps at most one of its own toasts on screen. Each call cancels the previous toast before
 * showing the new text, so rapid calls do not queue up.
 */
package com.lansanix.publicoa.util;

import android.widget.Toast;

import com.lansanix.publicoa.application.MainApplication;

/**
 * 单例提示：新的提示替换仍在显示的上一条（主线程调用）
 */
public class ManagerToast {

    /**
     * The last toast shown, shared by every caller.
     */
    private static Toast mToast;

    public static void showToast(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
