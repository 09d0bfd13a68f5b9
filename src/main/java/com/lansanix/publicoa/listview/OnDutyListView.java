package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.DutyBean;
import com.lansanix.publicoa.controller.OnDutyController;
import com.lansanix.publicoa.impl.OnDeleteDutyRecordListener;
import com.lansanix.publicoa.view.PullableListView;

import java.util.List;

/**
 * 值班记录列表：每行可编辑、删除
 */
public class OnDutyListView extends PullableListView {

    private OnDutyAdapter mAdapter;
    private List<DutyBean> mList;
    private OnDutyController mController;
    private ProductListView.OnProductRemoveListener mEditListener;

    public OnDutyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(OnDutyController controller) {
        mController = controller;
    }

    /**
     * A row's edit hands the listener the row's list position (headers included), the position
     * getItem takes.
     */
    public void setOnEditListener(ProductListView.OnProductRemoveListener listener) {
        mEditListener = listener;
    }

    /**
     * The record at a list position, headers included.
     */
    public DutyBean getItem(int position) {
        return (DutyBean) getItemAtPosition(position);
    }

    /**
     * The list is kept by reference. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<DutyBean> list) {
        this.mList = list;
        if (mAdapter == null) {
            mAdapter = new OnDutyAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView content;
        TextView name;
        TextView time;
        View edit;
        View delete;
    }

    class OnDutyAdapter extends BaseAdapter {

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
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_on_duty, viewGroup, false);
                holder.content = (TextView) view.findViewById(R.id.content);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.edit = view.findViewById(R.id.edit);
                holder.delete = view.findViewById(R.id.delete);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final DutyBean bean = mList.get(i);
            holder.content.setText(bean.getDutyRecord());
            holder.name.setText(bean.getUserName());
            holder.time.setText(bean.getCreateDate());
            holder.edit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditListener != null) {
                        mEditListener.removeProduct(i + getHeaderViewsCount());
                    }
                }
            });
            holder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row goes once the server confirms the delete.
                    mController.deleteDuty(bean, new OnDeleteDutyRecordListener() {
                        @Override
                        public void onDeleteDutyRecord(DutyBean dutyBean) {
                            mList.remove(dutyBean);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            return view;
        }
    }
}
