/*
 * Shows a full-screen popup with three buttons and maps the pressed one to an integer passed to
 * OnSecretListener.onSecret. The caller constructs it, sets the listener with setListener, and
 * calls show; each click then dismisses the popup.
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
 * 选择密级的popupwindow
 */
public class PopupWindowForDensity {
    private PopupWindow mPopupWindow;
    private RelativeLayout mRelativeLayout;
    private Button secretButton;
    private Button publicButton;
    private Button peopleButton;
    private OnSecretListener mListener;

    /**
     * The mapping is btn_public to 1, btn_secret to 2 and btn_people to 3. A tap on the background
     * layout matches no case, so no value is reported, but the popup still closes.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_secret:
                    if(mListener != null){
                        mListener.onSecret(2);
                    }
                    break;
                case R.id.btn_public:
                    if(mListener != null){
                        mListener.onSecret(1);
                    }
                    break;
                case R.id.btn_people:
                    if(mListener != null){
                        mListener.onSecret(3);
                    }
                    break;
            }
            mPopupWindow.dismiss();
        }
    };

    /**
     * Receives the code 1, 2 or 3 chosen in the click handler and is called before the popup is
     * dismissed.
     */
    public interface OnSecretListener{
        public void onSecret(int dense);
    }

    /**
     * This may be called after construction, because the click handler reads the field at click
     * time; a null listener just skips the callback.
     */
    public void setListener(OnSecretListener listener) {
        mListener = listener;
    }

    public PopupWindowForDensity(Context mContext) {
        //获取布局文件
        mRelativeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.popupwindow_density, null);

        //装载布局文件的PopupWindow
        mPopupWindow = new PopupWindow(mRelativeLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Because the layout is MATCH_PARENT, tapping outside the buttons hits this listener and
        // dismisses the popup.
        mRelativeLayout.setOnClickListener(mOnClickListener);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        secretButton = (Button) mRelativeLayout.findViewById(R.id.btn_secret);
        publicButton = (Button) mRelativeLayout.findViewById(R.id.btn_public);
        peopleButton = (Button) mRelativeLayout.findViewById(R.id.btn_people);
        secretButton.setOnClickListener(mOnClickListener);
        publicButton.setOnClickListener(mOnClickListener);
        peopleButton.setOnClickListener(mOnClickListener);
    }

    /**
     * 显示PopupWindow
     */
    public void show() {
        mPopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);
    }
}
