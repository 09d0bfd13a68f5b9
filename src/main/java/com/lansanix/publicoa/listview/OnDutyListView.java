/*
 * A pullable list of duty records. Each row has an edit button and a delete button. Edit reports
 * the row's list position to a listener that reuses ProductListView's remove interface; the caller
 * turns that position back into a record with getItem. Delete goes through the OnDutyController
 * set by setController, which must be set before any delete is tapped because it is not
 * null-checked.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.bean.DutyBean;
import com.lansanix.publicoa.controller.OnDutyController;
import com.lansanix.publicoa.impl.OnDeleteDutyRecordListener;
import com.lansanix.publicoa.view.PullableListView;

import java.util.List;

/**
 * 值班记录列表：每行可编辑、删除
 */
public class OnDutyListView extends PullableListView {

    /**
     * This is only used for deletes, and is assigned from outside through setController.
     */
    private OnDutyController mController;
    /**
     * This listener is an OnProductRemoveListener, but it is called for edit, not removal.
     */
    private ProductListView.OnProductRemoveListener mEditListener;
    private final RowAdapter<DutyBean> mAdapter = new RowAdapter<DutyBean>(R.layout.item_on_duty) {
        @Override
        protected void bind(View row, final DutyBean bean, final int position) {
            setText(row, R.id.content, bean.getDutyRecord());
            setText(row, R.id.name, bean.getUserName());
            setText(row, R.id.time, bean.getCreateDate());
            row.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditListener != null) {
                        // Adding the header count turns the adapter index into a list position.
                        // For example, with one pull header, row 0 reports 1, and getItem(1)
                        // returns row 0's record.
                        mEditListener.removeProduct(position + getHeaderViewsCount());
                    }
                }
            });
            row.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row goes once the server confirms the delete.
                    mController.deleteDuty(bean, new OnDeleteDutyRecordListener() {
                        @Override
                        public void onDeleteDutyRecord(DutyBean dutyBean) {
                            // mList and notifyDataSetChanged belong to the adapter, because this
                            // code runs inside the RowAdapter subclass.
                            mList.remove(dutyBean);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    };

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
        // The cast fails for any position whose item is not a DutyBean.
        return (DutyBean) getItemAtPosition(position);
    }

    /**
     * The list is kept by reference. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<DutyBean> list) {
        mAdapter.show(this, list);
    }
}
