/*
 * A minimal RecyclerView layout manager that supplies only default layout parameters and does not
 * place any children itself.
 */
package com.lansanix.publicoa.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView的LayoutManager；ApplyAbsentNewActivity 只创建它，不装到列表上
 */
public class MyLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children without their own parameters fill the width and wrap their height.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
