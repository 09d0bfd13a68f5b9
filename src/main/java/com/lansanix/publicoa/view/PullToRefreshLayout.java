/*
 * A RelativeLayout that moves its pullable child down to reveal a head or up to reveal a foot,
 * following the finger in dispatchTouchEvent. mPullDownY and mPullUpY hold how far each one is
 * pulled, and onLayout turns their difference into one offset for all three children. The state
 * goes from INIT to RELEASE_TO_REFRESH or RELEASE_TO_LOAD once the pull passes the head's or
 * foot's height. A release in that state starts REFRESHING or LOADING and calls the listener. The
 * caller must then call refreshFinish to return to INIT, and only one direction is active at a
 * time.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanix.publicoa.R;

/**
 * 下拉刷新、上拉加载的布局：依次放 refresh_head、可拉动的子View（{@link Pullable}）、load_more。
 * 布局里没有写头部或尾部时自己加上。
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Both methods are called from the touch that releases the pull. refreshFinish must follow, or
     * the layout stays in REFRESHING or LOADING.
     */
    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * 能被拉动的子View：到顶时能下拉，到底时能上拉
     */
    public interface Pullable {
        /**
         * Only asked when a new pull starts. Once the head or foot shows, later moves continue the
         * pull whatever these return.
         */
        boolean canPullDown();

        boolean canPullUp();
    }

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    /**
     * A result code for refreshFinish, not a state, even though it shares the value 0 with INIT.
     * Any other value counts as a failure.
     */
    public static final int SUCCEED = 0;

    private int mState = INIT;
    private OnPullListener mListener;
    private boolean mPullDownEnable = true;
    /**
     * Off until a screen turns it on: no screen finishes a load, so a pull up would stay loading.
     */
    private boolean mPullUpEnable = false;
    /**
     * Y of the last event, so each move adds only the travel since then.
     */
    private float mLastY;
    /**
     * How far the head shows, in pixels. It is never negative, and likewise for mPullUpY with the
     * foot.
     */
    private float mPullDownY;
    private float mPullUpY;
    /**
     * Set once a move actually pulls, so the release can be cancelled for the child and the head
     * or foot put back.
     */
    private boolean mPulled;

    private View mRefreshView, mPullableView, mLoadmoreView;
    private View mPullIcon, mRefreshingIcon, mPullupIcon, mLoadingIcon;
    private ImageView mStateImage, mLoadStateImage;
    private TextView mStateText, mLoadStateText;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A head already in the XML is used as is. Otherwise the standard head is inserted at
        // index 0 so it comes first.
        if (findViewById(R.id.head_view) == null) {
            addView(inflater.inflate(R.layout.refresh_head, this, false), 0);
        }
        if (findViewById(R.id.loadmore_view) == null) {
            addView(inflater.inflate(R.layout.load_more, this, false));
        }
        mRefreshView = findViewById(R.id.head_view);
        mLoadmoreView = findViewById(R.id.loadmore_view);
        // The last child that is neither head nor foot becomes the pullable view, which is the
        // content child when there is only one.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mRefreshView && getChildAt(i) != mLoadmoreView) {
                mPullableView = getChildAt(i);
            }
        }
        mPullIcon = mRefreshView.findViewById(R.id.pull_icon);
        mRefreshingIcon = mRefreshView.findViewById(R.id.refreshing_icon);
        mStateImage = (ImageView) mRefreshView.findViewById(R.id.state_iv);
        mStateText = (TextView) mRefreshView.findViewById(R.id.state_tv);
        mPullupIcon = mLoadmoreView.findViewById(R.id.pullup_icon);
        mLoadingIcon = mLoadmoreView.findViewById(R.id.loading_icon);
        mLoadStateImage = (ImageView) mLoadmoreView.findViewById(R.id.loadstate_iv);
        mLoadStateText = (TextView) mLoadmoreView.findViewById(R.id.loadstate_tv);
        // Puts the icons and texts in their resting form before the first touch.
        changeState(INIT);
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        mPullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        mPullUpEnable = enable;
    }

    /**
     * INIT, RELEASE_TO_REFRESH, REFRESHING, RELEASE_TO_LOAD or LOADING.
     */
    public int getState() {
        return mState;
    }

    /**
     * Ends the running refresh (or load): shows the result (SUCCEED or a failure) for a second, then hides
     * the head. Does nothing when neither is running.
     */
    public void refreshFinish(int refreshResult) {
        // A second call, or one after the delayed reset has already run, is ignored.
        if (mState != REFRESHING && mState != LOADING) {
            return;
        }
        boolean load = mState == LOADING;
        boolean ok = refreshResult == SUCCEED;
        (load ? mLoadingIcon : mRefreshingIcon).setVisibility(GONE);
        ImageView image = load ? mLoadStateImage : mStateImage;
        image.setVisibility(VISIBLE);
        if (load) {
            image.setImageResource(ok ? R.drawable.load_succeed : R.drawable.load_failed);
            mLoadStateText.setText(ok ? R.string.load_succeed : R.string.load_fail);
        } else {
            image.setImageResource(ok ? R.drawable.refresh_succeed : R.drawable.refresh_failed);
            mStateText.setText(ok ? R.string.refresh_succeed : R.string.refresh_fail);
        }
        // The result stays visible for 1000 ms, then the head or foot closes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                changeState(INIT);
                // hide runs after changeState(INIT), so both pull distances return to 0.
                hide();
            }
        }, 1000);
    }

    private void changeState(int state) {
        mState = state;
        // The arrow turns 180 degrees once the pull is far enough to refresh, and gives way to the
        // spinner while refreshing.
        mPullIcon.setVisibility(state == REFRESHING ? GONE : VISIBLE);
        mPullIcon.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
        mRefreshingIcon.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        mPullupIcon.setVisibility(state == LOADING ? GONE : VISIBLE);
        // The foot's arrow art points down: turned up at rest, down once release loads.
        mPullupIcon.setRotation(state == RELEASE_TO_LOAD ? 0 : 180);
        mLoadingIcon.setVisibility(state == LOADING ? VISIBLE : GONE);
        // Result images from refreshFinish are hidden only on the way back to INIT.
        if (state == INIT) {
            mStateImage.setVisibility(GONE);
            mLoadStateImage.setVisibility(GONE);
        }
        // Both texts are set on every change, so they always match mState.
        mStateText.setText(state == REFRESHING ? R.string.refreshing
                : state == RELEASE_TO_REFRESH ? R.string.release_to_refresh : R.string.pull_to_refresh);
        mLoadStateText.setText(state == LOADING ? R.string.loading
                : state == RELEASE_TO_LOAD ? R.string.release_to_load : R.string.pullup_to_load);
    }

    /**
     * Puts the head back: it stays open while refreshing, the foot while loading.
     */
    private void hide() {
        // A head released during REFRESHING snaps to exactly its own height; anything else goes
        // back to 0.
        mPullDownY = mState == REFRESHING ? mRefreshView.getMeasuredHeight() : 0;
        mPullUpY = mState == LOADING ? mLoadmoreView.getMeasuredHeight() : 0;
        // onLayout applies the new distances.
        requestLayout();
    }

    private boolean canPull(boolean down) {
        // A child that does not implement Pullable can never be pulled, in either direction.
        if (!(mPullableView instanceof Pullable)) {
            return false;
        }
        return down ? ((Pullable) mPullableView).canPullDown() : ((Pullable) mPullableView).canPullUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The head follows half the finger's travel.
                float dy = (ev.getY() - mLastY) / 2;
                mLastY = ev.getY();
                // A pull down continues while the head shows. A new one starts on a downward move
                // when enabled and the child is at its top, but only while the foot is closed and
                // no load runs. Example: with a 120 px head, 240 px of finger travel brings
                // mPullDownY to 120 and the state to RELEASE_TO_REFRESH. Moving back below 120
                // returns it to INIT.
                if (mState != LOADING && mPullUpY == 0 && (mPullDownY > 0 || (dy > 0 && mPullDownEnable && canPull(true)))) {
                    mPullDownY = Math.max(0, mPullDownY + dy);
                    // During REFRESHING the head can still be dragged, but the state stays.
                    if (mState != REFRESHING) {
                        changeState(mPullDownY >= mRefreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
                    }
                } else if (mState != REFRESHING && (mPullUpY > 0 || (dy < 0 && mPullUpEnable && canPull(false)))) {
                    // dy is negative when moving up, so subtracting it grows mPullUpY.
                    mPullUpY = Math.max(0, mPullUpY - dy);
                    if (mState != LOADING) {
                        changeState(mPullUpY >= mLoadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
                    }
                } else {
                    // A move that pulls nothing reaches the child unchanged.
                    break;
                }
                mPulled = true;
                requestLayout();
                // The child neither scrolls nor clicks while it is pulled.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past the threshold starts the work and tells the listener. A release
                // short of it only closes the head or foot.
                if (mState == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (mState == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                // A tap that never pulled reaches the child as a normal up, so clicks still work.
                if (mPulled) {
                    hide();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // The child always gets the event, possibly turned into a CANCEL. Returning true keeps
        // this layout receiving the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A positive offset moves everything down to show the head; a negative one moves it up to
        // show the foot. Example: with mPullDownY 60 and a 120 px head, the head spans -60..60 and
        // the child starts at 60.
        int offset = (int) (mPullDownY - mPullUpY);
        mRefreshView.layout(0, offset - mRefreshView.getMeasuredHeight(), mRefreshView.getMeasuredWidth(), offset);
        mPullableView.layout(0, offset, mPullableView.getMeasuredWidth(), offset + mPullableView.getMeasuredHeight());
        int bottom = offset + mPullableView.getMeasuredHeight();
        // The foot sits just below the child and comes into view as the offset goes negative.
        mLoadmoreView.layout(0, bottom, mLoadmoreView.getMeasuredWidth(), bottom + mLoadmoreView.getMeasuredHeight());
    }
}
