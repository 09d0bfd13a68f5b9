package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.WeekMeetingBean;
import com.lansanix.publicoa.view.PullableListView;

import java.util.List;

/**
 * 周会文件列表（无头部，行号即列表下标）
 */
public class WeekMeetingListView extends PullableListView {

    private WeekMeetingAdapter mAdapter;
    private List<WeekMeetingBean> mList;

    public WeekMeetingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept by reference. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<WeekMeetingBean> list) {
        this.mList = list;
        if (mAdapter == null) {
            mAdapter = new WeekMeetingAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView title;
        TextView address;
        TextView time;
    }

    class WeekMeetingAdapter extends BaseAdapter {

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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_week_work, viewGroup, false);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.address = (TextView) view.findViewById(R.id.address);
                holder.time = (TextView) view.findViewById(R.id.time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.title.setText(mList.get(i).getWMTitle());
            holder.address.setText(mList.get(i).getCampus());
            holder.time.setText(mList.get(i).getReleaseTime());
            return view;
        }
    }
}
