/*
 * Stand-in for com.baidu.autoupdatesdk.UICheckUpdateCallback (the Baidu auto-update SDK), which no
 * registry serves here. See BDAutoUpdateSDK.
 */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onNoUpdateFound();

    void onCheckComplete();
}
