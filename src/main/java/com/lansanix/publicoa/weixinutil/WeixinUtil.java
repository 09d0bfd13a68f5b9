/*
 * Shares plain text to WeChat by sending an ACTION_SEND intent straight to one of its share
 * activities, for a friend or for moments. regToWx must run first to set the context. If the
 * target activity cannot be found, the user sees a toast instead of a crash.
 */
package com.lansanix.publicoa.weixinutil;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lansanix.publicoa.util.ToastUtil;

/**
 * 微信分享：没有微信SDK，用系统分享Intent把文字交给微信（好友或朋友圈）；未安装微信时提示
 */
public class WeixinUtil {

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String WX_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WX_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private Context mContext;

    public void regToWx(Context context) {
        mContext = context;
    }

    /**
     * 分享给微信好友
     */
    public void shareWx(String text) {
        share(text, WX_FRIEND);
    }

    /**
     * 分享到朋友圈
     */
    public void shareWxTimeLine(String text) {
        share(text, WX_TIMELINE);
    }

    private void share(String text, String activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WX_PACKAGE, activity));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // NEW_TASK lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Needs regToWx to have set mContext beforehand.
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMsg("您还没有安装微信");
        }
    }
}
