package com.lansanix.publicoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.NewsBean;

import java.util.List;

/**
 * 通知公告列表：标题、发布时间，未读的显示红点（IsRead 为 "1" 表示已读）
 */
public class NewsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewsBean> mList;

    public NewsListAdapter(Context context, List<NewsBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 换成新的列表并刷新
     */
    public void notifyDataSetChanged(List<NewsBean> list) {
        mList = list;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newslist, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.unread = convertView.findViewById(R.id.unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsBean bean = mList.get(position);
        holder.title.setText(bean.getFullHead());
        holder.time.setText(bean.getReleaseTime());
        holder.unread.setVisibility(TextUtils.equals("1", bean.getIsRead()) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        View unread;
    }
}
