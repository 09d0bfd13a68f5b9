/*
 * Sends the badge-count broadcast some launchers listen for. It names this app's package and its
 * launcher activity so the launcher can tie the count to the right icon.
 */
package com.lansanix.publicoa.util;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：发出启动器的角标广播（支持该广播的启动器显示数字）
 */
public class ShortcutBadgeUtil {

    public static void applyCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is no class name to send, so nothing is broadcast.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
