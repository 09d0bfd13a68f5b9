/*
 * A switch drawn in code. Each click flips the state, redraws and tells the listener which way it
 * went, while setOpened changes the state without telling it. onDraw reads mOpened to pick the
 * track colour and the side the knob sits on.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换状态并通知监听
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private boolean mOpened;
    private OnStateChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the state without calling the listener.
     */
    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the callback that fires matches the new
        // value; super.performClick then still runs any plain click listener.
        setOpened(!mOpened);
        if (mListener != null) {
            if (mOpened) {
                mListener.toggleToOn(this);
            } else {
                mListener.toggleToOff(this);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The radius is half the height, so the track's ends are semicircles; the knob is 2 dp
        // smaller, e.g. a 40 px view at density 2 gets r 20 and a knob radius of 16.
        float r = h / 2;
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(mOpened ? 0xFF45ACFF : 0xFFDDDDDD);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // The knob sits on the right when open, on the left when closed.
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mOpened ? getWidth() - r : r, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
    }
}
