/*
 * A grid layout manager for a RecyclerView placed inside a ScrollView. It turns off its own
 * vertical scrolling so the outer view scrolls everything.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在ScrollView中的网格：高度随内容，不自己滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * spanCount is the number of columns.
     */
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // The enclosing ScrollView scrolls; the grid measures to its content (auto-measure).
        return false;
    }
}
