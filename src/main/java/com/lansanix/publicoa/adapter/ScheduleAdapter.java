/*
 * Lists one day's schedule entries in item_schedule rows, showing the time span and text of each
 * ScheduleDetail. A press on a row's delete button is reported to the listener set with
 * setListener. Removing the entry and refreshing are left to that listener.
 */
package com.lansanix.publicoa.adapter;

import android.content.Context;
import android.view.View;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.ScheduleDetail;

import java.util.List;

/**
 * 某天的日程列表；每行滑开后露出删除按钮
 */
public class ScheduleAdapter extends RowAdapter<ScheduleDetail> {

    private OnDeleteScheduleListener mListener;

    public ScheduleAdapter(Context context, List<ScheduleDetail> list) {
        super(R.layout.item_schedule);
        mList = list;
    }

    public void setListener(OnDeleteScheduleListener listener) {
        mListener = listener;
    }

    @Override
    protected void bind(View row, final ScheduleDetail bean, int position) {
        // Shows "start - end", for example "09:00 - 10:00" for those two times.
        setText(row, R.id.time, bean.getStartTime() + " - " + bean.getEndTime());
        setText(row, R.id.content, bean.getSInfor());
        // A new click listener is set on every bind, so a recycled row deletes the entry it now
        // shows, not the one it was created for.
        row.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at click time, so setListener may be called after rows are
                // bound; with no listener set, the click does nothing.
                if (mListener != null) {
                    mListener.onDelete(bean);
                }
            }
        });
    }

    public interface OnDeleteScheduleListener {
        void onDelete(ScheduleDetail bean);
    }
}
