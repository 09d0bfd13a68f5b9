/*
 * An ExpandableListView that takes the full height of all its rows. It measures with AT_MOST and
 * Integer.MAX_VALUE >> 2, so an enclosing ScrollView scrolls it instead.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 全部展开高度的ExpandableListView，放在ScrollView中
 */
public class MyExpandableListView extends ExpandableListView {

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
