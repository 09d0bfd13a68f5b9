/*
 * Lets each list row slide left to uncover a delete button laid out past the row's right edge,
 * with at most one row open at a time. onInterceptTouchEvent records the down point and the
 * touched row, and closes any other open row. Once a move is judged horizontal,
 * onInterceptTouchEvent and onTouchEvent take over: they cancel the list's own press and scroll
 * the row by the finger's travel, clamped to the button width. On up or cancel the row snaps fully
 * open or shut, and mOpenView remembers it; turnToNormal closes that row from outside.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.lansanix.publicoa.R;

/**
 * 行可左滑的ListView：行里的 delete 按钮放在行宽之外的右侧，左滑把它露出来
 */
public class SlideListView extends ListView {

    /**
     * Minimum travel in pixels before a move can count as a slide, taken from the platform's
     * scaled touch slop.
     */
    private final int mTouchSlop;
    /**
     * Row under the current finger-down, or null when the press missed every row.
     */
    private View mTouchView;
    /**
     * The one row left scrolled open by the delete width, or null when every row is closed.
     */
    private View mOpenView;
    private float mDownX, mDownY;
    private boolean mSliding;

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 关闭滑开的行
     */
    public void turnToNormal() {
        if (mOpenView != null) {
            mOpenView.scrollTo(0, 0);
            mOpenView = null;
        }
    }

    private int getDeleteWidth(View row) {
        View delete = row.findViewById(R.id.delete);
        // A row without a delete view gives 0, so it cannot be dragged open and never snaps open.
        return delete == null ? 0 : delete.getWidth();
    }

    /**
     * True once the finger has moved sideways more than up or down on a row.
     */
    private boolean startSliding(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        // Once set, the flag stays true until up or cancel, or until the next down resets it, so
        // later small or vertical moves keep sliding.
        if (!mSliding && mTouchView != null && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mSliding = true;
        }
        return mSliding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSliding = false;
            int position = pointToPosition((int) mDownX, (int) mDownY);
            // pointToPosition returns an adapter position, so subtracting the first visible
            // position turns it into an index among the on-screen children.
            mTouchView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // A touch on another row closes the open one.
            if (mOpenView != null && mOpenView != mTouchView) {
                turnToNormal();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSliding(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSliding && ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSliding(ev)) {
            // The list forgets the press it started, so the row is not clicked.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mSliding) {
            return super.onTouchEvent(ev);
        }
        int max = getDeleteWidth(mTouchView);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // An open row starts from scrollX = max, so dragging right closes it. With max 200, an
            // open row and a finger moved 50px right, the scroll is 200 - 50 = 150; a closed row
            // moved 80px left gives 0 - (-80) = 80.
            int start = mTouchView == mOpenView ? max : 0;
            mTouchView.scrollTo((int) Math.max(0, Math.min(max, start - (ev.getX() - mDownX))), 0);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Past half the button the row snaps open, otherwise it closes.
            boolean open = max > 0 && mTouchView.getScrollX() > max / 2;
            // With max 200, a release at scrollX 101 snaps to 200, and a release at 100 snaps back
            // to 0.
            mTouchView.scrollTo(open ? max : 0, 0);
            // Any other open row was closed when this touch began.
            mOpenView = open ? mTouchView : null;
            mSliding = false;
        }
        // Every event of a slide is consumed, so the list neither scrolls nor clicks while a row
        // moves.
        return true;
    }
}
