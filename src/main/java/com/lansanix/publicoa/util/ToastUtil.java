/*
 * Shows a short toast from any thread. A call off the main thread re-posts itself to the main
 * looper.
 */
package com.lansanix.publicoa.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lansanix.publicoa.application.MainApplication;

/**
 * 提示工具：可在任意线程调用，提示在主线程显示
 */
public class ToastUtil {

    public static void showMsg(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // This now runs on the main thread, so the recursive call takes the first
                    // branch.
                    showMsg(msg);
                }
            });
        }
    }
}
