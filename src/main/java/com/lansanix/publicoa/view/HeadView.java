/*
 * Shows an avatar as either a circular image or a short name text. setHeadView shows the name
 * first, then, when given a URL, loads the image (prefixing relative paths with
 * MainApplication.IP) and switches to the image view. If loading fails, the loading listener
 * switches back to the text. The child views are bound only through initView.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.util.ImageLoadConfigFactory;
import com.lansanix.publicoa.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 头像控件
 */
public class HeadView extends LinearLayout {
    private TextView mNameTextView;
    private CircleImageView mImageView;

    /**
     * Does not inflate the layout; the setters rely on the children that initView binds, and only
     * the XML constructor calls it.
     */
    public HeadView(Context context) {
        super(context);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this view, so the children are attached directly.
        LayoutInflater.from(MainApplication.getContext()).inflate(R.layout.headview_layout, this);
        mImageView = (CircleImageView) findViewById(R.id.user_image_s);
        mNameTextView = (TextView) findViewById(R.id.user_image_tv);

    }

    public void setImageResource(int res) {
        mImageView.setVisibility(View.VISIBLE);
        mNameTextView.setVisibility(View.GONE);
        ImageLoaderUtil.displayImageDrawable("drawable://" + res, mImageView);
    }

    /**
     * 设置头像\名字
     */
    public void setHeadView(String url, final String name) {
        mImageView.setVisibility(View.GONE);
        mNameTextView.setVisibility(View.VISIBLE);
        mNameTextView.setText(getNameString(name));
        if (!TextUtils.isEmpty(url)) {
            // For example, "/upload/a.jpg" becomes MainApplication.IP + "/upload/a.jpg". Anything
            // that starts with "http", including https, is used as given.
            if (!url.startsWith("http")) {
                url = MainApplication.IP + url;
            }
            ImageLoaderUtil.getInstance().displayImage(url, mImageView, ImageLoadConfigFactory.HEADVIEW, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // The text view already holds the name set above, so showing it again is
                    // enough.
                    mImageView.setVisibility(View.GONE);
                    mNameTextView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // The image view is shown immediately, before loading finishes; only a failure
            // switches back to the text.
            mImageView.setVisibility(View.VISIBLE);
            mNameTextView.setVisibility(View.GONE);
        }else{
            mImageView.setVisibility(View.GONE);
            mNameTextView.setVisibility(View.VISIBLE);
            mNameTextView.setText(getNameString(name));
        }
    }

    /**
     * 设置名字
     *
     * @param name
     * @return 最多取后两位字
     */
    private String getNameString(String name) {
        // A null or empty name gives "未知" and a single character is kept, while longer names keep
        // their last two characters, for example "ABCD" gives "CD".
        if (TextUtils.isEmpty(name)) {
            name = "未知";
        } else if (name.length() != 1) {
            name = name.substring(name.length() - 2, name.length());
        }
        return name;
    }


}
