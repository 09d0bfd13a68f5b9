/*
 * Reuses PredealListView and only replaces mStates after super returns, so the finished and
 * unfinished labels apply.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 任务列表（type "0" 未完成，"1" 已完成），行与待办列表相同
 */
public class TaskListView extends PredealListView {

    public TaskListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStates = new String[]{"未完成", "已完成"};
    }
}
