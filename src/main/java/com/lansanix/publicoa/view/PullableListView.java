/*
 * Lets a list view tell PullToRefreshLayout whether it sits at its top or bottom edge, which
 * decides when a drag may pull it down or up.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshLayout中可拉动的ListView
 */
public class PullableListView extends ListView implements PullToRefreshLayout.Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // An empty list, or one scrolled to its first row's top.
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        // At the bottom when the last row is visible and ends within the view's height; an empty
        // list counts as being at both ends.
        return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight());
    }
}
