/*
 * A pull-capable list of weekly meeting files that writes each WeekMeetingBean's title, campus and
 * release time into an item_week_work row through a single RowAdapter kept for the life of the
 * view.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.bean.WeekMeetingBean;
import com.lansanix.publicoa.view.PullableListView;

import java.util.List;

/**
 * 周会文件列表（无头部，行号即列表下标）
 */
public class WeekMeetingListView extends PullableListView {

    /**
     * One adapter per view instance; bind runs for each row it fills and sets three text fields,
     * without using position.
     */
    private final RowAdapter<WeekMeetingBean> mAdapter = new RowAdapter<WeekMeetingBean>(R.layout.item_week_work) {
        @Override
        protected void bind(View row, WeekMeetingBean bean, int position) {
            setText(row, R.id.title, bean.getWMTitle());
            setText(row, R.id.address, bean.getCampus());
            setText(row, R.id.time, bean.getReleaseTime());
        }
    };

    public WeekMeetingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept by reference. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<WeekMeetingBean> list) {
        // Every call goes through the same adapter instance, so the row binding defined above is
        // the only one in use.
        mAdapter.show(this, list);
    }
}
