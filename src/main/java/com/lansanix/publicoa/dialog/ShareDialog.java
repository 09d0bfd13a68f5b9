/*
 * Dialog pinned to the bottom of the screen at full width that offers two share targets. Each tap
 * is passed to the listener, and the dialog then closes. A tap outside the dialog dismisses it
 * without calling the listener.
 */
package com.lansanix.publicoa.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.impl.OnShareWeixinListener;

/**
 * 转发：分享给微信好友或朋友圈，选后关闭
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private OnShareWeixinListener mListener;

    public ShareDialog(Context context, OnShareWeixinListener listener) {
        super(context, R.style.share_more_dialog);
        mListener = listener;
        setContentView(R.layout.dialog_share_more);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_wx).setOnClickListener(this);
        findViewById(R.id.tv_timeline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_wx counts as the timeline choice, since only these two views get
        // this listener. With a null listener, a tap only closes the dialog.
        if (mListener != null) {
            if (v.getId() == R.id.tv_wx) {
                mListener.shareWeixin();
            } else {
                mListener.shareWxTimeLine();
            }
        }
        dismiss();
    }
}
