/*
 * A bottom bar of four tabs built in code from the title and icon tables. Each tab is inflated
 * from one item layout and given an equal share of the width. A click checks that tab's title,
 * colours the others as unselected and then passes the index to the listener. setMSG shows or
 * hides a count badge on one tab.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.publicoa.R;

/**
 * 主界面底部的四个标签：消息、我的办公、通讯录、我的
 */
public class TabViews extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private static final String[] TITLES = {"消息", "我的办公", "通讯录", "我的"};
    private static final int[] ICONS = {R.drawable.selector_tabview_message, R.drawable.selector_tabview_office,
            R.drawable.selector_tabview_contacts, R.drawable.selector_tabview_me};

    private final CheckedTextView[] mTitles = new CheckedTextView[TITLES.length];
    private final TextView[] mMsgs = new TextView[TITLES.length];
    private OnTabSelectedListener mListener;

    public TabViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            View tab = LayoutInflater.from(context).inflate(R.layout.tab_item, this, false);
            mTitles[i] = (CheckedTextView) tab.findViewById(R.id.ctv_tab_item_title);
            mMsgs[i] = (TextView) tab.findViewById(R.id.tv_tab_msg);
            mTitles[i].setText(TITLES[i]);
            mTitles[i].setCompoundDrawablesWithIntrinsicBounds(0, ICONS[i], 0, 0);
            // A final copy of i, so each click handler keeps its own index.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar's look changes first, and only then is the listener told; a missing
                    // listener just skips the call.
                    select(index);
                    if (mListener != null) {
                        mListener.onTabSelected(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar equally among the four tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first tab is shown at start.
        select(0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the count as a badge on the tab; a count of 0 or less hides it.
     */
    public void setMSG(int index, int count) {
        // The index is not checked; anything outside 0 to 3 throws from the array.
        mMsgs[index].setText(String.valueOf(count));
        mMsgs[index].setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private void select(int index) {
        for (int i = 0; i < mTitles.length; i++) {
            // Exactly one title is checked; every other one is reset, so the last selection never
            // lingers.
            mTitles[i].setChecked(i == index);
            mTitles[i].setTextColor(getResources().getColor(i == index ? R.color.tab_text_color_selected : R.color.tab_text_color_unselected));
        }
    }
}
