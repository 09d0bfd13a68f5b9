/*
 * Shows a full-screen popup with take-photo, choose-from-album and cancel buttons and reports the
 * choice through an OnPhotoButtonClickListener. The caller constructs it, attaches the listener
 * with registerButtonClick, which returns this so the calls can be chained, and then calls show.
 * One click handler serves all three buttons and the root layout, and each click closes the popup.
 */
package com.lansanix.publicoa.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lansanix.publicoa.R;

/**
 * 选择拍照或相册的popupwindow
 */
public class PopUpWindowForPhotoUtils {
    private PopupWindow mPopupWindow;
    private RelativeLayout mRelativeLayout;
    private Button takeButton;
    private Button selectButton;
    private Button cancelButton;
    private OnPhotoButtonClickListener mOnPhotoButtonClickListener;
    /**
     * Cancel and taps on the background layout match no callback. Only the take-photo and album
     * buttons notify the listener, and only when one has been registered.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.take_photo_button:
                    if(mOnPhotoButtonClickListener != null){
                        mOnPhotoButtonClickListener.onTakePhotoButton();
                    }
                    break;
                case R.id.photos_button:
                    if(mOnPhotoButtonClickListener != null){
                        mOnPhotoButtonClickListener.onSelectPhotoButton();
                    }
                    break;
                case R.id.cancel_button:
                    break;
            }
            // This runs for every click, so the popup closes whichever button or area was pressed.
            mPopupWindow.dismiss();
        }
    };

    public PopUpWindowForPhotoUtils(Context mContext) {
        //获取布局文件
        mRelativeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.photo_select_layout, null);

        //装载布局文件的PopupWindow
        mPopupWindow = new PopupWindow(mRelativeLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // The root layout fills the screen, so this listener catches taps outside the buttons and
        // closes the popup.
        mRelativeLayout.setOnClickListener(mOnClickListener);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        takeButton = (Button) mRelativeLayout.findViewById(R.id.take_photo_button);
        selectButton = (Button) mRelativeLayout.findViewById(R.id.photos_button);
        cancelButton = (Button) mRelativeLayout.findViewById(R.id.cancel_button);
        takeButton.setOnClickListener(mOnClickListener);
        selectButton.setOnClickListener(mOnClickListener);
        cancelButton.setOnClickListener(mOnClickListener);
    }

    /**
     * 显示PopupWindow
     */
    public void show() {
        mPopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);
    }

    public PopUpWindowForPhotoUtils registerButtonClick(OnPhotoButtonClickListener onPhotoButtonClickListener){
        mOnPhotoButtonClickListener = onPhotoButtonClickListener;
        return this;
    }

    /**
     * Each method is called at most once per click, before the popup dismisses itself.
     */
    public interface OnPhotoButtonClickListener {
        public void onTakePhotoButton();

        public void onSelectPhotoButton();
    }
}
