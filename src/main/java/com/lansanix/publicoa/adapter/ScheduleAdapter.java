package com.lansanix.publicoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.ScheduleDetail;

import java.util.List;

/**
 * 某天的日程列表；每行滑开后露出删除按钮
 */
public class ScheduleAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScheduleDetail> mList;
    private OnDeleteScheduleListener mListener;

    public ScheduleAdapter(Context context, List<ScheduleDetail> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(OnDeleteScheduleListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schedule, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.delete = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ScheduleDetail bean = mList.get(position);
        holder.time.setText(bean.getStartTime() + " - " + bean.getEndTime());
        holder.content.setText(bean.getSInfor());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelete(bean);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView time;
        TextView content;
        View delete;
    }

    public interface OnDeleteScheduleListener {
        void onDelete(ScheduleDetail bean);
    }
}
