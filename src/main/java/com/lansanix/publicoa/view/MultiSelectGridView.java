/*
 * Shows one checkbox per string in a grid built on MyGridView, so every row is visible.
 * mSelectList holds the chosen items in the order they were tapped, and each tap toggles one item
 * and redraws the rows. The selection is read back as one comma-joined string.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选控件：点选各项，选中项以逗号连接
 */
public class MultiSelectGridView extends MyGridView {

    /**
     * Items are matched by equals, so duplicate labels share one checked state.
     */
    private List<String> mSelectList = new ArrayList<>();
    private final RowAdapter<String> mAdapter = new RowAdapter<String>(R.layout.item_multi_select) {
        @Override
        protected void bind(View row, final String item, int position) {
            CheckBox checkBox = (CheckBox) row.findViewById(R.id.checkbox);
            checkBox.setText(item);
            // Set on every bind, because a recycled row must not keep another item's check.
            checkBox.setChecked(mSelectList.contains(item));
            // Replaced on every bind, so the listener toggles the item this row shows now.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the item in or out of the selection.
                    if (!mSelectList.remove(item)) {
                        mSelectList.add(item);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    };

    public MultiSelectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first call installs the adapter; later calls show the new list.
     */
    public void setAdapter(List<String> list) {
        mAdapter.show(this, list);
    }

    /**
     * Copies the list, so a fixed-size one can be passed.
     */
    public void setSelectList(List<String> list) {
        // Replaces the whole selection. Items absent from the shown list are kept and still appear
        // in getSelectString.
        mSelectList = new ArrayList<>(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The selected items joined with ",", e.g. "a,b"; "" when none.
     */
    public String getSelectString() {
        // Order follows the taps: tapping "b" and then "a" gives "b,a".
        return TextUtils.join(",", mSelectList);
    }
}
