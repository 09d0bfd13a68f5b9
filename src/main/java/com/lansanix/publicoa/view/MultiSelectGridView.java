package com.lansanix.publicoa.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lansanix.publicoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选控件：点选各项，选中项以逗号连接
 */
public class MultiSelectGridView extends MyGridView {

    private MultiSelectAdapter mAdapter;
    private List<String> mList;
    private List<String> mSelectList = new ArrayList<>();

    public MultiSelectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first call installs the adapter; later calls show the new list.
     */
    public void setAdapter(List<String> list) {
        this.mList = list;
        if (mAdapter == null) {
            mAdapter = new MultiSelectAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the list, so a fixed-size one can be passed.
     */
    public void setSelectList(List<String> list) {
        mSelectList = new ArrayList<>(list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The selected items joined with ",", e.g. "a,b"; "" when none.
     */
    public String getSelectString() {
        return TextUtils.join(",", mSelectList);
    }

    class MultiSelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_multi_select, viewGroup, false);
            }
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            checkBox.setText(mList.get(i));
            checkBox.setChecked(mSelectList.contains(mList.get(i)));
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the item in or out of the selection.
                    if (!mSelectList.remove(mList.get(i))) {
                        mSelectList.add(mList.get(i));
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
