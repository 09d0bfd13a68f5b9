/*
 * Stand-in for com.baidu.autoupdatesdk.BDAutoUpdateSDK (the Baidu auto-update SDK), which no
 * registry serves here. No update service exists here, so a check reports no update found, then
 * check complete, on the main thread after the call returns, as the real check's reply would.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {

    /** flag: the caller's option for the update dialog; no dialog is ever needed here. */
    public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback, boolean flag) {
        // The context is never used here; the real SDK uses it to reach its update service.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNoUpdateFound();
                callback.onCheckComplete();
            }
        });
    }
}
