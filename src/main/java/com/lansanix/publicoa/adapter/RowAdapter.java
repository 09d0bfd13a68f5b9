/*
 * Base for list adapters that use a single layout. Subclasses pass a layout id, set mList and
 * implement bind, and getCount, getView and the rest come from here. show is the one call that
 * both sets the list and either installs the adapter or refreshes it.
 */
package com.lansanix.publicoa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 列表适配器的公共部分：行取自按引用保存的列表（为 null 时没有行），每行由 layout 生成、由 bind 填写
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    private final int mLayout;
    protected List<T> mList;

    protected RowAdapter(int layout) {
        mLayout = layout;
    }

    /**
     * Shows list in view: the first call installs this adapter, later calls refresh it.
     */
    public void show(AbsListView view, List<T> list) {
        mList = list;
        if (view.getAdapter() == null) {
            view.setAdapter(this);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never reaches getItem and getView,
        // which index mList without a check.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the values from its last item, so bind has to set every view it
        // touches.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        }
        bind(convertView, mList.get(position), position);
        return convertView;
    }

    /**
     * Fills row with item, the list's entry at position.
     */
    protected abstract void bind(View row, T item, int position);

    /**
     * The id must name a TextView inside row, otherwise the cast fails.
     */
    protected static void setText(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
