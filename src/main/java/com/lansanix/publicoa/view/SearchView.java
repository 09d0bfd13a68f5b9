/*
 * A single-line text field with a search icon at its start, and a default hint when the layout
 * gives none.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lansanix.publicoa.R;

/**
 * 带搜索图标的输入框
 */
public class SearchView extends EditText {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search, 0, 0, 0);
        // 6 dp turned into pixels, so at density 2.0 the gap is 12 px.
        setCompoundDrawablePadding((int) (6 * getResources().getDisplayMetrics().density));
        setSingleLine(true);
        if (TextUtils.isEmpty(getHint())) {
            setHint("搜索");
        }
    }
}
